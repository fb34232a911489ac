package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.luck.picture.lib.entity.LocalMedia

/**
 * What a making starts from: the item, the picked photos and, for the item's own samples ([Type.SAMPLE]), the sample
 * ids joined in [materialName]; [Type.CUSTOM] is made from the user's own photos.
 */
class I2VMakeRawMaterial(
    val type: Type,
    val materialName: String,
    val mediaList: List<LocalMedia>,
    val listItem: I2VListItem
) : Parcelable {

    enum class Type { SAMPLE, CUSTOM }

    constructor(parcel: Parcel) : this(
        Type.valueOf(parcel.readString() ?: Type.CUSTOM.name),
        parcel.readString().orEmpty(),
        parcel.createTypedArrayList(LocalMedia.CREATOR).orEmpty(),
        parcel.readParcelable(I2VListItem::class.java.classLoader) ?: I2VListItem()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(materialName)
        parcel.writeTypedList(mediaList)
        parcel.writeParcelable(listItem, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<I2VMakeRawMaterial> {
        override fun createFromParcel(parcel: Parcel): I2VMakeRawMaterial = I2VMakeRawMaterial(parcel)
        override fun newArray(size: Int): Array<I2VMakeRawMaterial?> = arrayOfNulls(size)
    }
}
