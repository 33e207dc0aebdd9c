package com.pelratra.v2.ui.main

import com.pelratra.Host
import com.pelratra.HostRule
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.DbTabInfo
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.streamtracking.StreamTrackingBody
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.login.SignIn
import com.pelratra.v2.ui.main.favorites.FavoritesViewModel
import com.pelratra.v2.ui.search.SearchViewModel
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.video_asset.VideoAssetViewModel
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStreamImpl
import com.pelratra.v2.utils.PreferenceUtil
import history.HistoryViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Personal lists (jobs 17-19): a signed-in user's favourites, history and search against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ListsJobsTest {
    @get:Rule val host = HostRule()

    private fun signInWithTabs() {
        SignIn.asAnna()
        // The tabs screen stores the user's dashboards, which the list screens read.
        Robolectric.buildActivity(TabsActivity::class.java).setup()
        Host.settle()
    }

    private fun injected() = DataRepository(ApiFactory.cubicService, DatabaseHolder.database().moviesDao())

    private fun ids(items: List<MainAdapter.Item>?) =
        items.orEmpty().flatMap { it.dashboardItem!!.carouselContent!!.content }.map { it.id }

    /** Job 17: a film added to favourites shows in "My watchlist"; removed, it leaves it. */
    @Test
    fun favouriteAddedListedRemoved() {
        signInWithTabs()
        val asset = VideoAssetViewModel(VideoAssetScreenEventsStreamImpl())
        val watchlist = FavoritesViewModel().apply { repository = injected() }
        asset.addAssetFavorites("501")
        Host.settle()
        watchlist.updateDataIfReady(DbTabInfo.MY_WATCHLIST.tag)
        Host.settle()
        assertEquals(listOf(501), ids(watchlist.dbItemsLd.value))

        asset.removeAssetFavorites("501")
        Host.settle()
        watchlist.updateDataIfReady(DbTabInfo.MY_WATCHLIST.tag)
        Host.settle()
        assertEquals(emptyList<Int>(), ids(watchlist.dbItemsLd.value))
    }

    /** Job 18: a film watched (its stream tracked) shows in "Continue watching". */
    @Test
    fun watchedFilmContinuesInHistory() {
        signInWithTabs()
        DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
            .getStreamAvailable(StreamTrackingBody(PreferenceUtil.deviceId ?: "", "502", "600", "STOP", "VOD_ASSET", "SVOD"))
            .blockingFirst()
        val history = HistoryViewModel().apply { repository = injected() }
        history.updateDataIfReady(DbTabInfo.CONTINUE_WATCHING.tag)
        Host.settle()
        assertEquals(listOf(502), ids(history.dbItemsLd.value))
    }

    /** A guest searches the public catalogue. */
    @Test
    fun guestSearchesPublicCatalogue() {
        val search = SearchViewModel().apply { repository = injected() }
        search.search("River")
        Host.settle()
        assertEquals(listOf(501, 503), search.vodAssets.value!!.content.map { it.id }.sorted())
    }
}
