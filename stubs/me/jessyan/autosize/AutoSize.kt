// Replacement for AndroidAutoSize (me.jessyan.autosize, not served): nothing rescales density here, so
// cancelAdapt puts the system's display metrics back on the Activity's resources.
package me.jessyan.autosize

import android.app.Activity
import android.content.res.Resources

object AutoSize {
    @JvmStatic
    fun cancelAdapt(activity: Activity) {
        val system = Resources.getSystem().displayMetrics
        activity.resources.displayMetrics.apply {
            density = system.density
            densityDpi = system.densityDpi
            scaledDensity = system.scaledDensity
        }
    }
}
