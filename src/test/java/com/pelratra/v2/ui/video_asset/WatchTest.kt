package com.pelratra.v2.ui.video_asset

import android.content.ComponentName
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.pelratra.Host
import com.pelratra.HostRule
import com.pelratra.Screens.carouselItem
import com.pelratra.v2.ui.castholder.CastHolderFragment
import com.pelratra.v2.repository.content.requests.exoplayer.PlayerData
import com.pelratra.v2.ui.exoplayer.PlayerFragment
import com.pelratra.v2.ui.exoplayer.service.PlayerService
import com.pelratra.v2.ui.login.ACTION_START_TABS
import com.pelratra.v2.ui.login.ACTIVE_EMAIL
import com.pelratra.v2.ui.login.LoginViewModel
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.video_tv_series.TvSeriesAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ua.lifecell.tv.R

/**
 * A signed-in user's way from the home carousels to an asset, against the backend stand-in;
 * screens open as TabsActivity opens them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1280dp")
class WatchTest {
    @get:Rule val host = HostRule()

    @Test
    fun aFilmOpensFromItsCarouselWithTrailerAndRelatedContent() {
        val activity = startTabsAs("anna@example.org", "anna-pass")
        val film = open(activity, "The Quiet River").requireView()

        assertEquals("The Quiet River", film.findViewById<TextView>(R.id.name_video_tv).text.toString())
        assertEquals(View.VISIBLE, film.findViewById<View>(R.id.btn_trailer).visibility)
        carouselItem(film, "River Song")
    }

    @Test
    fun aFilmPlaysForAnEntitledUser() {
        val activity = startTabsAs("anna@example.org", "anna-pass")
        val service = play(activity, "The Quiet River")

        val player = activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
        assertTrue(player.isResumed)
        val asset = player.requireArguments().getParcelable<PlayerData>("playerData")!!.videoAssetResponse!!
        assertTrue(asset.contentUrl, asset.contentUrl.endsWith("/stream/asset/501.m3u8"))
        assertEquals(Player.STATE_READY, service.player.playbackState)
    }

    @Test
    fun withPlayServicesButNoCastDeviceTheFilmPlaysHere() {
        GoogleApiAvailability.getInstance().setAvailability(ConnectionResult.SUCCESS)
        try {
            val activity = startTabsAs("anna@example.org", "anna-pass")
            val service = play(activity, "The Quiet River")

            val player = activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
            assertTrue(player.childFragmentManager.fragments.none { it is CastHolderFragment })
            assertTrue(service.player.playWhenReady)
        } finally {
            GoogleApiAvailability.getInstance().setAvailability(ConnectionResult.SERVICE_MISSING)
        }
    }

    @Test
    fun aSeriesShowsItsSeasonsAndEpisodesAndAnEpisodeOfAnotherSeasonPlays() {
        val activity = startTabsAs("anna@example.org", "anna-pass")
        val series = open(activity, "Harbour Lights").requireView()
        val seasons = series.findViewById<RecyclerView>(R.id.recyclerViewSeasons)
        val episodes = series.findViewById<RecyclerView>(R.id.recyclerViewSeries)
        val names = { (episodes.adapter as TvSeriesAdapter).items.map { it.name } }

        assertEquals(listOf("Season 1", "Season 2"), (0..1).map {
            seasons.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title).text.toString()
        })
        assertEquals(listOf("Arrival", "The Storm"), names())
        seasons.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Host.settle()
        assertEquals(listOf("Return", "Low Tide"), names())
        episodes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Host.settle()
        play(series)

        val player = activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
        val episode = player.requireArguments().getParcelable<PlayerData>("playerData")!!.videoAssetResponse!!
        assertTrue(episode.contentUrl, episode.contentUrl.endsWith("/stream/asset/604.m3u8"))
    }

    /**
     * Taps play on the asset with this title (or on this asset screen), the host doing the system's part for the player's
     * service: creating it, binding it and delivering the intents the player sends it.
     */
    private fun play(activity: TabsActivity, title: String) = play(open(activity, title).requireView())

    private fun play(asset: View): PlayerService {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.onBind(Intent()))
        asset.findViewById<View>(R.id.click_area).performClick()
        Host.settle()
        generateSequence { shadowOf(app).nextStartedService }.forEach { service.onStartCommand(it, 0, 1) }
        Host.settle()
        return service
    }

    /** Signs in as LoginFragment does (login, then autoprovision), then starts the tabs as it does. */
    private fun startTabsAs(login: String, password: String): TabsActivity {
        val signIn = LoginViewModel()
        signIn.login(SpannableStringBuilder(login), SpannableStringBuilder(password), ACTIVE_EMAIL)
        Host.settle()
        signIn.autoprovision()
        Host.settle()
        assertEquals(ACTION_START_TABS, signIn.actionLd.value)
        val intent = Intent(RuntimeEnvironment.getApplication(), TabsActivity::class.java)
            .putExtra("launch_from_login", true)
        val activity = Robolectric.buildActivity(TabsActivity::class.java, intent).setup().get()
        Host.settle(40)
        return activity
    }

    /** Clicks the carousel item showing this title on the current tab and returns the asset screen. */
    private fun open(activity: TabsActivity, title: String): VideoAssetFragment {
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        carouselItem(home, title).performClick()
        Host.settle()
        return activity.supportFragmentManager.findFragmentByTag("VOD") as VideoAssetFragment
    }
}
