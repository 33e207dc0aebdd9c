/*
 * Defines the JSON request body for a TVOD order; each field's @SerializedName fixes its JSON key.
 * Only assetId and macAddress may be null.
 */
package com.pelratra.v2.repository.content.requests.videoasset

import com.google.gson.annotations.SerializedName

/**
 * Gson serializes the keys from the annotations, so renaming a Kotlin property leaves the JSON
 * request unchanged.
 */
data class TvodOrderRequest(
    @SerializedName("contractCode")
    val contractCode: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("tsuCode")
    val tsuCode: String,
    @SerializedName("typeTVOD")
    val typeTVOD: String,
    @SerializedName("storePurchase")
    val storePurchase: Boolean,
    @SerializedName("assetId")
    val assetId: String?,
    @SerializedName("assetName")
    val assetName: String,
    @SerializedName("assetType")
    val assetType: String,
    @SerializedName("deviceType")
    val deviceType: String,
    @SerializedName("macAddress")
    val macAddress: String?
)
