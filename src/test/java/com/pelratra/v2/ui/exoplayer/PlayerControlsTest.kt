package com.pelratra.v2.ui.exoplayer

import com.pelratra.Screens.tap
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.util.MimeTypes
import com.pelratra.Host
import com.pelratra.HostRule
import com.pelratra.Screens.carouselItem
import com.pelratra.Screens.find
import com.pelratra.Screens.play
import com.pelratra.Screens.playing
import com.pelratra.v2.ui.exoplayer.service.PlayerService
import com.pelratra.v2.ui.login.SignIn
import com.pelratra.v2.ui.player.ExoplayerSettingsFragment
import com.pelratra.v2.ui.player.ExoplayerSettingsScreenFragment
import com.pelratra.v2.utils.OrientationManager
import com.pelratra.v2.utils.PreferenceUtil
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ua.lifecell.tv.R

/**
 * The player's settings and controls on a film played as WatchTest plays it: the stand-in player
 * reads the tracks the stand-in server's master playlist declares (two qualities, two audio languages).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest {
    @get:Rule val host = HostRule()

    @Test
    fun theSettingsListTheStreamsQualitiesAndLanguagesAndTheChoiceReachesThePlayer() {
        val (player, service) = playFilm("The Quiet River")
        tap(player.requireView(), R.id.more)
        Host.settle()

        assertEquals(listOf(service.getString(R.string.videosettings_auto), "360", "720"),
            choices(player, R.id.player_settings_quality_value).map { it.substringBefore(' ') })
        choose(player, "720")
        assertEquals(720, selected(service, C.TRACK_TYPE_VIDEO).height)
        val panel = player.childFragmentManager.findFragmentByTag("ExoplayerSettingsFragment")!!.requireView()
        assertEquals("720", panel.findViewById<TextView>(R.id.player_settings_quality_value).text.toString().substringBefore(' '))

        assertEquals(listOf("English", "Українська"), choices(player, R.id.player_settings_lang_value))
        choose(player, "English")
        assertEquals("en", selected(service, C.TRACK_TYPE_AUDIO).language)
    }

    @Test
    fun aFilmsTimelineSpansItsRuntimeForwardMovesOnAndLeavingKeepsThePositionReached() {
        val (player, service) = playFilm("The Quiet River")
        Host.settle(30)
        // The stand-in server's playlist covers the film's 5640 s.
        assertTrue(find(player.requireView()) { it is TextView && it.text == "01:34:00" } != null)
        val before = service.player.currentPosition
        tap(player.requireView(), R.id.pcFwdIv)
        Host.settle(15)
        val reached = service.player.currentPosition
        assertTrue("$before -> $reached", reached >= before + 10_000)

        Host.settle(20)
        player.requireActivity().onBackPressedDispatcher.onBackPressed()
        Host.settle()
        val film = URL(System.getProperty("api.base.url") + "/sb/asset/501").openConnection()
            .apply { setRequestProperty("Cookie", PreferenceUtil.cookie) }.getInputStream().reader().readText()
        assertTrue(film, JSONObject(film).getInt("bookmarkSeconds") >= reached / 1000)
    }

    /** A channel in the guide on a phone held upright: the settings open under the guide's player and list its stream's qualities. */
    @Test
    fun inTheUprightGuideTheSettingsListTheChannelsQualities() {
        val activity = SignIn.startTabs("anna@example.org", "anna-pass")
        playing { tap(carouselItem(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView(), "Cinema One")) }
        val guide = activity.supportFragmentManager.findFragmentByTag("EPG_FRAGMENT")!!
        val player = guide.childFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
        // The device's sensor reports the phone upright, with auto-rotate on.
        Settings.System.putInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        player.onOrientationChange(OrientationManager.ScreenOrientation.PORTRAIT)
        Host.settle()
        // A tap on the picture brings back its controls.
        tap(player.requireView(), R.id.playerView)
        Host.settle(1)
        tap(player.requireView(), R.id.more)
        Host.settle()

        tap(guide.childFragmentManager.fragments.filterIsInstance<ExoplayerSettingsFragment>().single().requireView(), R.id.player_settings_quality_value)
        Host.settle()
        val screen = guide.childFragmentManager.fragments.filterIsInstance<ExoplayerSettingsScreenFragment>().single()
        assertEquals(3, screen.requireView().findViewById<RecyclerView>(R.id.player_settings_recycler_screen_view).adapter!!.itemCount)
    }

    /** Taps a row of the settings panel and returns the entries of the list it opens. */
    private fun choices(player: PlayerFragment, row: Int): List<String> {
        tap(player.childFragmentManager.findFragmentByTag("ExoplayerSettingsFragment")!!.requireView(), row)
        Host.settle()
        return entries(player).map { it.text.toString() }.toList()
    }

    private fun choose(player: PlayerFragment, prefix: String) {
        tap(entries(player).first { it.text.startsWith(prefix) })
        Host.settle()
    }

    /** The list's entries one by one, each scrolled into the panel as a user would (the last one stays shown). */
    private fun entries(player: PlayerFragment): Sequence<TextView> {
        val screen = player.childFragmentManager.fragments.filterIsInstance<ExoplayerSettingsScreenFragment>().single()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.player_settings_recycler_screen_view)
        return (0 until list.adapter!!.itemCount).asSequence().map {
            list.scrollToPosition(it)
            Host.settle(1)
            list.findViewHolderForAdapterPosition(it)!!.itemView as TextView
        }
    }

    private fun selected(service: PlayerService, type: Int): Format {
        val selections = service.player.currentTrackSelections
        return (0 until selections.length).mapNotNull { selections[it]?.selectedFormat }
            .single { MimeTypes.getTrackType(it.sampleMimeType) == type }
    }

    /**
     * Signs in, opens the film from its carousel and taps play, the host doing the system's part for
     * the player's service (creating it, binding it and delivering the intents the player sends it).
     */
    private fun playFilm(title: String): Pair<PlayerFragment, PlayerService> {
        val activity = SignIn.startTabs("anna@example.org", "anna-pass")
        tap(carouselItem(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView(), title))
        Host.settle()
        val service = play(activity.supportFragmentManager.findFragmentByTag("VOD")!!.requireView())
        return activity.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single() to service
    }
}
