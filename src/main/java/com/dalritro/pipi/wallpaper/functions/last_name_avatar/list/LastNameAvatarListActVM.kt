/*
 * Fetches the category list with one POST request and publishes it on categories for the list
 * screen to observe.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.CipherUtil
import unnamed.FormParams
import unnamed.ResponseConverter

/** The last-name avatar's categories (tabs of the list screen), from the backend. */
class LastNameAvatarListActVM : ViewModel() {

    val categories = MutableLiveData<List<CategoryBean>>()

    fun loadCategories() {
        // Each call starts a new request in the view model's network scope. categories changes
        // only once a response arrives, so a failed request leaves the last list in place.
        scopeNetLife {
            categories.value = Post<List<CategoryBean>>(CipherUtil.decrypt("")) {
                converter = ResponseConverter()
                body = FormParams("modelCode" to CipherUtil.decrypt(""))
            }.await()
        }
    }
}
