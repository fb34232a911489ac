package unnamed

import android.app.Activity
import com.brimelor.base.bean.UnlockType
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.luck.picture.lib.entity.LocalMedia

/**
 * A detail list's "set" button: pick a face (saved ones or the gallery), then unlock the material by its
 * [MaterialBean.unlockType] (VIP for members, a rewarded ad unless an ad watched before left a free make pending, or
 * free) and start making it.
 */
interface UnlockAdapterCallback {
    fun getCurrentMaterial(): MaterialBean?

    /** The page is shown to the user. */
    fun recordShowTime() {}

    fun onUnlockClick(activity: Activity, bean: MaterialBean, scene: FunctionScene) {
        SpecialEffectsModuleHelper.showMyFaceList(activity, bean, scene, listener = object : SpecialEffectsModuleHelper.MediaSelectCallback {
            override fun onMediaSelected(media: LocalMedia) = unlock(activity, bean, scene, media)
            override fun onCancel() {}
        })
    }

    /** The material was unlocked; [position] is its place in the list. */
    fun onUnlockResult(activity: Activity, bean: MaterialBean, scene: FunctionScene, position: Int) {}

    private fun unlock(activity: Activity, bean: MaterialBean, scene: FunctionScene, media: LocalMedia) {
        val make = {
            onUnlockResult(activity, bean, scene, EffectsDetailAct.currentMaterialList?.dataList?.indexOf(bean) ?: -1)
            MakingAct.start(activity, bean, media, scene)
        }
        if (UserSessionManager.isVip()) return make()
        when (bean.unlockType()) {
            UnlockType.VIP -> VipManager.showVipDialog(
                activity,
                VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, scene, bean),
                object : GrantCallback {
                    override fun onGrantSuccess() = make()
                })
            UnlockType.Advertise -> if (SpecialEffectsModuleHelper.hasPendingEffects()) make() else EffectsFaceChangeAdUnlockDialog.show(
                activity,
                EffectsFaceChangeAdUnlockDialog.Params(
                    bean, media, EffectsDetailAct.currentMaterialList?.category?.categoryName ?: "", scene
                ),
                object : EffectsFaceChangeAdUnlockDialog.Callback {
                    override fun onUnlocked() = make()
                    override fun close() {}
                })
            UnlockType.Free -> make()
        }
    }
}
