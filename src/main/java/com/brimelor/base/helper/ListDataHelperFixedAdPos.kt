/*
 * Reads the fixed list ad position from app config, defaulting to 3 when missing.
 */
package com.brimelor.base.helper

import unnamed.UserSessionManager

object ListDataHelperFixedAdPos : () -> Int {
    override fun invoke(): Int {
        return UserSessionManager.getAppConfig()?.listFixedAd_sm ?: 3
    }
}
