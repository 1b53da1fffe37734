/*
 * Parcelable value holding an audio item's type, name, duration, position and path so it can pass
 * between Android components; writeToParcel and CREATOR.createFromParcel must keep the same field
 * order.
 */
package com.seltavan.app.bean.info

import android.os.Parcel
import android.os.Parcelable

data class AudioInfo(
    var type: String = "",
    var name: String = "",
    var duration: Int = 0,
    var position: Int = 0,
    var path: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeInt(duration)
        parcel.writeInt(position)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioInfo> {
        override fun createFromParcel(parcel: Parcel): AudioInfo {
            // Reads the fields back in exactly the order writeToParcel wrote them: three strings
            // with two ints between them. Any reordering shifts every later value.
            return AudioInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<AudioInfo?> {
            return arrayOfNulls(size)
        }
    }
}
