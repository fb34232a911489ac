/*
 * Returns the MMKV store with the given id, initializing MMKV with the app context first on every
 * call; get does the same lookup.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;

/**
 * 按名称取 MMKV 存储
 */
public final class KvStoreProvider {
    private KvStoreProvider() {
    }

    public static MMKV getStore(String name) {
        MMKV.initialize(Utils.getApp());
        return MMKV.mmkvWithID(name);
    }

    public static MMKV get(String name) {
        return getStore(name);
    }
}
