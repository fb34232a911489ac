package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** A sticker page of the detail screen: hears each page of stickers the detail presenter loads. */
interface StickerListener : BaseCallback2 {
    fun onCategoryUpdated(category: CategoryBean)
    fun onStickersLoaded(category: CategoryBean, list: ArrayList<ImgStickerBean>)
}
