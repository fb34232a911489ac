package com.dalritro.pipi.wallpaper.functions.img2video.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** One sample photo of an image-to-video item: its id, image and whether it is a two-photo (0) or group (1) sample. */
@Serializable
data class PhToVodGraphDto(
    var graphId: String = "",
    var graphUrl: String = "",
    var combinType: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(graphId)
        parcel.writeString(graphUrl)
        parcel.writeInt(combinType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PhToVodGraphDto> {
        override fun createFromParcel(parcel: Parcel): PhToVodGraphDto = PhToVodGraphDto(parcel)
        override fun newArray(size: Int): Array<PhToVodGraphDto?> = arrayOfNulls(size)
    }
}
