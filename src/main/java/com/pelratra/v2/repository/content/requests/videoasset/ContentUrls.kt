/*
 * A parcelable pair of stream URLs: dash defaults to an empty string and can be reassigned, while
 * hlsVMX may be null.
 */
package com.pelratra.v2.repository.content.requests.videoasset

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ContentUrls(
    var dash: String = "",
    val hlsVMX: String? = null
) : Parcelable
