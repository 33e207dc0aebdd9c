/*
 * Holds a series' titles in three languages and is stored as one JSON column through
 * fromSeriesTitles and toSeriesTitles.
 */
package com.pelratra.v2.repository.content.requests.videoasset.tvseries.series

import com.google.gson.annotations.SerializedName

data class Titles(
    @SerializedName("EN")
    val en: TitlesItem?,
    @SerializedName("RU")
    val ru: TitlesItem?,
    @SerializedName("UA")
    val ua: TitlesItem?
)
