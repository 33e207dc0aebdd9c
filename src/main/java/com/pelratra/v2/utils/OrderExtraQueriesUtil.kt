/*
 * Fills in visibility and play-state fields on a carousel's items with data fetched from the
 * repository, and picks which items to fetch from the user mode and the carousel layout. One
 * method walks the content list and starts RxJava Single requests for the items that match. Each
 * response is written back into the same list element by index. Every subscription, nested ones
 * included, is added to the supplied CompositeDisposable, so disposing it stops pending writes.
 * The carousel is returned without waiting for the responses, so its fields may still change after
 * the call returns.
 */
package com.pelratra.v2.utils

import android.util.Log

import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem

import io.reactivex.disposables.CompositeDisposable

object OrderExtraQueriesUtil {
    const val TAG = "EXTRA_QUERIES"

    /**
     * The requests depend on PreferenceUtil.isPrivate, PreferenceUtil.isWa and whether
     * dashboardItem is a banner. For example, a private, non-isWa banner item whose detailsUrl
     * contains "/sb/channel/" gets a channel lookup, while in any other mode only banner items
     * with "/sb/asset/" URLs are fetched. "&detailed=true" is appended with '&', so each URL is
     * expected to carry a query string already. A failed request is only logged, and the item
     * keeps its previous values.
     */
    fun makeExtraRequests(dashboardItem: DashboardItem, carousel: CarouselContent, cd: CompositeDisposable, loginRepository: DataRepository): CarouselContent {
        val isPrivate = PreferenceUtil.isPrivate

        if (isPrivate && !PreferenceUtil.isWa) {
            if (dashboardItem.contentSize == CarouselType.BANNER.type) {
                // Each callback uses the index captured here, so content must keep its order and
                // size until the responses arrive. URL checks run in the order channel, asset,
                // tvSeries, and only the first match is fetched.
                carousel.content.forEachIndexed { index, item ->
                    if (item.detailsUrl.contains("/sb/channel/")) {
                        // Channel info values are converted with toString() before they are
                        // stored, while the video-asset paths assign theirs directly.
                        cd.add(loginRepository.getChannelInfoSingle("${item.detailsUrl}&detailed=true")
                                .subscribe({
                                    carousel.content[index].visibilityDetails = it.visibilityDetails.toString()
                                    carousel.content[index].visibilityRights = it.visibilityRights.toString()
                                    carousel.content[index].playStatus = it.playStatus
                                }, { throwable -> Log.d(TAG, "getChannelInfoSingle error", throwable) })
                        )
                    } else if (item.detailsUrl.contains("/sb/asset/")) {
                        cd.add(loginRepository.getVideoAssetInfoSingle("${item.detailsUrl}&detailed=true")
                                .subscribe({ videoAsset ->
                                    carousel.content[index].visibilityDetails = videoAsset.visibilityDetails
                                    carousel.content[index].visibilityRights = videoAsset.visibilityRights
                                    carousel.content[index].playStatus = videoAsset.playStatus
                                    // An asset backed by an EPG event becomes a channel entry:
                                    // type is set to CHANNEL, id takes the event's channel id, and
                                    // epgEventId takes the event id.
                                    if (videoAsset.epgEvent != null) {
                                        carousel.content[index].type = "CHANNEL"
                                        carousel.content[index].id = videoAsset.epgEvent.channel?.id!!
                                        carousel.content[index].epgEventId = videoAsset.epgEvent.id!!
                                    }
                                }, { throwable -> Log.d(TAG, "getVideoAssetInfoSingle error", throwable) })
                        )
                    } else if (item.detailsUrl.contains("/sb/tvSeries/")) {
                        // A series is resolved in one of two ways. If it has a vodAssetsUrl, that
                        // list is searched and the first entry's details are fetched. Otherwise,
                        // when userVodAssetUrl is set, that asset is fetched directly, and with
                        // neither URL the item is left unchanged.
                        cd.add(loginRepository.getVideoAssetInfoSingle("${item.detailsUrl}&detailed=true")
                                .subscribe({ videoAsset ->
                                    if (videoAsset.vodAssetsUrl != null) {
                                        // Adding this inner request to the same cd means it is
                                        // cancelled with the others. A CompositeDisposable that is
                                        // already disposed disposes anything added to it at once.
                                        cd.add(loginRepository.carouselElementsSearch("${videoAsset.vodAssetsUrl}&detailed=true")
                                                .subscribe({ channels ->
                                                    if (channels.content.isNotEmpty()) {
                                                        cd.add(loginRepository.getVideoAssetInfoSingle("${channels.content[0].detailsUrl}&detailed=true")
                                                                .subscribe({
                                                                    carousel.content[index].visibilityDetails = it.visibilityDetails
                                                                    carousel.content[index].visibilityRights = it.visibilityRights
                                                                    carousel.content[index].playStatus = it.playStatus
                                                                }, { throwable -> Log.d(TAG, "getVideoAssetInfoSingle error", throwable) }
                                                                ))
                                                    }
                                                }, { throwable -> Log.d(TAG, "getVideoAssetInfoSingle error", throwable) }
                                                )
                                        )
                                    } else if (videoAsset.userVodAssetUrl != null) {
                                        cd.add(loginRepository.getVideoAssetInfoSingle("${videoAsset.userVodAssetUrl}&detailed=true")
                                                .subscribe({
                                                    carousel.content[index].visibilityDetails = it.visibilityDetails
                                                    carousel.content[index].visibilityRights = it.visibilityRights
                                                    carousel.content[index].playStatus = it.playStatus
                                                }, { throwable -> Log.d(TAG, "getVideoAssetInfoSingle error", throwable) }
                                                )
                                        )
                                    }
                                }, { throwable -> Log.d(TAG, "getVideoAssetInfoSingle error", throwable) }
                                )
                        )
                    }
                }
            } else {
                // Non-banner carousels only update TV_SERIES items, and every other item type is
                // left as it is.
                carousel.content.forEachIndexed { index, item ->
                    if (item.type == OrderUtils.TV_SERIES) {
                        if (item.vodAssetsUrl != null) {
                            // Unlike the banner path, the first search result's own fields are
                            // copied, and its details are not fetched.
                            cd.add(loginRepository.carouselElementsSearch("${item.vodAssetsUrl}&detailed=true")
                                    .subscribe({ channels ->
                                        if (channels.content.isNotEmpty()) {
                                            carousel.content[index].visibilityDetails = channels.content[0].visibilityDetails
                                            carousel.content[index].visibilityRights = channels.content[0].visibilityRights
                                            carousel.content[index].playStatus = channels.content[0].playStatus
                                        }
                                    }, { throwable -> Log.d(TAG, "getVideoAssetInfoSingle error", throwable) }
                                    )
                            )
                        } else if (item.userVodAssetUrl != null) {
                            cd.add(loginRepository.getVideoAssetInfoSingle("${item.userVodAssetUrl}&detailed=true")
                                    .subscribe({
                                        carousel.content[index].visibilityDetails = it.visibilityDetails
                                        carousel.content[index].visibilityRights = it.visibilityRights
                                        carousel.content[index].playStatus = it.playStatus
                                    }, { throwable -> Log.d(TAG, "getVideoAssetInfoSingle error", throwable) }
                                    )
                            )
                        }
                    }
                }
            }
        } else {
            // When the user is not private, or isWa is set, only banner items with asset URLs are
            // updated. Non-banner carousels and channel or series URLs get no requests in this
            // mode.
            if (dashboardItem.contentSize == CarouselType.BANNER.type) {
                carousel.content.forEachIndexed { index, item ->
                    if (item.detailsUrl.contains("/sb/asset/")) {
                        cd.add(loginRepository.getVideoAssetInfoSingle("${item.detailsUrl}&detailed=true")
                                .subscribe({ videoAsset ->
                                    carousel.content[index].visibilityDetails = videoAsset.visibilityDetails
                                    carousel.content[index].visibilityRights = videoAsset.visibilityRights
                                    carousel.content[index].playStatus = videoAsset.playStatus
                                    if (videoAsset.epgEvent != null) {
                                        carousel.content[index].type = "CHANNEL"
                                        carousel.content[index].id = videoAsset.epgEvent.channel?.id!!
                                        carousel.content[index].epgEventId = videoAsset.epgEvent.id!!
                                    }
                                }, { throwable -> Log.d(TAG, "getVideoAssetInfoSingle error", throwable) })
                        )
                    }
                }
            }
        }

        return carousel
    }

}
