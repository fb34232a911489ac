// Replacement for drake Net: a coroutine scope on the main thread that reports errors to `catch` and ends with a lifecycle.
package com.drake.net.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.CancellationException

open class AndroidScope(lifecycleOwner: LifecycleOwner? = null) : CoroutineScope {

    private var catch: (AndroidScope.(Throwable) -> Unit)? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, e -> handleError(e) }

    override val coroutineContext: CoroutineContext = Dispatchers.Main + exceptionHandler + SupervisorJob()

    val isActive: Boolean get() = coroutineContext.isActive

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) cancel()
            }
        })
    }

    fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch(context = kotlin.coroutines.EmptyCoroutineContext, block = block)
        return this
    }

    private fun handleError(e: Throwable) {
        catch?.invoke(this, e) ?: android.util.Log.e("Net", e.toString(), e)
    }

    fun catch(block: AndroidScope.(Throwable) -> Unit): AndroidScope {
        catch = block
        return this
    }

    fun cancel(cause: CancellationException? = null) {
        (this as CoroutineScope).cancel(cause)
    }
}

/** The scope Net's requests run in (errors reach `catch`). */
class NetCoroutineScope(lifecycleOwner: LifecycleOwner? = null) : AndroidScope(lifecycleOwner)
