package unnamed

import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.utils.R

/** A list whose on-screen item plays its video (BasePlayListAdapter): the items bound so far by position, and its hooks. */
interface ItemStateHolder {
    val itemStates: HashMap<Int, ItemState>

    /** The first item wholly on screen: the one that plays. */
    fun getFirstVisiblePosition(): Int

    fun currentPosition(): Int = getFirstVisiblePosition()

    /** Before another item plays: the player leaves every item's view. */
    fun resetState() {
        itemStates.values.forEach { it.viewHolder.getViewOrNull<StyledPlayerView>(R.id.surfaceView)?.player = null }
    }

    /** The list's page is shown. */
    fun onPageShown() {}

    /** The playing item shows its first frame. */
    fun onItemSelected() {}

    /** The playing item starts to play. */
    fun markPlayStart() {}
}
