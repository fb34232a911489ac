package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 用于处理图片贴纸相关操作的回调接口
 */
interface CategoryStickerCallback : BaseCallback2 {

    /**
     * 当分类加载成功时调用
     * @param category 加载的分类数据列表
     */
    fun onCategoriesLoaded(category: List<CategoryBean>)


    /**
     * 选中贴纸时调用
     * @param category 贴纸所属的分类数据
     * @param sticker 选中的贴纸
     */
    fun onStickerSelected(category: CategoryBean, sticker: ImgStickerBean)


}
