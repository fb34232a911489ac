package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.py4
import unnamed.sw4

object I2VCacheReleaseHelper {
    private val mediaCache = ConcurrentHashMap<String, LocalMedia>()
    private val asyncScope by lazy { CoroutineScope(py4.嚫垜渆嚫渆嚫渆垜(null, 1, null) + sw4.嚫垜渆嚫渆嚫渆垜()) }


    fun cacheMedia(media: LocalMedia) {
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
