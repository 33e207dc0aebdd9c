/*
 * Builds the display text and the Playable model for video-on-demand screens from two API models,
 * VideoAssetResponse and Content. Every public entry point reads the language of the first
 * configured locale, falling back to the JVM default. Each localized field is looked up with the
 * same rule: en or ru when the device uses that language, the ua entry when that value is null,
 * and the ua entry alone for any other language. The private getInfo joins year, genres,
 * countries, runtime and ratings into one summary line. The getLocalizedTitle helpers build those
 * same pieces as separate strings.
 */
package com.pelratra.v2.ui.video_asset

import android.content.res.Resources
import android.util.Log

import androidx.core.os.ConfigurationCompat

import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.videoasset.Localizable
import com.pelratra.v2.repository.content.requests.videoasset.Titles
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.Content

import java.util.Locale

import ua.lifecell.tv.R

object ParserInfoVOD {

    const val TAG = "ParserInfoVOD"
    /**
     * Source age-rating codes, matched exactly and case-sensitively by getRating, and the age
     * labels they map to; both spellings of NC-17 give 18+.
     */
    private const val RATING_G = "G"
    private const val RATING_PG = "PG"
    private const val RATING_PG_13 = "PG-13"
    private const val RATING_R = "R"
    private const val RATING_NC_17 = "NC 17"
    private const val RATING_NC_17_2 = "NC-17"
    private const val RATING_0 = "0+"
    private const val RATING_12 = "12+"
    private const val RATING_16 = "16+"
    private const val RATING_18 = "18+"

    /**
     * These are compared with Locale.getLanguage(); any language other than en or ru, uk included,
     * takes the ua branch of each when.
     */
    private const val LOCALE_UA = "uk"
    private const val LOCALE_EN = "en"
    private const val LOCALE_RU = "ru"

    /**
     * Returns a new Playable for a VideoAssetResponse; missing localized text becomes an empty
     * string, never null.
     */
    @JvmStatic
    fun getInfo(resources: Resources, asset: VideoAssetResponse): Playable {
        val locale = getLocale(resources).language
        Log.d(TAG, "Locale: $locale")

        return Playable().apply {
            title = getTitle(locale, asset.titles)

            desc_short = when (locale) {
                LOCALE_EN -> asset.titles.en?.summaryShort ?: asset.titles.ua?.summaryShort ?: ""
                LOCALE_RU -> asset.titles.ru?.summaryShort ?: asset.titles.ua?.summaryShort ?: ""
                else -> asset.titles.ua?.summaryShort ?: ""
            }

            desc_long = when (locale) {
                LOCALE_EN -> asset.titles.en?.summaryLong ?: asset.titles.ua?.summaryLong ?: ""
                LOCALE_RU -> asset.titles.ru?.summaryLong ?: asset.titles.ua?.summaryLong ?: ""
                else -> asset.titles.ua?.summaryLong ?: ""
            }

            actors = parseActors(locale, asset)
            directors = parseDirectors(locale, asset)
            // The year nested under title wins over the top-level year.
            val year = asset.title.year ?: asset.year
            info = getInfo(year, parseGenres(locale, asset),
                parseCountries(locale, asset),
                getMinutes(asset.title.displayRunTime),
                resources.getString(R.string.label_minutes),
                getRating(asset.pgRating?.ua),
                asset.imdbRating
            )
            // pg keeps the raw ua code, while the info line shows the age label mapped by
            // getRating.
            pg = asset.pgRating?.ua
            visibilityRights = asset.visibilityRights
            visibilityDetails = asset.visibilityDetails
            playStatus = asset.playStatus

            channelId = asset.id.toInt()
            posterUrl = getPosterUrl(ApiFactory.weiss, asset.imageUrl)
            // The DASH URL is preferred, and the movie's content URL is used only when it is
            // absent or empty.
            contentUrl = asset.contentUrls?.dash?.takeIf { it.isNotEmpty() } ?: asset.movie?.contentUrl
            metadata = asset.metadata
            favorites = asset.favorite.toBoolean()
            videoType = "VOD"
            vodAssetId = asset.assetId
        }
    }

    /**
     * A null titles object, or one without the needed entries, gives an empty string.
     */
    @JvmStatic
    fun getTitle(locale: String, titles: Titles?): String {
        return when (locale) {
            LOCALE_EN -> titles?.en?.title ?: titles?.ua?.title ?: ""
            LOCALE_RU -> titles?.ru?.title ?: titles?.ua?.title ?: ""
            else -> titles?.ua?.title ?: ""
        }
    }

    /**
     * Same lookup, but the language is read from resources on each call.
     */
    fun getTitle(resources: Resources, titles: Titles?): String {
        val locale = getLocale(resources).language
        return getTitle(locale, titles)
    }

    /**
     * Works on the season Titles type, which is non-nullable here; the trailing elvis turns a
     * missing summary into an empty string.
     */
    @JvmStatic
    fun getDescShort(locale: String, titles: com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.Titles): String {
        return when (locale) {
            LOCALE_EN -> titles.en?.summaryShort ?: titles.ua?.summaryShort
            LOCALE_RU -> titles.ru?.summaryShort ?: titles.ua?.summaryShort
            else -> titles.ua?.summaryShort
        } ?: ""

    }

    @JvmStatic
    fun getDescLong(locale: String, titles: com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.Titles): String {
        return when (locale) {
            LOCALE_EN -> titles.en?.summaryLong ?: titles.ua?.summaryLong
            LOCALE_RU -> titles.ru?.summaryLong ?: titles.ua?.summaryLong
            else -> titles.ua?.summaryLong
        } ?: ""
    }

    /**
     * Unlike the season overload, this one takes the video-asset Titles, which may be null, and
     * reads the locale itself.
     */
    fun getDescLong(resources: Resources, titles: Titles?)  : String {
        val locale = getLocale(resources).language
        return when (locale) {
            LOCALE_EN -> titles?.en?.summaryLong ?: titles?.ua?.summaryLong
            LOCALE_RU -> titles?.ru?.summaryLong ?: titles?.ua?.summaryLong
            else -> titles?.ua?.summaryLong
        } ?: ""
    }

    /**
     * Only the first two parts are used, so "01:30:00" gives 90 and seconds are dropped; a
     * non-numeric part makes toInt throw NumberFormatException.
     */
    private fun getMinutes(time: String?): Int {
        var minutes = 0
        time?.let {
            val parts = it.split(":".toRegex()).toTypedArray()
            // The runtime's first two colon-separated integer parts are read as hours then minutes.
            // For example, "1:45" gives 105. A null time, or one without two parts, gives 0, which
            // getInfo then leaves out.
            if (parts.size > 1) minutes = parts[0].toInt() * 60 + parts[1].toInt()
        }

        return minutes
    }

    /**
     * The first character of imageUrl is dropped before it is appended to base, so a non-null
     * imageUrl must not be empty, since substring(1) throws on "". A null imageUrl yields base
     * alone.
     */
    private fun getPosterUrl(base: String, imageUrl: String?): String {
        return base + imageUrl?.substring(1).orEmpty()
    }

    private fun getInfo(year: String?,
                        genres: String,
                        countries: String,
                        minutes: Int,
                        label: String,
                        rating: String,
                        imdbRating : String?
    ): String {

        // Builds a comma-separated line that starts with the year, when present. Each later part is appended
        // with a ", " prefix only when it is non-blank or non-zero. For example, "2020", "Drama",
        // "", 105, "min", "16+", "7.1" gives "2020, Drama, 105 min, 16+, IMDB 7.1".
        val sb = StringBuilder(year ?: "")
        if (genres.isNotBlank())
            sb.append(", $genres")
        if (countries.isNotBlank())
            sb.append(", $countries")
        if (minutes != 0)
            sb.append(", $minutes $label")
        if (rating.isNotBlank()) {
            sb.append(", $rating")
        }
        // parseInfo and getInfoContent pass null here, so their lines never carry an IMDB part.
        if (imdbRating != null && imdbRating.isNotBlank()) {
            sb.append(", IMDB $imdbRating")
        }

        // Needed when the year is null or empty, so the line starts with a separator, for example
        // ", Drama" becomes "Drama".
        return sb.toString().removePrefix(", ")
    }

    /**
     * Null or any unlisted code gives "", which getInfo and getLocalizedTitle3 then leave out; for
     * example "PG-13" gives "12+".
     */
    private fun getRating(rating: String?): String {
        return when (rating) {
            RATING_G, RATING_PG -> RATING_0
            RATING_R -> RATING_16
            RATING_PG_13 -> RATING_12
            RATING_NC_17, RATING_NC_17_2 -> RATING_18
            else -> ""
        }
    }

    /**
     * --------------- VideoAssetResponse ---------------
     */
    fun parseActors(locale: String, asset: VideoAssetResponse) = getString(locale, asset.actors)
    /**
     * Each Resources overload resolves the language and delegates to its locale-string twin.
     */
    fun parseActors(resources: Resources, asset: VideoAssetResponse) = parseActors(getLocale(resources).language, asset)

    fun parseGenres(locale: String, asset: VideoAssetResponse) = getString(locale, asset.genres)
    fun parseGenres(resources: Resources, asset: VideoAssetResponse) = parseGenres(getLocale(resources).language, asset)

    fun parseDirectors(locale: String, asset: VideoAssetResponse) = getString(locale, asset.directors)
    fun parseDirectors(resources: Resources, asset: VideoAssetResponse) = parseDirectors(getLocale(resources).language, asset)

    fun parseCountries(locale: String, asset: VideoAssetResponse) = getString(locale, asset.countriesOfOrigin)
    fun parseCountries(resources: Resources, asset: VideoAssetResponse) = parseCountries(getLocale(resources).language, asset)

    /**
     * Builds the same line as Playable.info from getInfo(resources, asset), but without the IMDB
     * rating.
     */
    fun parseInfo(resources: Resources, asset: VideoAssetResponse): String {
        val locale = getLocale(resources).language
        Log.d(TAG, "Locale: $locale")

        val year = asset.title?.year ?: asset.year
        val genres = parseGenres(locale, asset)
        val countries = parseCountries(locale, asset)
        val minutes = getMinutes(asset.title.displayRunTime)
        val label = resources.getString(R.string.label_minutes)
        val rating = getRating(asset.pgRating?.ua)

        return getInfo(year, genres, countries, minutes, label, rating,  null)
    }

    /**
     * Each element uses the locale rule, null elements and missing values are dropped, blanks are
     * removed, and the rest are joined with ", ". An en value of "" is still chosen over ua and
     * then filtered out, so it does not fall back.
     */
    private fun getString(locale: String, localizable: List<Localizable>) : String {
        return localizable.mapNotNull { value ->
            when (locale) {
                LOCALE_EN -> value?.en ?: value?.ua
                LOCALE_RU -> value?.ru ?: value?.ua
                else -> value?.ua
            }
        }.filter { it.isNotBlank() }.joinToString()
    }

    /**
     * --------------- Content ---------------
     */
    private fun getLocale(resources: Resources) = ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()

    /**
     * Content fields may be null throughout: missing lists become empty, a missing id gives 0 and
     * a missing favorite gives false. The info line gets no rating and no IMDB part. contentUrl
     * comes only from the DASH entry, with no movie fallback, and only this path sets detailsUrl.
     */
    @JvmStatic
    fun getInfoContent(resources: Resources, asset: Content): Playable {
        val locale = getLocale(resources).language
        Log.d(TAG, "Locale: $locale")

        return Playable().apply {
            title = when (locale) {
                LOCALE_EN -> asset.titles?.en?.title ?: asset.titles?.ua?.title ?: ""
                LOCALE_RU -> asset.titles?.ru?.title ?: asset.titles?.ua?.title ?: ""
                else -> asset.titles?.ua?.title ?: ""
            }

            desc_short = when (locale) {
                LOCALE_EN -> asset.titles?.en?.summaryShort ?: asset.titles?.ua?.summaryShort ?: ""
                LOCALE_RU -> asset.titles?.ru?.summaryShort ?: asset.titles?.ua?.summaryShort ?: ""
                else -> asset.titles?.ua?.summaryShort ?: ""
            }

            desc_long = when (locale) {
                LOCALE_EN -> asset.titles?.en?.summaryLong ?: asset.titles?.ua?.summaryLong ?: ""
                LOCALE_RU -> asset.titles?.ru?.summaryLong ?: asset.titles?.ua?.summaryLong ?: ""
                else -> asset.titles?.ua?.summaryLong ?: ""
            }

            actors = getString(locale,asset.actors ?: listOf())
            directors = getString(locale, asset.directors?: listOf())
            val year = asset.title?.year ?: asset.year
            info = getInfo(year,
                getString(locale, asset.genres ?: listOf()),
                getString(locale, asset.countriesOfOrigin ?: listOf()),
                getMinutes(asset.title?.displayRunTime),
                resources.getString(R.string.label_minutes),
                "",
                null
            )

            channelId = asset.id ?: 0
            posterUrl = getPosterUrl(ApiFactory.weiss, asset.imageUrl)
            contentUrl = asset.contentUrlsItem?.dash
            metadata = asset.metadata
            favorites = asset.favorite ?: false
            videoType = "VOD"
            vodAssetId = asset.assetId
            detailsUrl = asset.detailsUrl
        }
    }

    /**
     * Информация для VideoAssetResponse
     */
    fun getLocalizedTitle1(resources: Resources, asset: VideoAssetResponse): String {
        val locale = getLocale(resources).language
        Log.d(TAG, "Locale: $locale")
        // A blank localized title falls back to the plain title under asset.title, or to "" when
        // that is null.
        val title = getTitle(locale, asset.titles)
        return title.ifBlank { asset.title.title.orEmpty() }
    }

    /**
     * Joins year, genres and countries. When countries are missing, the trailing ", " left by the
     * genres or year is stripped; for example "2020" with "Drama" gives "2020, Drama".
     */
    fun getLocalizedTitle2(resources: Resources, asset: VideoAssetResponse): String {
        val locale = getLocale(resources).language
        Log.d(TAG, "Locale: $locale")

        return buildString {
            val year = asset.title?.year ?: asset.year
            // Добавляем год, если он есть
            if (year != null) {
                append("${year}, ")
            }
            // Добавляем жанры, если они есть
            parseGenres(locale, asset).takeIf { it.isNotBlank() }?.let {
                append("$it, ")
            }
            // Добавляем страны происхождения, если они есть
            parseCountries(locale, asset).takeIf { it.isNotBlank() }?.let {
                append(it)
            }
        }.removeSuffix(", ")
    }

    /**
     * Builds the runtime and ratings part that getLocalizedTitle2 leaves out, based on
     * runtimeSeconds rather than the display runtime.
     */
    fun getLocalizedTitle3(resources: Resources, asset: VideoAssetResponse): String {
        val locale = getLocale(resources).language
        Log.d(TAG, "Locale: ${locale}")

        return buildString {
            val runTimeSeconds = asset.runtimeSeconds
            // Trailers and null or zero runtimes omit the minutes; the leading ", " of a following
            // rating is then removed by removePrefix.
            if (!asset.isTrailer && runTimeSeconds != null && runTimeSeconds != 0) {
                val label = resources.getString(R.string.label_minutes)
                // Integer division truncates, so 6330 seconds gives 105, and anything under 60
                // seconds shows as 0 minutes.
                val minutes = runTimeSeconds / 60
                append("$minutes $label")
            }

            // Only a ua code that getRating recognises adds a part; unknown codes add nothing.
            asset.pgRating?.ua?.let { ua ->
                getRating(ua).takeIf { it.isNotBlank() }?.let { append(", $it") }
            }

            asset.imdbRating?.takeIf { it.isNotBlank() }?.let { rating ->
                append(", IMDB $rating")
            }
        }.removePrefix(", ")
    }
}
