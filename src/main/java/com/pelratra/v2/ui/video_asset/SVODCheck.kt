package com.pelratra.v2.ui.video_asset

/**
 * Classifies an asset by its server visibility values: a preview that lacks a subscription is
 * "SVOD" (the subscription unlocks it), an asset playable with ads that lacks a subscription is
 * "AVOD" (the subscription removes the ads). Anything else gives "".
 */
class SVODCheck {

    fun getSVODInfo(visibilityRights: String?, visibilityDetails: String?, playStatus: String?): String {
        // As in OrderUtils, a series counts as active whatever its play status says, so only the
        // rights and details decide here.
        if (visibilityDetails != MISSING_SUBSCRIPTION) return ""
        return when (visibilityRights) {
            PREVIEW -> SVOD
            PLAY_WITH_ADS -> AVOD
            else -> ""
        }
    }

    companion object {
        private const val PREVIEW = "PREVIEW"
        private const val PLAY_WITH_ADS = "PLAY_WITH_ADS"
        private const val MISSING_SUBSCRIPTION = "MISSING_SUBSCRIPTION"
        private const val SVOD = "SVOD"
        private const val AVOD = "AVOD"
    }
}
