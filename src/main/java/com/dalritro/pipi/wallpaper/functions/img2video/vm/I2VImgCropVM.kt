package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The crop screen: the picker's settings, and the cropped photo written to a cache file as a new media. */
class I2VImgCropVM : ViewModel() {

    private var params: I2VImgSelectParams? = null

    fun 设置参数(params: I2VImgSelectParams?) {
        this.params = params
    }

    fun selectParams(): I2VImgSelectParams? = params

    /** The cropped photo as a media, or null when it can't be written. */
    suspend fun identifyCroppedImage(context: Context, bitmap: Bitmap): LocalMedia? = withContext(Dispatchers.IO) {
        if (bitmap.width <= 0 || bitmap.height <= 0) return@withContext null
        val file = File(context.cacheDir, "i2v_crop_${System.currentTimeMillis()}.jpg")
        val written = file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        if (!written) return@withContext null
        LocalMedia().apply {
            path = file.absolutePath
            realPath = file.absolutePath
            fileName = file.name
            cacheFileName = file.absolutePath
        }.also { I2VCacheReleaseHelper.cacheMedia(it) }
    }
}
