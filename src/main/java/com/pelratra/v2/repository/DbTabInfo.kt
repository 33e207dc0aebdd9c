/*
 * Lists the app's tabs, each pairing a tag string with a gray and a white drawable resource ID.
 * Each tag spells its constant's name exactly, so a lookup by tag or by name finds the same entry.
 */
package com.pelratra.v2.repository

import ua.lifecell.tv.R

/**
 * Only MY_WATCHLIST and CONTINUE_WATCHING have a white icon of their own. Every other entry uses
 * the child-care drawable for iconWhiteId, and RADIO and KIDS use it for iconGrayId as well.
 */
enum class DbTabInfo(val tag: String, val iconGrayId: Int, val iconWhiteId: Int) {
    HOME("HOME", iconGrayId = R.drawable.ic_home_gray, iconWhiteId = R.drawable.ic_child_care_black_24dp),
    LIVE_TV("LIVE_TV", iconGrayId = R.drawable.ic_live_tv_gray, iconWhiteId = R.drawable.ic_child_care_black_24dp),
    MOVIES("MOVIES", iconGrayId = R.drawable.ic_movies_gray, iconWhiteId = R.drawable.ic_child_care_black_24dp),
    SPORT("SPORT", iconGrayId = R.drawable.ic_sport_gray, iconWhiteId = R.drawable.ic_child_care_black_24dp),
    SEARCH("SEARCH", iconGrayId = R.drawable.ic_search_gray, iconWhiteId = R.drawable.ic_child_care_black_24dp),
    PROFILE("PROFILE", iconGrayId = R.drawable.ic_profile_gray, iconWhiteId = R.drawable.ic_child_care_black_24dp),
    TV_SERIES("TV_SERIES", iconGrayId = R.drawable.ic_tv_series_gray, iconWhiteId = R.drawable.ic_child_care_black_24dp),
    RADIO("RADIO", iconGrayId = R.drawable.ic_child_care_black_24dp, iconWhiteId = R.drawable.ic_child_care_black_24dp),
    MY_WATCHLIST("MY_WATCHLIST", iconGrayId = R.drawable.ic_my_watchlist_gray, iconWhiteId = R.drawable.ic_my_watchlist_white),
    KIDS("KIDS", iconGrayId = R.drawable.ic_child_care_black_24dp, iconWhiteId = R.drawable.ic_child_care_black_24dp),
    CONTINUE_WATCHING("CONTINUE_WATCHING", iconGrayId = R.drawable.ic_continue_watching_gray, iconWhiteId = R.drawable.ic_continue_watching_white),
    /**
     * VOD and UNDEFINED reuse the MOVIES gray icon, so iconGrayId alone does not tell these three
     * entries apart.
     */
    VOD("VOD", iconGrayId = R.drawable.ic_movies_gray, iconWhiteId = R.drawable.ic_child_care_black_24dp),
    UNDEFINED("UNDEFINED", iconGrayId = R.drawable.ic_movies_gray, iconWhiteId = R.drawable.ic_child_care_black_24dp)
}
