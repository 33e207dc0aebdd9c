package com.pelratra.v2.repository.content.requests.channels.notification

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * The channel an EPG asset's event runs on.
 */
@Parcelize
data class Channel(
    val id: Int,
    val displayName: String
) : Parcelable
