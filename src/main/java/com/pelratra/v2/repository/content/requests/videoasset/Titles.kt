/*
 * Groups the EN, RU and UA title items read by Gson; @get:JvmName gives Java callers getEN, getRU
 * and getUA instead of getEn, getRu and getUa.
 */
package com.pelratra.v2.repository.content.requests.videoasset

import com.google.gson.annotations.SerializedName
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.TitlesItem

data class Titles(
    @get:JvmName("getEN")
    @SerializedName("EN")
    val en: TitlesItem?,
    @get:JvmName("getRU")
    @SerializedName("RU")
    val ru: TitlesItem?,
    @get:JvmName("getUA")
    @SerializedName("UA")
    val ua: TitlesItem?
)
