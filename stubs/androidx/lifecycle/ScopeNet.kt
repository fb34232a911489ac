// Replacement for drake Net: scopeNetLife and scopeLife, scopes that end when their ViewModel or LifecycleOwner ends.
package androidx.lifecycle

import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineScope

fun ViewModel.scopeNetLife(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope {
    val scope = NetCoroutineScope()
    addCloseable { scope.cancel() }
    scope.launch(block)
    return scope
}

fun LifecycleOwner.scopeNetLife(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope =
    NetCoroutineScope(this).apply { launch(block) }

fun ViewModel.scopeLife(block: suspend CoroutineScope.() -> Unit): AndroidScope {
    val scope = AndroidScope()
    addCloseable { scope.cancel() }
    scope.launch(block)
    return scope
}
