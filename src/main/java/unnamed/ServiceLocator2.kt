package unnamed

import com.dalritro.pipi.route.service.INatureTabHelper

/**
 * 路由服务的查找：自然模式的 tab 服务从 SDK 服务注册表 [ServiceLocator] 取（未注册时为空）
 */
object ServiceLocator2 {
    fun getNatureTabHelper(): INatureTabHelper? = ServiceLocator.get(INatureTabHelper::class.java)
}
