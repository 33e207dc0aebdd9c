package com.pelratra.v2.ui.epg

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.pelratra.Host
import com.pelratra.HostRule
import com.pelratra.Screens
import com.pelratra.v2.ui.exoplayer.service.PlayerService
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.reminder.ReminderStartEpgDialogFragment
import com.pelratra.v2.ui.reminder.remove.ReminderRemoveEpgDialogFragment
import com.pelratra.v2.ui.reminder.set.ReminderSetEpgDialogFragment
import com.pelratra.v2.ui.reminder.reminder5minutes.Reminder5MinutesEpgDialogFragment
import com.pelratra.v2.ui.login.LoginViewModel
import com.pelratra.v2.ui.login.SignIn
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.utils.EpgUtils
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ua.lifecell.tv.R
import java.util.concurrent.Executors
import kotlin.math.abs

/** EPG reminders: set on a programme of the guide, scheduled by WorkManager, fired as a notification and a dialog. */
@RunWith(RobolectricTestRunner::class)
class EpgReminderTest {
    @get:Rule val host = HostRule()
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: TabsActivity
    private lateinit var epg: EpgFragment

    @Before
    fun setUp() {
        // The worker reads the database, which refuses the main thread: it runs on a thread of its own.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build(),
            WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
        // The guide's player binds the player service, which a device hands over under its name.
        val player = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), player.onBind(Intent(app, PlayerService::class.java)))
        // Signed in as a subscriber (data.json) through the login screen's calls: the login, then the device
        // registration whose token restores the session when the app starts.
        SignIn.with("anna@example.org", "anna-pass")
        LoginViewModel().autoprovision()
        Host.settle()
        openGuide()
    }

    /** The app started on the guide of City Life. */
    private fun openGuide() {
        activity = Robolectric.buildActivity(TabsActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("voliatv://dashboard?tag=LIVE_TV&channelID=102"))).setup().get()
        Host.settle(40)
        epg = activity.supportFragmentManager.findFragmentByTag("EPG_FRAGMENT") as EpgFragment
    }

    /** The guide's row of this programme, scrolled to as a user would. */
    private fun row(item: com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse): View {
        val programmes = Screens.find(epg.requireView()) { it.id == R.id.recyclerPrograms } as RecyclerView
        val position = epg.adapterEpg.getPositionById(item.id!!)
        programmes.scrollToPosition(position)
        Host.settle(1)
        return programmes.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Whether the row shows the reminder mark. */
    private fun marked(row: View) = Screens.find(row) { it.id == R.id.imageReminder } != null

    /** Taps the row, then the submit button of the reminder dialog it opens. */
    private fun tapRowAndSubmit(item: com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse) {
        Screens.tap(Screens.find(row(item)) { true }!!)
        Host.settle()
        val dialog = epg.childFragmentManager.fragments.last { it is ReminderSetEpgDialogFragment || it is ReminderRemoveEpgDialogFragment }
        Screens.tap(dialog.requireView(), R.id.submit)
        Host.settle()
    }

    private fun startOf(item: com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse) =
        EpgUtils.getDateObjFromStartTime(item.startTime!!).time

    /** Sets a reminder as the guide's "set reminder" dialog does, and lets the reminder work fire. */
    private fun setReminderAndFire(item: com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse): WorkInfo {
        val channel = epg.channelsListMax.first { it.id == 102 }
        SetEpgReminderSetListener(epg).onReminderSet(channel, item)
        Host.settle()
        val work = WorkManager.getInstance(app).getWorkInfosByTag("notificationsWorker").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        Host.settle()
        return work
    }

    private fun postedText(): String {
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        return posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
    }

    @Test
    fun aReminderOnALaterProgrammeFiresFiveMinutesBeforeItsStart() {
        val now = System.currentTimeMillis()
        val later = epg.currentChannelEPG.first { startOf(it) - now > 30 * 60_000L }

        val work = setReminderAndFire(later)

        // Timed 5 minutes before the start.
        val expectedDelay = startOf(later) - 5 * 60_000L - now
        assertTrue("delay ${work.initialDelayMillis}, expected $expectedDelay", abs(work.initialDelayMillis - expectedDelay) < 30_000L)
        // The programme is also kept on the server, among the user's favourites.
        val onServer = DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
            .getEpgById(later.id.toString()).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(true, onServer.favorite)
        // When the work fires: the "starts in" notification, whose tap opens the channel, and the dialog in the app.
        val startTime = EpgUtils.getDuration(later.startTime!!)
        assertEquals("${later.title} on City Life starts at $startTime", postedText())
        val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
        assertEquals(102, tap.getIntExtra("extra_key_notification_epg", 0))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("reminderStartFragmentTag") is Reminder5MinutesEpgDialogFragment)
    }

    @Test
    fun aReminderOnAProgrammeStartingWithinFiveMinutesFiresAtItsStartSayingItStartsNow() {
        val now = System.currentTimeMillis()
        // The programme on air has started already: less than 5 minutes to its start.
        val onAir = epg.currentChannelEPG.first { startOf(it) <= now && now < EpgUtils.getDateObjFromEndTime(it.endTime!!).time }

        val work = setReminderAndFire(onAir)

        assertTrue("delay ${work.initialDelayMillis}", work.initialDelayMillis <= 0L)
        assertEquals(app.getString(R.string.reminder_epg_start2, onAir.title, "City Life"), postedText())
        assertTrue(activity.supportFragmentManager.findFragmentByTag("reminderStartFragmentTag") is ReminderStartEpgDialogFragment)
    }

    @Test
    fun aRemovedReminderDoesNotFireAndLeavesItsRowUnmarked() {
        val now = System.currentTimeMillis()
        val later = epg.currentChannelEPG.first { startOf(it) - now > 30 * 60_000L }
        // Set and removed through the guide's row and its dialogs.
        tapRowAndSubmit(later)
        val work = WorkManager.getInstance(app).getWorkInfosByTag("notificationsWorker").get().single()
        assertTrue(marked(row(later)))
        tapRowAndSubmit(later)
        assertFalse(marked(row(later)))
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        Host.settle()

        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
        // After a new start, the row stays unmarked.
        openGuide()
        assertFalse(marked(row(later)))
    }
}
