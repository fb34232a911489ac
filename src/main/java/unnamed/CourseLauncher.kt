/*
 * Chooses a tutorial-video dialog type for each app feature, often by testing the device ROM
 * through RomUtils, and shows it in an XPopup. Every public method ends in showCourseDialog, which
 * wraps a new CourseVideoDialog for the chosen CourseType and passes destroyOnDismiss through
 * unchanged. ROM checks run in a fixed order and the first match wins. The five-branch selectors
 * fall back to the Huawei type, while detectRomCourseType returns null instead. The object holds
 * no fields, so calls share no state and can come in any order.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.RomUtils
import com.brimelor.wallpaper.base.CourseType
import com.brimelor.wallpaper.base.CourseVideoDialog
import com.brimelor.wallpaper.base.constants.Tag
import com.lxj.xpopup.XPopup

object CourseLauncher {

    /**
     * Returns null rather than a default so that showRomCourse can treat an unrecognized ROM
     * separately. Because isHuawei is tested first, a device that passes both that and the name
     * comparison gets the HW type.
     */
    private fun detectRomCourseType(): CourseType? {
        return when {
            RomUtils.isHuawei() -> CourseType.PERMISSION_FOR_DECORATE_HW
            // Unlike the other branches, this one compares RomUtils.getRomInfo().name with a
            // decrypted constant instead of calling a RomUtils predicate, and it runs before the
            // OPPO, vivo and Xiaomi checks.
            CipherUtil.decrypt("") == RomUtils.getRomInfo().name -> CourseType.PERMISSION_FOR_DECORATE_HONOR
            RomUtils.isOppo() -> CourseType.PERMISSION_FOR_DECORATE_OPPO
            RomUtils.isVivo() -> CourseType.PERMISSION_FOR_DECORATE_VIVO
            RomUtils.isXiaomi() -> CourseType.PERMISSION_FOR_DECORATE_XM
            else -> null
        }
    }

    /**
     * Every course goes through here, so the popup settings apply to all of them.
     * hasShadowBg(false) turns off the dimmed background, and each call builds a new builder and
     * dialog.
     */
    private fun showCourseDialog(context: Context, type: CourseType, destroyOnDismiss: Boolean) {
        XPopup.Builder(context)
            .hasShadowBg(false)
            .isDestroyOnDismiss(destroyOnDismiss)
            .asCustom(CourseVideoDialog(context, type))
            .show()
    }

    fun showThemeCourse(context: Context, destroyOnDismiss: Boolean = false) {
        showCourseDialog(context, CourseType.THEME, destroyOnDismiss)
    }

    fun showPushWidgetCourse(context: Context, destroyOnDismiss: Boolean = false) {
        // Only vivo gets its own type here, so every other ROM, Huawei and OPPO included, gets the
        // Xiaomi variant.
        val type = if (RomUtils.isVivo()) CourseType.PUSH_WIDGET_FOR_VIVO else CourseType.PUSH_WIDGET_FOR_XM
        showCourseDialog(context, type, destroyOnDismiss)
    }

    fun showNewSuperWidgetCourse(context: Context, destroyOnDismiss: Boolean = false) {
        // For example, on an OPPO device isHuawei is false and isOppo is true, giving
        // NEW_SUPER_WIDGET_FOR_OPPO. An unrecognized ROM reaches else and reuses the Huawei type.
        val type = when {
            RomUtils.isHuawei() -> CourseType.NEW_SUPER_WIDGET_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_SUPER_WIDGET_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_SUPER_WIDGET_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_SUPER_WIDGET_FOR_XM
            else -> CourseType.NEW_SUPER_WIDGET_FOR_HW
        }
        showCourseDialog(context, type, destroyOnDismiss)
    }

    fun showNewWidgetCourse(context: Context, destroyOnDismiss: Boolean = false) {
        // Uses the same first-match order and Huawei fallback as showNewSuperWidgetCourse.
        val type = when {
            RomUtils.isHuawei() -> CourseType.NEW_WIDGET_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_WIDGET_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_WIDGET_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_WIDGET_FOR_XM
            else -> CourseType.NEW_WIDGET_FOR_HW
        }
        showCourseDialog(context, type, destroyOnDismiss)
    }

    fun showNewBluetoothCourse(context: Context, destroyOnDismiss: Boolean = false) {
        // Uses the same four ROM checks and Huawei fallback as the widget selectors above.
        val type = when {
            RomUtils.isHuawei() -> CourseType.NEW_BLUETOOTH_FOR_HW
            RomUtils.isOppo() -> CourseType.NEW_BLUETOOTH_FOR_OPPO
            RomUtils.isVivo() -> CourseType.NEW_BLUETOOTH_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.NEW_BLUETOOTH_FOR_XM
            else -> CourseType.NEW_BLUETOOTH_FOR_HW
        }
        showCourseDialog(context, type, destroyOnDismiss)
    }

    fun showAccessibleCourse(context: Context, destroyOnDismiss: Boolean = false) {
        val type = when {
            RomUtils.isHuawei() -> CourseType.ACCESSIBLE_FOR_HW
            // This selector includes the ROM-name comparison, so a matching device gets
            // ACCESSIBLE_FOR_HONOR unless isHuawei already matched.
            CipherUtil.decrypt("") == RomUtils.getRomInfo().name -> CourseType.ACCESSIBLE_FOR_HONOR
            RomUtils.isOppo() -> CourseType.ACCESSIBLE_FOR_OPPO
            RomUtils.isVivo() -> CourseType.ACCESSIBLE_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.ACCESSIBLE_FOR_XM
            else -> CourseType.ACCESSIBLE_FOR_HW
        }
        showCourseDialog(context, type, destroyOnDismiss)
    }

    fun showWidgetCourse(context: Context, destroyOnDismiss: Boolean = false) {
        // Any non-vivo ROM gets the generic WIDGET type, not a Xiaomi-specific one.
        val type = if (RomUtils.isVivo()) CourseType.WIDGET_FOR_VIVO else CourseType.WIDGET
        showCourseDialog(context, type, destroyOnDismiss)
    }

    fun showCustomIconCourse(context: Context, destroyOnDismiss: Boolean = false) {
        showCourseDialog(context, CourseType.CUSTOM_ICON, destroyOnDismiss)
    }

    // Shows the course matching the current ROM, or only logs when no ROM matches.
    fun showRomCourse(context: Context, destroyOnDismiss: Boolean = false) {
        // also returns the non-null type itself, so the run branch executes only when
        // detectRomCourseType returned null, not because of the lambda's result.
        detectRomCourseType()?.also { type ->
            Tag.logWithTag(CipherUtil.decrypt("") + type.url)
            showCourseDialog(context, type, destroyOnDismiss)
        } ?: run {
            Tag.logWithTag(CipherUtil.decrypt(""))
        }
    }

    fun showMulticlassWallpaperCourse(context: Context, destroyOnDismiss: Boolean = false) {
        showCourseDialog(context, CourseType.MULTICLASS_WALLPAPER, destroyOnDismiss)
    }

    fun showTextLockCourse(context: Context, destroyOnDismiss: Boolean = false) {
        showCourseDialog(context, CourseType.TEXT_LOCK, destroyOnDismiss)
    }

    fun showFloatCourse(context: Context, destroyOnDismiss: Boolean = false) {
        // Uses the same five checks in the same order as showAccessibleCourse, falling back to the
        // Huawei type.
        val type = when {
            RomUtils.isHuawei() -> CourseType.FLOAT_FOR_HW
            CipherUtil.decrypt("") == RomUtils.getRomInfo().name -> CourseType.FLOAT_FOR_HONOR
            RomUtils.isOppo() -> CourseType.FLOAT_FOR_OPPO
            RomUtils.isVivo() -> CourseType.FLOAT_FOR_VIVO
            RomUtils.isXiaomi() -> CourseType.FLOAT_FOR_XM
            else -> CourseType.FLOAT_FOR_HW
        }
        showCourseDialog(context, type, destroyOnDismiss)
    }

    fun showAssortedCourse(context: Context, destroyOnDismiss: Boolean = false) {
        showCourseDialog(context, CourseType.ASSORTED, destroyOnDismiss)
    }
}
