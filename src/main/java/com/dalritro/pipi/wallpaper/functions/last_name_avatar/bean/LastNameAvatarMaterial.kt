/*
 * Holds one avatar material (image URLs, name, nested info and a VIP status), serializable with
 * kotlinx.serialization and passable between Android components as a Parcelable. The parcel
 * constructor reads fields in the same order that writeToParcel writes them, and uses an empty
 * string or a zeroed info whenever a value reads back null.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

/**
 * 素材类
 */
@Serializable
@Keep
data class LastNameAvatarMaterial(
    var baseImgUrl: String = "",
    var info: LastNameAvatarInfo = LastNameAvatarInfo("", 0, "", "", 0, 0, 0, 0),
    var name: String = "",
    var resourceUrl: String = "",
    var thumbUrl: String = "",
    var vipStatus: Int = 0
) : Parcelable {
    /**
     * The reads must match the order in writeToParcel exactly, because reordering either side
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readParcelable(LastNameAvatarInfo::class.java.classLoader)
            ?: LastNameAvatarInfo("", 0, "", "", 0, 0, 0, 0),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseImgUrl)
        // The info is written as a nested Parcelable, which is why the constructor reads it back
        // with the class loader of LastNameAvatarInfo.
        parcel.writeParcelable(info, flags)
        parcel.writeString(name)
        parcel.writeString(resourceUrl)
        parcel.writeString(thumbUrl)
        parcel.writeInt(vipStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LastNameAvatarMaterial> {
        override fun createFromParcel(parcel: Parcel): LastNameAvatarMaterial {
            return LastNameAvatarMaterial(parcel)
        }

        override fun newArray(size: Int): Array<LastNameAvatarMaterial?> {
            return arrayOfNulls(size)
        }
    }
}
