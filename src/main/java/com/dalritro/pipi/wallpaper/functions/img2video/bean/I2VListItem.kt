/*
 * Holds one image-to-video list entry that can be decoded with kotlinx.serialization and passed
 * between Android components through a Parcel. The Parcel path runs writeToParcel on the sender
 * and then CREATOR.createFromParcel, which calls the secondary constructor on the receiver. Adding
 * or reordering a property means editing both writeToParcel and that constructor.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class I2VListItem(
    var checkFace: Int = 0,
    var descTitle: String = "",
    var id: Int = 0,
    var imgType: Int = 0,
    var materialName: String = "",
    var phToVodGraphDtos: List<PhToVodGraphDto> = emptyList(),
    var prompt: String = "",
    var thumbUrl: String = "",
    var videoUrl: String = "",
    var vipStatus: Int = 0,
    var waitTime: Int = 0
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        //写出顺序要与从Parcel中读入的顺序相同
        parcel.writeInt(checkFace)
        parcel.writeString(descTitle)
        parcel.writeInt(id)
        parcel.writeInt(imgType)
        parcel.writeString(materialName)
        // The nested list is written with writeTypedList, so PhToVodGraphDto must be Parcelable,
        // and it is read back through PhToVodGraphDto.CREATOR.
        parcel.writeTypedList(phToVodGraphDtos)
        parcel.writeString(prompt)
        parcel.writeString(thumbUrl)
        parcel.writeString(videoUrl)
        parcel.writeInt(vipStatus)
        parcel.writeInt(waitTime)
    }
    //这个是内部类，用户重建parcelable对象
    companion object CREATOR : Parcelable.Creator<I2VListItem> {
        //从buff中创建对象
        override fun createFromParcel(parcel: Parcel): I2VListItem {
            return I2VListItem(parcel)
        }

        override fun newArray(size: Int): Array<I2VListItem?> {
            // Every slot starts null until the caller fills it.
            return arrayOfNulls(size)
        }
    }

    /**
     * A null string or list read from the Parcel becomes empty, matching the property defaults.
     */
    constructor(parcel: Parcel) : this(
        checkFace = parcel.readInt(),
        descTitle = parcel.readString().orEmpty(),
        id = parcel.readInt(),
        imgType = parcel.readInt(),
        materialName = parcel.readString().orEmpty(),
        phToVodGraphDtos = parcel.createTypedArrayList(PhToVodGraphDto.CREATOR).orEmpty(),
        prompt = parcel.readString().orEmpty(),
        thumbUrl = parcel.readString().orEmpty(),
        videoUrl = parcel.readString().orEmpty(),
        vipStatus = parcel.readInt(),
        waitTime = parcel.readInt()
    )
}
