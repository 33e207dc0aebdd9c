package com.pelratra.v2.ui.main

import android.content.Intent
import com.pelratra.Screens.tap
import android.view.View
import android.widget.TextView
import com.pelratra.Host
import com.pelratra.HostRule
import com.pelratra.Screens.find
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.carousellvertical.CarouselVerticalItemView
import com.pelratra.v2.ui.carousellvertical.CarousellVerticalFragment
import com.pelratra.v2.ui.login.SignIn
import com.pelratra.v2.ui.main.favorites.FavoritesFragment
import com.pelratra.v2.ui.main.history.HistoryFragment
import com.pelratra.v2.ui.search.SearchViewModel
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.views.CarouselItemView
import com.pelratra.v2.ui.views.CarouselTabsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ua.lifecell.tv.R

/** Personal lists (jobs 17-19): a signed-in user's favourites, history and search against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ListsJobsTest {
    @get:Rule val host = HostRule()

    private fun injected() = DataRepository(ApiFactory.cubicService, DatabaseHolder.database().moviesDao())

    /** The home screen's "My watchlist" item opens the user's favourites from the server. */
    @Test
    fun watchlistItemShowsTheUsersFavourites() {
        val activity = startTabsAs()
        openTabItem(activity, "My watchlist")

        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
        assertTrue(shown.toString(), shown is FavoritesFragment || shown is CarousellVerticalFragment)
        assertTrue(names(shown.requireView()).contains("Cold Harbour"))
    }

    /** The home screen's "Continue watching" item opens the films the user has watched. */
    @Test
    fun continueWatchingItemShowsTheUsersWatchedFilms() {
        val activity = startTabsAs()
        openTabItem(activity, "Continue watching")

        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
        assertTrue(shown.toString(), shown is HistoryFragment || shown is CarousellVerticalFragment)
        assertTrue(names(shown.requireView()).contains("Night Train"))
    }

    /** A user with no favourites sees the watchlist's heading over its empty state. */
    @Test
    fun emptyWatchlistShowsItsHeading() {
        val activity = startTabsAs("anna")
        openTabItem(activity, "My watchlist")

        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as FavoritesFragment
        assertEquals("My watchlist", find(shown.requireView()) { it.id == R.id.label_my_watchlist }.let { (it as TextView).text.toString() })
    }

    /** Signed in as the user (Bohdan, the default: one favourite, two films watched; Anna: none), the tabs started as after sign-in. */
    private fun startTabsAs(user: String = "bohdan"): TabsActivity {
        SignIn.with("$user@example.org", "$user-pass")
        val intent = Intent(RuntimeEnvironment.getApplication(), TabsActivity::class.java).putExtra("launch_from_login", true)
        val activity = Robolectric.buildActivity(TabsActivity::class.java, intent).setup().get()
        Host.settle(40)
        return activity
    }

    /** Taps the home screen's tab item (its row of user lists) with this title. */
    private fun openTabItem(activity: TabsActivity, title: String) {
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        val row = find(home) { it is CarouselTabsView }!!
        var item = find(row) { it is TextView && it.text.toString() == title }!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        tap(item)
        Host.settle()
    }

    /** The titles of the carousel items shown (small carousels show posters only: the name view is hidden). */
    private fun names(root: View): List<String> {
        val out = mutableListOf<String>()
        find(root) {
            if (it is CarouselItemView || it is CarouselVerticalItemView) out.add(it.findViewById<TextView>(R.id.iclNameTv).text.toString())
            false
        }
        return out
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
