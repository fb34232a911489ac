/*
 * Gets MMKV stores by name; both methods pass the name straight to KvStoreProvider.getStore.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * 按名称取 MMKV 存储（广告缓存用）
 */
public final class MmkvProvider {
    private MmkvProvider() {
    }

    public static MMKV getMmkv(String name) {
        return KvStoreProvider.getStore(name);
    }

    public static MMKV open(String name) {
        return KvStoreProvider.getStore(name);
    }
}
