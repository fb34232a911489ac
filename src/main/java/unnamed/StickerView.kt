package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean

/** A list that shows one page of stickers [HomeCategoryPresenter] loads. */
interface StickerView : BaseCallback2 {
    fun onStickersLoaded(list: ArrayList<ImgStickerBean>)
}
