package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.ViewModel
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import kotlinx.coroutines.coroutineScope
import unnamed.CipherUtil
import unnamed.FormParams
import unnamed.ResponseConverter

/** The image-to-video items, page by page; [pages] names the screen in analytics. */
class I2VListVM : ViewModel() {

    val pages: String = CipherUtil.decrypt("")

    /** The items of page [index] and whether another page may follow. */
    suspend fun loadPage(index: Int): Pair<List<I2VListItem>, Boolean> = coroutineScope {
        val list = Post<List<I2VListItem>>(CipherUtil.decrypt("")) {
            converter = ResponseConverter()
            body = FormParams("i2vPage" to index, "size" to PAGE_SIZE)
        }.await()
        list to (list.size >= PAGE_SIZE)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
