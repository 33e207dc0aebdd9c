/*
 * A parcelable holder of one nullable content URL, used as the fallback when the DASH URL is
 * empty.
 */
package com.pelratra.v2.repository.content.requests.videoasset

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Movie(
    val contentUrl: String?
) : Parcelable
