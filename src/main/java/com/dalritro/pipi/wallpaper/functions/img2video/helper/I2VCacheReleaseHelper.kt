/*
 * Keeps LocalMedia entries keyed by fileName and deletes their files on a background IO scope,
 * either all at once or one at a time. Both deleting calls return at once and the work runs later.
 * The SupervisorJob keeps a failed launch from cancelling the scope for later calls.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

object I2VCacheReleaseHelper {
    private val mediaCache = ConcurrentHashMap<String, LocalMedia>()
    private val asyncScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }


    fun cacheMedia(media: LocalMedia) {
        // A second media with the same fileName replaces the first, so releaseCache deletes only
        // the later one's file.
        mediaCache[media.fileName] = media
    }

    fun releaseCache() {
        asyncScope.launch {
            try {
                mediaCache.values.forEach { media ->
                    File(media.path).takeIf { it.exists() }?.delete()
                    onMediaRemoved(media)
                }
                mediaCache.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun removeImmediately(media: LocalMedia) {
        asyncScope.launch {
            try {
                // The entry leaves the map before deletion, so a later releaseCache does not try
                // the same file again.
                mediaCache.remove(media.fileName)
                File(media.path).takeIf { it.exists() }?.delete()
                onMediaRemoved(media)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onMediaRemoved(media: LocalMedia) {
    }
}
