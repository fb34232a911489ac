/*
 * Keeps a media list as Gson JSON under one SPUtils key, and each add or remove reads the whole
 * list, edits it and writes it back.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia

/** The user's own photos for the dual-face library, newest first, kept in the app's preferences between runs. */
object SelectedMediaStore {
    private const val KEY = "selected_media"

    @JvmStatic
    fun getMediaList(): List<LocalMedia> {
        val json = SPUtils.getInstance().getString(KEY, "")
        if (json.isEmpty()) return emptyList()
        return GsonUtils.fromJson<List<LocalMedia>>(json, object : TypeToken<List<LocalMedia>>() {}.type) ?: emptyList()
    }

    /**
     * Puts the item first and drops any older entry with the same path, e.g. [B, A] plus A gives
     * [A, B].
     */
    @JvmStatic
    fun addMedia(media: LocalMedia) = save(listOf(media) + getMediaList().filter { it.path != media.path })

    @JvmStatic
    fun removeMedia(media: LocalMedia) = save(getMediaList().filter { it.path != media.path })

    private fun save(list: List<LocalMedia>) = SPUtils.getInstance().put(KEY, GsonUtils.toJson(list))
}
