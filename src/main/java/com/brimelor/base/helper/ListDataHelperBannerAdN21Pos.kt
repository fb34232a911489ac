/*
 * Supplies -1 as a list ad position, with no config lookup.
 */
package com.brimelor.base.helper

object ListDataHelperBannerAdN21Pos : () -> Int {
    override fun invoke(): Int {
        return -1
    }
}
