package unnamed

import android.util.Log
import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

/** Sets the converter Net's requests use unless they name their own. */
fun OkHttpClient.Builder.addConverter(converter: NetConverter): OkHttpClient.Builder = apply {
    NetConfig.converter = converter
}

/** When enabled, logs each request's method, URL and time taken. */
fun OkHttpClient.Builder.addDebugLog(enabled: Boolean): OkHttpClient.Builder = apply {
    if (enabled) addInterceptor { chain ->
        val start = System.currentTimeMillis()
        chain.proceed(chain.request()).also {
            Log.d("Net", "${chain.request().method} ${chain.request().url} ${it.code} ${System.currentTimeMillis() - start}ms")
        }
    }
}

/** Sets the interceptor that edits every Net request before it is sent. */
fun OkHttpClient.Builder.setRequestInterceptor(interceptor: RequestInterceptor): OkHttpClient.Builder = apply {
    NetConfig.requestInterceptor = interceptor
}
