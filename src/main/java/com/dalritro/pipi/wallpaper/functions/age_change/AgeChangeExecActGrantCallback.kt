/*
 * Wraps a plain block as a GrantCallback that runs only when the grant succeeds. Its close only
 * calls the inherited behavior.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.GrantCallback

class AgeChangeExecActGrantCallback(
    private val block: () -> Unit
) : GrantCallback {

    override fun close() {
        super.close()
    }

    override fun onGrantSuccess() {
        block()
    }

}
