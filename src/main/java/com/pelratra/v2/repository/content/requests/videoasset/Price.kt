package com.pelratra.v2.repository.content.requests.videoasset

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * A price of a TVOD asset. duration (in days) is null for a purchase and set for a rent.
 */
@Parcelize
data class Price(
    val ref: String,
    val amount: Float,
    val promoAmount: Float?,
    val duration: Int?
) : Parcelable
