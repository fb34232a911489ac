package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A video list item as the play list knows it: its view, its video's address and the file it is cached in. */
data class ItemState(
    val viewHolder: BaseViewHolder,
    val originalUrl: String,
    val cachePath: String
)
