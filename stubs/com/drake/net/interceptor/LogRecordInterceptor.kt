// Replacement for drake Net: logs each request and its response to logcat when enabled.
package com.drake.net.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class LogRecordInterceptor(private val enabled: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (enabled) {
            Log.d("Net", "${request.method} ${request.url} -> ${response.code} ${response.peekBody(4096).string()}")
        }
        return response
    }
}
