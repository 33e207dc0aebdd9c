package com.pelratra.v2.ui.video_asset

import com.pelratra.v2.utils.PreferenceUtil

/**
 * Checks an asset's PG rating (the UA entry: "G", "PG", "PG-13", "R", "NC-17", ...) against the
 * parental-control age restriction chosen in the profile.
 */
class PgChecker {

    /**
     * True when the rating may play without a PIN: restrictions are off, or the rating's age is
     * not above the chosen age.
     */
    fun checkPg(pg: String?): Boolean {
        if (PreferenceUtil.parentalControlAgeRestrictions == PreferenceUtil.AGE_RESTRICTIONS_OFF) return true
        return getPgAge(pg) <= PreferenceUtil.intAgeRestriction
    }

    /**
     * The same mapping ParserInfoVOD shows: G and PG are 0+, PG-13 is 12+, R is 16+, NC-17 is 18+.
     * A missing or unknown rating is 0+.
     */
    fun getPgAge(pg: String?): Int = when (pg) {
        "PG-13" -> 12
        "R" -> 16
        "NC 17", "NC-17" -> 18
        else -> 0
    }
}
