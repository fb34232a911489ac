/*
 * Full-screen popup that plays the video at type.url in a loop, in a player view with controls.
 * The player is created lazily when initView assigns it to the view. It starts on its own once
 * prepared. Dismissing, including through the close icon, pauses and releases it.
 */
package com.brimelor.wallpaper.base

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer

class CourseVideoDialog(
    var mContext: Context,
    var type: CourseType,
) : BaseFullScreenPopupView(mContext) {
    /**
     * REPEAT_MODE_ONE replays the single item endlessly. setPlayWhenReady(true) before prepare()
     * starts playback without a separate play call.
     */
    private val videoPlayer: SimpleExoPlayer by lazy {
        SimpleExoPlayer.Builder(mContext)
            .build().apply {
                repeatMode = Player.REPEAT_MODE_ONE
                setPlayWhenReady(true)
                setMediaItem(MediaItem.fromUri(type.url))
                setVolume(1f)
                prepare()
            }
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }

    override fun onDismiss() {
        super.onDismiss()
        //break player
        videoPlayer.pause()
        // A released player cannot be reused, so this dialog instance cannot play again after
        // dismissal.
        videoPlayer.release()
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { dismiss() }

        findViewById<StyledPlayerView>(R.id.playerView).apply {
            setUseController(true)
            // FIT keeps the video's aspect ratio and letterboxes it inside the view.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            player = videoPlayer
        }


    }

}
