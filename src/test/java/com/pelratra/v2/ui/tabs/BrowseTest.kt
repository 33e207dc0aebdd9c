package com.pelratra.v2.ui.tabs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelratra.Host
import com.pelratra.v2.repository.content.requests.exoplayer.PlayerData
import com.pelratra.v2.ui.carousellvertical.CarousellVerticalFragment
import com.pelratra.v2.ui.epg.EpgFragment
import com.pelratra.v2.ui.exoplayer.PlayerFragment
import com.pelratra.v2.ui.main.MainFragment
import com.pelratra.v2.ui.views.CarouselViewV2
import com.pelratra.v2.ui.vod.VodFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.BackendServer
import ua.lifecell.tv.R

/**
 * The guest's tabs against the backend stand-in, opened as TabsActivity opens them: its tab bar,
 * the carousels' clicks and its fragment transactions.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    private var server: BackendServer? = null

    @Before
    fun setUp() {
        server = Host.start()
    }

    @After
    fun tearDown() {
        server?.stop()
        System.clearProperty("api.base.url")
    }

    @Test
    fun homeTabShowsTheServersCarouselsAndSeeAllOpensTheVerticalList() {
        val activity = startTabs()
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomBnv).menu
        assertEquals(listOf("Home", "TV", "Cinema"), (0 until menu.size()).map { menu.getItem(it).title.toString() })

        val home = shown(activity) as MainFragment
        val texts = texts(home.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("New films", "Series", "TV channels", "The Quiet River")))

        carouselTitled(home.requireView(), "New films").findViewById<View>(R.id.lvAllTv).performClick()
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
        assertTrue(texts.toString(), texts.containsAll(listOf("Films", "Series", "Drama", "Thrillers", "Night Train")))

        clickable(find(films.requireView()) { it is TextView && it.text.toString() == "Series" }!!).performClick()
        Host.settle()
        val series = shown(activity) as VodFragment
        assertTrue(series !== films)
        assertTrue(texts(series.requireView()).containsAll(listOf("All series", "Harbour Lights")))
    }

    @Test
    fun liveTvTabShowsCategoriesChannelsAndProgrammesAndPlaysTheChosenChannel() {
        val activity = startTabs()
        activity.findViewById<BottomNavigationView>(R.id.bottomBnv).selectedItemId = 1
        Host.settle()

        val epg = activity.supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment
        val texts = texts(epg.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("All channels", "News", "First News", "City Life", "Morning News")))
        assertEquals(101, channelOf(playing(epg)))

        clickable(find(epg.requireView()) { it is TextView && it.text.toString() == "City Life" }!!).performClick()
        Host.settle()
        assertTrue(texts(epg.requireView()).contains("City Talk"))
        assertEquals(102, channelOf(playing(epg)))
    }

    private fun startTabs(): TabsActivity {
        val activity = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle()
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

    private fun clickable(view: View): View {
        var v: View = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }

    private fun find(root: View, test: (View) -> Boolean): View? {
        if (root.isShown && test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        find(root) { if (it is TextView) out.add(it.text.toString()); false }
        return out
    }
}
