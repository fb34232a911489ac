package com.brimelor.wallpaper.base.play_list

import com.google.android.exoplayer2.Player
import unnamed.ItemStateHolder

/** Tells a play list when its playing item shows its first frame and when it starts to play. */
class ExoPlayerListener(private val holder: ItemStateHolder) : Player.Listener {
    override fun onRenderedFirstFrame() = holder.onItemSelected()

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) holder.markPlayStart()
    }
}
