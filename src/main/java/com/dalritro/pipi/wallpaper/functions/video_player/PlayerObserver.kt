package com.dalritro.pipi.wallpaper.functions.video_player

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Releases a [MyVideoPlayer]'s player when its Activity is destroyed. */
class PlayerObserver(private val player: MyVideoPlayer) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        player.release()
    }
}
