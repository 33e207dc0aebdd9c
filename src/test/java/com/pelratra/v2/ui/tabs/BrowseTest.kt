package com.pelratra.v2.ui.tabs

import android.content.ComponentName
import com.pelratra.Screens.tap
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelratra.Host
import com.pelratra.HostRule
import com.pelratra.Screens.find
import com.pelratra.v2.repository.content.requests.exoplayer.PlayerData
import com.pelratra.v2.ui.carousellvertical.CarousellVerticalFragment
import com.pelratra.v2.ui.epg.EpgFragment
import com.pelratra.v2.ui.exoplayer.PlayerFragment
import com.pelratra.v2.ui.exoplayer.service.PlayerService
import com.pelratra.v2.ui.main.MainFragment
import com.pelratra.v2.ui.views.CarouselViewV2
import com.pelratra.v2.ui.vod.VodFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ua.lifecell.tv.R

/**
 * The guest's tabs against the backend stand-in, opened as TabsActivity opens them: its tab bar,
 * the carousels' clicks and its fragment transactions.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    @get:Rule val host = HostRule()

    /** Each channel's first programme in the stand-in's data (stubs/server/data.json). */
    private val FIRST_PROGRAMME = mapOf(101 to "Morning News", 102 to "City Talk", 103 to "Classic Film Hour",
        104 to "Cartoon Morning", 105 to "Football Live")

    @Test
    fun homeTabShowsTheServersCarouselsAndSeeAllOpensTheVerticalList() {
        val activity = startTabs()
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomBnv).menu
        assertEquals(listOf("Home", "TV", "Cinema", "Search"), (0 until menu.size()).map { menu.getItem(it).title.toString() })

        val home = shown(activity) as MainFragment
        // What the home screen shows, its list scrolled down as a user does, then back to the top.
        val list = home.requireView().findViewById<RecyclerView>(R.id.mfListRv)
        val texts = texts(home.requireView()).toMutableList()
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, list.height / 2)
            Host.settle(1)
            texts += texts(home.requireView())
        }
        list.scrollToPosition(0)
        Host.settle(1)
        assertTrue(texts.toString(), texts.containsAll(listOf("New films", "Series", "TV channels", "The Quiet River")))

        tap(carouselTitled(home.requireView(), "New films"), R.id.lvAllTv)
        Host.settle()
        val all = activity.supportFragmentManager.findFragmentByTag("CAROUSELL_VERTICAL") as CarousellVerticalFragment
        assertTrue(texts(all.requireView()).containsAll(listOf("The Quiet River", "Night Train")))
    }

    @Test
    fun vodTabShowsItsSubTabsAndASubTabOpensItsCarousels() {
        val activity = startTabs()
        activity.findViewById<BottomNavigationView>(R.id.bottomBnv).selectedItemId = 2
        Host.settle()

        val films = shown(activity) as VodFragment
        val texts = texts(films.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Films", "Series", "Drama", "Thrillers")))

        tap(clickable(find(films.requireView()) { it is TextView && it.text.toString() == "Series" }!!))
        Host.settle()
        val series = shown(activity) as VodFragment
        assertTrue(series !== films)
        assertTrue(texts(series.requireView()).contains("All series"))
    }

    @Test
    fun liveTvTabShowsCategoriesChannelsAndProgrammesAndPlaysTheChosenChannel() {
        // The system's part for the player's service: it is created and binds.
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.onBind(Intent()))
        val activity = startTabs()
        activity.findViewById<BottomNavigationView>(R.id.bottomBnv).selectedItemId = 1
        Host.settle()

        val epg = activity.supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment
        // The server's global categories are offered after "All channels".
        val categories = texts(list(epg.requireView(), null))
        assertTrue(categories.toString(), categories.containsAll(listOf("All channels", "News", "Movies")))
        val channels = epg.channelsListMax.map { it.id!! }
        assertEquals(setOf(101, 102, 103, 104, 105), channels.toSet())
        assertEquals(channels[0], channelOf(playing(epg)))
        assertTrue(texts(epg.requireView()).contains(FIRST_PROGRAMME.getValue(channels[0])))

        val channelList = list(epg.requireView(), epg.channelsAdapterFromEPG)
        channelList.scrollToPosition(1)
        Host.settle(1)
        tap(channelList.findViewHolderForAdapterPosition(1)!!.itemView)
        Host.settle()
        assertEquals(channels[1], channelOf(playing(epg)))
        assertTrue(texts(epg.requireView()).contains(FIRST_PROGRAMME.getValue(channels[1])))
    }

    private fun startTabs(): TabsActivity {
        val activity = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle(40)
        return activity
    }

    private fun shown(activity: TabsActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!

    private fun playing(epg: EpgFragment): PlayerFragment =
        epg.childFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()

    private fun channelOf(player: PlayerFragment): Int? =
        player.requireArguments().getParcelable<PlayerData>("playerData")!!.channelResponse?.id

    private fun carouselTitled(root: View, title: String): View =
        find(root) { v -> v is CarouselViewV2 && v.findViewById<TextView>(R.id.largeTitleTv).text.toString() == title }!!

    /** The list showing this adapter, or the categories' (horizontal) list when adapter is null. */
    private fun list(root: View, adapter: RecyclerView.Adapter<*>?): RecyclerView =
        find(root) { it is RecyclerView && (if (adapter == null) (it.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL else it.adapter === adapter) } as RecyclerView

    private fun clickable(view: View): View {
        var v: View = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }

    private fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        find(root) { if (it is TextView) out.add(it.text.toString()); false }
        return out
    }
}
