package com.pelratra.v2.ui.entrance

import com.pelratra.Screens.tap
import android.os.Bundle
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.pelratra.Host
import com.pelratra.HostRule
import com.pelratra.v2.ui.step1.Step1AuthFragment
import com.pelratra.v2.ui.step2.Step2AuthFragment
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * ua.lifecell.tv variant only (`-Dvariant=lifecell`): the step screens' view model is injected by the
 * LifecellApp graph alone. Phone number, the code of the SMS the server sends, then the tabs screen.
 */
@RunWith(RobolectricTestRunner::class)
class LifecellLoginTest {
    @get:Rule val host = HostRule()
    private val out = System.out
    private val sms = ByteArrayOutputStream()

    @Before
    fun setUp() {
        // A phone of the ua.lifecell.tv variant has Play services: the FCM token the login registers comes from them.
        GoogleApiAvailability.getInstance().setAvailability(ConnectionResult.SUCCESS)
        // A screen that is built again pauses first, and a pause schedules the statistics work.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
        // Frames come only as the clock moves on (a device's vsync), not on each frame request: the
        // endless preloaders would otherwise never let the main looper go idle.
        ShadowChoreographer.setPaused(true)
        // The phone that receives the SMS: the stand-in prints it.
        System.setOut(PrintStream(object : java.io.OutputStream() {
            override fun write(b: Int) { sms.write(b); out.write(b) }
        }, true))
    }

    @After
    fun tearDown() {
        System.setOut(out)
        GoogleApiAvailability.getInstance().setAvailability(ConnectionResult.SERVICE_MISSING)
    }

    private fun shown(activity: StartActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun logInWithPhoneAndSmsCodeOpensTabs() {
        // The screen is built again from its saved state (a turn of the phone) before the number is typed: step 1 stays.
        val saved = Bundle()
        Robolectric.buildActivity(StartActivity::class.java).setup().saveInstanceState(saved).pause().stop().destroy()
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup(saved).get()
        // Frames (and with them the first layout) come as the clock moves on.
        Host.settle(1)
        val step1 = shown(activity)
        assertTrue("step 1 shown: $step1", step1 is Step1AuthFragment)
        step1!!.requireView().findViewById<EditText>(R.id.phoneNumberTxt).setText("671234567")
        tap(step1.requireView(), R.id.continueBtn)
        Host.settle()

        val step2 = shown(activity)
        assertTrue("step 2 shown: $step2", step2 is Step2AuthFragment)
        val code = Regex("""\[sms to \+380671234567] Your code: (\d+)""").find(sms.toString())!!.groupValues[1]
        step2!!.requireView().findViewById<EditText>(R.id.verificationCodeTxt).setText(code)
        Host.settle()

        val next = shadowOf(activity).nextStartedActivity
        assertNotNull("tabs screen started", next)
        assertEquals(TabsActivity::class.java.name, next.component!!.className)
        assertTrue(PreferenceUtil.isPrivate)
        assertEquals("100001", PreferenceUtil.customerRef)
    }
}
