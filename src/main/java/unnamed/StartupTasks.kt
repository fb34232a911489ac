/*
 * Calls StatsManager.init(false) and then flushes StatCacheManager, and does nothing when AppCore
 * has no application.
 */
package unnamed

import com.talratra.guang.statistics.cache.StatCacheManager

/**
 * 启动页的后台任务：补发同意隐私政策前暂存的统计事件，发送缓存的统计
 */
object StartupTasks {
    fun runAll() {
        val app = AppCore.getApplication() ?: return
        StatsManager.getInstance().init(false)
        StatCacheManager.getInstance(app).flush()
    }
}
