package com.luck.picture.lib.entity

import android.os.Parcel
import android.os.Parcelable

/** An image-to-video sample the picker offers beside the user's own photos: its image, its id and its combine type. */
data class I2VSampleItem(val url: String, val id: String, val combinType: Int) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(id)
        parcel.writeInt(combinType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<I2VSampleItem> {
        override fun createFromParcel(parcel: Parcel): I2VSampleItem = I2VSampleItem(parcel)
        override fun newArray(size: Int): Array<I2VSampleItem?> = arrayOfNulls(size)
    }
}
