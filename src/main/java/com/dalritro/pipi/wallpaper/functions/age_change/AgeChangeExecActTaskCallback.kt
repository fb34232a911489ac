/*
 * Handles the result of one age change task. Both outcomes hide the loading indicator. An error
 * shows a toast. Success decrements the pending count, stores the result on the bean and passes
 * the bean to the activity.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AnalyticsTracker
import unnamed.CipherUtil
import unnamed.TaskListener

class AgeChangeExecActTaskCallback(
    private val ageChangeBean: AgeChangeBean,
    private val act: AgeChangeExecAct
) : TaskListener {

    /**
     * On error the bean keeps no result and the pending count is not decremented.
     */
    override fun onError(e: TaskError) {
        AnalyticsTracker.hideLoading()
        ToastUtils.showShort(CipherUtil.decrypt(""))
    }

    override fun onSuccess(result: AgeChangeTaskBean) {
        AnalyticsTracker.hideLoading()
        SpecialEffectsModuleHelper.decrementPendingCount()
        ageChangeBean.ageChangeTaskBean = result
        act.onTaskSucceeded(ageChangeBean)
    }
}
