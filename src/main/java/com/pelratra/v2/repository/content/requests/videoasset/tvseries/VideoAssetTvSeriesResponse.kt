/*
 * Holds one TV series record in a form Room can store, covering its identity, display text, image
 * links, visibility and play state, credits, genres, languages and content URLs. Seasons appear in
 * three forms: seasonIds and tvSeasonUrls refer to seasons, while listTvSeasons holds
 * TvSeasonResponse objects directly. listTvSeasons is declared var, so it is the only property
 * that can be reassigned after construction.
 */
package com.pelratra.v2.repository.content.requests.videoasset.tvseries

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.ActorsItem
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.CountriesOfOriginItem
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.DirectorsItem
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.GenresItem
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.MetadataItem
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.TitleResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.Titles

/**
 * Room keys the table on id, the only non-null property, so every other field may be absent.
 * Data-class equality covers all properties, including listTvSeasons, so assigning seasons changes
 * equals and hashCode results.
 */
@Entity
data class VideoAssetTvSeriesResponse(
    @PrimaryKey
    val id: Int,
    val name: String?,
    val description: String?,
    val posterId: Int?,
    val posterUrl: String?,
    val imageUrl: String?,
    val creationDate: String?,
    val visibilityRights: String?,
    val visibilityDetails: String?,
    val playStatus: String?,
    val title: TitleResponse?,
    val titles: Titles?,
    val viewWindowEnd: String?,
    val metadata: MetadataItem?,
    val seasonIds: List<Int>?,
    val pgRating: PGRatingItem?,
    val actors: List<ActorsItem>?,
    val directors: List<DirectorsItem>?,
    val genres: List<GenresItem>?,
    val countriesOfOrigin : List<CountriesOfOriginItem>?,
    val originalLanguages : List<String?>?,
    val dubbedLanguages : List<String?>?,
    val subtitleLanguages : List<String?>?,
    val contentUrls : ContentUrlsItem?,
    val vodAssetsUrl : String?,
    val tvSeasonUrls : List<String?>?,
    val episodeVodAssetsUrl : String?,
    val liveVodAssetsUrl : String?,
    val clipVodAssetsUrl : String?,
    var listTvSeasons : List<TvSeasonResponse>?
)
