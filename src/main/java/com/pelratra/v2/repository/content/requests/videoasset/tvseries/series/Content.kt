/*
 * Holds one series content record as a plain data class, so Kotlin generates equality, hashing,
 * copy and toString from all the constructor properties.
 */
package com.pelratra.v2.repository.content.requests.videoasset.tvseries.series

import com.pelratra.v2.repository.content.requests.carelementssearch.Bookmark
import com.pelratra.v2.repository.content.requests.videoasset.Localizable
import com.pelratra.v2.repository.content.requests.videoasset.Metadata
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.ContentUrlsItem

/**
 * Every property is nullable except visibilityRights and visibilityDetails, so a caller must
 * supply non-null strings for those two. They and playStatus are var, so they can change after
 * creation, and such a change also changes equals and hashCode results for that instance.
 */
data class Content(
    val id: Int?,
    val assetId: String?,
    val createdDate: String?,
    val lastModifiedDate: String?,
    val name: String?,
    val title: TitleResponse?,
    val titles: Titles?,
    val posterUrl: String?,
    val metadata: Metadata?,
    val actors: List<Localizable>?,
    val directors: List<Localizable>?,
    val genres: List<Localizable>?,
    val countriesOfOrigin: List<Localizable>?,
    val originalLanguages: List<String>?,
    val dubbedLanguages: List<String>?,
    val subtitleLanguages: List<String>?,
    val vodAssetsUrl: String?,
    val tvSeasonUrls: List<String>?,
    val episodeVodAssetsUrl: String?,
    val liveVodAssetsUrl: String?,
    val contentUrlsItem: ContentUrlsItem?,
    val clipVodAssetsUrl: String?,
    val favorite: Boolean?,
    val posterId: Int?,
    val imageUrl: String?,
    val creationDate: String?,
    val detailsUrl: String?,
    val bookmark: Bookmark?,
    val watched: Boolean?,
    var visibilityRights: String,
    var visibilityDetails: String,
    var playStatus: String?,
    val year: String?
)
