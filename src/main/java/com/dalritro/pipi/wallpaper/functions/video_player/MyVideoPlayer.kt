/*
 * Wraps one ExoPlayer that plays a local file, a URL or a raw resource into a StyledPlayerView,
 * with controls hidden and zoom resizing. Construction adds a PlayerObserver to the activity
 * lifecycle only when the activity is an AppCompatActivity; otherwise the caller is left to call
 * release. Every play path defers binding the player and starting playback to the view's message
 * queue via post. The volume is fixed when the player is first built.
 */
package com.dalritro.pipi.wallpaper.functions.video_player

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.google.android.exoplayer2.ui.StyledPlayerView
import unnamed.CipherUtil
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import unnamed.VipManager

class MyVideoPlayer(var activity: Activity, private val volume: Float = 0f) {

    /**
     * Built on first access, so the first play call creates it; the listener and constructor
     * volume, muted by default, are applied once.
     */
    private val player by lazy {
        SimpleExoPlayer.Builder(activity).build().apply {
            repeatMode = 1
            addListener(PlayerListener())
            // The qualifier is needed because inside apply a bare volume would resolve to the
            // player's own property.
            setVolume(this@MyVideoPlayer.volume)
        }
    }

    private val observer: LifecycleObserver by lazy {
        PlayerObserver(this)
    }


    init {
        registerLifecycleObserver()
    }

    private fun registerLifecycleObserver() {
        // activity is a var, so Kotlin cannot smart cast it and the explicit cast is required.
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(observer)
        }
    }

    //绑定player
    private fun attachToView(it: StyledPlayerView, mediaItem: MediaItem) {
        it.useController = false
        it.resizeMode = RESIZE_MODE_ZOOM
        it.post {
            it.player = player
            player.apply {
                //设置播放源
                setMediaItem(mediaItem)
                //准备就绪
                prepare()
                //开始播放
                play()
            }
        }
    }


    fun playVideoFile(context: Context, it: StyledPlayerView) {
        // A null result from existingFile leaves mediaItem null and triggers the fallback below.
        var mediaItem = VipManager.existingFile(context)?.let { file ->
            Uri.fromFile(file).let { uri ->
                MediaItem.fromUri(uri)
            }
        }
        if (null == mediaItem) {
            // Fallback URI is a decrypted prefix, the package name and a decrypted suffix joined
            // in that order.
            mediaItem = MediaItem.fromUri("${CipherUtil.decrypt("")}${activity.packageName}${CipherUtil.decrypt("")}")
        }
        attachToView(it, mediaItem)
    }

    fun playUrl(it: StyledPlayerView, url: String) {
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        attachToView(it, mediaItem)
    }

    //播放raw下的资源
    fun playRawResource(it: StyledPlayerView, rawResId: Int) {
        it.useController = false
        it.resizeMode = RESIZE_MODE_ZOOM
        it.post {
            it.player = player
            val mediaItem: MediaItem =
                MediaItem.fromUri(CipherUtil.decrypt("") + activity.packageName + "/" + rawResId)
            player.apply {
                //设置播放源
                setMediaItem(mediaItem)
                //准备就绪
                prepare()
                //开始播放
                play()
            }
        }
    }

    /**
     * The lazy property keeps this released instance, so later play calls reach the same player.
     */
    fun release() {
        player.release()
    }

}
