package unnamed

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * The paywall's free trial: one making, for a user who is not VIP, of the material list the user is looking at
 * (its first material). Without such a list, or once the one trial making has completed, there is no trial.
 */
object FreeTrialChecker {
    private const val PREFS = "free_trial"
    private const val KEY_USED = "used"

    private fun prefs() = Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun currentMaterial(): MaterialBean? =
        if (prefs().getBoolean(KEY_USED, false)) null else EffectsDetailAct.currentMaterialList?.dataList?.firstOrNull()

    fun isEnabled(): Boolean = currentMaterial() != null

    /** The trial making has completed: no trial from now on, also after a restart. */
    fun markUsed() = prefs().edit().putBoolean(KEY_USED, true).apply()

    fun isVip(context: Context?): Boolean = UserSessionManager.isVip()
}
