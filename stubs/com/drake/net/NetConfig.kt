// Replacement for drake Net (com.github.liangjingkanji:Net, not served): its global settings, on OkHttp.
package com.drake.net

import android.app.Application
import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

object NetConfig {
    lateinit var app: Application
    /** Prefixed to every request path that is not a full URL. */
    var host: String = ""
    var okHttpClient: OkHttpClient = OkHttpClient()
    var converter: NetConverter = NetConverter
    var requestInterceptor: RequestInterceptor? = null

    /** Initialises Net: the host, the application and the OkHttp client built by [config]. */
    fun initialize(host: String, context: Context, config: (OkHttpClient.Builder) -> Unit) {
        this.host = host
        app = context.applicationContext as Application
        okHttpClient = OkHttpClient.Builder().also(config).build()
    }
}
