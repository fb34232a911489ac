/*
 * Holds the values for one watermark: text fields such as height, weight, city, date, age, sex,
 * name and content, most paired with a Boolean switch, plus a required watermark type. Android
 * Parcelable support is written by hand. writeToParcel emits the fields as strings and single
 * bytes in a fixed order, and the parcel constructor reads them in that same order. The CREATOR
 * companion is how the framework reaches that constructor. toString joins every field, in
 * declaration order, into one string.
 */
package com.brimelor.base.view.stickerview.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import unnamed.CipherUtil

@SuppressLint("Parcelize")
data class WaterMarkViewBean(val bid: String? = null,

                             var height: String? = null,
                             var heightSwitch: Boolean = true,

                             var weight: String? = null,
                             var weightSwitch: Boolean = true,

                             var city: String? = null,
                             var address: String? = null,
                             var citySwitch: Boolean = true,

                             var date: String? = null,
                             val dateSwitch: Boolean = true,

                             var week: String? = null,

                             var age: String? = null,
                             var ageSwitch: Boolean = true,

                             var sex: String? = null,
                             var sexSwitch: Boolean = true,

                             var name: String? = null,
                             val nameSwitch: Boolean = true,

                             var content: String? = null,
                             var contentSwitch: Boolean = true,

                             val waterMarkType: WaterMarkType) : Parcelable {

    // The water mark type is not written to the parcel, so restoring always fails
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        throw NotImplementedError(CipherUtil.decrypt("") + CipherUtil.decrypt("")),
    ) {
    }

    /**
     * Write order must exactly match the read order in the parcel constructor, because Parcel
     * values carry no names. Inserting a field in only one place would shift every later read.
     * Each Boolean becomes one byte, 1 or 0, and is read back as "byte != 0". For example,
     * heightSwitch false is written as 0 and read back as false. Null strings go through
     * writeString as they are.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bid)
        parcel.writeString(height)
        parcel.writeByte(if (heightSwitch) 1 else 0)
        parcel.writeString(weight)
        parcel.writeByte(if (weightSwitch) 1 else 0)
        parcel.writeString(city)
        parcel.writeString(address)
        parcel.writeByte(if (citySwitch) 1 else 0)
        parcel.writeString(date)
        parcel.writeByte(if (dateSwitch) 1 else 0)
        parcel.writeString(week)
        parcel.writeString(age)
        parcel.writeByte(if (ageSwitch) 1 else 0)
        parcel.writeString(sex)
        parcel.writeByte(if (sexSwitch) 1 else 0)
        parcel.writeString(name)
        parcel.writeByte(if (nameSwitch) 1 else 0)
        parcel.writeString(content)
        parcel.writeByte(if (contentSwitch) 1 else 0)
    }

    /**
     * Returns 0 because the written contents hold no file descriptors, which is the flag this
     * Parcelable method reports.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances, and naming the companion
     * object CREATOR provides it. createFromParcel hands the parcel straight to the secondary
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<WaterMarkViewBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkViewBean {
            return WaterMarkViewBean(parcel)
        }

        /**
         * Used by Parcel when it reads arrays of this type. It returns a null-filled array of the
         * requested size, for example three nulls for size 3.
         */
        override fun newArray(size: Int): Array<WaterMarkViewBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Replaces the toString that a data class would generate. Each field, ending with
     * waterMarkType, is placed between literals produced by CipherUtil.decrypt, and a closing
     * parenthesis ends the string.
     */
    override fun toString(): String {
        return "${CipherUtil.decrypt("")}${
            bid
        }${CipherUtil.decrypt("")}${
            height
        }${CipherUtil.decrypt("")}${
            heightSwitch
        }${CipherUtil.decrypt("")}${
            weight
        }${CipherUtil.decrypt("")}${
            weightSwitch
        }${CipherUtil.decrypt("")}${
            city
        }${CipherUtil.decrypt("")}${
            address
        }${CipherUtil.decrypt("")}${
            citySwitch
        }${CipherUtil.decrypt("")}${
            date
        }${CipherUtil.decrypt("")}${
            dateSwitch
        }${CipherUtil.decrypt("")}${
            week
        }${CipherUtil.decrypt("")}${
            age
        }${CipherUtil.decrypt("")}${
            ageSwitch
        }${CipherUtil.decrypt("")}${
            sex
        }${CipherUtil.decrypt("")}${
            sexSwitch
        }${CipherUtil.decrypt("")}${
            name
        }${CipherUtil.decrypt("")}${
            nameSwitch
        }${CipherUtil.decrypt("")}${
            content
        }${CipherUtil.decrypt("")}${
            contentSwitch
        }${CipherUtil.decrypt("")}${
            waterMarkType
        })"

    }
}
