/*
 * Sorts channels by the order setting that OrderUtils derives from each channel's visibility
 * rights, visibility details and play status. Both sides are computed the same way, with null and
 * true as the last two arguments.
 */
package com.pelratra.v2.ui.epg

import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.utils.OrderUtils

class EpgChannelComparator : Comparator<ChannelResponse> {
    override fun compare(first: ChannelResponse, second: ChannelResponse): Int {
        val firstSetting: Comparable<*>? = OrderUtils.getOrderSettings(
            first.visibilityRights,
            first.visibilityDetails,
            first.playStatus,
            null,
            true
        )
        val secondSetting: Comparable<*>? = OrderUtils.getOrderSettings(
            second.visibilityRights,
            second.visibilityDetails,
            second.playStatus,
            null,
            true
        )

        // compareValues puts a channel whose setting is null before every channel with a setting,
        // and two null settings compare as equal.
        return compareValues(firstSetting, secondSetting)
    }
}
