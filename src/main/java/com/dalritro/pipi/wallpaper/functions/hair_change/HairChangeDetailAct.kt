/*
 * Presents a hair-change feature screen with a gender-dependent toggle image and a looping Lottie
 * animation. The user can flip or choose the stored gender and open a face picker, and the chosen
 * photo goes to one of two follow-up screens picked by an A/B flag. Gender lives in
 * SpecialEffectsModuleHelper, so each content reload and tracking call reads the current value
 * from there. BaseActivity drives the overridden hooks: parseIntent records the from-main flag
 * that later steers back navigation, and checkGender loads content directly or after a gender
 * dialog resolves.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import kotlinx.android.synthetic.main.activity_hair_change_detail.*
import unnamed.AbTestConfigs
import unnamed.UserSessionManager
import unnamed.Callback3
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import unnamed.PageTagHelper
import unnamed.SensorsEvents
import unnamed.StringDecoder

class HairChangeDetailAct : BaseActivity() {
    companion object {
        private val debounceKey = StringDecoder.decode("")
        private val fromMainExtraKey = StringDecoder.decode("")

        /**
         * Puts the page tag and a boolean on the intent. When fromMain is true, CLEAR_TOP and
         * NEW_TASK are added, so a non-Activity context can start it and activities above an
         * existing instance are cleared.
         */
        fun start(context: Context, pageTag: PageTag, fromMain: Boolean = false) {
            val intent = Intent(context, HairChangeDetailAct::class.java)
            PageTagHelper.setPageTag(intent, pageTag)
            intent.putExtra(StringDecoder.decode(""), fromMain)
            if (fromMain) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set in parseIntent; stays false unless the extra is present and true.
     */
    private var isFromMain = false

    /**
     * Re-read from the intent on every access, so it is null whenever no tag was attached.
     */
    private val pageTag: PageTag? get() = PageTagHelper.getPageTag(intent)

    /**
     * 事件统计
     */
    private fun track(eventName: String, actionName: String = "") {
        // Combines the given event and action names with the session gender and this screen's
        // stored gender; a missing page tag is sent as an empty string.
        SensorsEvents.track(
            StringDecoder.decode(""), SensorsEvents.buildProperties(
                firstContent = StringDecoder.decode(""),
                secondContent = StringDecoder.decode(""),
                thirdContent = actionName,
                fourthContent = eventName,
                themePicId = UserSessionManager.getGender().code,
                pageTag = pageTag?.info.orEmpty(),
                secondValue = getGender().code.toString()
            )
        )
    }

    private fun saveGender(gender: GenderEnum) {
        SpecialEffectsModuleHelper.setGender(gender)
    }

    private fun getGender(): GenderEnum {
        return SpecialEffectsModuleHelper.getGender()
    }

    /**
     * The toggle image and animation assets both depend on gender: BOY picks one set, and any
     * other value, including UNKNOWN, picks the other.
     */
    private fun loadContent() {
        Glide.with(this@HairChangeDetailAct)
            .load(
                if (getGender() == GenderEnum.BOY)
                    R.mipmap.img_hair_change_detail_gender_0
                else R.mipmap.img_hair_change_detail_gender_1
            ).into(ivChangeGender)

        val basePath = StringDecoder.decode("") +
                (if (getGender() == GenderEnum.BOY) StringDecoder.decode("") else StringDecoder.decode(""))
        val path = basePath + StringDecoder.decode("")
        val imageassets = basePath + StringDecoder.decode("")

        // The composition loads asynchronously. The listener sets the images folder before the
        // composition so frame images resolve, then loops forever (repeatCount -1) from progress
        // 0.
        LottieCompositionFactory.fromAsset(this@HairChangeDetailAct, path).addListener {
            ivImage.imageAssetsFolder = imageassets
            ivImage.setComposition(it)
            ivImage.repeatCount = -1
            ivImage.progress = 0f
            ivImage.playAnimation()
        }
    }

    private fun pickImage() {
        // A call within 800 ms of the last accepted one under this key returns early, so a double
        // tap on ivSet or ivImage opens one picker.
        if (!DebouncingUtils.isValid(debounceKey, 800)) return

        track(StringDecoder.decode(""), StringDecoder.decode(""))

        val callback = object : SpecialEffectsModuleHelper.MediaSelectCallback {
            override fun onMediaSelected(media: LocalMedia) {
                // With the flag on, a null page tag is replaced by a PageTag with empty info; the
                // detection dialog instead receives the tag as is, possibly null.
                if (AbTestConfigs.isHairChangeTestEnabled()) {
                    HairChangeExecVBAct.start(this@HairChangeDetailAct, media, getGender(), pageTag ?: PageTag(""))
                } else {
                    HairChangeDetectResultDialog.show(this@HairChangeDetailAct, getGender(), media, pageTag)
                }
            }

            override fun onCancel() {}
        }

        // Requests a single selection (1) in the HAIR_CHANGE scene with a blank MaterialBean;
        // cancelling does nothing.
        SpecialEffectsModuleHelper.showHairChangeFaceList(
            this,
            MaterialBean(),
            FunctionScene.HAIR_CHANGE,
            1,
            callback
        )
    }

    /**
     * When launched from main, back starts MainActivity from an intent with CLEAR_TOP and
     * NEW_TASK, then finishes this screen; otherwise the default back behavior runs.
     */
    override fun onBackPressed() {
        if (!isFromMain) {
            super.onBackPressed()
            return
        }
        MainActivity.start(this) {
            val intent = Intent(this@HairChangeDetailAct, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            return@start intent
        }
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores true under a fixed preference key on every creation, including recreation.
        SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }

    override fun parseIntent() {
        isFromMain = intent.getBooleanExtra(fromMainExtraKey, false)
        track(StringDecoder.decode(""))
    }

    override fun checkGender() {
        super.checkGender()

        // For UNKNOWN, content loads only once the dialog calls back with a choice; until then the
        // image views stay empty.
        if (getGender() == GenderEnum.UNKNOWN) {
            GenderSelectDialog.show(this, object : Callback3<GenderEnum> {
                override fun call(gender: GenderEnum) {
                    saveGender(gender)
                    loadContent()
                }
            })
        } else {
            loadContent()
        }
    }

    override fun bindListeners() {
        super.bindListeners()

        // Goes through onBackPressed so the close button gets the same from-main handling as the
        // system back key.
        ivClose.setOnClickListener {
            track(StringDecoder.decode(""), StringDecoder.decode(""))
            onBackPressed()
        }

        ivChangeGender.setOnClickListener {
            // Any non-BOY value, including UNKNOWN, becomes BOY. It is saved before loadContent,
            // so the reload and the tracking call both read the new gender.
            val newGender = if (getGender() == GenderEnum.BOY) GenderEnum.GIRL else GenderEnum.BOY
            saveGender(newGender)
            loadContent()
            track(StringDecoder.decode(""), StringDecoder.decode(""))
        }

        ivSet.setOnClickListener {
            pickImage()
        }

        ivImage.setOnClickListener {
            pickImage()
        }
    }
}
