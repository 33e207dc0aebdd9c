/*
 * Follows a signed-in user from the home carousels into an asset screen and on into playback under
 * Robolectric. It covers films, a series, continue watching and live channels, and the cases where
 * playback is refused by the age limit, a stream error or the country. The private helpers share
 * one path: open taps a carousel item on the tab in fragmentContainer and returns the
 * VideoAssetFragment tagged VOD. play and playChannel pass that on to Screens.play and
 * Screens.playing, which return the PlayerService whose player is checked. A PlayerFragment is
 * found on the activity for assets and inside the EPG fragment for channels.
 */
package com.pelratra.v2.ui.video_asset

import android.view.View
import com.pelratra.Screens.tap
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.pelratra.Host
import com.pelratra.HostRule
import com.pelratra.Screens
import com.pelratra.Screens.carouselItem
import com.pelratra.v2.ui.castholder.CastHolderFragment
import com.pelratra.v2.ui.common.MessageDialog
import com.pelratra.v2.ui.common.VpnDialog
import com.pelratra.v2.repository.content.requests.exoplayer.PlayerData
import com.pelratra.v2.ui.exoplayer.PlayerFragment
import com.pelratra.v2.ui.login.SignIn
import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.video_tv_series.TvSeriesAdapter
import com.pelratra.v2.ui.views.CarouselViewV2
import com.pelratra.v2.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import stubserver.BackendServer
import ua.lifecell.tv.R

/**
 * A signed-in user's way from the home carousels to an asset, against the backend stand-in;
 * screens open as TabsActivity opens them.
 */
@RunWith(RobolectricTestRunner::class)
class WatchTest {
    @get:Rule val host = HostRule()

    @Test
    fun aFilmOpensFromItsCarouselWithTrailerAndRelatedContent() {
        val activity = SignIn.startTabs("anna@example.org", "anna-pass")
        val film = open(activity, "The Quiet River").requireView()

        assertEquals("The Quiet River", film.findViewById<TextView>(R.id.name_video_tv).text.toString())
        assertEquals(View.VISIBLE, film.findViewById<View>(R.id.btn_trailer).visibility)
        // The film screen must also contain a carousel item titled River Song, its related
        // content.
        carouselItem(film, "River Song")
    }

    /** Also under the age limit 12: the film is rated PG (data.json). */
    @Test
    fun aFilmPlaysForAnEntitledUser() {
        // The limit of 12 is set before the activity starts, and this film still plays under it.
        PreferenceUtil.parentalControlAgeRestrictions = PreferenceUtil.AGE_RESTRICTIONS_12
        val activity = SignIn.startTabs("anna@example.org", "anna-pass")
        val service = play(activity, "The Quiet River")

        val player = activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
        assertTrue(player.isResumed)
        val asset = player.requireArguments().getParcelable<PlayerData>("playerData")!!.videoAssetResponse!!
        // The content address must point at asset 501's m3u8 stream with a query string; the
        // address is the failure message.
        assertTrue(asset.contentUrl, asset.contentUrl.contains("/stream/asset/501.m3u8?"))
        assertEquals(Player.STATE_READY, service.player.playbackState)
    }

    @Test
    fun aFilmRatedAboveTheAgeLimitAsksForThePinInsteadOfPlaying() {
        PreferenceUtil.parentalControlAgeRestrictions = PreferenceUtil.AGE_RESTRICTIONS_12
        val activity = SignIn.startTabs("anna@example.org", "anna-pass")
        val film = open(activity, "Cold Harbour")
        // Tapping the click area asks to play; with the limit at 12 a PIN dialog tagged dialog
        // must appear and no PlayerFragment may be added.
        Screens.tap(film.requireView(), R.id.click_area)
        Host.settle()

        assertTrue(film.childFragmentManager.findFragmentByTag("dialog") is PinCodeEnterDialogFragment)
        assertTrue(activity.supportFragmentManager.fragments.none { it is PlayerFragment })
    }

    @Test
    fun withPlayServicesButNoCastDeviceTheFilmPlaysHere() {
        // Play services are reported available for this test, and finally sets SERVICE_MISSING
        // back even when an assertion fails.
        GoogleApiAvailability.getInstance().setAvailability(ConnectionResult.SUCCESS)
        try {
            val activity = SignIn.startTabs("anna@example.org", "anna-pass")
            val service = play(activity, "The Quiet River")

            val player = activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
            // With no cast device, no CastHolderFragment is added and the local player is set to
            // play when ready.
            assertTrue(player.childFragmentManager.fragments.none { it is CastHolderFragment })
            assertTrue(service.player.playWhenReady)
        } finally {
            GoogleApiAvailability.getInstance().setAvailability(ConnectionResult.SERVICE_MISSING)
        }
    }

    @Test
    fun aSeriesShowsItsSeasonsAndEpisodesAndAnEpisodeOfAnotherSeasonPlays() {
        val activity = SignIn.startTabs("anna@example.org", "anna-pass")
        val series = open(activity, "Harbour Lights").requireView()
        val seasons = series.findViewById<RecyclerView>(R.id.recyclerViewSeasons)
        val episodes = series.findViewById<RecyclerView>(R.id.recyclerViewSeries)
        // A lambda, so each call reads the adapter's current items after the season tap has
        // replaced them.
        val names = { (episodes.adapter as TvSeriesAdapter).items.map { it.name } }

        // Positions 0 and 1 must both be bound; the !! fails the test otherwise.
        assertEquals(listOf("Season 1", "Season 2"), (0..1).map {
            seasons.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title).text.toString()
        })
        assertEquals(listOf("Arrival", "The Storm"), names())
        // Tapping the second season swaps the episode list to that season's episodes.
        tap(seasons.findViewHolderForAdapterPosition(1)!!.itemView)
        Host.settle()
        assertEquals(listOf("Return", "Low Tide"), names())
        // Taps the second episode of the second season; Screens.play then plays it from the series
        // screen, and the player must receive asset 604's stream.
        tap(episodes.findViewHolderForAdapterPosition(1)!!.itemView)
        Host.settle()
        Screens.play(series)

        val player = activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
        val episode = player.requireArguments().getParcelable<PlayerData>("playerData")!!.videoAssetResponse!!
        assertTrue(episode.contentUrl, episode.contentUrl.contains("/stream/asset/604.m3u8?"))
    }

    /** Bohdan has watched Mountain Dogs to 1200 s (data.json): left later on, it opens again from there. */
    @Test
    fun aFilmOpenedAgainFromContinueWatchingResumesWhereItWasLastLeft() {
        val activity = SignIn.startTabs("bohdan@example.org", "bohdan-pass")
        // The first play must start at or past 1,200,000 ms, which is 1200 s.
        var service = Screens.play(fromContinueWatching(activity, "Mountain Dogs"))
        assertTrue(service.player.currentPosition >= 1_200_000)
        Host.settle(30)
        // The position after this settle is the one the second open must reach.
        val left = service.player.currentPosition
        // Back is pressed twice, with a settle after each, before home's continue watching row is
        // used again.
        repeat(2) {
            activity.onBackPressedDispatcher.onBackPressed()
            Host.settle()
        }

        service = Screens.play(fromContinueWatching(activity, "Mountain Dogs"))
        // Resuming from the saved point means the new position is at least the one left; both
        // values are in the failure message.
        assertTrue("left at $left, started at ${service.player.currentPosition}", service.player.currentPosition >= left)
    }

    @Test
    fun aChannelFromTheHomeCarouselPlaysTheTracksOfItsManifest() {
        val activity = SignIn.startTabs("anna@example.org", "anna-pass")
        val service = playChannel(activity, "Cinema One")

        assertEquals(Player.STATE_READY, service.player.playbackState)
        // The channel's manifest must give the player exactly three track groups.
        assertEquals(3, service.player.currentTrackGroups.length)
    }

    @Test
    fun aStreamTheServerRefusesShowsThePlaybackError() {
        // A guest holds no product with Cinema One: its stream address answers 403.
        val activity = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle(40)
        val service = playChannel(activity, "Cinema One")

        // A refused stream leaves the player idle, and the error appears as a MessageDialog tagged
        // dialog inside the EPG fragment's PlayerFragment.
        assertEquals(Player.STATE_IDLE, service.player.playbackState)
        val player = activity.supportFragmentManager.findFragmentByTag("EPG_FRAGMENT")!!.childFragmentManager
            .fragments.filterIsInstance<PlayerFragment>().single()
        val dialog = player.childFragmentManager.findFragmentByTag("dialog") as MessageDialog
        assertTrue(Screens.find(dialog.requireView()) { it is TextView && it.text == activity.getString(R.string.pf_error_message) } != null)
    }

    @Test
    fun outsideTheAllowedCountriesAFilmIsNotPlayedAndThePopupSaysWhy() {
        // Frames only as the clock moves: a preloader left spinning would otherwise never let the looper go idle.
        ShadowChoreographer.setPaused(true)
        // The stand-in's geo check places this machine outside the allowed countries.
        val port = host.server!!.port()
        host.server!!.stop()
        host.server = BackendServer(BackendServer.loadData(null).also {
            it.getAsJsonObject("geo").getAsJsonObject("countries").addProperty("127.0.0.1", "PL")
        }).start("127.0.0.1", port)
        val activity = SignIn.startTabs("anna@example.org", "anna-pass")
        val film = open(activity, "The Quiet River")
        // Tapping play must add no PlayerFragment and must show a VpnDialog carrying the geo
        // restriction text.
        Screens.tap(film.requireView(), R.id.click_area)
        Host.settle()

        assertTrue(activity.supportFragmentManager.fragments.none { it is PlayerFragment })
        val dialog = film.childFragmentManager.findFragmentByTag("dialog") as VpnDialog
        assertTrue(Screens.find(dialog.requireView()) { it is TextView && it.text == activity.getString(R.string.geo_restriction) } != null)
    }

    /** Taps the home carousel's item of this channel, which opens the TV guide playing it. */
    private fun playChannel(activity: TabsActivity, title: String) = Screens.playing {
        // Only the tab shown in fragmentContainer is searched, so the channel must be on that tab.
        tap(carouselItem(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView(), title))
    }

    /** Taps play on the asset with this title (Screens.play does the system's part for the player's service). */
    private fun play(activity: TabsActivity, title: String) = Screens.play(open(activity, title).requireView())

    /** Taps the item with this title in home's "Continue watching" row (the list scrolled to its end) and returns the asset screen. */
    private fun fromContinueWatching(activity: TabsActivity, title: String): View {
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        val list = home.findViewById<RecyclerView>(R.id.mfListRv)
        // Home is scrolled to its last item first so the continue watching row is laid out and
        // find can reach it.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Host.settle(1)
        val row = Screens.find(home) { it is CarouselViewV2 && it.findViewById<TextView>(R.id.largeTitleTv).text == "Continue watching" }!!
        tap(carouselItem(row, title))
        Host.settle()
        return (activity.supportFragmentManager.findFragmentByTag("VOD") as VideoAssetFragment).requireView()
    }

    /** Clicks the carousel item showing this title on the current tab and returns the asset screen. */
    private fun open(activity: TabsActivity, title: String): VideoAssetFragment {
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        // The item is looked up inside the shown tab's view; after the settle, the asset screen is
        // read by its tag VOD.
        tap(carouselItem(home, title))
        Host.settle()
        return activity.supportFragmentManager.findFragmentByTag("VOD") as VideoAssetFragment
    }
}
