/*
 * Runs the About screen. initViews fills in the title, a version line that puts decrypted text
 * before AppUtils.getAppVersionName(), and the app name. initListeners wires the back row and
 * three info rows to private handlers. The disclaimer handler builds one message and hands it to
 * SdkInitializer.showMessage, while the agreement and privacy rows defer to MineNavigator. The
 * view lookups rely on activity_about, from getLayoutId, containing every referenced id.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.CipherUtil
import unnamed.MineNavigator
import unnamed.SdkInitializer
import unnamed.UserSessionManager

class AboutAct : BaseActivity() {
    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvTitle).text = CipherUtil.decrypt("")
        findViewById<TextView>(R.id.tvAboutVersion).text = CipherUtil.decrypt("") + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }

    override fun initListeners() {
        super.initListeners()

        // Bound function references keep each handler a named method that takes the clicked View
        // and ignores it.
        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener(::onBackClicked)
        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener(::showDisclaimer)
        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener(::openUserAgreement)
        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener(::openPrivacyPolicy)
    }


    private fun showDisclaimer(view: View) {
        val img = CipherUtil.decrypt("")
        val hint = UserSessionManager.getLocalizedHint()
        // The message is joined in this order: decrypted prefix, hint, decrypted text, img,
        // decrypted suffix.
        val msgBuilder = StringBuilder(CipherUtil.decrypt(""))
        msgBuilder.append(hint)
        msgBuilder.append(CipherUtil.decrypt(""))
        msgBuilder.append(img).append(CipherUtil.decrypt(""))
        SdkInitializer.showMessage(this, msgBuilder.toString())
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun openUserAgreement(view: View) {
        MineNavigator.openAgreement(this)
    }

    private fun openPrivacyPolicy(view: View) {
        MineNavigator.openPrivacy(this)
    }

    companion object {
        /**
         * Other screens start it through this; no extras are attached, so it needs no input.
         */
        fun start(context: Context) {
            context.run {
                startActivity(Intent(this, AboutAct::class.java))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }
}
