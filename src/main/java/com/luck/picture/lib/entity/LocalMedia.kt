package com.luck.picture.lib.entity

import android.os.Parcel
import android.os.Parcelable
import com.brimelor.base.tc.DetectResponse

/**
 * One picked image: the app's fork of the picker's entity (the served PictureSelector's own LocalMedia lacks the
 * app's fields). [path] is what the picker handed back (a content or file uri), [realPath] the file behind it when
 * known, [cacheFileName] the copy or compressed copy in the app's cache; [detectResponse] and [faceShape] are filled
 * by the face check.
 */
class LocalMedia() : Parcelable {
    var id: Long = 0
    var path: String = ""
    var realPath: String = ""
    var fileName: String = ""
    var cacheFileName: String = ""
    var mimeType: String = ""
    var size: Long = 0
    var width: Int = 0
    var height: Int = 0
    var isChecked: Boolean = false
    var detectResponse: DetectResponse = DetectResponse()
    var faceShape: Int = -1
    var i2VSampleOriginUrl: String? = null
    var i2VSampleId: String? = null

    var smartPath: String = ""

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        path = parcel.readString().orEmpty()
        realPath = parcel.readString().orEmpty()
        fileName = parcel.readString().orEmpty()
        cacheFileName = parcel.readString().orEmpty()
        mimeType = parcel.readString().orEmpty()
        size = parcel.readLong()
        width = parcel.readInt()
        height = parcel.readInt()
        isChecked = parcel.readByte() != 0.toByte()
        detectResponse = parcel.readSerializable() as? DetectResponse ?: DetectResponse()
        faceShape = parcel.readInt()
        i2VSampleOriginUrl = parcel.readString()
        i2VSampleId = parcel.readString()
        smartPath = parcel.readString().orEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(path)
        parcel.writeString(realPath)
        parcel.writeString(fileName)
        parcel.writeString(cacheFileName)
        parcel.writeString(mimeType)
        parcel.writeLong(size)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeByte(if (isChecked) 1 else 0)
        parcel.writeSerializable(detectResponse)
        parcel.writeInt(faceShape)
        parcel.writeString(i2VSampleOriginUrl)
        parcel.writeString(i2VSampleId)
        parcel.writeString(smartPath)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocalMedia> {
        override fun createFromParcel(parcel: Parcel): LocalMedia = LocalMedia(parcel)
        override fun newArray(size: Int): Array<LocalMedia?> = arrayOfNulls(size)
    }
}
