/*
 * Default helpers that a tabs screen can inherit: the default locale's language name, a gray icon
 * for a dashboard tab, and the tab title in a chosen language.
 */
package com.pelratra.v2.ui.tabs

import com.pelratra.v2.repository.DbTabInfo
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.dashboardtype.Titles

import java.util.Locale

import ua.lifecell.tv.R

interface ITabsHandler {
    fun getLanguage(): String {
        // displayLanguage is the language name, not its code, with the first letter lowered, so an
        // English default locale gives "english".
        return Locale.getDefault().displayLanguage.decapitalize()
    }

    fun iconMapper(tab: DashboardTab): Int {
        // Any tag not listed here gets the child-care drawable.
        return when (tab.dashboardTag) {
            DbTabInfo.TV_SERIES.tag -> DbTabInfo.TV_SERIES.iconGrayId
            DbTabInfo.SPORT.tag -> DbTabInfo.SPORT.iconGrayId
            DbTabInfo.SEARCH.tag -> DbTabInfo.SEARCH.iconGrayId
            DbTabInfo.RADIO.tag -> DbTabInfo.RADIO.iconGrayId
            DbTabInfo.PROFILE.tag -> DbTabInfo.PROFILE.iconGrayId
            DbTabInfo.MY_WATCHLIST.tag -> DbTabInfo.MY_WATCHLIST.iconGrayId
            DbTabInfo.MOVIES.tag -> DbTabInfo.MOVIES.iconGrayId
            DbTabInfo.LIVE_TV.tag -> DbTabInfo.LIVE_TV.iconGrayId
            DbTabInfo.KIDS.tag -> DbTabInfo.KIDS.iconGrayId
            DbTabInfo.HOME.tag -> DbTabInfo.HOME.iconGrayId
            DbTabInfo.CONTINUE_WATCHING.tag -> DbTabInfo.CONTINUE_WATCHING.iconGrayId
            DbTabInfo.VOD.tag -> DbTabInfo.VOD.iconGrayId
            else -> R.drawable.ic_child_care_black_24dp
        }
    }

    fun getTabTitle(tab: DashboardTab, local: String): String? {
        // "uk" picks UA, "ru" picks RU and anything else picks EN. If titles is null or the picked
        // entry is null, tab.title is returned.
        return tab.titles?.let {
            if (local == "uk") {
                it.UA
            } else if (local == "ru") {
                it.RU
            } else {
                it.EN
            }
        } ?: tab.title
    }
}
