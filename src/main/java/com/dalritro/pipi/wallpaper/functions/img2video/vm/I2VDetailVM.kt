package com.dalritro.pipi.wallpaper.functions.img2video.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.luck.picture.lib.entity.LocalMedia

/**
 * The item's detail: [mediaPairs] hands a cropped photo and its slot to the photo dialog; [submitMedia] turns the
 * two picked photos into what [material] hands to the making screen.
 */
class I2VDetailVM : ViewModel() {

    var item: I2VListItem? = null
    val mediaPairs = MutableLiveData<Pair<LocalMedia, Int>>()
    val material = MutableLiveData<I2VMakeRawMaterial>()

    fun submitMedia(list: List<LocalMedia>) {
        val item = item ?: return
        material.value = I2VHelper.buildMakeRawMaterial(list, item)
    }
}
