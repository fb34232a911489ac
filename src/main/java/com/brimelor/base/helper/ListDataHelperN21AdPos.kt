/*
 * Reads the N21 list ad position from app config, defaulting to 7 when missing.
 */
package com.brimelor.base.helper

import unnamed.UserSessionManager

object ListDataHelperN21AdPos : () -> Int {
    override fun invoke(): Int {
        return UserSessionManager.getAppConfig()?.listN21Ad_sm ?: 7
    }
}
