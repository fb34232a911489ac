package com.dalritro.pipi.wallpaper.mine.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.coroutines.coroutineScope
import unnamed.FormParams
import unnamed.StringDecoder

/** The image-to-video works ("my works", third tab): pages from the backend, the ids picked in edit mode, their deletion. */
class MineWorkI2VVM : ViewModel() {

    private val selectedIds = LinkedHashSet<Int>()
    private val deleteState = MutableLiveData<Boolean>()

    fun deleteState(): LiveData<Boolean> = deleteState

    /** One page of works and whether another may follow. */
    suspend fun fetchPage(page: Int): Pair<List<I2VWorkItem>, Boolean> = coroutineScope {
        val list = Post<List<I2VWorkItem>>(StringDecoder.decrypt("")) {
            body = FormParams(StringDecoder.decrypt("") to page, StringDecoder.decrypt("") to PAGE_SIZE)
        }.await()
        list to (list.size >= PAGE_SIZE)
    }

    fun toggleSelected(id: Int) {
        if (!selectedIds.remove(id)) selectedIds.add(id)
    }

    fun isSelected(id: Int): Boolean = id in selectedIds

    fun hasSelection(): Boolean = selectedIds.isNotEmpty()

    fun reset() = selectedIds.clear()

    /** Deletes the picked works on the backend; [deleteState] tells the list to load again. */
    fun deleteSelected() {
        val ids = selectedIds.joinToString(",")
        scopeNetLife {
            Post<String>(StringDecoder.decrypt("")) {
                body = FormParams(StringDecoder.decrypt("") to ids)
            }.await()
            selectedIds.clear()
            deleteState.value = true
        }.catch { deleteState.value = false }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
