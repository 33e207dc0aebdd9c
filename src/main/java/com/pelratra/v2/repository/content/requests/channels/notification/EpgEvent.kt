/*
 * Holds an EPG event with a non-null id, times, state and Channel, parcelled by the Parcelize
 * plugin.
 */
package com.pelratra.v2.repository.content.requests.channels.notification

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class EpgEvent(
    val id: Int,
    val startTime: String,
    val endTime: String,
    val state: String,
    val channel: Channel
) : Parcelable
