/*
 * Opens TabsActivity from entry points outside it and checks where each one lands. These are view
 * intents carrying voliatv links, a push handled by VoliaTvMessagingService whose notification
 * intent is replayed, and a guest's watchlist tap. The last test checks the pause that sends
 * stored statistics to the server. setUp runs before each test and prepares WorkManager and the
 * bound player service that the guide screens need. The checks read fragments by tag after
 * Host.settle, and the statistics test compares rows left in the database with the seoStat
 * requests counted by the rule's server.
 */
package com.pelratra.v2.ui.tabs

import android.app.Notification
import com.pelratra.Screens.tap
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.pelratra.Host
import com.pelratra.HostRule
import com.pelratra.v2.ui.exoplayer.service.PlayerService
import com.pelratra.services.VoliaTvMessagingService
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.content.requests.seostat.SeoStatEvent
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.ui.epg.EpgFragment
import com.pelratra.v2.ui.video_asset.VideoAssetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.Executors

/** Jobs around the tab screen that start from outside it: links, pushes, guest prompts, statistics. */
@RunWith(RobolectricTestRunner::class)
class TabsBackgroundJobsTest {
    @get:Rule val host = HostRule()
    /**
     * A getter, so each use asks Robolectric for the current test's application instead of keeping
     * one from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The workers read the database, which refuses the main thread: they run on threads of their own.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build(),
            WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
        // The guide's player binds the player service, which a device hands over under its name.
        val player = Robolectric.buildService(PlayerService::class.java).create().get()
        // Binding to that component name now returns this created service's binder, so the guide's
        // player is connected without a system to start the service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), player.onBind(Intent(app, PlayerService::class.java)))
    }

    @Test
    fun deepLinkToAChannelOpensTheTvTabOnThatChannel() {
        // The tag selects the TV tab and channelID names the channel to open on.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("voliatv://dashboard?tag=LIVE_TV&channelID=103"))
        val activity = Robolectric.buildActivity(TabsActivity::class.java, link).setup().get()
        Host.settle(40)

        val epg = activity.supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment
        // all is true on an empty list, so at least one programme is required first; the next line
        // then requires every programme to be on channel 103.
        assertTrue(epg.currentChannelEPG.isNotEmpty())
        assertTrue(epg.currentChannelEPG.all { it.channelId == 103 })
    }

    @Test
    fun deepLinkToAnAssetOpensItsDetails() {
        // The tag VOD with carouselID and assetID opens that asset's details; asset 501 must show
        // its title.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("voliatv://dashboard?tag=VOD&carouselID=21&assetID=501"))
        val activity = Robolectric.buildActivity(TabsActivity::class.java, link).setup().get()
        Host.settle(40)

        val film = activity.supportFragmentManager.findFragmentByTag("VOD") as VideoAssetFragment
        assertEquals("The Quiet River", film.requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.name_video_tv).text.toString())
    }

    @Test
    fun pushWithALinkPostsANotificationWhoseTapOpensTheLinkedChannel() {
        // Builds the messaging service with a receive intent carrying a title, a body and a
        // deeplink extra, and runs one start command on it, as a delivered push does.
        fun receive(body: String, deeplink: String) = Robolectric.buildService(VoliaTvMessagingService::class.java,
            Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtras(bundleOf("from" to "sender",
                "gcm.notification.title" to "Tonight", "gcm.notification.body" to body, "deeplink" to deeplink))
        ).create().startCommand(0, 1)
        // An earlier push's notification, not tapped yet, is replaced by the later one, link included.
        receive("First News at 19:00", "voliatv://dashboard?tag=LIVE_TV&channelID=101")
        // A second push with the same title: single below fails unless the first notification was
        // replaced, leaving exactly one posted.
        receive("City Life at 20:00", "voliatv://dashboard?tag=LIVE_TV&channelID=102")

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("City Life at 20:00", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The PendingIntent's saved intent is what a tap on the notification launches, and it must
        // target TabsActivity.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(TabsActivity::class.java.name, tap.component!!.className)

        // Building the activity from that intent acts as the tap: the guide must open on the later
        // push's channel 102, not 101.
        val activity = Robolectric.buildActivity(TabsActivity::class.java, tap).setup().get()
        Host.settle(40)
        val epg = activity.supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment
        assertTrue(epg.currentChannelEPG.isNotEmpty())
        assertTrue(epg.currentChannelEPG.all { it.channelId == 102 })
    }

    @Test
    fun aGuestOpeningTheWatchlistIsAskedToSignIn() {
        val activity = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle()

        // What the main screen does when its "my watchlist" item is tapped.
        activity.favoritesClick(DashboardTab(9, "My list", null, "MY_WATCHLIST", "favorites"))
        Host.settle()
        // A guest gets the linPublic panel instead of the watchlist, and its login button must
        // start StartActivity.
        assertTrue(activity.findViewById<View>(com.pelratra.voliatv.R.id.linPublic).isShown)
        tap(activity.window.decorView, com.pelratra.voliatv.R.id.login)

        // nextStartedActivity returns the oldest started intent not yet read, so StartActivity
        // must be the first activity started and not yet consumed.
        assertEquals(StartActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Runs on an io thread and blocks, because the database refuses the main thread; the result is
     * the number of stored stat events.
     */
    private fun storedStats() = DatabaseHolder.database().moviesDao().getStatEvents().subscribeOn(Schedulers.io()).blockingGet().size

    @Test
    fun statisticsReachTheServerWhenTheAppGoesToTheBackground() {
        val controller = Robolectric.buildActivity(TabsActivity::class.java).setup()
        Host.settle()
        // Stored as EventManager stores an event; its own repository keeps the database of the first
        // test of this process (one per process on a device), so the event is written through this test's.
        val event = Event.NOTIFICATION_ESR_SHOW
        DataRepository(ApiFactory.createStatService(), DatabaseHolder.database().moviesDao())
            .saveStatEvent(SeoStatEvent(Date(), event.eventGroup, event.eventName, event.eventValue))
            .subscribeOn(Schedulers.io()).blockingAwait()
        // The count is taken before the pause so the server's request count can be compared with
        // it afterwards.
        val stored = storedStats()
        assertTrue(stored > 0)

        // Pausing the activity is the move to the background; the stored events must then be sent
        // and removed.
        controller.pause()
        Host.settle()

        // The server must have counted at least as many seoStat requests as events were stored,
        // and the failure message shows both numbers; the table must then be empty.
        assertTrue("${host.server!!.counted("seoStat")} of $stored", host.server!!.counted("seoStat") >= stored)
        assertEquals(0, storedStats())
    }
}
