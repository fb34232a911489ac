package unnamed

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean

/**
 * An art filter the server applies by [id]. A member filter is locked for a user who isn't VIP; the last result
 * made with it is kept in [result].
 */
class ArtFilter(
    name: String,
    imageRes: Int,
    val id: Int,
    val isMember: Boolean = false,
    group: Int
) : ArtFilterItem(name, imageRes, group) {
    var result: ArtFilterResultBean? = null

    val isLocked: Boolean
        get() = isMember && !UserSessionManager.isVip()
}
