/*
 * Checks the label SVODCheck.getSVODInfo returns for three combinations of its three string
 * arguments.
 */
package com.pelratra.v2.ui.video_asset

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SVODCheckTest {

    @Test
    fun assetsMissingASubscriptionAreSvodWhenPreviewAndAvodWhenPlayableWithAds() {
        val check = SVODCheck()
        assertEquals("SVOD", check.getSVODInfo("PREVIEW", "MISSING_SUBSCRIPTION", "MISSING_SUBSCRIPTION"))
        assertEquals("AVOD", check.getSVODInfo("PLAY_WITH_ADS", "MISSING_SUBSCRIPTION", "OK"))
        // With play allowed and no missing subscription, the label is an empty string.
        assertEquals("", check.getSVODInfo("PLAY", "OK", "OK"))
    }
}
