/*
 * Defines the screen keys that EventManager's timers map to timing events, labels and content-type
 * codes for the statistics code, and two functions that map content kinds to those codes. JvmName
 * fixes the Java-facing class name as EventManagerKt.
 */
@file:JvmName("EventManagerKt")

package com.pelratra.v2.repository.content.common

private const val TAG = "EventManager"

const val LOGIN_KEY = "login"
const val HOME_KEY = "home"
const val SPORT_KEY = "sport"
const val VOD_KEY = "vod"
const val TV_KEY = "tv"
const val PROFILE_KEY = "profile"
const val SEARCH_KEY = "search"
const val PLAYER_KEY = "player"
const val REGISTRATION_KEY = "registration"
const val CONTINUE_WATCHING_KEY = "continue_watching"
const val FAVORITES_KEY = "favorites"

const val CONTINUE_WATCHING = "CONTINUE_WATCHING"
/**
 * This label contains a space, unlike the DbTabInfo tag MY_WATCHLIST.
 */
const val MY_WATCHLIST = "MY WATCHLIST"

const val EVENT_MESSAGE_SUCCESS = "success"
const val EVENT_MESSAGE_SERVER_ERROR = "server error"

const val CONTENT_TYPE_MOVIE = "MOVIE"
const val CONTENT_TYPE_EPISODE = "EPISODE"
const val CONTENT_TYPE_EPG_LIVE = "LIVE"
const val CONTENT_TYPE_EPG_RECORD = "CATCHUP"
const val CONTENT_TYPE_EPG_SCHEDULED = "FUTURE"

/**
 * TV_SERIES maps to EPISODE, and both CHANNEL and LIVE map to LIVE. Anything unrecognised becomes
 * FUTURE, just as FUTURE itself does, and LIVE_CATCHUP passes through unchanged.
 */
fun getContentTypeForVod(type: String): String {
    return when (type) {
        "TV_SERIES" -> CONTENT_TYPE_EPISODE
        "CHANNEL" -> CONTENT_TYPE_EPG_LIVE
        "VOD" -> CONTENT_TYPE_MOVIE
        "LIVE" -> CONTENT_TYPE_EPG_LIVE
        "CATCHUP" -> CONTENT_TYPE_EPG_RECORD
        "LIVE_CATCHUP" -> "LIVE_CATCHUP"
        "FUTURE" -> CONTENT_TYPE_EPG_SCHEDULED
        else -> CONTENT_TYPE_EPG_SCHEDULED
    }
}

/**
 * The flags are checked in the order catchup, live, scheduled, so catchup plus live gives CATCHUP,
 * and all false gives LIVE_CATCHUP.
 */
fun getContentTypeForEpg(catchup: Boolean, live: Boolean, scheduled: Boolean): String {
    return if (catchup) CONTENT_TYPE_EPG_RECORD
    else if (live) CONTENT_TYPE_EPG_LIVE
    else if (scheduled) CONTENT_TYPE_EPG_SCHEDULED
    else "LIVE_CATCHUP"
}
