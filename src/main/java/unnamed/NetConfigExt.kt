package unnamed

import android.util.Log
import okhttp3.OkHttpClient

/** When enabled, logs each request's method, URL and time taken. */
fun OkHttpClient.Builder.addDebugLog(enabled: Boolean): OkHttpClient.Builder = apply {
    if (enabled) addInterceptor { chain ->
        val start = System.currentTimeMillis()
        chain.proceed(chain.request()).also {
            Log.d("Net", "${chain.request().method} ${chain.request().url} ${it.code} ${System.currentTimeMillis() - start}ms")
        }
    }
}
