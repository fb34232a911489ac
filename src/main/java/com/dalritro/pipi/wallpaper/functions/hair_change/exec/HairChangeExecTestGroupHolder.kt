/*
 * Holds hairstyle materials for levels 1 to 3, fetched for one gender, along with the currently
 * selected material. Selecting stores the material and tells the single registered callback
 * whether the change should animate.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.drake.net.Get
import kotlinx.coroutines.coroutineScope
import unnamed.CipherUtil
import unnamed.HairChangeRepository

/**
 * A/B测试组：每个发型师等级一组发型素材(按性别拉取)，以及选中的发型
 */
class HairChangeExecTestGroupHolder : HairChangeRepository() {

    var selectedMaterial: MaterialBean? = null
    private val materials = HashMap<Int, List<MaterialBean>>()
    private var onUpdate: ((MaterialBean, Boolean) -> Unit)? = null

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    fun setOnUpdate(block: (MaterialBean, Boolean) -> Unit) {
        onUpdate = block
    }

    suspend fun loadGroup(gender: GenderEnum) = coroutineScope {
        // Levels are fetched one after another. A failed level is stored as an empty list, so
        // loadMaterials gives the same empty result for it as for a level that was never loaded.
        for (level in 1..3) {
            materials[level] = try {
                Get<List<MaterialBean>>(CipherUtil.decrypt("") + gender.code + CipherUtil.decrypt("") + level).await()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    fun loadMaterials(level: Int): List<MaterialBean> = materials[level].orEmpty()

    /** 选中发型；animate 为用户点选 */
    fun select(material: MaterialBean, animate: Boolean) {
        selectedMaterial = material
        onUpdate?.invoke(material, animate)
    }

    fun currentResult(): HairResultBean? = findResultAt(level)
}
