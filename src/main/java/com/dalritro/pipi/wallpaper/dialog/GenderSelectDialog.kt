/*
 * A bottom popup for picking boy or girl. Tapping either image swaps both images to show the
 * choice, stores the gender through UserSessionManager, marks hasSelected and dismisses after a
 * delay. onPopupShow writes a shown flag to SPUtils, which isShown reads back. On dismissal, an
 * extra event is reported only when nothing was picked, and closeCallback runs every time.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_gender_select.view.*
import unnamed.CipherUtil
import com.lxj.xpopup.XPopup
import unnamed.SensorsEvents
import unnamed.UserSessionManager

/**
 #Description:性别选择
 */
class GenderSelectDialog(
    activity: Activity,
    var closeCallback: () -> Unit
) :
    BaseBottomPopupView(activity) {

    /**
     * 记录用户是否选择了【男/女】
     */
    private var hasSelected = 0

    /**
     * 记录用户本次选中的【男/女】
     */
    private var gender: GenderEnum = GenderEnum.UNKNOWN


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_gender_select
    }

    override fun initListeners() {
        super.initListeners()

        // 点击男
        imgBoy
            .setOnClickListener {
                // is_select is 0 here and 1 in the girl handler; this is the only argument that
                // distinguishes the two otherwise matching calls.
                SensorsEvents.track(
                    CipherUtil.decrypt(""),
                    SensorsEvents.buildProperties(
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        is_select = 0
                    )
                )
                imgBoy.setImageResource(R.mipmap.img_gender_boy_sel)
                imgGirl.setImageResource(R.mipmap.img_gender_girl_un_sel)
                gender = GenderEnum.BOY
                UserSessionManager.setGender(gender)
                // This is set before postDelayDismiss, so onPopupDismiss sees 1 and skips the
                // no-selection event.
                hasSelected = 1
                postDelayDismiss()
            }

        // 点击女
        imgGirl
            .setOnClickListener {
                SensorsEvents.track(
                    CipherUtil.decrypt(""),
                    SensorsEvents.buildProperties(
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        is_select = 1
                    )
                )
                imgBoy.setImageResource(R.mipmap.img_gender_boy_un_sel)
                imgGirl.setImageResource(R.mipmap.img_gender_girl_sel)
                gender = GenderEnum.GIRL
                UserSessionManager.setGender(gender)
                hasSelected = 1
                postDelayDismiss()
            }

        // 点击关闭
        imgClose
            .setOnClickListener {
                // Closing leaves hasSelected at 0 and does not touch the stored gender, so
                // dismissal reports the no-selection event.
                postDelayDismiss()
            }
    }

    override fun onPopupShow() {
        super.onPopupShow()
        // The flag is written when the popup is shown, not when a choice is made, so isShown
        // returns true even if the user closes without picking.
        saveShownFlag()
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                actionType = CipherUtil.decrypt("")
            )
        )
    }

    override fun onPopupDismiss() {
        super.onPopupDismiss()
        if (hasSelected == 0) {
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
                )
            )
        }
        val defaultGender = GenderEnum.UNKNOWN
        closeCallback.invoke()
    }

    companion object {
        private val prefKey = CipherUtil.decrypt("")

        /**
         * This is private to the companion but still called from the instance's onPopupShow,
         * because Kotlin lets a class use its companion's private members.
         */
        private fun saveShownFlag() {
            SPUtils.getInstance().put(CipherUtil.decrypt(""), true)
        }

        fun show(activity: Activity, closeCallback: () -> Unit) {
            XPopup.Builder(activity)
                .asCustom(GenderSelectDialog(activity, closeCallback))
                .show()
        }

        fun isShown(): Boolean {
            // Any exception while reading becomes false, the same result as a key that was never
            // written, so a failed read makes the prompt count as not shown.
            return runCatching { SPUtils.getInstance().getBoolean(CipherUtil.decrypt(""), false) }.getOrDefault(false)
        }

    }
}
