// Replacement for drake Net: starting a scope.
package com.drake.net.utils

import com.drake.net.scope.AndroidScope
import kotlinx.coroutines.CoroutineScope

fun scope(block: suspend CoroutineScope.() -> Unit): AndroidScope = AndroidScope().launch(block)
