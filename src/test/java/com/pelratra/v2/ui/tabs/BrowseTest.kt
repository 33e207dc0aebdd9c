package com.pelratra.v2.ui.tabs

import android.content.ComponentName
import com.pelratra.Screens.tap
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.Player
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pelratra.Host
import com.pelratra.HostRule
import com.pelratra.Screens.carouselItem
import com.pelratra.Screens.find
import com.pelratra.v2.repository.content.requests.exoplayer.PlayerData
import com.pelratra.v2.ui.carousellvertical.CarousellVerticalFragment
import com.pelratra.v2.ui.epg.EpgFragment
import com.pelratra.v2.ui.exoplayer.PlayerFragment
import com.pelratra.v2.ui.exoplayer.service.PlayerService
import com.pelratra.v2.ui.login.SignIn
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.db.DatabaseHolder
import io.reactivex.schedulers.Schedulers
import com.pelratra.v2.ui.main.MainFragment
import com.pelratra.v2.ui.profile.ProfileWebViewFragment
import com.pelratra.v2.utils.EpgUtils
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
import org.robolectric.shadows.ShadowSystemClock
import ua.lifecell.tv.R
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * The tabs against the backend stand-in (a guest's, and the TV guide of a user with one product),
 * opened as TabsActivity opens them: its tab bar, the carousels' clicks and its fragment transactions.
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
    fun aPullDownOnHomeReloadsIt() {
        val activity = SignIn.startTabs("bohdan@example.org", "bohdan-pass")
        // Added to the favourites once home is shown (as from another device): home shows it when reloaded.
        DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao()).addAssetFavorites("601")
            .subscribeOn(Schedulers.io()).blockingAwait()
        val home = shown(activity).requireView()
        // A finger drags the list down by half the screen.
        val root = activity.window.decorView
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) = root.dispatchTouchEvent(
            MotionEvent.obtain(time, time + 16L * step, action, root.width / 2f, root.height * (0.25f + step * 0.05f), 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..9) touch(MotionEvent.ACTION_MOVE, step)
        touch(MotionEvent.ACTION_UP, 10)
        Host.settle(1)
        // The spinner's settling animation ends in a drawn frame, which the host does not draw: that frame's end call.
        val spinner = SwipeRefreshLayout::class.java.getDeclaredField("mCircleView").apply { isAccessible = true }
            .get(home.findViewById(R.id.refresh)) as View
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        Host.settle()
        carouselItem(home, "Arrival")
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
        bindPlayerService()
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
        // The programmes open at the one on air.
        assertTrue(find(list(epg.requireView(), epg.programsAdapterFromEPG)) { it.id == R.id.epgLive } != null)

        val channelList = list(epg.requireView(), epg.channelsAdapterFromEPG)
        channelList.scrollToPosition(1)
        Host.settle(1)
        tap(channelList.findViewHolderForAdapterPosition(1)!!.itemView)
        Host.settle()
        assertEquals(channels[1], channelOf(playing(epg)))
        assertTrue(texts(epg.requireView()).contains(FIRST_PROGRAMME.getValue(channels[1])))
    }

    @Test
    fun aSubscribersGuideOffersHisListListsEarlierCatchUpAndSendsAChannelOutsideHisProductsToTheSubscriptionPortal() {
        bindPlayerService()
        // Bohdan has product 1 only (data.json); the guide opens on First News, with 3 days of catch-up.
        val activity = SignIn.startTabs("bohdan@example.org", "bohdan-pass")
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomBnv)
        tabs.selectedItemId = 1
        Host.settle()
        // The seed's categories, all of them, after "All channels".
        val seed = listOf("News", "Movies", "Kids", "Sport")
        assertEquals(listOf("All channels") + seed, texts(list(guide(activity).requireView(), null)))

        // A channel added to the favourites (the player's call) makes the user's own list, offered next time.
        DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao()).createChannelFavoriteList(101)
            .subscribeOn(Schedulers.io()).blockingAwait()
        tabs.selectedItemId = 0
        Host.settle()
        tabs.selectedItemId = 1
        Host.settle()
        val epg = guide(activity)
        assertEquals(listOf("All channels", "list") + seed, texts(list(epg.requireView(), null)))
        assertEquals(101, channelOf(playing(epg)))
        // The programmes start on an earlier day (scrolled to from the one on air), labelled as recorded (catch-up).
        val programmeList = list(epg.requireView(), epg.programsAdapterFromEPG)
        programmeList.scrollToPosition(0)
        Host.settle(1)
        val programmes = texts(programmeList)
        val day = SimpleDateFormat(EpgUtils.DATE_FORMAT_EPG_3, Locale.ENGLISH)
        assertTrue(programmes.toString(), day.parse(programmes[0])!!.before(day.parse(day.format(Date()))))
        assertTrue(programmes.toString(), programmes.contains(activity.getString(R.string.epg_recording)))

        // Cinema One is in product 2: tapped, it is not played and the subscription portal opens.
        val channelList = list(epg.requireView(), epg.channelsAdapterFromEPG)
        val cinema = epg.channelsListMax.indexOfFirst { it.id == 103 }
        channelList.scrollToPosition(cinema)
        Host.settle(1)
        val row = channelList.findViewHolderForAdapterPosition(cinema)!!.itemView
        tap(row)
        Host.settle()
        assertEquals(101, channelOf(playing(epg)))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("PROFILE_WEB") is ProfileWebViewFragment)
    }

    @Test
    fun aPastProgrammeOfAChannelWithoutCatchUpIsNotPlayed() {
        val service = bindPlayerService()
        val activity = SignIn.startTabs("anna@example.org", "anna-pass")
        activity.findViewById<BottomNavigationView>(R.id.bottomBnv).selectedItemId = 1
        Host.settle()
        // City Life has no catch-up (data.json).
        val epg = guide(activity)
        val channelList = list(epg.requireView(), epg.channelsAdapterFromEPG)
        val city = epg.channelsListMax.indexOfFirst { it.id == 102 }
        channelList.scrollToPosition(city)
        Host.settle(1)
        tap(channelList.findViewHolderForAdapterPosition(city)!!.itemView)
        Host.settle()
        deliver(service)

        // One that had ended when its row was drawn (a row keeps the state of its last bind).
        tap(lastEndedRow(epg, Duration.ofHours(1).toMillis()))
        Host.settle()
        deliver(service)
        assertEquals(102, channelOf(playing(epg)))
        assertEquals(null, playing(epg).requireArguments().getParcelable<PlayerData>("playerData")!!.epgEventResponse)
    }

    @Test
    fun aCatchUpProgrammeTappedAfterHoursOfTheLiveChannelPlaysFromItsStart() {
        val service = bindPlayerService()
        val activity = SignIn.startTabs("anna@example.org", "anna-pass")
        activity.findViewById<BottomNavigationView>(R.id.bottomBnv).selectedItemId = 1
        Host.settle()
        deliver(service)
        // First News (3 days of catch-up) watched live for two hours.
        ShadowSystemClock.advanceBy(Duration.ofHours(2))

        tap(lastEndedRow(guide(activity)))
        Host.settle()
        deliver(service)
        assertEquals(Player.STATE_READY, service.player.playbackState)
        assertTrue("${service.player.currentPosition}", service.player.currentPosition < 600_000)
    }

    /** The guide's row of the last programme that has ended (at least `ago` ms before now), scrolled to as a user would. */
    private fun lastEndedRow(epg: EpgFragment, ago: Long = 0): View {
        val now = System.currentTimeMillis() - ago
        val programme = epg.currentChannelEPG.last { EpgUtils.getDateObjFromEndTime(it.endTime!!).time < now }
        val programmes = list(epg.requireView(), epg.programsAdapterFromEPG)
        val position = epg.adapterEpg.getPositionById(programme.id!!)
        programmes.scrollToPosition(position)
        Host.settle(1)
        return programmes.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The system's part: the intents the app sent the player's service are delivered to it. */
    private fun deliver(service: PlayerService) {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.forEach { service.onStartCommand(it, 0, 1) }
        Host.settle()
    }

    private fun guide(activity: TabsActivity) = activity.supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment

    private fun bindPlayerService(): PlayerService {
        // The system's part for the player's service: it is created and binds.
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.onBind(Intent()))
        return service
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
