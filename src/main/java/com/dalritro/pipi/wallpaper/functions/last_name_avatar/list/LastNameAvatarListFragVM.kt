package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.ViewModel
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import kotlinx.coroutines.coroutineScope
import unnamed.CipherUtil
import unnamed.FormParams
import unnamed.ResponseConverter

/** One category's avatar materials, page by page; [setFirst] is the category's code, [setSecond] its name. */
class LastNameAvatarListFragVM : ViewModel() {

    private var categoryCode = ""
    private var categoryName = ""

    fun setFirst(code: String) { categoryCode = code }

    fun setSecond(name: String) { categoryName = name }

    /** The materials of page [index] and whether another page may follow. */
    suspend fun loadPage(index: Int): Pair<List<LastNameAvatarMaterial>, Boolean> = coroutineScope {
        val list = Post<List<LastNameAvatarMaterial>>(CipherUtil.decrypt("")) {
            converter = ResponseConverter()
            body = FormParams("categoryCode" to categoryCode, "page" to index, "size" to PAGE_SIZE)
        }.await()
        list to (list.size >= PAGE_SIZE)
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
