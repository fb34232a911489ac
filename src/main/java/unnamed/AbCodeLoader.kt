package unnamed

/**
 * 启动时加载 abTest 实验编码（不等待结果，命中情况由 [AbTestConfigs.isMarked] 读取）
 */
object AbCodeLoader {
    fun load() {
        AbTestConfigs.fetchAbConfig()
    }
}
