/*
 * Carries two flags as a Parcelable: whether to load an ad and whether the launch came from a
 * push. Each flag is written as an int, 1 or 0, and read back in the same order, with any nonzero
 * value read as true.
 */
package com.norlaro.calendar.ui.money

import android.os.Parcel
import android.os.Parcelable

data class IntentArgs(val isloadAd : Boolean = true,val isPush :Boolean = false) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isloadAd) 1 else 0)
        parcel.writeInt(if (isPush) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class IntentArgsCreator : Parcelable.Creator<IntentArgs> {
        override fun createFromParcel(parcel: Parcel): IntentArgs = IntentArgs(
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<IntentArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntentArgs> = IntentArgsCreator()
    }
}
