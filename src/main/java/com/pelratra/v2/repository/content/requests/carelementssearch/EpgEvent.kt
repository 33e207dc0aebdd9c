/*
 * Carries an EPG event from search results across a Parcel by hand, writing its nested Channel's
 * fields into the same parcel instead of parcelling the Channel object. The nullable id and
 * channel are framed by int markers. The three strings are written without markers because
 * writeString and readString pass null through.
 */
package com.pelratra.v2.repository.content.requests.carelementssearch

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.v2.repository.content.requests.channels.notification.Channel

data class EpgEvent(
    val id: Long?,
    val startTime: String?,
    val endTime: String?,
    val state: String?,
    val channel: Channel?
) : Parcelable {

    /**
     * Each nullable value is preceded by a 0/1 marker; CREATOR reads in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(state)
        if (channel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The channel goes in as id then displayName, matching the Channel(readInt,
            // readString) call in CREATOR.
            parcel.writeInt(channel.id)
            parcel.writeString(channel.displayName)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EpgEvent> {
        override fun createFromParcel(parcel: Parcel): EpgEvent {
            // Kotlin evaluates these arguments left to right, which keeps the reads aligned with
            // the writes: marker, optional long, three strings, marker, optional int and string.
            // The displayName read is asserted non-null because Channel requires it.
            return EpgEvent(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Channel(parcel.readInt(), parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<EpgEvent?> {
            return arrayOfNulls(size)
        }
    }
}
