package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

/**
 * Landing 数据的 view 接口
 */
interface LandingView:Lifecycle2 {
    /**
     * 显示数据
     */
    fun showLanding(landing:LandingBean)
}
