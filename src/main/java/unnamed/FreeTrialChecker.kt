package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * The paywall's free trial: one making, for a user who is not VIP, of the material list the user is looking at
 * (its first material). Without such a list there is no trial. No trial counter is kept here.
 */
object FreeTrialChecker {

    fun currentMaterial(): MaterialBean? = EffectsDetailAct.currentMaterialList?.dataList?.firstOrNull()

    fun isEnabled(): Boolean = currentMaterial() != null

    fun isVip(context: Context?): Boolean = UserSessionManager.isVip()
}
