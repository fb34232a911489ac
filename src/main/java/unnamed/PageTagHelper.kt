package unnamed

import android.content.Intent
import com.brimelor.wallpaper.base.bean.PageTag

/** Carries the page a screen was opened from (its [PageTag]) in the screen's Intent. */
object PageTagHelper {
    private const val KEY = "pageTag"

    fun setPageTag(intent: Intent, tag: PageTag?) {
        intent.putExtra(KEY, tag)
    }

    fun putTag(intent: Intent, tag: PageTag?) = setPageTag(intent, tag)

    fun getPageTag(intent: Intent?): PageTag? = intent?.getSerializableExtra(KEY) as? PageTag
}
