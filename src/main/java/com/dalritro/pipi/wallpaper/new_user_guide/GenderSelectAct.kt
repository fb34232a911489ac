/*
 * Lets a new user choose a gender or skip the guide. The entrance button stores the checked gender
 * and routes VIP users to MainActivity and others to FirstMakeAct, which uses that gender to
 * choose its sample material. Skip goes to MainActivity, through the VIP dialog for non-VIP users.
 * Every exit finishes this activity, and back is disabled.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.android.synthetic.main.activity_gender_select.*
import unnamed.CipherUtil
import unnamed.GrantCallback
import unnamed.SensorsEvents
import unnamed.UserSessionManager
import unnamed.VipManager

class GenderSelectAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_gender_select

    override fun initListeners() {
        super.initListeners()

        // return@setOnClickListener keeps VIP users from seeing the dialog; for others, closing
        // the dialog and granting access both lead to the main screen.
        tvPass.setOnClickListener {
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    eventType = CipherUtil.decrypt(""),
                    pageId = CipherUtil.decrypt(""),
                    entryPlacement = CipherUtil.decrypt(""),
                    clickType = CipherUtil.decrypt(""),
                )
            )
            if (UserSessionManager.isVip()) {
                MainActivity.start(this@GenderSelectAct)
                finish()
                return@setOnClickListener
            }
            VipManager.showVipDialog(
                this,
                VipViewCommon.Params(VipViewCommon.GrantScene.FIRST_LAUNCH),
                object : GrantCallback {
                    override fun close() {
                        MainActivity.start(this@GenderSelectAct)
                        finish()
                    }

                    override fun onGrantSuccess() {
                        MainActivity.start(this@GenderSelectAct)
                        finish()
                    }
                }
            )
        }
        tvEntrance.setOnClickListener {
          saveGenderAndContinue()
        }
    }

    override fun onViewReady() {
        super.onViewReady()

    }

    /**
     * The when has no else: if neither option is checked, the stored gender is left unchanged and
     * the event reports that earlier value; if both are checked, girl wins.
     */
    private fun saveGenderAndContinue() {
        when {
            imgGirl.isChecked -> {
                UserSessionManager.setGender(GenderEnum.GIRL)
            }
            imgBoy.isChecked -> {
                UserSessionManager.setGender(GenderEnum.BOY)
            }
        }

        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                eventType = CipherUtil.decrypt(""),
                pageId = CipherUtil.decrypt(""),
                entryPlacement = CipherUtil.decrypt(""),
                clickType = CipherUtil.decrypt(""),
                gender = UserSessionManager.getGender().code    //上报当前性别
            )
        )
        // Only non-VIP users see the first-make guide.
        if (UserSessionManager.isVip()) {
            MainActivity.start(this@GenderSelectAct)
        } else {
            FirstMakeAct.start(this@GenderSelectAct)
        }
        // Finishing after the start keeps this screen off the back stack.
        finish()
    }

    /**
     * Reports a page view each time the activity becomes visible, not only on first creation.
     */
    override fun onStart() {
        super.onStart()
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                eventType = CipherUtil.decrypt(""),
                pageId = CipherUtil.decrypt(""),
                clickType = CipherUtil.decrypt("")
            )
        )
    }

    /**
     * Not calling super disables the back button; the user must choose a gender or skip.
     */
    override fun onBackPressed() {

    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, GenderSelectAct::class.java)
            context.startActivity(intent)
        }
    }

    // 进入换头详情页
    private fun openHairChangeDetail() {
        HairChangeDetailAct.start(
            this,
            pageTag = PageTag(CipherUtil.decrypt("")),
            fromMain = true
        )
    }
}
