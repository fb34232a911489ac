package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

/** How many photos an item takes: [TWO] two separate photos, [GROUP] one group photo. */
enum class I2VUploadImgType(val type: Int) {
    TWO(0),
    GROUP(1)
}
