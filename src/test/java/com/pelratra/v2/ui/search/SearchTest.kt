/*
 * Drives the search tab of TabsActivity under Robolectric and reads what it shows. Each test signs
 * in, builds the activity and switches the bottom bar to the item titled Search. It then types a
 * query into the SearchFragment's field and reads the result lists by their view ids. Host.settle
 * is called after every step that changes the screen, before anything on it is read. The found
 * helper repeats that path for the tests that tap one result, and leaves the activity in a field
 * so the test can look up the EPG fragment afterwards.
 */
package com.pelratra.v2.ui.search

import android.view.View
import com.pelratra.Screens.tap
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelratra.Host
import com.pelratra.HostRule
import com.pelratra.Screens
import com.pelratra.v2.repository.content.requests.exoplayer.PlayerData
import com.pelratra.v2.ui.exoplayer.PlayerFragment
import com.pelratra.v2.ui.login.SignIn
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.video_asset.VideoAssetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ua.lifecell.tv.R

/** The search tab against the backend stand-in, opened and used as a signed-in user does. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule val host = HostRule()

    @Test
    fun searchTabFindsChannelsFilmsAndSeriesAndAFilmOpens() {
        SignIn.asAnna()
        val activity = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle(40)
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomBnv)
        // The Search item is picked by its title, not its position; single fails the test if no
        // menu item, or more than one, carries that title.
        tabs.selectedItemId = (0 until tabs.menu.size()).map { tabs.menu.getItem(it) }.single { it.title == "Search" }.itemId
        Host.settle()
        // The search tab's fragment must be the one now in fragmentContainer; the cast fails if
        // another fragment is still shown there.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as SearchFragment
        val field = screen.requireView().findViewById<EditText>(R.id.search)

        // This query matches only a channel, so the channel carousel shows one name and the film
        // list reads as empty (names also returns empty for a hidden list).
        field.setText("Cinema")
        Host.settle()
        assertEquals(listOf("Cinema One"), names(screen, R.id.carouselEpg))
        assertEquals(emptyList<String>(), names(screen, R.id.vod_asset_rv))

        // New text replaces the results: a film and a series match, and the channel list that held
        // Cinema One must now read as empty.
        field.setText("Harbour")
        Host.settle()
        assertEquals(listOf("Cold Harbour"), names(screen, R.id.vod_asset_rv))
        assertEquals(listOf("Harbour Lights"), names(screen, R.id.tv_series_rv))
        assertEquals(emptyList<String>(), names(screen, R.id.carouselEpg))

        // Position 0 is the first film row; the !! fails the test if that row has not been bound.
        tap(list(screen, R.id.vod_asset_rv).findViewHolderForAdapterPosition(0)!!.itemView)
        Host.settle()
        // Opening a film adds a VideoAssetFragment under the tag VOD, and its title view must show
        // the tapped film's name.
        val film = activity.supportFragmentManager.findFragmentByTag("VOD") as VideoAssetFragment
        assertEquals("Cold Harbour", film.requireView().findViewById<TextView>(R.id.name_video_tv).text.toString())
    }

    @Test
    fun aChannelFoundPlays() {
        // Screens.playing runs the tap and returns the player service checked below; found stores
        // the activity in the field as a side effect.
        val service = Screens.playing { tap(found("Cinema", R.id.carouselEpg)) }

        assertEquals(Player.STATE_READY, service.player.playbackState)
    }

    @Test
    fun aProgrammeFoundFromADayBackPlays() {
        // Programmes are found from 24 hours back; the first is the earliest.
        val service = Screens.playing { tap(found("Director's Cut", R.id.broadcast_rv)) }

        assertEquals(Player.STATE_READY, service.player.playbackState)
        // This reads the activity that found stored in the field during the tap above.
        val epg = activity.supportFragmentManager.findFragmentByTag("EPG_FRAGMENT")!!
        val player = epg.childFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
        val programme = player.requireArguments().getParcelable<PlayerData>("playerData")!!.epgEventResponse!!
        // Worked bound: 20 * 3600_000L is 72,000,000 ms, so the start must lie more than 20 hours
        // before now, which a programme from the day before meets; the start's text is the failure
        // message.
        assertTrue(programme.start.toString(), programme.start!!.time < System.currentTimeMillis() - 20 * 3600_000L)
    }

    /**
     * Set only by found; reading it before found has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: TabsActivity

    /** The first item a search of the signed-in search tab shows in this result list. */
    private fun found(query: String, id: Int): View {
        SignIn.asAnna()
        activity = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle(40)
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomBnv)
        tabs.selectedItemId = (0 until tabs.menu.size()).map { tabs.menu.getItem(it) }.single { it.title == "Search" }.itemId
        Host.settle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as SearchFragment
        screen.requireView().findViewById<EditText>(R.id.search).setText(query)
        Host.settle()
        val list = list(screen, id)
        // Only a direct child of the list matches, so the row view itself is tapped rather than a
        // view nested inside it; !! fails the test when nothing matches.
        return Screens.find(list) { it.parent === list }!!
    }

    private fun list(screen: SearchFragment, id: Int) = screen.requireView().findViewById<RecyclerView>(id)

    /** The names on the items a result list shows (none when its section is hidden). */
    private fun names(screen: SearchFragment, id: Int): List<String> {
        val list = list(screen, id)
        // A hidden section reads as empty whatever rows it still holds, so an empty result and a
        // hidden section compare the same.
        if (!list.isShown) return emptyList()
        // Only rows laid out as children are read, so rows scrolled out of view are left out;
        // every row needs an iclNameTv view.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.iclNameTv).text.toString() }
    }
}
