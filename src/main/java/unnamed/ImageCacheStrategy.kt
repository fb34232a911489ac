package unnamed

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * 磁盘缓存策略：原始数据与变换后的图片都缓存
 */
object ImageCacheStrategy : DiskCacheStrategy() {
    override fun isDataCacheable(dataSource: DataSource): Boolean = ALL.isDataCacheable(dataSource)

    override fun isResourceCacheable(isFromAlternateCacheKey: Boolean, dataSource: DataSource, encodeStrategy: EncodeStrategy): Boolean =
        ALL.isResourceCacheable(isFromAlternateCacheKey, dataSource, encodeStrategy)

    override fun decodeCachedResource(): Boolean = ALL.decodeCachedResource()

    override fun decodeCachedData(): Boolean = ALL.decodeCachedData()
}
