/*
 * Runs an art-filter picker: it holds a fixed list of filters grouped under four categories and
 * pushes both lists to an attached view. When a free filter is picked, it uploads the chosen
 * image, sends the upload path and the filter's id in a request, and stores the parsed response on
 * that filter. A later save call downloads the stored result to the device. State is shared
 * through `selectedIndex`, which the upload callback and the save call both read. `attachView`
 * must come before the other calls, because every view call is skipped while no view is attached.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import org.json.JSONObject
import unnamed.AnalyticsTracker
import unnamed.ApiRequests
import unnamed.ArtCategory
import unnamed.ArtFilter
import unnamed.ArtFilterView
import unnamed.CipherUtil
import unnamed.MediaSaver
import unnamed.NetworkCallbacks
import unnamed.OssUploadCallback
import unnamed.OssUploader
import unnamed.OssUploader.StoragePaths
import unnamed.SaveResultListener

class ArtFilterPresenter {

    /**
     * Four categories numbered 1 to 4, matching the `group` values of the filters; no category
     * here has group 0.
     */
    private val categories: List<ArtCategory> = listOf(
        ArtCategory(CipherUtil.decrypt(""), 1),
        ArtCategory(CipherUtil.decrypt(""), 2),
        ArtCategory(CipherUtil.decrypt(""), 3),
        ArtCategory(CipherUtil.decrypt(""), 4)
    )

    //滤镜列表，最后一个参数为所属分类
    private val artFilters by lazy {
        // Holds 30 entries, so valid indices are 0 to 29. The entry at index 0 has image resource
        // 0 and is the only one in group 0. In every other row, the third argument equals the
        // mipmap number.
        listOf(
            ArtFilter(CipherUtil.decrypt(""), 0, 11, group = 0),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_1, 1, group = 1),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_2, 2, group = 1),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_27, 27, group = 1),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_8, 8, group = 1),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_9, 9, group = 1),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_16, 16, group = 1),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_28, 28, group = 1),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_23, 23, group = 1),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_13, 13, group = 1),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_15, 15, group = 1),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_3, 3, group = 2),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_4, 4, group = 2),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_20, 20, group = 2),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_6, 6, group = 2),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_26, 26, group = 2),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_30, 30, group = 2),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_22, 22, group = 2),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_19, 19, group = 3),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_29, 29, group = 3),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_5, 5, group = 3),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_25, 25, group = 3),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_24, 24, group = 3),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_12, 12, group = 3),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_17, 17, group = 4),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_7, 7, group = 4),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_18, 18, group = 4),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_10, 10, group = 4),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_21, 21, group = 4),
            ArtFilter(CipherUtil.decrypt(""), R.mipmap.img_art_filter_14, 14, group = 4)
        )
    }

    /**
     * Every use goes through `?.`, so callbacks that finish after `detachView` are silently
     * dropped.
     */
    private var view: ArtFilterView? = null

    /**
     * Starts at 0 and is changed only by `selectFilter`, after its branch runs.
     */
    private var selectedIndex = 0

    private fun processMedia(context: Context, media: LocalMedia) {
        // An empty path is how `uploadMedia` reports an upload failure, so this check catches
        // failed uploads before any request is sent.
        uploadMedia(context, media, mz@{ realPath ->
            if (realPath.isEmpty()) {
                AnalyticsTracker.hideLoading()
                ToastUtils.showShort(CipherUtil.decrypt(""))
                return@mz
            }
            // The filter is read from `selectedIndex` when the callback runs, not when
            // `processMedia` was called.
            val currentFilter = artFilters[selectedIndex]
            val data = JSONObject()
            data.put(CipherUtil.decrypt(""), realPath)
            data.put(CipherUtil.decrypt(""), 1)
            data.put(CipherUtil.decrypt(""), currentFilter.id)
            // The request body has three fields: the uploaded path, the constant 1 and the current
            // filter's id.
            ApiRequests().postLogin(data, object : NetworkCallbacks.ResponseCallback {

                override fun onSuccess(response: JSONObject?) {
                    AnalyticsTracker.hideLoading()
                    // A null response, or a missing string field, leaves `result` null.
                    val result = response?.let {
                        GsonUtils.fromJson(
                            it.optString(CipherUtil.decrypt("")),
                            ArtFilterResultBean::class.java
                        )
                    }
                    // This overwrites any earlier result, even with null, in which case a later
                    // `showResult` does nothing.
                    currentFilter.result = result

                    view?.showSelection(
                        FilterSelection(
                            currentFilter,
                            selectedIndex,
                            currentFilter.isLocked
                        )
                    )
                }

                override fun onFailure(response: JSONObject?) {
                    AnalyticsTracker.hideLoading()
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                }
            })
        })
    }

    /**
     * The remote path is the device directory joined with the local file name. Both outcomes end
     * in the single callback `mz`, with "" standing for failure.
     */
    private fun uploadMedia(context: Context, media: LocalMedia, mz: (realPath: String) -> Unit) {
        OssUploader.upload(
            context,
            OssParameters().apply {
                ossFilePath = StoragePaths.deviceDir + media.fileName
                contentType = StoragePaths.rootDir
                path = media.realPath
            },

            object : OssUploadCallback {
                override fun onFailure() {
                    mz("")
                }

                override fun onSuccess(realPath: String) {
                    mz(realPath)
                }
            })
    }

    fun detachView() {
        view = null
    }

    fun attachView(view: ArtFilterView) {
        this.view = view
    }

    fun showResult(context: Context) {
        artFilters.run {
            // The `return` inside the inline `run` exits `showResult` itself when the index is out
            // of range.
            if (selectedIndex < 0 || selectedIndex >= size) {
                return
            }
        }

        val result = artFilters[selectedIndex].result
        // If no result was stored for the selected filter, nothing happens and no message is
        // shown.
        if (result != null) {
            AnalyticsTracker.showLoading(CipherUtil.decrypt(""))
            MediaSaver.saveImage(context, result.resultUrl, object : SaveResultListener {
                override fun onSuccess() {
                    AnalyticsTracker.hideLoading()
                    SaveSuccessDialog.show(context)
                }

                override fun onError(e: MediaSaveError) {
                    AnalyticsTracker.hideLoading()
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                }
            })
        }
    }

    /**
     * For example, index 3 picks the row with mipmap 27, in group 1. If that filter is locked or
     * flagged as a member filter, the view only shows the selection. Otherwise loading starts and
     * the upload runs. An index outside 0 to 29 returns before `selectedIndex` changes.
     */
    fun selectFilter(context: Context, media: LocalMedia, index: Int) {
        artFilters.run {
            if (index < 0 || index >= size) {
                return
            }
        }
        val selectFilter = artFilters[index]
        //是否需要会员
        if (selectFilter.isLocked || selectFilter.isMember) {
            view?.showSelection(
                FilterSelection(
                    selectFilter,
                    index,
                    selectFilter.isLocked
                )
            )
        } else {
            AnalyticsTracker.showLoading()
            processMedia(context, media)
        }
        // Runs in both branches, after `processMedia` has been started.
        selectedIndex = index
    }

    /**
     * This does nothing if `attachView` has not been called yet.
     */
    fun loadFilters() {
        view?.showCategories(categories)
        view?.showFilters(artFilters)
    }

    /**
     * `isLocked` is copied from the filter when the selection is created, so later changes to the
     * filter do not update it.
     */
    data class FilterSelection(
        val filter: ArtFilter,
        val index: Int,
        val isLocked: Boolean
    )
}
