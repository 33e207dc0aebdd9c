/*
 * Holds the message, button text and button background resource ids and three behaviour flags for
 * a popup, and flattens them into a Parcel. writeToParcel and createFromParcel share one field
 * layout, so they must change together.
 */
package com.pelratra.v2.ui.common

import android.os.Parcel
import android.os.Parcelable

data class PopupContent(
    val messageId: Int,
    val firstButtonTextId: Int?,
    val firstButtonBgId: Int?,
    val secondButtonTextId: Int?,
    val secondButtonBgId: Int?,
    val isCloseNeed: Boolean = true,
    val isAutoRepeatNeed: Boolean = false,
    val isCancelable: Boolean = true
) : Parcelable {
    /**
     * Writes fields in constructor order. Each nullable id gets a presence flag first:
     * firstButtonTextId = 7 writes 1 then 7, while null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(messageId)
        if (firstButtonTextId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(firstButtonTextId as Int)
        }
        if (firstButtonBgId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(firstButtonBgId as Int)
        }
        if (secondButtonTextId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(secondButtonTextId as Int)
        }
        if (secondButtonBgId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(secondButtonBgId as Int)
        }
        // Booleans are stored as 1 or 0 and read back as "not zero".
        parcel.writeInt(if (isCloseNeed) 1 else 0)
        parcel.writeInt(if (isAutoRepeatNeed) 1 else 0)
        parcel.writeInt(if (isCancelable) 1 else 0)
    }

    /**
     * Zero declares that no special objects such as file descriptors are flattened.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin evaluates constructor arguments left to right, so each flag read is followed by a
     * value read only when the flag is non-zero, matching the writer. Changing the order on one
     * side shifts every later value.
     */
    companion object CREATOR : Parcelable.Creator<PopupContent> {
        override fun createFromParcel(parcel: Parcel): PopupContent {
            return PopupContent(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as the Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<PopupContent?> {
            return arrayOfNulls(size)
        }

    }
}
