/*
 * Sets isUnlock on one bean before asking the activity to unlock the item at its list position.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

class AgeChangeExecActUnlockAction(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        ageChangeBean.isUnlock = true
        act.unlockItem(position)
    }
}
