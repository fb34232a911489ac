/*
 * Initialises DeviceIdManager with the application and the current app config.
 */
package unnamed

import android.app.Application

/**
 * 启动页开始时加载设备标识
 */
object SdkLoader {
    fun load(app: Application) {
        DeviceIdManager.getInstance().init(app, AppCore.getAppConfig())
    }
}
