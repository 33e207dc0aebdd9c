/*
 * Maps a content item's visibility rights, visibility details and play status strings to an Order
 * value, and styles the order label by carousel size. getOrderSettings also reads
 * PreferenceUtil.isWa and PreferenceUtil.isPrivate, so its result depends on the stored user mode
 * as well as on its arguments.
 */
package com.pelratra.v2.utils

import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.pelratra.voliatv.BuildConfig

import ua.lifecell.tv.R

object OrderUtils {

    private const val NOT_AUTHENTICATED = "NOT_AUTHENTICATED"
    private const val OK = "OK"
    private const val PLAY = "PLAY"
    private const val PLAY_WITH_ADS = "PLAY_WITH_ADS"
    private const val MISSING_SUBSCRIPTION = "MISSING_SUBSCRIPTION"
    private const val PREVIEW = "PREVIEW"
    const val TV_SERIES = "TV_SERIES"
    private const val EPISODE = "EPISODE"
    private const val VOD_ASSET = "VOD_ASSET"

    fun getOrderSettings(visibilityRights: String?, visibilityDetails: String?, playStatus: String?, type: String? = "",
                         isTV: Boolean = false, videoType: String = ""): Order {
        var order = Order.NONE

        // Because playStatus OK is included here, each "playStatus == X || isActiveStatus" test
        // below also passes for OK, for type TV_SERIES or for videoType EPISODE. For example,
        // playStatus null with type TV_SERIES still counts as active.
        val isActiveStatus =  playStatus == OK || type == TV_SERIES || videoType == EPISODE

        // With isWa set, NONE is returned for every input.
        if (!PreferenceUtil.isWa) {
            if (PreferenceUtil.isPrivate) {
                // Branches are tried in order, and the first two are skipped for TV. So for
                // PLAY_WITH_ADS with MISSING_SUBSCRIPTION and playStatus OK, a non-TV item is
                // AVAILABLE, but a TV item falls through to ORDER in the fourth branch.
                order = if (!isTV && visibilityRights == PLAY && visibilityDetails == OK && (playStatus == OK || isActiveStatus)) {
                    Order.AVAILABLE
                } else if (!isTV && visibilityRights == PLAY_WITH_ADS && visibilityDetails == MISSING_SUBSCRIPTION && (playStatus == OK || isActiveStatus)) {
                    Order.AVAILABLE
                } else if (visibilityRights == PREVIEW && visibilityDetails == MISSING_SUBSCRIPTION && (playStatus == MISSING_SUBSCRIPTION || isActiveStatus)) {
                    Order.ORDER
                } else if (visibilityRights == PLAY_WITH_ADS && visibilityDetails == MISSING_SUBSCRIPTION && (playStatus == OK || isActiveStatus)) {
                    Order.ORDER
                } else {
                    Order.NONE
                }
            } else {
                // Users who are not private can only get AVAILABLE or NONE, never ORDER. For
                // example, PLAY, OK and NOT_AUTHENTICATED give AVAILABLE, and a VOD_ASSET with
                // PLAY_WITH_ADS is AVAILABLE whatever its details and status.
                if (visibilityRights == PLAY && visibilityDetails == OK && (playStatus == NOT_AUTHENTICATED || isActiveStatus)) {
                    order = Order.AVAILABLE
                } else if (type == VOD_ASSET && visibilityRights == PLAY_WITH_ADS) {
                    order = Order.AVAILABLE
                }
            }
        }
        return order
    }

    /**
     * SMALL carousels get a 14-size style and all other sizes a 17-size style.
     * BuildConfig.isLifecellTvPlus picks which variant of each is used.
     */
    fun setTextStyleOrder(contentSize: String, iclOrderTv: TextView) {
        val isLifecellTvPlus = BuildConfig.isLifecellTvPlus
        val textColRed = if (isLifecellTvPlus) R.style.Text14Orange else R.style.Text14OrangeOrder
        val textColBig = if (isLifecellTvPlus) R.style.Text17Orange else R.style.Text17OrangeOrder
        if (contentSize == CarouselType.SMALL.type) {
            TextViewCompat.setTextAppearance(iclOrderTv, textColRed)
        } else {
            TextViewCompat.setTextAppearance(iclOrderTv, textColBig)
        }
    }
}
