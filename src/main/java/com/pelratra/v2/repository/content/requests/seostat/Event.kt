/*
 * Defines statistics events as enum constants, each holding a group, a name and a default value,
 * and turns a constant into a stored record. Both save overloads build a SeoStatEvent stamped with
 * the current time and hand it to EventManager.saveSeoStatEvent; the enum itself keeps no state.
 * The first overload can replace the name or the value, while the second keeps the name and
 * attaches a VOD asset id, a channel id and a content type. Named arguments pick the overload:
 * name or value reach the first, and vodAssetId, channelId, contentType or eventValue reach the
 * second.
 */
package com.pelratra.v2.repository.content.requests.seostat

import com.pelratra.v2.repository.content.common.EventManager

import java.util.Date

/**
 * A statistics event: its group, its name and its default value. Response-code events carry
 * "response_code=" as the value, followed by the code at the call.
 */
enum class Event(val eventGroup: String, val eventName: String, val eventValue: String) {
    /**
     * AUTHORIZATION_RECOVERY and SIGN_IN_RECOVERY share the name "recovery", so only eventGroup
     * tells them apart in the stored record.
     */
    AUTHORIZATION_RECOVERY("authorization", "recovery", "click"),
    AUTHORIZATION_SIGN_IN("authorization", "sign in", "click"),
    AUTHORIZATION_SIGN_UP("authorization", "sign up", "click"),
    /**
     * The _M suffix exists only in the constant name; the stored group and name, here "dashboard"
     * and "click asset", carry no trace of it.
     */
    DASHBOARD_CLICK_ASSET_M("dashboard", "click asset", "click"),
    DASHBOARD_CLICK_BANNER_M("dashboard", "click banner", "click"),
    DASHBOARD_CW_SIGN_IN_M("dashboard", "cw sign in", "click"),
    DASHBOARD_CW_SIGN_UP_M("dashboard", "cw sign up", "click"),
    DASHBOARD_MW_SIGN_IN_M("dashboard", "mw sign in", "click"),
    DASHBOARD_MW_SIGN_UP_M("dashboard", "mw sign up", "click"),
    DASHBOARD_OPEN_M("dashboard", "open", "click"),
    /**
     * EPG_CHANNEL_CATEGORY and PLAYER_CHANNEL_CATEGORY store the same name "channel category";
     * only the group, "epg" or "player", separates them.
     */
    EPG_CHANNEL_CATEGORY("epg", "channel category", "click"),
    ERROR_PLAYER_ERROR("error", "player error", "click"),
    GEO_RESTRICTION("geo", "restriction", "click"),
    LIFE_AUTOLOGIN("life", "autologin", "click"),
    LIFE_LOGIN("life", "login", "click"),
    /**
     * Every notification constant has the default value "click", so a save without a value stores
     * exactly that.
     */
    NOTIFICATION_DLR_MANAGE_SUBSCRIPTION("notification", "dlr manage subscription", "click"),
    NOTIFICATION_DLR_SHOW("notification", "dlr show", "click"),
    NOTIFICATION_DRM_ERROR_SHOW("notification", "drm error show", "click"),
    NOTIFICATION_ESR_SHOW("notification", "esr show", "click"),
    NOTIFICATION_ESR_WATCH("notification", "esr watch", "click"),
    NOTIFICATION_FMR_SHOW("notification", "fmr show", "click"),
    NOTIFICATION_FMR_WATCH("notification", "fmr watch", "click"),
    NOTIFICATION_PR_AGE_RESTRICTIONS("notification", "pr age restrictions", "click"),
    NOTIFICATION_PR_CONFIRM_M("notification", "pr confirm", "click"),
    NOTIFICATION_PR_CREDENTIALS_RECOVERY("notification", "pr credentials recovery", "click"),
    NOTIFICATION_PR_PURCHASE_PROTECTION("notification", "pr purchase protection", "click"),
    NOTIFICATION_REMINDER_SET("notification", "reminder set", "click"),
    NOTIFICATION_REMINDER_UNSET("notification", "reminder unset", "click"),
    NOTIFICATION_SITUF_SHOW("notification", "situf show", "click"),
    NOTIFICATION_UC_SHOW_NOTIFICATION("notification", "uc show notification", "click"),
    OTHER_CLOSE_APP("other", "close app", "click"),
    OTHER_SESSION_START("other", "session start", "click"),
    /**
     * The player constants differ only by name; each keeps "click" as its value unless save is
     * given another.
     */
    PLAYER_10_SEC_FB("player", "10 sec fb", "click"),
    PLAYER_10_SEC_FF("player", "10 sec ff", "click"),
    PLAYER_ADD_CHANNEL_TO_FAVORITES("player", "add channel to favorites", "click"),
    PLAYER_ADD_EPG_TO_FAVORITES("player", "add epg to favorites", "click"),
    PLAYER_ADD_TO_FAVORITES("player", "add to favorites", "click"),
    PLAYER_CHANNEL_CATEGORY("player", "channel category", "click"),
    PLAYER_CHROMECAST_CONNECT_M("player", "chromecast connect", "click"),
    PLAYER_CHROMECAST_DISCONNECT_M("player", "chromecast disconnect", "click"),
    PLAYER_CHROMECAST_SUCCESS_M("player", "chromecast success", "click"),
    PLAYER_NEXT_EPISODE("player", "next episode", "click"),
    PLAYER_OPEN_CHANNELS_LIST("player", "open channels list", "click"),
    PLAYER_OPEN_TV_SHOWS_LIST("player", "open tv shows list", "click"),
    PLAYER_PAUSE("player", "pause", "click"),
    PLAYER_PLAY("player", "play", "click"),
    PLAYER_PREVIOUS_EPISODE("player", "previous episode", "click"),
    PLAYER_PROGRESS_BAR_REWIND("player", "progress bar rewind", "click"),
    PLAYER_REMOVE_FROM_FAVORITES("player", "remove from favorites", "click"),
    PLAYER_RESIZE("player", "resize", "click"),
    PLAYER_SETTINGS("player", "settings", "click"),
    PLAYER_VOD_DESCRIPTION_LANDING("player", "vod description landing", "click"),
    PLAYER_VOD_DESCR_FAVORITES_ADD("player", "vod descr favorites add", "click"),
    PLAYER_VOD_DESCR_FAVORITES_REMOVE("player", "vod descr favorites remove", "click"),
    PLAYER_VOD_RELATED("player", "vod related", "click"),
    PLAYER_VOD_TRAILER("player", "vod trailer", "click"),
    PLAYER_VOLUME_ADJUST("player", "volume adjust", "click"),
    PLAYER_VOLUME_MUTE("player", "volume mute", "click"),
    /**
     * The name holds a %s placeholder that neither save fills, so a caller must pass the finished
     * text, e.g. save(name = eventName.format("x")); otherwise the literal "%s" is stored.
     */
    PROFILE_ADD_SOCIAL_ACCOUNT("profile", "add social account %s", "click"),
    /**
     * Each age level is a separate constant with the level written into the name; a new level
     * needs a new constant, because save never builds the name from a number.
     */
    PROFILE_AGE_RESTRICTIONS_0("profile", "age restrictions 0", "click"),
    PROFILE_AGE_RESTRICTIONS_12("profile", "age restrictions 12", "click"),
    PROFILE_AGE_RESTRICTIONS_16("profile", "age restrictions 16", "click"),
    PROFILE_AGE_RESTRICTIONS_18("profile", "age restrictions 18", "click"),
    PROFILE_PIN_CHANGE("profile", "pin change", "click"),
    PROFILE_PURCHASES_PROTECTION_OFF("profile", "purchases protection off", "click"),
    PROFILE_PURCHASES_PROTECTION_ON("profile", "purchases protection on", "click"),
    PROFILE_SETTINGS("profile", "settings", "click"),
    /**
     * UI and video language each come as three constants, en, ru and uk, with the code written
     * into the name rather than passed as the value.
     */
    PROFILE_UI_LANGUAGE_EN("profile", "ui language en", "click"),
    PROFILE_UI_LANGUAGE_RU("profile", "ui language ru", "click"),
    PROFILE_UI_LANGUAGE_UK("profile", "ui language uk", "click"),
    PROFILE_VIDEO_LANGUAGE_EN("profile", "video language en", "click"),
    PROFILE_VIDEO_LANGUAGE_RU("profile", "video language ru", "click"),
    PROFILE_VIDEO_LANGUAGE_UK("profile", "video language uk", "click"),
    /**
     * The on and off states are two constants, not one event with a value, so a toggle picks the
     * constant to save.
     */
    PROFILE_WIFI_ONLY_OFF("profile", "wifi only off", "click"),
    PROFILE_WIFI_ONLY_ON("profile", "wifi only on", "click"),
    PROMO_FCBE("promo", "fcbe", "click"),
    PROMO_RESPONSE_M("promo", "response", "click"),
    PROMO_SIGN_IN("promo", "sign in", "click"),
    PROMO_SIGN_UP("promo", "sign up", "click"),
    /**
     * Passing value replaces the default entirely, so the caller must keep the prefix: save(value
     * = eventValue + 404) stores "response_code=404", while save(value = "404") loses
     * "response_code=".
     */
    RECOVERY_RESPONSE_CODE_M("recovery", "response code", "response_code="),
    RECOVERY_SEND_AGAIN("recovery", "send again", "click"),
    RECOVERY_SHOW("recovery", "show", "click"),
    RECOVERY_SIGN_IN_PCBE("recovery", "sign in pcbe", "click"),
    RECOVERY_SIGN_IN_RC("recovery", "sign in rc", "click"),
    RECOVERY_UICBE("recovery", "uicbe", "click"),
    RECOVERY_WRONG_FORMAT("recovery", "wrong format", "click"),
    REGISTRATION_SUBMIT("registration", "submit", "click"),
    SEARCH_CLICK("search", "click", "click"),
    SEARCH_EMPTY("search", "empty", "click"),
    SEARCH_LEAVE("search", "leave", "click"),
    /**
     * The group "sign in" contains a space. AUTHORIZATION_SIGN_IN, PROMO_SIGN_IN and
     * SIGN_UP_SIGN_IN use "sign in" as their name instead, so filtering on the name alone mixes
     * three groups.
     */
    SIGN_IN_PCBE("sign in", "pcbe", "click"),
    SIGN_IN_RECOVERY("sign in", "recovery", "click"),
    SIGN_IN_RESPONSE_CODE_M("sign in", "response code", "response_code="),
    SIGN_IN_SHOW("sign in", "show", "click"),
    /**
     * "social response code" appears under both "sign in" and "sign up"; as with the other
     * response-code events, a caller appends the code to the "response_code=" prefix.
     */
    SIGN_IN_SOCIAL_RESPONSE_CODE_M("sign in", "social response code", "response_code="),
    SIGN_IN_UICBE("sign in", "uicbe", "click"),
    SIGN_IN_WRONG_FORMAT("sign in", "wrong format", "click"),
    SIGN_UP_SEND_AGAIN("sign up", "send again", "click"),
    SIGN_UP_SIGN_IN("sign up", "sign in", "click"),
    SIGN_UP_SOCIAL_RESPONSE_CODE_M("sign up", "social response code", "response_code="),
    STATE_PUSH("state", "push", "click"),
    /**
     * The timing constants carry "screen activity" as their value, but neither save here sets
     * SeoStatEvent.screenActivity; that field stays null on this path.
     */
    TIMING_CONTINUE_WATCHING("timing", "continue watching", "screen activity"),
    TIMING_FAVORITES("timing", "favorites", "screen activity"),
    TIMING_HOME("timing", "home", "screen activity"),
    TIMING_LOGIN("timing", "login", "screen activity"),
    TIMING_PLAYER("timing", "player", "screen activity"),
    TIMING_PROFILE("timing", "profile", "screen activity"),
    TIMING_REGISTRATION("timing", "registration", "screen activity"),
    TIMING_SEARCH("timing", "search", "screen activity"),
    TIMING_SPORT("timing", "sport", "screen activity"),
    TIMING_TV("timing", "tv", "screen activity"),
    TIMING_VOD("timing", "vod", "screen activity"),
    /**
     * The semicolon after the last constant is required before the member functions; without it
     * the enum does not compile.
     */
    TVOD_PURCHASE("tvod", "purchase", "click");

    /**
     * Saves this event with another name and/or value; null keeps the event's own.
     */
    fun save(name: String? = null, value: String? = null) {
        // Each Elvis falls back to the constant's own text, e.g. save(value = "x") on SEARCH_EMPTY
        // stores "search", "empty", "x". The four-argument constructor leaves every content and
        // device field null.
        EventManager.saveSeoStatEvent(SeoStatEvent(Date(), eventGroup, name ?: eventName, value ?: eventValue))
    }

    /**
     * Saves this event for a piece of content; a null eventValue keeps the event's own.
     */
    fun save(
        vodAssetId: String? = null,
        channelId: String? = null,
        contentType: String? = null,
        eventValue: String? = null
    ) {
        // this.eventValue is needed because the parameter shadows the property; without it, a null
        // argument would store null instead of the default. The name is always the constant's own
        // here.
        EventManager.saveSeoStatEvent(
            SeoStatEvent(Date(), eventGroup, eventName, eventValue ?: this.eventValue, vodAssetId, channelId, contentType)
        )
    }
}
