/*
 * Plays the video for the visible page of a paged list through one shared ExoPlayer. `convert`
 * stores an ItemState per bound position, built by the subclass's `createItemState`. `playCurrent`
 * then takes the state at `getFirstVisiblePosition()`, picks the cached file or the streamed URL,
 * and moves the player onto that holder's StyledPlayerView. The shared state is the position map,
 * the lazily built player and a weak reference to the view showing it. `release` tears down the
 * player and the download queue.
 */
package com.brimelor.wallpaper.base.play_list

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.DownloadTask
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.DownloadQueue
import unnamed.ItemState
import unnamed.ItemStateHolder
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import java.io.File
import java.lang.ref.WeakReference

/**
 * Subclasses supply the per-item state and the visible position; the playback logic here relies on
 * both.
 */
abstract class BasePlayListAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId), ItemStateHolder {
    abstract fun createItemState(holder: BaseViewHolder, item: T): ItemState


    /**
     * Queue for download tasks that fill the cache file while the URL is streamed; `release`
     * clears it.
     */
    val downloader = DownloadQueue()
    /**
     * Keyed by layout position and overwritten whenever a holder is rebound, so an entry reflects
     * the last item bound at that position.
     */
    override val itemStates = HashMap<Int, ItemState>()
    /**
     * Built on first access with the adapter's context; the listener is given this adapter.
     */
    val exoPlayer by lazy { SimpleExoPlayer.Builder(context).build().apply {
        repeatMode = 1
        addListener(ExoPlayerListener(this@BasePlayListAdapter))
    } }
    var currentUrl: String? = ""

    /**
     * The state is recorded before `bindItem`, so subclass binding code can already find it in
     * `itemStates`.
     */
    public override fun convert(holder: BaseViewHolder, item: T) {
        itemStates[holder.layoutPosition] = createItemState(holder, item)
        bindItem(holder, item)
    }

    val hostContext: Context
        get() = context

    /** Binds an item's own views; called for each bound item. */
    open fun bindItem(holder: BaseViewHolder, item: T) {}

    /** The page shown now (the list pages one item a screen). */
    open fun getFirstVisiblePosition(): Int = 0

    /** The list settled on a page: [onItemSelected] for the item, [onPageShown] for the page. */
    open fun onItemSelected() {}

    open fun onPageShown() {}

    /** The current video started playing. */
    open fun markPlayStart() {}

    fun getItemSafe(position: Int): T? = getItemOrNull(position)

    fun getAttachedRecyclerView(): RecyclerView? = recyclerViewOrNull

    /**
     * `playCurrent` looks up `itemStates` with this value, so it must match layout positions.
     */
    private fun currentPosition(): Int = getFirstVisiblePosition()

    /** Stops what played before; the next source plays as soon as it is ready. */
    private fun resetState() {
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
        // With this set, `resume` does not need to be called for playback to begin.
        exoPlayer.playWhenReady = true
    }

    /**
     * Held weakly so the adapter does not keep a recycled or detached view alive.
     */
    private var playerView: WeakReference<StyledPlayerView>? = null
    fun playCurrent() {
        exoPlayer.pause()
        resetState()

        val position = currentPosition()
        // A position that was never bound leaves the player stopped with no media.
        val state = itemStates[position] ?: return
        val cacheFile = state.filePath()
        val downloadUrl = state.url()
        val holder = state.holder()
        val cacheF = File(cacheFile)
        // Play the cached file if present, otherwise stream the URL while downloading it
        val source = if (cacheF.exists()) {
            Uri.fromFile(cacheF)
        } else if (!TextUtils.isEmpty(cacheFile)) {
            // The same URL is both queued for download to the cache path and streamed, so playback
            // does not wait for the download.
            downloader.enqueue(DownloadTask(cacheFile, downloadUrl))
            Uri.parse(downloadUrl)
        } else {
            null
        }
        if (source == null) return

        exoPlayer.prepare()
        val playerView = holder.getViewOrNull<StyledPlayerView>(R.id.surfaceView) ?: return
        // The previous view is detached first, so only one view renders the shared player.
        this.playerView?.get()?.player = null
        this.playerView = WeakReference(playerView)
        playerView.player = exoPlayer
        val mediaItem: MediaItem = MediaItem.fromUri(source)
        exoPlayer.setMediaItem(mediaItem)
    }

    fun unmute() {
        // 1f is full volume and 0f silences the player; the media keeps playing in both cases.
        exoPlayer.volume = 1f
    }
    fun mute() {
        exoPlayer.volume = 0f
    }
    fun pause() {
        exoPlayer.pause()
    }
    fun resume() {
        exoPlayer.play()
    }
    fun release() {
        // Any exception raised during teardown is printed and not rethrown.
        try {
            exoPlayer.release()
            playerView = null
            downloader.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
