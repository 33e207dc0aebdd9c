/*
 * Holds catch-up availability and an optional expiry value, parcelled by the Parcelize plugin.
 */
package com.pelratra.v2.repository.content.requests.channels

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class TvServices(
    val catchupTv: Boolean?,
    val catchupTvExpire: Int? = null
) : Parcelable
