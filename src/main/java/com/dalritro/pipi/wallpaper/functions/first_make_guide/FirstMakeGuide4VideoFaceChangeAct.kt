/*
 * A first-run guide screen for the video face-change feature. It loops a guide clip chosen by the
 * user's gender, fetches a material list and keeps one whose gender matches the user, and when the
 * make button is tapped it opens a face picker. The picked media then goes through an unlock
 * decision: going straight to the making screen, a VIP dialog, or an ad-unlock dialog. The
 * selected material is the only state shared across these steps, so making works only after the
 * material request has succeeded. Analytics events are sent on start, on back and on make.
 */
package com.dalritro.pipi.wallpaper.functions.first_make_guide

import android.content.Context
import android.content.Intent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.json.JSONObject
import unnamed.AnalyticsTracker
import unnamed.ApiRequests
import unnamed.CipherUtil
import unnamed.GrantCallback
import unnamed.NetworkCallbacks
import unnamed.SensorsEvents
import unnamed.UserSessionManager
import unnamed.VipManager

class FirstMakeGuide4VideoFaceChangeAct : BaseActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FirstMakeGuide4VideoFaceChangeAct::class.java)
            context.startActivity(intent)
        }
    }

    private val videoPlayer = MyVideoPlayer(this)

    private var selectedMaterial: MaterialBean? = null

    /**
     * Walks the whole list without stopping, so the last match wins. With codes [1, 2, 1] and a
     * user code of 1, the third item is kept. If nothing matches, the field keeps its earlier
     * value, which may be null.
     */
    private fun selectMaterialByGender(list: List<MaterialBean>) {
        val code = UserSessionManager.getGender().code
        list.forEach {
            if (it.gender == code) {
                selectedMaterial = it
            }
        }
    }

    /**
     * Checks run in order. VIP or pending effects go straight to making. Otherwise a logged-in
     * user always gets the ad dialog. A guest gets the VIP dialog only when the face-change count
     * is exactly 0, and the ad dialog for any other count.
     */
    private fun checkUnlockAndMake(material: MaterialBean, localMedia: LocalMedia) {
        if (UserSessionManager.isVip() || SpecialEffectsModuleHelper.hasPendingEffects()) {
            startMakingAct(material, localMedia)
        } else {
            if (UserSessionManager.isUserLoggedIn()) {
                showAdUnlockDialog(material, localMedia)
            } else {
                if (SpecialEffectsModuleHelper.getFaceChangeCount() == 0) {
                    showVipUnlockDialog(material, localMedia)
                } else {
                    showAdUnlockDialog(material, localMedia)
                }
            }
        }
    }

    private fun showVipUnlockDialog(material: MaterialBean, localMedia: LocalMedia) {
        // Granting VIP starts making without finishing this screen. Closing the VIP dialog falls
        // through to the ad dialog, so a guest who declines VIP can still unlock by ad.
        VipManager.showVipDialog(this,
            VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.VIDEO_FACE_CHANGE, material),
            object : GrantCallback {
                override fun onGrantSuccess() {
                    startMakingAct(material, localMedia)
                }

                override fun close() {
                    super.close()
                    showAdUnlockDialog(material, localMedia)
                }
            })
    }

    private fun showAdUnlockDialog(material: MaterialBean, localMedia: LocalMedia) {
        // Reads the category from a static list held by the effects detail screen. It becomes an
        // empty string when no list or category is set there.
        val categoryName = EffectsDetailAct.currentMaterialList?.category?.categoryName ?: ""
        EffectsFaceChangeAdUnlockDialog.show(
            this,
            EffectsFaceChangeAdUnlockDialog.Params(
                material,
                localMedia,
                categoryName,
                FunctionScene.VIDEO_FACE_CHANGE),
            object : EffectsFaceChangeAdUnlockDialog.Callback {

                // Unlocking by ad opens the making screen and closes this guide. Closing the
                // dialog also ends the guide.
                override fun onUnlocked() {
                    startMakingAct(material, localMedia)
                    finish()
                }

                override fun close() {
                    finish()
                }
            })
    }

    private fun startMakingAct(material: MaterialBean, localMedia: LocalMedia) {
        MakingAct.start(
            this, material, localMedia,
            FunctionScene.VIDEO_FACE_CHANGE, BusinessScene.FIRST_MAKE_GUIDE
        )
    }

    private fun startSpecialEffectsMake() {
        // The selected material stays null until the profile request has parsed a matching item,
        // so a tap before that, or after a failed request, only shows a toast.
        if (selectedMaterial == null) {
            ToastUtils.showShort(CipherUtil.decrypt(""))
            return
        }
        SpecialEffectsModuleHelper.showMyFaceList(
            this, selectedMaterial!!, FunctionScene.VIDEO_FACE_CHANGE, 1,
            object : SpecialEffectsModuleHelper.MediaSelectCallback {
                override fun onMediaSelected(material: LocalMedia) {
                    // Reads the field again at selection time, so it uses whatever material is
                    // selected when the user picks a face.
                    checkUnlockAndMake(selectedMaterial!!, material)
                }

                override fun onCancel() {
                }
            }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.act_first_make_guide_video_face_change
    }

    override fun initViews() {
        super.initViews()

        val anim: Animation =
            AnimationUtils.loadAnimation(this, R.anim.anim_effects_guide_dialog_finger)
        // Starts the looping finger hint over the make button area.
        findViewById<ImageView>(R.id.imgFinger).startAnimation(anim)

        val resId =
            if (UserSessionManager.getGender() == GenderEnum.BOY) {
                R.raw.guide_video_boy
            } else {
                R.raw.guide_video_girl
            }
        videoPlayer.playRawResource(
            findViewById<StyledPlayerView>(R.id.surfaceView),
            resId
        )
    }

    override fun loadMaterials() {
        super.loadMaterials()
        // Loading is hidden on both success and failure. A failure or a null response leaves no
        // material selected.
        ApiRequests().requestProfile(object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                AnalyticsTracker.hideLoading()
                if (response != null) {
                    val materialArray =
                        response.optString(CipherUtil.decrypt(""))
                    // Parses the string field as a JSON array of MaterialBean, then picks by
                    // gender.
                    val lists: ArrayList<MaterialBean> =
                        GsonUtils.fromJson(materialArray, GsonUtils.getListType(MaterialBean::class.java))
                    selectMaterialByGender(lists)
                }
            }

            override fun onFailure(errorResponse: JSONObject?) {
                AnalyticsTracker.hideLoading()
            }
        })
    }

    override fun initListeners() {
        super.initListeners()
        // Routes through onBackPressed so the header back button sends the same event as the
        // system back key.
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tvMake).setOnClickListener {
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    gender = UserSessionManager.getGender().code
                )
            )
            // Tracking runs before the null check, so the event is logged even when no material is
            // ready.
            startSpecialEffectsMake()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player after the base class has torn down.
        videoPlayer.release()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible again, not only on first launch.
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                action = CipherUtil.decrypt(""),
                gender = UserSessionManager.getGender().code
            )
        )
    }

    override fun onBackPressed() {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                gender = UserSessionManager.getGender().code
            )
        )
        // The event is sent before the screen is closed by the default handling.
        super.onBackPressed()
    }
}
