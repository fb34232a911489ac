/*
 * Bundles two boolean flags and a list of I2VSampleItem into a Parcelable so they can be passed
 * between Android components; writeToParcel and the Parcel constructor must handle the fields in
 * the same order.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable
import com.luck.picture.lib.entity.I2VSampleItem

data class I2VImgSelectParams(
    val isCheckFace: Boolean,
    val isSingleImgType: Boolean,
    val sampleList: List<I2VSampleItem>//生成样例
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<I2VImgSelectParams> {
        override fun createFromParcel(parcel: Parcel): I2VImgSelectParams {
            return I2VImgSelectParams(parcel)
        }

        override fun newArray(size: Int): Array<I2VImgSelectParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each byte read back maps to true when nonzero; a null list from the parcel becomes an empty
     * list, so sampleList is never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(I2VSampleItem.CREATOR) ?: emptyList<I2VSampleItem>()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each boolean takes one byte, 1 or 0.
        parcel.writeByte(if (isCheckFace) 1 else 0)
        parcel.writeByte(if (isSingleImgType) 1 else 0)
        parcel.writeTypedList(sampleList)
    }
}
