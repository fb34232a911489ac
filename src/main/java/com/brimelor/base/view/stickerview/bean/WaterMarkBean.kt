/*
 * Describes a watermark by two drawable ints and a WaterMarkType, and implements Parcelable so it
 * can be written into a Parcel. Reading one back through CREATOR always ends in the constructor's
 * NotImplementedError.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.CipherUtil

data class WaterMarkBean(val drawable: Int, val smallDrawable: Int, val type: WaterMarkType): Parcelable {

    // The type is never written to the parcel, so restoring a bean is not supported
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        throw NotImplementedError(CipherUtil.decrypt("") + CipherUtil.decrypt(""))
    ) {
    }

    /**
     * Order matters: drawable is written first, then smallDrawable, matching the two readInt calls
     * in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawable)
        parcel.writeInt(smallDrawable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WaterMarkBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkBean {
            return WaterMarkBean(parcel)
        }

        override fun newArray(size: Int): Array<WaterMarkBean?> {
            return arrayOfNulls(size)
        }
    }
}
