/*
 * Describes a message popup: the message text, optional first-button text, optional resource ids
 * for button text and backgrounds, and three behaviour flags. It flattens itself into a Parcel so
 * it can travel in a Bundle. The Parcel constructor must read values in exactly the order
 * writeToParcel writes them.
 */
package com.pelratra.v2.ui.common

import android.os.Parcel
import android.os.Parcelable

data class MessagePopupContent(
    val message: String,
    val firstButtonText: String? = null,
    val firstButtonBgId: Int? = null,
    val secondButtonTextId: Int? = null,
    val secondButtonBgId: Int? = null,
    val isCloseNeed: Boolean = true,
    val isAutoRepeatNeed: Boolean = false,
    val isCancelable: Boolean = true
) : Parcelable {

    /**
     * Each nullable Int is read as a presence marker followed by the value only when the marker is
     * non-zero. For example, the sequence 1, 7 gives 7, and a lone 0 gives null. message is
     * asserted non-null because its property type never allows null to be written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    /**
     * For firstButtonBgId = 5 this writes 1 then 5; for null it writes only 0, so the reader must
     * check the marker before reading a value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(firstButtonText)
        if (firstButtonBgId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(firstButtonBgId)
        }
        if (secondButtonTextId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(secondButtonTextId)
        }
        if (secondButtonBgId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(secondButtonBgId)
        }
        // Booleans are stored as 1 or 0 and read back as "not equal to 0".
        parcel.writeInt(if (isCloseNeed) 1 else 0)
        parcel.writeInt(if (isAutoRepeatNeed) 1 else 0)
        parcel.writeInt(if (isCancelable) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion must be named CREATOR because the Android Parcelable mechanism looks up a
     * static field of that name to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<MessagePopupContent> {
        override fun createFromParcel(parcel: Parcel): MessagePopupContent = MessagePopupContent(parcel)

        override fun newArray(size: Int): Array<MessagePopupContent?> = arrayOfNulls(size)
    }

}
