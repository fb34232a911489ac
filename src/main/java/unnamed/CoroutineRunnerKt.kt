/*
 * Provides one withContext wrapper per standard dispatcher, each suspending the caller until its
 * block returns there, plus runOnUiThread for non-suspending code that must reach the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 描述：协程工具函数
 */
suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.IO, block)
}

suspend fun <T> withDefault(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Default, block)
}

suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Main, block)
}

suspend fun <T> withUnconfined(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Unconfined, block)
}

fun runOnUiThread(block:() -> Unit){
    // Compares loopers so a call already on the main thread runs at once, while any other thread
    // only queues the block to run after this function returns.
    val main = Looper.myLooper() == Looper.getMainLooper()
    if (main){
        block.invoke()
    }else{
        Handler(Looper.getMainLooper()).post(block)
    }
}
