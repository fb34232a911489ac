/*
 * An intro screen for the age change feature. It shows a background that depends on the requested
 * direction and tracks analytics events. It hands a picked photo on to AgeChangeExecAct. The
 * direction arrives as an integer code in an intent extra written by Launcher, and initView reads
 * that code back.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.CipherUtil
import com.bumptech.glide.Glide
import unnamed.ImageSelectFlow
import unnamed.MediaPickCallback
import unnamed.SensorsEvents
import com.bumptech.glide.request.RequestOptions

class AgeChangeDetailAct : BaseActivity() {

    companion object {

        /**
         * This is the single shared launcher. Its constructor is internal, so other callers start
         * the screen through this instance.
         */
        val launcher = Launcher()

    }

    /**
     * Young is assumed until initView replaces this with the code from the intent.
     */
    private var changeType = AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code

    /**
     * Tracks an event with a type label chosen by comparing the intent code with CHANGE_TO_OLD.
     * Any other code, including a missing extra that falls back to young, gets the second label.
     */
    private fun submitTask(eventSource: String, pageName: String = CipherUtil.decrypt(""), itemName: String = CipherUtil.decrypt("")) {
        val type = if (intent.getIntExtra(CipherUtil.decrypt(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code) == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) {
            CipherUtil.decrypt("")
        } else {
            CipherUtil.decrypt("")
        }
        SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(CipherUtil.decrypt(""), pageName, eventSource, itemName, type))
    }

    /**
     * Writes type.code under the same extra key that initView, submitTask and the pick callback
     * read back.
     */
    class Launcher internal constructor() {

        fun start(context: Context, type: AgeChangeExecAct.Type) {
            val intent = Intent(context, AgeChangeDetailAct::class.java)
            intent.putExtra(CipherUtil.decrypt(""), type.code)
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_age_change_detail
    }

    override fun initView() {
        super.initView()

        changeType = intent.getIntExtra(CipherUtil.decrypt(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)

        // The old code loads img_age_change3, and every other code loads img_age_change1.
        Glide.with(this)
            .load(if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) R.mipmap.img_age_change3 else R.mipmap.img_age_change1)
            .apply(RequestOptions())
            .into(findViewById<ImageView>(R.id.ivBg))
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen becomes visible again, so this event also fires after
        // returning from the image picker.
        submitTask("", itemName = CipherUtil.decrypt(""))
    }

    override fun initEvents() {
        super.initEvents()
        findViewById<ImageView>(R.id.ivSet).setOnClickListener {
            submitTask(CipherUtil.decrypt(""))
            // The same old/young test picks both the function scene and the page tag, so they
            // always match changeType.
            ImageSelectFlow.startSelect(
                this, ImageSelectFlow.SelectRequest(
                    if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) FunctionScene.AGE_CHANGE_OLD else FunctionScene.AGE_CHANGE_YOUNG,
                    if (changeType == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) PageTag(CipherUtil.decrypt("")) else PageTag(CipherUtil.decrypt("")),
                ), object : MediaPickCallback {
                    override fun onMediaPicked(media: LocalMedia) {
                        // The code is read again from the intent rather than from changeType, and
                        // fromCode turns it back into a Type for the next screen.
                        val type = AgeChangeExecAct.Type.fromCode(intent.getIntExtra(CipherUtil.decrypt(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code))
                        AgeChangeExecAct.launcher.startWithMedia(this@AgeChangeDetailAct, media, type)
                    }

                    // Cancelling the pick leaves the user on this screen.
                    override fun cancel() {
                    }
                }
            )
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // The close event is tracked before finish ends the activity.
            submitTask(CipherUtil.decrypt(""))
            finish()
        }
    }

}
