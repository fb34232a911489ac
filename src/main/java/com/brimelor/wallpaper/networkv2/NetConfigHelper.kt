/*
 * Sets up the app's single HTTP client configuration: the base host, timeouts, logging, the
 * response converter and a header interceptor applied to every request.
 */
package com.brimelor.wallpaper.networkv2

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setRequestInterceptor
import unnamed.ApiHost
import unnamed.AppManager
import unnamed.DefaultHeaderInterceptor
import unnamed.addDebugLog
import java.util.concurrent.TimeUnit

object NetConfigHelper {
    
    /**
     * 初始化网络配置
     */
    fun init(context: Context) {
        // The lambda configures the OkHttp builder before the client is created.
        NetConfig.initialize(ApiHost.getHost(), context) { builder ->
            builder.connectTimeout(10, TimeUnit.SECONDS)
            // Connect gives up after 10 seconds; reads and writes allow 30.
            builder.readTimeout(30, TimeUnit.SECONDS)
            builder.writeTimeout(30, TimeUnit.SECONDS)
            // Both debug logging and log recording are switched by the same AppManager flag.
            builder.addDebugLog(AppManager.isFloatViewEnabled)
            builder.setConverter(SerializationConverter())
            builder.setRequestInterceptor(DefaultHeaderInterceptor())
            builder.addInterceptor(LogRecordInterceptor(AppManager.isFloatViewEnabled))
        }
    }
}
