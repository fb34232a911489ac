/*
 * Backs an image-editing screen that takes one original picture, requests converted versions of it
 * per item type, and lets the user save the result shown. setOriginImage stores the original
 * either inline as Base64 or as an uploaded URL. onItemClick then either shows a cached result or
 * starts requestConvert, which calls a conversion service and caches its answer. saveCurrent
 * writes the current result into a DCIM subfolder. All results and save states live in two maps
 * keyed by itemName, so setOriginImage must finish before any conversion, because
 * fetchConvertedImage reads the original from that cache.
 */
package com.selvarix.show.nature.agechange

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.luck.picture.lib.entity.LocalMedia
import com.nice.nature.enums.CommonPlayWayItemSaveState
import com.nice.nature.model.NatureConvertOldPhotoBean
import com.nice.nature.model.NatureImgResultUrlBean
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AnalyticsTracker
import unnamed.ApiRequests
import unnamed.ConvertApi
import unnamed.NetworkCallbacks
import unnamed.OssUploadCallback
import unnamed.OssUploader
import unnamed.e33

class SelvaRixAgeChangeEditVM : ViewModel() {
    // 属性定义
    var currentMode = 4
    val convertingLiveData = MutableLiveData<Boolean>()
    /**
     * Start time of the latest conversion request; zero leaves the throttle in isIntervalElapsed
     * open.
     */
    private var lastSaveTime = 0L
    val messageLiveData = MutableLiveData<String>()
    var originBase64 = ""
    var originMedia: LocalMedia? = null
    private var itemList = MutableLiveData<List<SelvaRixPlayWayItemType>>()
    val itemListLiveData: LiveData<List<SelvaRixPlayWayItemType>>
        get() = itemList
    var selectedItem: SelvaRixPlayWayItemType = SelvaRixPlayWayItemType.ORIGIN
    private val saveState = MutableLiveData<CommonPlayWayItemSaveState>()
    val saveStateLiveData: LiveData<CommonPlayWayItemSaveState>
        get() = saveState
    private val resultUrl = MutableLiveData<String>()
    val resultUrlLiveData: LiveData<String>
        get() = resultUrl
    private val selectedIndexLiveData = MutableLiveData<Int>()
    val selectedIndex: LiveData<Int>
        get() = selectedIndexLiveData
    /**
     * Maps itemName to the result for that item, either Base64 data or a URL; getImagePath turns a
     * missing entry into an empty string, meaning "no result yet".
     */
    private val imagePathMap = HashMap<String, String>(6)
    private val saveStateMap = HashMap<String, CommonPlayWayItemSaveState>(6)
    
    private val filePrefix: String
        get() = FILE_PREFIX
    private val defaultItem = SelvaRixPlayWayItemType.ORIGIN
    /**
     * Differs from selectedItem: onItemClick sets selectedItem as soon as a conversion starts,
     * while currentItem changes only in setCurrentItem, once a result is actually shown.
     */
    private var currentItem: SelvaRixPlayWayItemType = defaultItem
    
    override fun onCleared() {
        super.onCleared()
        imagePathMap.clear()
        saveStateMap.clear()
    }
    
    // 其他方法
    private fun isIntervalElapsed(): Boolean {
        // Example: lastSaveTime 10000 and now 12500 gives 2500, not above 3000, so false; after a
        // reset to 0 the difference is the whole clock value and the check passes.
        return System.currentTimeMillis() - lastSaveTime > MIN_INTERVAL_MS
    }
    
    /**
     * Runs onItemClick again for the item already shown, so its cached result is reposted and the
     * selection returns to it after a failed conversion changed selectedItem.
     */
    fun reselectCurrent() {
        onItemClick(currentItem)
    }
    
    fun setCurrentItem(type: SelvaRixPlayWayItemType) {
        currentItem = type
        // indexOf yields -1 when the item is absent or the list has not been delivered yet.
        selectedIndexLiveData.postValue(indexOfItem(type))
        selectedItem = type
        // Clearing the timestamp means the next click on an unconverted item is not throttled
        // after a successful switch.
        lastSaveTime = 0L
    }
    
    private fun indexOfItem(type: SelvaRixPlayWayItemType): Int {
        return itemListLiveData.getValue().orEmpty().indexOf(type)
    }
    
    private fun postConverting(isConverting: Boolean) {
        convertingLiveData.postValue(isConverting)
    }
    
    private fun postSaveState(state: CommonPlayWayItemSaveState?) {
        saveState.postValue(state)
    }
    
    private fun getImagePath(id: String): String {
        return imagePathMap[id] ?: ""
    }
    
    private fun putImagePath(id: String, value: String) {
        imagePathMap[id] = value
    }
    
    private fun getSaveState(id: String): CommonPlayWayItemSaveState {
        // A missing entry counts as FAILED, so needsSave reports true for items never saved.
        return saveStateMap[id] ?: CommonPlayWayItemSaveState.FAILED
    }
    
    private fun putSaveState(id: String, state: CommonPlayWayItemSaveState) {
        saveStateMap[id] = state
    }
    
    private fun sendPathBroadcast(path: String) {
        // The file path is appended to a constant prefix to form the intent data, and the
        // broadcast is sent through the application context.
        val uri = Uri.parse(e33.曓嚫曓嚫曓("") + path)
        val intent = Intent(e33.曓嚫曓嚫曓(""))
        intent.setData(uri)
        Utils.getApp().sendBroadcast(intent)
    }
    
    // 方法定义
    fun isSupportedMediaPath(path: String): Boolean {
        return path.startsWith(e33.曓嚫曓嚫曓("")) || path.endsWith(e33.曓嚫曓嚫曓("")) || path.endsWith(e33.曓嚫曓嚫曓(""))
    }
    
    fun isSelectedItem(type: SelvaRixPlayWayItemType): Boolean {
        // Compares by itemName rather than by enum identity.
        return type.itemName == selectedItem.itemName
    }
    
    fun loadItems(intent: Intent) {
        val items = SelvaRixPlayWayItemType.values().toList()
        // postValue delivers the list asynchronously, so indexOfItem sees an empty list until
        // then.
        itemList.postValue(items)
    }
    
    fun needsSave(): Boolean {
        // True for any state other than SUCCESS or SAVED, including an absent entry.
        return getSaveState(currentItem.itemName) != CommonPlayWayItemSaveState.SUCCESS && getSaveState(currentItem.itemName) != CommonPlayWayItemSaveState.SAVED
    }
    
    fun isConverting(): Boolean {
        // A null value, before any conversion, counts as not converting.
        return convertingLiveData.value == true
    }
    
    fun setOriginImage(media: LocalMedia?) {
        viewModelScope.launch {
            // A null media returns at once and leaves all state unchanged.
            originMedia = media ?: return@launch
            // Modes 4 and 1 keep the image inline as Base64; other modes upload it first
            if (currentMode == 4 || currentMode == 1) {
                val file = FileUtils.getFileByPath(originMedia?.realPath)
                // NO_WRAP keeps the encoded data on one line without line breaks.
                originBase64 = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
                putImagePath(SelvaRixPlayWayItemType.ORIGIN.itemName, originBase64)
                resultUrl.value = originBase64
                // Marking the original SAVED makes saveCurrent skip writing it.
                putSaveState(SelvaRixPlayWayItemType.ORIGIN.itemName, CommonPlayWayItemSaveState.SAVED)
            } else {
                AnalyticsTracker.showLoading(e33.曓嚫曓嚫曓(""))
                val url = uploadOriginImage(media)
                // The loader is hidden before the empty check, so it closes on both success and
                // failure.
                AnalyticsTracker.hideLoading()
                // An empty URL means the upload failed; the original stays uncached.
                if (url.isEmpty()) return@launch
                putImagePath(SelvaRixPlayWayItemType.ORIGIN.itemName, url)
                resultUrl.value = url
                putSaveState(SelvaRixPlayWayItemType.ORIGIN.itemName, CommonPlayWayItemSaveState.SAVED)
            }
        }
    }
    
    fun onItemClick(item: SelvaRixPlayWayItemType) {
        // Three outcomes: show the cached result, start a conversion if 3 seconds have passed, or
        // post a message.
        val resultUrl = getImagePath(item.itemName)
        if (resultUrl.isNotEmpty()) {
            this.resultUrl.postValue(resultUrl)
            setCurrentItem(item)
        } else if (isIntervalElapsed()) {
            // Set before the request finishes so the pending item shows as selected.
            selectedItem = item
            requestConvert(item)
        } else {
            messageLiveData.postValue(e33.曓嚫曓嚫曓(""))
        }
    }
    
    fun saveCurrent() {
        val name = currentItem.itemName
        val state: CommonPlayWayItemSaveState = getSaveState(name)
        // Already-saved items just report SAVED again without writing a file.
        if (state == CommonPlayWayItemSaveState.SUCCESS || state == CommonPlayWayItemSaveState.SAVED) {
            postSaveState(CommonPlayWayItemSaveState.SAVED)
        } else {
            val imagePath = getImagePath(name)
            if (imagePath.isNullOrEmpty()) {
                // Nothing to save: the failure is reported and recorded for this item.
                postSaveState(CommonPlayWayItemSaveState.FAILED)
                putSaveState(name, CommonPlayWayItemSaveState.FAILED)
            } else {
                viewModelScope.launch {
                    val suffix: String = e33.曓嚫曓嚫曓("")
                    // The stored value is decoded as Base64 whatever its form.
                    val isSaved = saveFileFromBase64(suffix, imagePath)
                    val result = if (isSaved) CommonPlayWayItemSaveState.SUCCESS else CommonPlayWayItemSaveState.FAILED
                    postSaveState(result)
                    // Storing the outcome lets a later call short-circuit once it is SUCCESS.
                    putSaveState(name, result)
                }
            }
        }
    }
    
    private fun requestConvert(item: SelvaRixPlayWayItemType) {
        // Runs on the IO dispatcher, which is why every update here uses postValue.
        viewModelScope.launch(Dispatchers.IO) {
            // Stamped when the request starts, so the throttle counts from the request, not from
            // its result.
            lastSaveTime = System.currentTimeMillis()
            postConverting(true)
            val result = fetchConvertedImage(item)
            if (result.isNotEmpty()) {
                putImagePath(item.itemName, result)
                resultUrl.postValue(result)
                setCurrentItem(item)
            } else {
                // On failure the display returns to the last shown item before the message is
                // posted.
                reselectCurrent()
                messageLiveData.postValue(e33.曓嚫曓嚫曓(""))
            }
            // Reached on both branches, so the converting flag is always cleared.
            postConverting(false)
        }
    }
    
    private suspend fun uploadOriginImage(media: LocalMedia): String {
        // Bridges the OSS callback into a suspend call; an empty string signals failure to
        // setOriginImage.
        return suspendCoroutine { continuation ->
            val application = Utils.getApp()
            val params = OssParameters().apply {
                // The remote name is deviceDir followed by the media file name, while the local
                // source is its cache file.
                ossFilePath = OssUploader.StoragePaths.deviceDir + media.fileName
                contentType = OssUploader.StoragePaths.rootDir
                path = media.cacheFileName
            }
            OssUploader.upload(application, params, object : OssUploadCallback {
                override fun onFailure() {
                    continuation.resume("")
                    messageLiveData.postValue(e33.曓嚫曓嚫曓(""))
                }
                
                override fun onSuccess(url: String) {
                    Tag.logMessage(e33.曓嚫曓嚫曓("") + url)
                    continuation.resume(url)
                }
            })
        }
    }
    
    private suspend fun fetchConvertedImage(item: SelvaRixPlayWayItemType): String {
        return suspendCoroutine { continuation ->
            val originPath = getImagePath(SelvaRixPlayWayItemType.ORIGIN.itemName)
            // Item types other than 4 and 3 resume with an empty string at once, which
            // requestConvert treats as a failed conversion.
            when (item.type) {
                4 -> {
                    ConvertApi().convertImage(
                        originBase64,
                        object : NetworkCallbacks.ResponseCallback {
                            override fun onSuccess(response: JSONObject?) {
                                try {
                                    var handled = false
                                    if (response != null) {
                                        // A string field of the response is parsed again as JSON;
                                        // a null response, a null bean or any exception yields an
                                        // empty result.
                                        val bean = GsonUtils.fromJson(
                                            response.optString(e33.曓嚫曓嚫曓("")),
                                            NatureConvertOldPhotoBean::class.java
                                        )
                                        if (bean != null) {
                                            continuation.resume(bean.getData().getImage())
                                            handled = true
                                        }
                                    }
                                    if (!handled) {
                                        continuation.resume("")
                                    }
                                } catch (e: Exception) {
                                    continuation.resume("")
                                }
                            }
                            
                            override fun onFailure(response: JSONObject?) {
                                continuation.resume("")
                            }
                        })
                }
                
                3 -> {
                    val jsonObject = JSONObject()
                    // The item's option string is sent as an integer.
                    jsonObject.put(e33.曓嚫曓嚫曓(""), item.option.toInt())
                    jsonObject.put(e33.曓嚫曓嚫曓(""), originPath)
                    jsonObject.put(e33.曓嚫曓嚫曓(""), 1)
                    
                    ApiRequests().postNotify(jsonObject, object : NetworkCallbacks.ResponseCallback {
                        override fun onSuccess(response: JSONObject?) {
                            var handled = false
                            if (response != null) {
                                val bean = GsonUtils.fromJson(
                                    response.optString(e33.曓嚫曓嚫曓("")),
                                    NatureImgResultUrlBean::class.java
                                )
                                if (bean != null) {
                                    continuation.resume(bean.getResultUrl())
                                    handled = true
                                }
                            }
                            if (!handled) {
                                continuation.resume("")
                            }
                        }
                        
                        override fun onFailure(response: JSONObject?) {
                            continuation.resume("")
                        }
                    })
                }
                
                else -> continuation.resume("")
            }
        }
    }
    
    private suspend fun saveFileFromBase64(fileExtension: String, base64Data: String): Boolean {
        return withContext(Dispatchers.IO) {
            val outputPath =
                Companion.createSaveDir() + filePrefix + "_" + System.currentTimeMillis() + fileExtension
            val file = File(outputPath)
            try {
                val outputStream = FileOutputStream(file)
                // Invalid Base64 or an I/O error throws, is caught below, and turns into false.
                val bytes = Base64.decode(base64Data, Base64.NO_WRAP)
                outputStream.write(bytes)
                outputStream.flush()
                outputStream.close()
                // The path broadcast happens only after the bytes are written.
                sendPathBroadcast(file.absolutePath)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
    
    companion object {
        @JvmField
        val TAG: String = e33.曓嚫曓嚫曓("")
        private val FILE_PREFIX = e33.曓嚫曓嚫曓("")
        /**
         * Minimum gap between conversion requests, used by isIntervalElapsed.
         */
        private val MIN_INTERVAL_MS = 3000L
        
        private fun createSaveDir(): String {
            val baseDir =
                Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + e33.曓嚫曓嚫曓("") + File.separator
            try {
                val dir = File(baseDir)
                if (!dir.exists()) {
                    // Errors are printed and the path is returned regardless; if the folder is
                    // missing, the write in saveFileFromBase64 fails and yields false.
                    dir.mkdir()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return baseDir
        }
    }
}
