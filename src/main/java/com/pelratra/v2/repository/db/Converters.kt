/*
 * Turns object, list and date column types into text or a number for storage, and back again. Each
 * from… method writes exactly what its matching to… method reads. All of them go through one Gson
 * instance and the two private helpers, so changing how a type is stored means changing both
 * methods together. Room picks a converter by the exact Java type of the field or query parameter,
 * so each new object or list column type needs its own pair here. @JvmSuppressWildcards stops
 * Kotlin from turning List parameters with non-final element types into wildcard types, which
 * would no longer match the entity fields.
 */
package com.pelratra.v2.repository.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.ContentUrls
import com.pelratra.v2.repository.content.requests.channels.ImageUrls
import com.pelratra.v2.repository.content.requests.channels.PosterIds
import com.pelratra.v2.repository.content.requests.channels.Titles as ChannelTitles
import com.pelratra.v2.repository.content.requests.channels.TvServices
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.repository.content.requests.checkSubscription.Url
import com.pelratra.v2.repository.content.requests.dashboardtype.Titles as DashboardTitles
import com.pelratra.v2.repository.content.requests.dbelements.CarouselInfo
import com.pelratra.v2.repository.content.requests.login.User
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.ContentUrlsItem
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.CountriesOfOriginItem
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.DirectorsItem
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.GenresItem
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.PGRatingItem
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.ActorsItem
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.MetadataItem
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.TitleResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.Titles as SeriesTitles
import java.util.Date

/**
 * Room column converters: nested objects and lists are stored as their Gson JSON text, dates as
 * epoch milliseconds. Null stays null both ways.
 */
@JvmSuppressWildcards
class Converters {

    private val gson = Gson()

    /**
     * The anonymous TypeToken subclass is created inside an inline reified function, so it records
     * T together with its type arguments, and Gson builds list elements of the named class.
     * Without it the elements would come back as Gson's generic maps. Malformed text makes Gson
     * throw, and that exception propagates out of the Room read.
     */
    private inline fun <reified T> fromJson(json: String?): T? =
        json?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    /**
     * Only null gives a null column; any other value is written. For example, emptyList() is
     * stored as [] and reads back as an empty list, not as null.
     */
    private fun toJson(value: Any?): String? = value?.let { gson.toJson(it) }

    /**
     * Stores milliseconds since the epoch. Date(1500) is stored as 1500, and toDate(1500) gives
     * back an equal Date.
     */
    @TypeConverter
    fun fromDate(value: Date?): Long? = value?.time

    @TypeConverter
    fun toDate(value: Long?): Date? = value?.let { Date(it) }

    /**
     * Used for columns declared as Any. Gson serializes whatever runtime object the column holds.
     */
    @TypeConverter
    fun fromAny(value: Any?): String? = toJson(value)

    /**
     * The text is read back without a target class, so a JSON object becomes a map, an array
     * becomes a list and a number becomes a Double; for example, 5 comes back as 5.0.
     */
    @TypeConverter
    fun toAny(json: String?): Any? = fromJson<Any>(json)

    @TypeConverter
    fun fromIntList(value: List<Int>?): String? = toJson(value)

    /**
     * Because the token names Int, "[3,5]" reads back as 3 and 5 rather than 3.0 and 5.0.
     */
    @TypeConverter
    fun toIntList(json: String?): List<Int>? = fromJson<List<Int>>(json)

    @TypeConverter
    fun fromStringList(value: List<String?>?): String? = toJson(value)

    /**
     * Null elements survive the round trip. listOf("a", null) is stored as ["a",null] and reads
     * back with the null in the same place.
     */
    @TypeConverter
    fun toStringList(json: String?): List<String?>? = fromJson<List<String?>>(json)

    @TypeConverter
    fun fromCarouselInfo(value: CarouselInfo?): String? = toJson(value)

    @TypeConverter
    fun toCarouselInfo(json: String?): CarouselInfo? = fromJson<CarouselInfo>(json)

    @TypeConverter
    fun fromCarouselContent(value: CarouselContent?): String? = toJson(value)

    @TypeConverter
    fun toCarouselContent(json: String?): CarouselContent? = fromJson<CarouselContent>(json)

    @TypeConverter
    fun fromTvServices(value: TvServices?): String? = toJson(value)

    @TypeConverter
    fun toTvServices(json: String?): TvServices? = fromJson<TvServices>(json)

    @TypeConverter
    fun fromChannelTitles(value: ChannelTitles?): String? = toJson(value)

    @TypeConverter
    fun toChannelTitles(json: String?): ChannelTitles? = fromJson<ChannelTitles>(json)

    @TypeConverter
    fun fromContentUrls(value: ContentUrls?): String? = toJson(value)

    @TypeConverter
    fun toContentUrls(json: String?): ContentUrls? = fromJson<ContentUrls>(json)

    @TypeConverter
    fun fromImageUrls(value: ImageUrls?): String? = toJson(value)

    @TypeConverter
    fun toImageUrls(json: String?): ImageUrls? = fromJson<ImageUrls>(json)

    @TypeConverter
    fun fromPosterIds(value: PosterIds?): String? = toJson(value)

    @TypeConverter
    fun toPosterIds(json: String?): PosterIds? = fromJson<PosterIds>(json)

    @TypeConverter
    fun fromEpgChannelResponse(value: EpgChannelResponse?): String? = toJson(value)

    @TypeConverter
    fun toEpgChannelResponse(json: String?): EpgChannelResponse? = fromJson<EpgChannelResponse>(json)

    /**
     * MoviesDao.updateEpgChannels also binds its list parameter through this converter, so the
     * column it writes holds the same JSON form.
     */
    @TypeConverter
    fun fromEpgChannelResponseList(value: List<EpgChannelResponse>?): String? = toJson(value)

    @TypeConverter
    fun toEpgChannelResponseList(json: String?): List<EpgChannelResponse>? =
        fromJson<List<EpgChannelResponse>>(json)

    @TypeConverter
    fun fromChannelResponse(value: ChannelResponse?): String? = toJson(value)

    @TypeConverter
    fun toChannelResponse(json: String?): ChannelResponse? = fromJson<ChannelResponse>(json)

    @TypeConverter
    fun fromUrlList(value: List<Url>?): String? = toJson(value)

    @TypeConverter
    fun toUrlList(json: String?): List<Url>? = fromJson<List<Url>>(json)

    @TypeConverter
    fun fromUserList(value: List<User>?): String? = toJson(value)

    @TypeConverter
    fun toUserList(json: String?): List<User>? = fromJson<List<User>>(json)

    @TypeConverter
    fun fromDashboardTitles(value: DashboardTitles?): String? = toJson(value)

    @TypeConverter
    fun toDashboardTitles(json: String?): DashboardTitles? = fromJson<DashboardTitles>(json)

    /**
     * Of the two tvseries Titles classes, only this series one has a converter. The season Titles
     * is stored inside each season's JSON in listTvSeasons.
     */
    @TypeConverter
    fun fromSeriesTitles(value: SeriesTitles?): String? = toJson(value)

    @TypeConverter
    fun toSeriesTitles(json: String?): SeriesTitles? = fromJson<SeriesTitles>(json)

    @TypeConverter
    fun fromTitleResponse(value: TitleResponse?): String? = toJson(value)

    @TypeConverter
    fun toTitleResponse(json: String?): TitleResponse? = fromJson<TitleResponse>(json)

    @TypeConverter
    fun fromMetadataItem(value: MetadataItem?): String? = toJson(value)

    @TypeConverter
    fun toMetadataItem(json: String?): MetadataItem? = fromJson<MetadataItem>(json)

    @TypeConverter
    fun fromPGRatingItem(value: PGRatingItem?): String? = toJson(value)

    @TypeConverter
    fun toPGRatingItem(json: String?): PGRatingItem? = fromJson<PGRatingItem>(json)

    @TypeConverter
    fun fromContentUrlsItem(value: ContentUrlsItem?): String? = toJson(value)

    @TypeConverter
    fun toContentUrlsItem(json: String?): ContentUrlsItem? = fromJson<ContentUrlsItem>(json)

    @TypeConverter
    fun fromActorsList(value: List<ActorsItem>?): String? = toJson(value)

    @TypeConverter
    fun toActorsList(json: String?): List<ActorsItem>? = fromJson<List<ActorsItem>>(json)

    @TypeConverter
    fun fromDirectorsList(value: List<DirectorsItem>?): String? = toJson(value)

    @TypeConverter
    fun toDirectorsList(json: String?): List<DirectorsItem>? = fromJson<List<DirectorsItem>>(json)

    @TypeConverter
    fun fromGenresList(value: List<GenresItem>?): String? = toJson(value)

    @TypeConverter
    fun toGenresList(json: String?): List<GenresItem>? = fromJson<List<GenresItem>>(json)

    @TypeConverter
    fun fromCountriesOfOriginList(value: List<CountriesOfOriginItem>?): String? = toJson(value)

    @TypeConverter
    fun toCountriesOfOriginList(json: String?): List<CountriesOfOriginItem>? = fromJson<List<CountriesOfOriginItem>>(json)

    // VideoAssetTvSeriesResponse.listTvSeasons is a var of a Java element type, so its column type is
    // List<? extends TvSeasonResponse>; @JvmWildcard makes these two match it.
    @TypeConverter
    fun fromTvSeasonList(value: List<@JvmWildcard TvSeasonResponse>?): String? = toJson(value)

    /**
     * Gson skips transient fields by default in both directions. As a result, each season's
     * listTvSeries is never written to the column, and every season read back has it null until it
     * is set again.
     */
    @TypeConverter
    fun toTvSeasonList(json: String?): List<@JvmWildcard TvSeasonResponse>? = fromJson<List<TvSeasonResponse>>(json)
}
