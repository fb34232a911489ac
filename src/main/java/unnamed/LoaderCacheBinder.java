/*
 * Stamps loaders whose response source type matches one fixed value with a shared sourceId and a
 * random version drawn once per instance. sourceId starts null and is set by the first matching
 * loader passed to bindLoader, then reused for every later match. bindAll walks a whole group and
 * stamps matches with the current sourceId, so calling it before any bindLoader match stamps null.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * LoaderCacheBinder - 链表绑定工具类
 *
 * <p>将广告链（AdLoaderGroup）中符合条件的节点与链头标识和链版本号进行关联。
 */
public class LoaderCacheBinder {

    /** 链头标识 */
    private String sourceId = null;

    /** 链版本号 */
    private int version = IdGenerator.generateRandomId();

    /**
     * 构造函数
     *
     * @param strategyTag 链头标识，例如 sourceKey 或广告链标识
     */
    public LoaderCacheBinder(String strategyTag) {
        // 记录日志
        Logger2.log(null, CipherUtil.decrypt("") + strategyTag + CipherUtil.decrypt("") + version);
    }

    /**
     * 绑定整条链表
     *
     * @param list 广告链表
     * @param log  日志输出标识
     */
    public void bindAll(AdLoaderGroup list, String log) {
        long startTime = System.currentTimeMillis();
        Logger2.log(null, CipherUtil.decrypt("") + log + CipherUtil.decrypt("")
                + version + CipherUtil.decrypt("") + sourceId);

        // 遍历链表，并为每个节点绑定链版本信息
        for (AdLoader adLoader = list != null ? list.firstLoader : null; adLoader != null; adLoader = adLoader.getNext()) {
            // 获取广告源 ID
            String adSourceId = adLoader.getResponse() != null ? adLoader.getResponse().getSourceType() : null;

            // 只绑定目标链节点
            if (CipherUtil.decrypt("").equals(adSourceId)) {
                adLoader.bindSourceId = sourceId;
                adLoader.bindVersion = version;
            }
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895931L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * 绑定单个节点
     *
     * @param loader 广告加载器节点
     */
    public void bindLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743591895931L) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }

        // Unlike bindAll, the response is read without a null check, so callers must pass loaders
        // that already have one.
        String adSourceId = loader.getResponse().getSourceType();

        if (CipherUtil.decrypt("").equals(adSourceId)) {
            // Only the first match fixes sourceId for this instance; the version never changes
            // after construction.
            if (sourceId == null) {
                sourceId = loader.getSourceId();
                Logger2.log(null, CipherUtil.decrypt("") + loader.getLoaderName()
                        + CipherUtil.decrypt("") + version + CipherUtil.decrypt("") + sourceId);
            }
            loader.bindSourceId = sourceId;
            loader.bindVersion = version;
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895931L) {
            System.out.println((endTime - startTime) + "");
        }
    }
}
