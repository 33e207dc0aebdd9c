package com.pelratra.v2.repository.content.requests.videoasset

import com.google.gson.annotations.SerializedName
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.TitlesItem

data class Titles(
    @SerializedName("EN")
    val en: TitlesItem?,
    @SerializedName("RU")
    val ru: TitlesItem?,
    @SerializedName("UA")
    val ua: TitlesItem?
)
