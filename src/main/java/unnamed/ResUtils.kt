/*
 * Looks up colours, drawables and colour state lists by resource id through the application
 * context that Utils holds, and builds an android.resource URI for an id.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.Utils

/** The app's resources by id. */
object ResUtils {
    @JvmStatic
    fun getColor(id: Int): Int = ColorUtils.getColor(id)

    @JvmStatic
    fun getDrawable(id: Int): Drawable? = ResourceUtils.getDrawable(id)

    @JvmStatic
    fun getColorStateList(id: Int): ColorStateList? = ContextCompat.getColorStateList(Utils.getApp(), id)

    /**
     * The id is written in decimal right after the app's package name.
     */
    @JvmStatic
    fun toResUri(id: Int): Uri = Uri.parse("android.resource://" + Utils.getApp().packageName + "/" + id)
}
