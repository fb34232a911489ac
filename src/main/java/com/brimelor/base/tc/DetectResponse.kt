package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A DetectFace reply (the Tencent Cloud IAI field names): the faces found, the one the user picked, the image size. */
@Keep
class DetectResponse : Serializable {
    @SerializedName("FaceInfos")
    var faceInfos: MutableList<FaceInfo>? = null
    var selectFaceInfo: FaceInfo? = null
    @SerializedName("ImageWidth")
    var imageWidth: Int = 0
    @SerializedName("ImageHeight")
    var imageHeight: Int = 0
}
