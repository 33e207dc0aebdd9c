/*
 * Parses a minimal video asset from JSON with Gson and checks the info line ParserInfoVOD builds
 * from it with the application's resources.
 */
package com.pelratra.v2.ui.video_asset

import com.google.gson.Gson
import com.pelratra.v2.repository.content.requests.videoasset.VideoAssetResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ParserInfoVODTest {

    /** A film whose runtime is empty gets its info line without the minutes. */
    @Test
    fun anEmptyRuntimeLeavesTheMinutesOut() {
        // With empty genres, empty countries and an empty displayRunTime, only the year is left,
        // so the expected line is just 2019.
        val asset = Gson().fromJson("""{"year": "2019", "genres": [], "countriesOfOrigin": [], "title": {"displayRunTime": ""}}""",
            VideoAssetResponse::class.java)
        assertEquals("2019", ParserInfoVOD.parseInfo(RuntimeEnvironment.getApplication().resources, asset))
    }
}
