package com.dalritro.pipi.wallpaper.functions.video_player

import com.brimelor.wallpaper.base.constants.Tag
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

/** Logs a guide video that can't be played (the player then shows nothing). */
class PlayerListener : Player.Listener {
    override fun onPlayerError(error: ExoPlaybackException) {
        Tag.logDefault(error.toString())
    }
}
