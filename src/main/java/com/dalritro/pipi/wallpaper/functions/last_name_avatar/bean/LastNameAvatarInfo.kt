/*
 * Describes how a name is drawn on a material's image, and can be written to and rebuilt from a
 * Parcel as well as handled by kotlinx serialization. Colours are kept as strings; stroke width
 * and the box's x, y, w and h are kept as integers.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/** Where and how the typed name is drawn on a material's image: the text box (x, y, w, h) and its colours. */
@Serializable
@Keep
data class LastNameAvatarInfo(
    var strokeColor: String = "",
    var strokeWidth: Int = 0,
    var fontColor: String = "",
    var shadowColor: String = "",
    var x: Int = 0,
    var y: Int = 0,
    var w: Int = 0,
    var h: Int = 0
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them: strokeColor, strokeWidth,
     * fontColor, shadowColor, x, y, w, h. A null string comes back as an empty one. Adding or
     * moving a field means changing both methods together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(strokeColor)
        parcel.writeInt(strokeWidth)
        parcel.writeString(fontColor)
        parcel.writeString(shadowColor)
        parcel.writeInt(x)
        parcel.writeInt(y)
        parcel.writeInt(w)
        parcel.writeInt(h)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unparceling looks for.
     */
    companion object CREATOR : Parcelable.Creator<LastNameAvatarInfo> {
        override fun createFromParcel(parcel: Parcel): LastNameAvatarInfo = LastNameAvatarInfo(parcel)
        override fun newArray(size: Int): Array<LastNameAvatarInfo?> = arrayOfNulls(size)
    }
}
