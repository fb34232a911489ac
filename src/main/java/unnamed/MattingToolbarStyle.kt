/*
 * Bundles the icon resources and line colour used to style a matting toolbar, and builds them
 * through companion factories. Every factory fills the five icon fields with the same R.mipmap
 * images and gets the line colour by calling parseColor on a decoded string. The factories differ
 * only in how they set replaceEnable: some leave its default, and others take it as a parameter.
 */
package unnamed

import android.graphics.Color

import androidx.annotation.ColorInt

import com.dalritro.pipi.wallpaper.base.R

/**
 * The copy, rotate, delete, mirror and replace fields hold drawable resource ids, and lineColor
 * holds a packed ARGB colour int. When a caller leaves out replaceEnable, it is true.
 */
data class MattingToolbarStyle(
    val copy: Int,
    val rotate: Int,
    val delete: Int,
    val mirror: Int,
    val replace: Int,
    @ColorInt
    val lineColor: Int,
    val replaceEnable: Boolean = true,
) {
    /**
     * Replaces the data-class default. It puts a decoded label before each property, in
     * declaration order, and closes the text with ")".
     */
    override fun toString() = StringDecoder.decode("") + copy +
        StringDecoder.decode("") + rotate + StringDecoder.decode("") +
        delete + StringDecoder.decode("") + mirror +
        StringDecoder.decode("") + replace +
        StringDecoder.decode("") + lineColor +
        StringDecoder.decode("") + replaceEnable + ")"

    /**
     * The companion is named Presets, so a factory can be called as MattingToolbarStyle.createX()
     * or as MattingToolbarStyle.Presets.createX(). Each call builds a new instance and parses the
     * colour string again.
     */
    companion object Presets {

        // 标准预设样式
        fun createStandardPreset() = MattingToolbarStyle(
            copy = R.mipmap.ic_image_matting_copy,
            rotate = R.mipmap.ic_image_matting_rotate,
            delete = R.mipmap.ic_image_matting_delete,
            mirror = R.mipmap.ic_image_matting_mirror,
            replace = R.mipmap.ic_image_matting_replace,
            lineColor = StringDecoder.decode("").parseColor()
        )

        // 基础预设样式
        fun createBasicPreset() = MattingToolbarStyle(
            copy = R.mipmap.ic_image_matting_copy,
            rotate = R.mipmap.ic_image_matting_rotate,
            delete = R.mipmap.ic_image_matting_delete,
            mirror = R.mipmap.ic_image_matting_mirror,
            replace = R.mipmap.ic_image_matting_replace,
            lineColor = StringDecoder.decode("").parseColor()
        )

        // 切换预设样式
        fun createToggledPreset(enableReplace: Boolean = false) = MattingToolbarStyle(
            copy = R.mipmap.ic_image_matting_copy,
            rotate = R.mipmap.ic_image_matting_rotate,
            delete = R.mipmap.ic_image_matting_delete,
            mirror = R.mipmap.ic_image_matting_mirror,
            replace = R.mipmap.ic_image_matting_replace,
            lineColor = StringDecoder.decode("").parseColor(),
            replaceEnable = enableReplace
        )

        // 默认预设样式
        fun createDefaultPreset() = MattingToolbarStyle(
            copy = R.mipmap.ic_image_matting_copy,
            rotate = R.mipmap.ic_image_matting_rotate,
            delete = R.mipmap.ic_image_matting_delete,
            mirror = R.mipmap.ic_image_matting_mirror,
            replace = R.mipmap.ic_image_matting_replace,
            lineColor = StringDecoder.decode("").parseColor()
        )

        /**
         * Builds the same result as createEnabledPreset, including the default of true. Passing
         * false is the only way it produces replaceEnable = false.
         */
        fun createCustomPreset(replaceEnabled: Boolean = true) = MattingToolbarStyle(
            copy = R.mipmap.ic_image_matting_copy,
            rotate = R.mipmap.ic_image_matting_rotate,
            delete = R.mipmap.ic_image_matting_delete,
            mirror = R.mipmap.ic_image_matting_mirror,
            replace = R.mipmap.ic_image_matting_replace,
            lineColor = StringDecoder.decode("").parseColor(),
            replaceEnable = replaceEnabled
        )

        // 灵活启用预设
        fun createEnabledPreset(enableReplace: Boolean = true) = MattingToolbarStyle(
            copy = R.mipmap.ic_image_matting_copy,
            rotate = R.mipmap.ic_image_matting_rotate,
            delete = R.mipmap.ic_image_matting_delete,
            mirror = R.mipmap.ic_image_matting_mirror,
            replace = R.mipmap.ic_image_matting_replace,
            lineColor = StringDecoder.decode("").parseColor(),
            replaceEnable = enableReplace
        )
    }
}
