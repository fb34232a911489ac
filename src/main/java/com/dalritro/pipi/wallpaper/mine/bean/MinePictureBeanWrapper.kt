package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import com.luck.picture.lib.entity.LocalMedia

/** A saved face photo ("my faces"), kept as JSON by SpecialEffectsModuleHelper; [isSelected] marks the one in use. */
@Keep
data class MinePictureBeanWrapper(
    val media: LocalMedia,
    var isSelected: Boolean = false
)
