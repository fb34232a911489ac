package unnamed

import com.brimelor.wallpaper.base.bean.AuthorBean
import com.chad.library.adapter.base.entity.MultiItemEntity

/** An item of a material list (a material, a wallpaper, or an ad slot placeholder). */
interface ExecItem : MultiItemEntity, OrderInfo {
    override fun getExecId(): String = ""
    override fun getExecVipFeatures(): Int = 0
    fun getExecAuthorPhoto(): AuthorBean? = null
}
