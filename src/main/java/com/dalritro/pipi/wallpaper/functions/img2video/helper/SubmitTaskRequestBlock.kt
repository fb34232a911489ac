/*
 * Configures the request for submitting an image-to-video task. It installs a ResponseConverter
 * and sets a four-field form body built from the item's id, the user image URL, a fixed value and
 * the item's prompt.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import unnamed.CipherUtil
import unnamed.FormParams
import unnamed.ResponseConverter
import com.drake.net.request.BaseRequest

class SubmitTaskRequestBlock(
    private val item: I2VListItem,
    private val userImgUrl: String
) : Function1<BaseRequest, Unit> {
    override fun invoke(request: BaseRequest) {
        request.converter = ResponseConverter()
        request.setBody(
            FormParams(
                CipherUtil.decrypt("") to item.id,
                CipherUtil.decrypt("") to userImgUrl,
                CipherUtil.decrypt("") to CipherUtil.decrypt(""),
                CipherUtil.decrypt("") to item.prompt
            )
        )
    }
}
