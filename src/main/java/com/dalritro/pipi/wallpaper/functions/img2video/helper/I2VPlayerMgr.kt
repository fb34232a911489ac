/*
 * Plays one looping video at a time in a StyledPlayerView through ExoPlayer, fetching it over HTTP
 * through a disk cache that all instances share. playVideo releases any earlier player, registers
 * the manager as a lifecycle observer and builds a new player whose listener reports readiness
 * back. Playback runs only when three flags agree: the media is ready, the caller wants play, and
 * the lifecycle is resumed. Lifecycle events, player state changes and play/pause calls each
 * update one flag and then call updatePlayState, and ON_DESTROY releases the player.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CipherUtil
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import unnamed.Logger2
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

class I2VPlayerMgr(private val appContext: Context, private val lifecycle: Lifecycle) : LifecycleEventObserver {

    private val TAG = CipherUtil.decrypt("")

    private var player: SimpleExoPlayer? = null
    private var playWhenReady = false

    var errorCallback: ErrorCallback? = null

    /**
     * Set when the player reports ready and cleared while it buffers; it starts false, so nothing
     * is started before the media is prepared.
     */
    private var isReady: Boolean = false

    /**
     * Set to true in init, so playback is allowed before any ON_RESUME arrives.
     */
    private var isResumed: Boolean = false

    private var savedPosition: Long = 0L

    private var savedPlaybackState: Int = 0

    private lateinit var cacheDataSourceFactory: CacheDataSource.Factory

    /**
     * The cache factory is built here because playVideo reads the lateinit field.
     */
    init {
        initCacheDataSource()
        playWhenReady = true
        isResumed = true
    }

    private fun updatePlayState() {
        // For example, if the media is ready and play is wanted but the lifecycle is paused, the
        // result is pause.
        if (isReady && playWhenReady && isResumed) {
            Logger2.log(TAG, (CipherUtil.decrypt("")))
            player?.play()
        } else {
            Logger2.log(TAG, (CipherUtil.decrypt("")))
            player?.pause()
        }
    }

    private fun releasePlayer() {
        // The player's own play intent is copied into playWhenReady before release, so it carries
        // over to the next player built by playVideo.
        player?.let {
            savedPosition = it.currentPosition
            savedPlaybackState = it.playbackState
            playWhenReady = it.playWhenReady

            it.removeListener(playerListener)
            it.release()
        }
        Logger2.log(TAG, (CipherUtil.decrypt("")))
        player = null
    }


    private fun initCacheDataSource() {
        val po = getOrCreateCache(appContext)
        val upstream = DefaultHttpDataSource.Factory()

        // FLAG_IGNORE_CACHE_ON_ERROR sends reads straight to the HTTP upstream when the cache
        // fails, instead of failing playback.
        cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(po)
            .setUpstreamDataSourceFactory(upstream)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                Logger2.log(TAG, (CipherUtil.decrypt("")))
                isResumed = true
                updatePlayState()
            }
            Lifecycle.Event.ON_PAUSE -> {
                Logger2.log(TAG, (CipherUtil.decrypt("")))
                isResumed = false
                updatePlayState()
            }
            Lifecycle.Event.ON_DESTROY -> {
                Logger2.log(TAG, (CipherUtil.decrypt("")))
                releasePlayer()
            }
            else -> Unit
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                // 就绪
                3 -> {
                    Logger2.log(TAG, (CipherUtil.decrypt("")))
                    isReady = true
                    updatePlayState()
                }
                // 缓冲中
                2 -> {
                    Logger2.log(TAG, (CipherUtil.decrypt("")))
                    isReady = false
                }
            }
        }

        override fun onPlayerError(e: ExoPlaybackException) {
            // If no errorCallback is set, the error reaches no caller.
            super.onPlayerError(e)
            errorCallback?.onError()
        }
    }


    /**
     * 播放指定地址的视频
     */
    fun playVideo(view: StyledPlayerView, url: String) {

        // Releasing first keeps at most one live player per manager.
        releasePlayer()
        // Observing the lifecycle is what lets pause, resume and destroy events reach this
        // manager.
        lifecycle.addObserver(this)
        
        val mediaSource = DefaultMediaSourceFactory(cacheDataSourceFactory)
        val exoPlayer = SimpleExoPlayer.Builder(appContext)
            .setMediaSourceFactory(mediaSource)
            .build()

        view.player = exoPlayer
        exoPlayer.setVolume(1f)
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        exoPlayer.setMediaItem(mediaItem)
        // The player may start on its own once ready; the READY callback then applies the
        // three-flag rule through updatePlayState.
        exoPlayer.setPlayWhenReady(true)
        // REPEAT_MODE_ALL loops the single media item without end.
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        exoPlayer.addListener(playerListener)
        exoPlayer.prepare()
        this.player = exoPlayer
        Logger2.log(TAG, (CipherUtil.decrypt("")))


    }


    interface ErrorCallback {
        fun onError()
    }


    fun play() {
        // This only records the caller's intent, so if the lifecycle is paused or the media is not
        // ready, playback waits for the next state change.
        playWhenReady = true
        updatePlayState()

    }

    fun pause() {
        playWhenReady = false
        updatePlayState()
    }


    companion object {

        /**
         * One SimpleCache is kept per process, because SimpleCache allows only one instance per
         * directory.
         */
        private var sharedCache: SimpleCache? = null

        @Synchronized
        fun getOrCreateCache(context: Context): SimpleCache {
            if (sharedCache == null) {
                val contentDirectory = File(context.cacheDir, CipherUtil.decrypt(""))
                if (!contentDirectory.exists()) {
                    contentDirectory.mkdirs()
                }
                // 100L * 1024 * 1024 = 104,857,600 bytes; past this size, the least recently used
                // spans are evicted.
                val evictor = LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024) // 100 MB cache
                val databaseProvider = ExoDatabaseProvider(context)
                sharedCache = SimpleCache(contentDirectory, evictor, databaseProvider)
            }
            return sharedCache!!
        }


        /**
         * 清空播放器缓存
         */
        fun clearCache() {
            // Releases the cache on an IO coroutine and then drops the reference, so the next
            // getOrCreateCache builds a new instance over the same directory.
            sharedCache?.let { cache ->
                CoroutineScope(Dispatchers.IO).launch {
                    cache.release()
                    sharedCache = null
                }

            }
        }
    }
}
