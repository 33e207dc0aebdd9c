/*
 * Reads and classifies the query parameters of deep-link URIs and turns the ids they carry into
 * CarouselItem objects. The getters return single parameter values, and the isDeeplinkHas checks
 * decide a link's shape from its exact set of parameter names. The factory methods fill the many
 * positional CarouselItem arguments with fixed blanks plus the ids, and getVodIdByDeeplinkPath
 * maps a tag to a VodTabInfo id.
 */
package com.pelratra.v2.utils

import android.net.Uri
import com.pelratra.v2.repository.VodTabInfo
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse

object DeeplinkUtils {

    private const val QUERY_PARAM_TAG = "tag"
    private const val QUERY_PARAM_CHANNEL_ID = "channelID"
    private const val QUERY_PARAM_PROGRAM_ID = "programID"
    private const val QUERY_PARAM_DASHBOARD_ID = "dashboardID"
    private const val QUERY_PARAM_CAROUSEL_ID = "carouselID"
    private const val QUERY_PARAM_ASSET_ID = "assetID"
    const val DETAILS_URL_DEEPLINK = "detailsUrlDeeplink"
    /**
     * Contains tag, channelID and programID, so isDeeplinkHasOnlyTagParam returns false for it
     * while getChannelIdFromUri gives "107".
     */
    const val EXAMPLE_TEST_LINK = "voliatv://dashboard?tag=LIVE_TV&channelID=107&programID=8315905711"
    const val EXAMPLE_TEST_LINK_LIFE = "lifecelltv://dashboard?tag=LIVE_TV&channelID=179"

    /**
     * Each getter returns null when its parameter is absent; values come back as strings, so
     * callers must convert ids themselves.
     */
    fun getTagFromUri(uri: Uri): String? = uri.getQueryParameter(QUERY_PARAM_TAG)
    fun getChannelIdFromUri(uri: Uri): String? = uri.getQueryParameter(QUERY_PARAM_CHANNEL_ID)
    fun getProgramIdFromUri(uri: Uri): String? = uri.getQueryParameter(QUERY_PARAM_PROGRAM_ID)
    fun getDashboardIdFromUri(uri: Uri): String? = uri.getQueryParameter(QUERY_PARAM_DASHBOARD_ID)
    fun getCarouselIdFromUri(uri: Uri): String? = uri.getQueryParameter(QUERY_PARAM_CAROUSEL_ID)
    fun getAssetIdFromUri(uri: Uri): String? = uri.getQueryParameter(QUERY_PARAM_ASSET_ID)

    /**
     * queryParameterNames is a set of distinct names, so a repeated tag still counts once, and any
     * other parameter makes this false.
     */
    fun isDeeplinkHasOnlyTagParam(uri: Uri): Boolean {
        return uri.queryParameterNames.size == 1 && uri.queryParameterNames.contains(QUERY_PARAM_TAG)
    }

    /**
     * Requires exactly these three names; an added assetID or any fourth parameter fails the size
     * check.
     */
    fun isDeeplinkHasOnlyTagParamAndCarouselIdAndDashboardId(uri: Uri): Boolean {
        return uri.queryParameterNames.size == 3 &&
            uri.queryParameterNames.contains(QUERY_PARAM_TAG) &&
            uri.queryParameterNames.contains(QUERY_PARAM_CAROUSEL_ID) &&
            uri.queryParameterNames.contains(QUERY_PARAM_DASHBOARD_ID)
    }

    fun isDeeplinkHasTagParamAndCarouselIdAndAssetId(uri: Uri): Boolean {
        return uri.queryParameterNames.size == 3 &&
                uri.queryParameterNames.contains(QUERY_PARAM_TAG) &&
                uri.queryParameterNames.contains(QUERY_PARAM_CAROUSEL_ID) &&
                uri.queryParameterNames.contains(QUERY_PARAM_ASSET_ID)
    }

    /**
     * Puts the channel id first and DETAILS_URL_DEEPLINK in the fifth argument, the slot where the
     * asset factory below puts a details path; the remaining fields are fixed blanks, zeros, false
     * or null.
     */
    fun convertChannelIdToCarouselItem(channelId: Int): CarouselItem =
        CarouselItem(
            channelId, 0, "", 0, DETAILS_URL_DEEPLINK, null, null, null, null, "", 0, 0, false,
            null, null, false, "", null, false, null, null, "", "", null, null, null
        )

    /**
     * Same as the method above, but also places channelId in the twenty-first argument and
     * programId in the last one.
     */
    fun convertChannelIdAndProgramIdToCarouselItem(channelId: Int, programId: Long): CarouselItem =
        CarouselItem(
            channelId, 0, "", 0, DETAILS_URL_DEEPLINK, null, null, null, null, "", 0, 0, false,
            null, null, false, "", null, false, null, channelId, "", "", null, null, programId
        )

    /**
     * The plain and carousel tags for cartoons map to the plain cartoons id, and likewise for
     * movies; any other path, including an unknown or empty one, falls back to TV_SERIES.
     */
    fun getVodIdByDeeplinkPath(deeplinkPath: String): Int =
        if (deeplinkPath == VodTabInfo.CARTOONS.deepLinkTag || deeplinkPath == VodTabInfo.CARTOONS_CAROUSEL.deepLinkTag) VodTabInfo.CARTOONS.id
        else if (deeplinkPath == VodTabInfo.MOVIES.deepLinkTag || deeplinkPath == VodTabInfo.MOVIES_CAROUSEL.deepLinkTag) VodTabInfo.MOVIES.id
        else VodTabInfo.TV_SERIES.id

    fun createCarouselItemForVideoAssetResponseFromDeeplink(videoAssetResponse: VideoAssetResponse, assetId: String, carouselId: Int): CarouselItem {
        // Builds the details path by mode: with assetId 42 and carouselId 7 in public mode it is
        // /sb/public/asset/42?sourceCarouselId=7&tenantId=1&deviceType=MOBILE, while private mode
        // uses /sb/asset/ and puts tenantId first.
        val detailsUuid = if (PreferenceUtil.isPrivate) "/sb/asset/$assetId?tenantId=1&sourceCarouselId=$carouselId&deviceType=MOBILE&vf=dash3.0=" else "/sb/public/asset/$assetId?sourceCarouselId=$carouselId&tenantId=1&deviceType=MOBILE"
        // A null favorite counts as not favorite.
        val isFavorite = videoAssetResponse.favorite?.toBoolean() ?: false
        // The asset id fills both the first and the fourth arguments, and carouselId the second.
        return CarouselItem(
            videoAssetResponse.id.toInt(), carouselId, "", videoAssetResponse.id.toInt(), detailsUuid, "", null, "",
            null, "", 0, 0, isFavorite, null, null, false, "", null, false, null, null, "", "", null, null, null
        )
    }

    /**
     * Dashboard tags that point into one section of the profile, each written as PROFILE/ followed
     * by the section name.
     */
    enum class DeeplinkDashboardTagInfo(val tag: String){
        PROFILE_PAYMENT("PROFILE/payment"),
        PROFILE_MANAGE_SUBSCRIBE("PROFILE/manage_subscribe"),
        PROFILE_PARENTAL_CONTROL("PROFILE/parental_control"),
        PROFILE_SETTINGS("PROFILE/settings"),
        PROFILE_SUPPORT("PROFILE/support")
    }
}
