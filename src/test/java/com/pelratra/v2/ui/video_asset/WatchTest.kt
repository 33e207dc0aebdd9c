package com.pelratra.v2.ui.video_asset

import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.Host
import com.pelratra.v2.ui.exoplayer.PlayerFragment
import com.pelratra.v2.ui.login.ACTION_START_TABS
import com.pelratra.v2.ui.login.ACTIVE_EMAIL
import com.pelratra.v2.ui.login.LoginViewModel
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.video_asset.order.VodOrderFragment
import com.pelratra.v2.ui.views.CarouselItemView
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
 * A signed-in user's way from the home carousels to an asset, its player and its order, against
 * the backend stand-in; screens open as TabsActivity opens them.
 */
@RunWith(RobolectricTestRunner::class)
class WatchTest {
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
    fun aSeriesOpensFromItsCarouselWithSeasonsEpisodesTrailerAndRelated() {
        val activity = startTabsAs("anna@example.org", "anna-pass")
        val asset = open(activity, "Harbour Lights")

        val view = asset.requireView()
        assertEquals("Harbour Lights", view.findViewById<TextView>(R.id.name_video_tv).text.toString())
        assertEquals(2, view.findViewById<RecyclerView>(R.id.recyclerViewSeasons).adapter!!.itemCount)
        assertTrue(texts(view.findViewById(R.id.recyclerViewSeries)).containsAll(listOf("Arrival", "The Storm")))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btn_trailer).visibility)
    }

    @Test
    fun aFilmPlaysInThePlayerAfterTheStreamCheck() {
        val activity = startTabsAs("anna@example.org", "anna-pass")
        val asset = open(activity, "The Quiet River")
        val checks = server!!.counted("streamTracking")

        asset.requireView().findViewById<View>(R.id.click_area).performClick()
        Host.settle()

        assertTrue(server!!.counted("streamTracking") > checks)
        val player = activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
        assertTrue(player.isResumed)
        assertTrue(server!!.counted("stream:asset") > 0)
    }

    @Test
    fun rentingAFilmWithoutFundsShowsTheUnpaidOutcome() {
        val activity = startTabsAs("bohdan@example.org", "bohdan-pass")
        val asset = open(activity, "Night Train")

        asset.requireView().findViewById<View>(R.id.click_area).performClick()
        Host.settle()
        val order = activity.supportFragmentManager.fragments.filterIsInstance<VodOrderFragment>().single()
        find(order.requireView()) { it is TextView && it.text.contains("59") && it.hasOnClickListeners() }!!.performClick()
        Host.settle()

        val dialog = activity.supportFragmentManager.fragments.last { it != order && it.view != null }
        assertTrue(texts(dialog.requireView()).any { it.startsWith("Not enough funds") })
    }

    /** Signs in as LoginFragment does (login, then autoprovision), then starts the tabs as it does. */
    private fun startTabsAs(login: String, password: String): TabsActivity {
        val signIn = LoginViewModel()
        signIn.login(SpannableStringBuilder(login), SpannableStringBuilder(password), ACTIVE_EMAIL)
        Host.settle()
        signIn.autoprovision()
        Host.settle()
        assertEquals(ACTION_START_TABS, signIn.actionLd.value)
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), TabsActivity::class.java)
            .putExtra("launch_from_login", true)
        val activity = Robolectric.buildActivity(TabsActivity::class.java, intent).setup().get()
        Host.settle()
        return activity
    }

    /** Clicks the carousel item showing this title on the current tab and returns the asset screen. */
    private fun open(activity: TabsActivity, title: String): VideoAssetFragment {
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        find(home) { it is CarouselItemView && texts(it).contains(title) }!!.performClick()
        Host.settle()
        return activity.supportFragmentManager.findFragmentByTag("VOD") as VideoAssetFragment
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
