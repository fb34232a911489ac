/*
 * Fetches the font file for the current material by wrapping a network-scope coroutine in a
 * suspend function: it checks a local font cache first, and otherwise downloads the resource into
 * that cache's directory. initFontCache must run before fetchCustomFont, because fontCache is
 * lateinit.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Get
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.CipherUtil
import unnamed.FileConverter
import unnamed.FontCache

class LastNameAvatarEditVM : ViewModel() {

    private lateinit var fontCache: FontCache
    var material: LastNameAvatarMaterial? = null


    fun initFontCache(context: Context) {
        fontCache = FontCache(context)
    }

    /**
     * Resumes with null if no material is set or the request fails; otherwise resumes with the
     * cached or downloaded file.
     */
    suspend fun fetchCustomFont(): File? {
        return suspendCoroutine { func ->
            scopeNetLife {
                if (material == null) {
                    func.resume(null)
                    return@scopeNetLife
                }
                // The last segment after the separator from CipherUtil.decrypt is the cache key.
                val fontResUrl = material?.resourceUrl?.split(CipherUtil.decrypt(""))?.last()
                if (!fontResUrl.isNullOrEmpty()) {
                    val cache = fontCache.getFile(fontResUrl ?: "")
                    if (cache != null) {
                        // 使用缓存
                        func.resume(cache)
                        return@scopeNetLife
                    }
                }
                // The download uses the full resource URL, not the key.
                val deferredFont = Get<File>(material?.resourceUrl ?: "", null) {
                    setConverter(FileConverter())
                    setDownloadDir(fontCache.getDirectory())
                }
                // A failed await goes to catch, which resumes with null.
                func.resume(deferredFont.await())
            }.catch { func.resume(null) }
        }
    }
}
