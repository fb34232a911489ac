package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A video list item as its player sees it: its view holder, the video's URL and the file it is cached to. */
class ItemState(val viewHolder: BaseViewHolder, val originalUrl: String, val cachePath: String) {
    fun holder(): BaseViewHolder = viewHolder

    fun url(): String = originalUrl

    fun filePath(): String = cachePath
}
