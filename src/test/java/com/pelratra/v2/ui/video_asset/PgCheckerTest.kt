package com.pelratra.v2.ui.video_asset

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PgCheckerTest {

    @Test
    fun ratingsMapToTheAgesTheAssetScreenShows() {
        val checker = PgChecker()
        assertEquals(0, checker.getPgAge("PG"))
        assertEquals(12, checker.getPgAge("PG-13"))
        assertEquals(16, checker.getPgAge("R"))
        assertEquals(18, checker.getPgAge("NC-17"))
        assertEquals(0, checker.getPgAge(null))
    }
}
