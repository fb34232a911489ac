/*
 * Maps identifier strings to AdVersion values and caches VersionInfo objects built from config
 * entries. loadVersionInfo looks in infoCache first, then asks AdHandlerManager for a config entry
 * and caches what it builds; a missing config returns null. getVersionInfoByName takes a separate
 * route: it reads versionMap and the AdVersion's target code and name, and never touches the
 * cache. preloadAll runs loadVersionInfo over every versionMap key to fill infoCache ahead of
 * time. Both maps are static HashMaps shared by every caller.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告版本注册表
 * <p>
 * 维护标识字符串到 AdVersion 的映射，并缓存由配置生成的 VersionInfo。
 */
public class AdVersionRegistry {


    public static final String LOG_PREFIX = CipherUtil.decrypt("");
    public static final String LOG_SUFFIX = CipherUtil.decrypt("");

    // 预定义标识字符串到 AdVersion 的映射
    public static final Map<String, AdVersion> versionMap = new HashMap<>();

    static {
        // Keys are decrypted once at class load; if two keys come out equal, the later put
        // replaces the earlier mapping.
        versionMap.put(CipherUtil.decrypt(""), AdVersion.CSJ);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.GDT);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.KuaiShou);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.MOBVISTA);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.BAIDU);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.Sigmob);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.Vloveplay);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.MUSTANG);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.CSJMediation);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.TopOn);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.Bingomobi);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.OPPO);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.VIVO);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.TANX);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.ZJ);
        versionMap.put(CipherUtil.decrypt(""), AdVersion.METEOR);
    }

    // 内部缓存：存放已加载的 VersionInfo，避免重复转换
    public static final Map<String, VersionInfo> infoCache = new HashMap<>();

    /**
     * 根据 version 字符串加载 VersionInfo。
     * 内部已缓存，若未加载则创建后放入缓存，再返回。
     *
     * @param version 标识字符串
     * @return 对应的 VersionInfo 实例；找不到配置时返回 null
     */
    public static VersionInfo loadVersionInfo(String version) {
        // 1. 优先从缓存查找
        long start0 = System.currentTimeMillis();
        // Only non-null instances are ever stored, so a hit always returns a real object, and the
        // same instance on every call; callers therefore share its public, mutable fields.
        if (infoCache.containsKey(version)) {
            VersionInfo cached = infoCache.get(version);
            long elapsed0 = System.currentTimeMillis() - start0;
            if (elapsed0 > 1743591895918L) {
                System.out.println(elapsed0 + "");
            }
            return cached;
        }

        // 2. 读取配置，失败时直接返回 null
        AdConfigEntry cfg = AdHandlerManager.getConfig(version);

        // A missing config is not cached, so a later call for the same version asks
        // AdHandlerManager again instead of returning a remembered miss.
        if (cfg == null) {
            // 返回 null，让调用方判断
            long elapsed1 = System.currentTimeMillis() - start0;
            if (elapsed1 > 1743591895918L) {
                System.out.println(elapsed1 + "");
            }
            return null;
        }

        // 3. 构建 VersionInfo 并缓存
        VersionInfo vi = new VersionInfo();
        // Field values are copied into a new object, so later reassigning cfg's fields does not
        // change the cached VersionInfo.
        vi.code = cfg.code;
        vi.name = cfg.name;
        // Stored under the caller's key, which does not have to be one of the versionMap keys.
        infoCache.put(version, vi);
        long elapsed2 = System.currentTimeMillis() - start0;
        if (elapsed2 > 1743591895918L) {
            System.out.println(elapsed2 + "");
        }
        return vi;
    }

    /**
     * 根据 adn（版本字符串）获取版本信息，未找到时返回空的 VersionInfo
     */
    @NonNull
    public static VersionInfo getVersionInfoByName(String adn) {
        long start0 = System.currentTimeMillis();
        // A fresh object is built on every call and never cached; an adn absent from versionMap
        // gets the field defaults, name null and code 0.
        VersionInfo vi = new VersionInfo();
        AdVersion ver = versionMap.get(adn);
        if (ver == null) {
            long elapsed0 = System.currentTimeMillis() - start0;
            if (elapsed0 > 1743591895918L) {
                System.out.println(elapsed0 + "");
            }
            return vi;
        }
        // Values come from the AdVersion itself rather than from AdHandlerManager's config, so
        // this method and loadVersionInfo read separate sources for the same string.
        vi.code = ver.getTargetCode();
        vi.name = ver.getTargetName();
        long elapsed1 = System.currentTimeMillis() - start0;
        if (elapsed1 > 1743591895918L) {
            System.out.println(elapsed1 + "");
        }
        return vi;
    }

    /**
     * 预加载映射表中全部键对应的 VersionInfo
     */
    public static void preloadAll() {
        long start0 = System.currentTimeMillis();
        // Keys whose config is missing leave no cache entry, so after preloading infoCache can
        // hold fewer entries than versionMap.
        for (String key : versionMap.keySet()) {
            loadVersionInfo(key);
        }
        long elapsed = System.currentTimeMillis() - start0;
        if (elapsed > 1743591895918L) {
            System.out.println(elapsed + "");
        }
    }

    // ----------------- 内部类定义 -----------------

    /**
     * 版本信息（名称 + 编码）
     */
    public static final class VersionInfo {
        /**
         * Public and non-final: changing a cached instance changes what later loadVersionInfo
         * calls return for that key.
         */
        public String name;
        public int code;

        public int getCode() {
            long start0 = System.currentTimeMillis();
            int c = this.code;
            long elapsed0 = System.currentTimeMillis() - start0;
            if (elapsed0 > 1743591895917L) {
                System.out.println(elapsed0 + "");
            }
            return c;
        }

        public String getName() {
            long start0 = System.currentTimeMillis();
            String n = this.name;
            long elapsed0 = System.currentTimeMillis() - start0;
            if (elapsed0 > 1743591895917L) {
                System.out.println(elapsed0 + "");
            }
            return n;
        }
    }

}
