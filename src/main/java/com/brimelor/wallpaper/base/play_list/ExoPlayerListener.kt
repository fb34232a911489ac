package com.brimelor.wallpaper.base.play_list

import com.google.android.exoplayer2.Player

/** Tells the list when its video starts playing. */
class ExoPlayerListener(private val adapter: BasePlayListAdapter<*>) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) adapter.markPlayStart()
    }
}
