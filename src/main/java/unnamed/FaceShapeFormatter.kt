package unnamed

import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.R

/** The name of a face shape as Tencent face analysis numbers it (0 square ... 4 round); "" for an unknown one. */
object FaceShapeFormatter {
    @JvmStatic
    fun format(faceShape: Int): String =
        Utils.getApp().resources.getStringArray(R.array.picker_face_shapes).getOrElse(faceShape) { "" }
}
