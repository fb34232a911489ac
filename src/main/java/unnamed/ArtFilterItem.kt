package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

/** An entry of the art filter list; [group] is its category, and its list item type (0: the photo as it is). */
open class ArtFilterItem(val info: String, val imageRes: Int, val group: Int) : MultiItemEntity {
    override val itemType: Int
        get() = group
}
