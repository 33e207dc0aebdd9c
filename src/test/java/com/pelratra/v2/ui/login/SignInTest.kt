package com.pelratra.v2.ui.login

import android.app.Activity
import android.content.Intent
import com.pelratra.Screens.tap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.pelratra.Host
import com.pelratra.HostRule
import androidx.fragment.app.FragmentActivity
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.ui.entrance.EntranceFragment
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.ui.recovery.RecoveryFragment
import com.pelratra.v2.ui.registration.RegistrationFragment
import com.pelratra.v2.ui.smspassword.SmsFragment
import com.pelratra.v2.ui.views.MaskedEditText
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubserver.BackendServer
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream

/** Sign-in jobs of the com.pelratra.voliatv variant, from a guest's tab screen through the sign-in screens (StartActivity) to the tabs of the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule val host = HostRule()
    private val out = System.out
    private val sms = ByteArrayOutputStream()

    @Before
    fun setUp() {
        // Frames come only as the clock moves on (a device's vsync), not on each frame request: the
        // endless preloaders would otherwise never let the main looper go idle.
        ShadowChoreographer.setPaused(true)
        // The customer's phone: the stand-in prints the SMS it sends.
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) { sms.write(b); out.write(b) }
        }, true))
    }

    @After
    fun tearDown() {
        System.setOut(out)
    }

    /** The screen on top of an activity's container: screens are added over one another there. */
    private fun shown(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.lastOrNull { it.id == R.id.fragmentContainer && it.isAdded }

    /** The sign-in screen that a tap on the guest's tabs started, with what it shows first. */
    private fun startedSignIn(tabs: TabsActivity): StartActivity {
        val next = shadowOf(tabs).nextStartedActivity
        assertEquals(StartActivity::class.java.name, next.component!!.className)
        val start = Robolectric.buildActivity(StartActivity::class.java, next).setup().get()
        Host.settle()
        return start
    }

    /** The guest's tabs, their profile (the home screen's profile icon), then its "log in": the entrance. */
    private fun openEntrance(): Pair<StartActivity, View> {
        val tabs = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle()
        tap(tabs.window.decorView, R.id.mfProfileIv)
        Host.settle()
        tap(tabs.supportFragmentManager.findFragmentByTag("PROFILE")!!.requireView(), R.id.loginTv)
        val start = startedSignIn(tabs)
        val entrance = shown(start)
        assertTrue("entrance shown: $entrance", entrance is EntranceFragment)
        return start to entrance!!.requireView()
    }

    /** The entrance's "log in": the login screen. */
    private fun openLogin(): Pair<StartActivity, View> {
        val (start, entrance) = openEntrance()
        tap(entrance, R.id.login)
        Host.settle()
        val login = shown(start)
        assertTrue("login shown: $login", login is LoginFragment)
        return start to login!!.requireView()
    }

    private fun startedTabs(activity: Activity): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }
            .lastOrNull { it.component?.className == TabsActivity::class.java.name }

    private fun logIn(login: String, password: String): Pair<StartActivity, View> {
        val (start, view) = openLogin()
        tap(view, R.id.loginEmailTv)
        view.findViewById<EditText>(R.id.loginEt).setText(login)
        view.findViewById<EditText>(R.id.passwordEt).setText(password)
        tap(view, R.id.loginTv)
        Host.settle()
        return start to view
    }

    private fun tabCount(tabs: TabsActivity) = tabs.findViewById<BottomNavigationView>(R.id.bottomBnv).menu.size()

    /** The stand-in started again on its port (its sessions and device tokens gone), from the seed as changed here. */
    private fun restartServer(change: (JsonObject) -> Unit = {}) {
        val port = host.server!!.port()
        host.server!!.stop()
        host.server = BackendServer(BackendServer.loadData(null).also(change)).start("127.0.0.1", port)
    }

    /** The geo check answers "in Ukraine", so a restriction left from an earlier start is lifted. */
    @Test
    fun geoCheckInUkraineLiftsTheRestriction() {
        PreferenceUtil.isWa = true
        val tabs = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle()
        assertEquals(1, host.server!!.counted("checkWa"))
        assertFalse(PreferenceUtil.isWa)
        assertEquals(4, tabCount(tabs))
    }

    /** A seed placing the caller outside the allowed countries restricts the app; sign-up is hidden. */
    @Test
    fun geoCheckOutsideTheAllowedCountriesRestrictsAndHidesSignUp() {
        restartServer { it.getAsJsonObject("geo").getAsJsonObject("countries").addProperty("127.0.0.1", "PL") }
        val (_, view) = openLogin()
        assertTrue(PreferenceUtil.isWa)
        assertEquals(View.GONE, view.findViewById<View>(R.id.registration).visibility)
    }

    /** The next start of a signed-in user gets a new session from the device token, silently. */
    @Test
    fun nextStartRestoresTheSessionSilently() {
        val (start, _) = logIn("anna@example.org", "anna-pass")
        assertNotNull(startedTabs(start))
        val firstSession = PreferenceUtil.cookie

        val again = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle()
        assertTrue(PreferenceUtil.isPrivate)
        assertFalse(PreferenceUtil.isReloginTokenInProcess)
        assertNotEquals(firstSession, PreferenceUtil.cookie)
        assertEquals(4, tabCount(again))
    }

    /** When the server no longer knows the device's token: the stored password signs in again and the tabs show. */
    @Test
    fun nextStartWithAnUnknownDeviceTokenSignsInAgainWithThePassword() {
        logIn("anna@example.org", "anna-pass")
        restartServer()

        val again = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle(40)
        assertTrue(PreferenceUtil.isPrivate)
        assertFalse(PreferenceUtil.isReloginTokenInProcess)
        assertEquals(4, tabCount(again))
    }

    /** E-mail and password, then the tabs screen opens for the signed-in customer. */
    @Test
    fun logInWithEmailAndPasswordOpensTabsSignedIn() {
        val (start, _) = logIn("anna@example.org", "anna-pass")

        val next = startedTabs(start)
        assertNotNull("tabs screen started", next)
        assertTrue(next!!.getBooleanExtra("launch_from_login", false))
        assertTrue(PreferenceUtil.isPrivate)
        assertEquals("100001", PreferenceUtil.customerRef)
        assertTrue("device provisioned", PreferenceUtil.autoToken.isNotEmpty())

        val signedIn = Robolectric.buildActivity(TabsActivity::class.java, next).setup().get()
        Host.settle()
        assertEquals(4, tabCount(signedIn))
    }

    /** A wrong password, or a contract the server doesn't know, keeps the login screen with the app's message. */
    @Test
    fun wrongPasswordIsRefusedWithTheAppsMessage() {
        val (start, view) = openLogin()
        tap(view, R.id.loginContractNumTv)
        for (contract in listOf("3000100001", "3000199999")) {
            view.findViewById<EditText>(R.id.loginEt).setText(contract)
            view.findViewById<EditText>(R.id.passwordEt).setText("not-her-pass")
            tap(view, R.id.loginTv)
            Host.settle()

            val alert = view.findViewById<TextView>(R.id.loginAlertTv)
            assertEquals(View.VISIBLE, alert.visibility)
            assertEquals(contract, start.getString(R.string.api_login_error_1), alert.text.toString())
        }
        assertFalse(PreferenceUtil.isPrivate)
        assertEquals(null, startedTabs(start))
    }

    /** Logs in on the SMS screen with the password the last SMS carried. */
    private fun logInWithSmsPassword(start: StartActivity, sms: Regex) {
        val smsScreen = shown(start)
        assertTrue("SMS screen shown: $smsScreen", smsScreen is SmsFragment)
        val password = sms.findAll(this.sms.toString()).last().groupValues[1]
        smsScreen!!.requireView().findViewById<EditText>(R.id.passwordEt).setText(password)
        tap(smsScreen.requireView(), R.id.enterTv)
        Host.settle()
    }

    /** The social buttons reach the provider's sign-in, which answers "cancelled" here: the guest stays. */
    @Test
    fun socialLogInCancelledLeavesTheGuestOnTheEntrance() {
        val (start, view) = openEntrance()
        tap(view, R.id.login_by_facebook)
        Host.settle()

        assertTrue(shown(start) is EntranceFragment)
        assertEquals(View.GONE, view.findViewById<View>(R.id.efAlertGroup).visibility)
        assertFalse(PreferenceUtil.isPrivate)
        assertEquals(null, startedTabs(start))
    }

    /** The watchlist prompt's "sign up"; a new phone number gets a contract; the password comes by SMS and logs the new customer in. */
    @Test
    fun registerByPhoneThenLogInWithTheSmsPassword() {
        val guest = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle()
        // What the home screen does when its "my watchlist" item is tapped.
        guest.favoritesClick(DashboardTab(9, "My list", null, "MY_WATCHLIST", "favorites"))
        Host.settle()
        tap(guest.window.decorView, R.id.registration)
        val start = startedSignIn(guest)
        val registration = shown(start)
        assertTrue("registration shown: $registration", registration is RegistrationFragment)
        val phone = registration!!.requireView().findViewById<MaskedEditText>(R.id.f_registration_phone_et)
        phone.text!!.insert(phone.selectionStart, "0631112233")
        tap(registration.requireView(), R.id.f_registration_next_tv)
        Host.settle()

        logInWithSmsPassword(start, Regex("""Contract \d+, password: (\S+)"""))
        assertNotNull("tabs screen started", startedTabs(start))
        assertTrue(PreferenceUtil.isPrivate)
    }

    /** A forgotten password is replaced by one sent by SMS, which then logs the customer in. */
    @Test
    fun recoverPasswordBySmsThenLogInWithIt() {
        val (start, view) = openLogin()
        tap(view, R.id.passwordRecoveryTv)
        Host.settle()
        val recovery = shown(start)
        assertTrue("recovery shown: $recovery", recovery is RecoveryFragment)
        tap(recovery!!.requireView(), R.id.loginEmailTv)
        recovery.requireView().findViewById<EditText>(R.id.loginEt).setText("anna@example.org")
        tap(recovery.requireView(), R.id.loginTv)
        Host.settle()

        logInWithSmsPassword(start, Regex("""Your new password: (\S+)"""))
        assertNotNull("tabs screen started", startedTabs(start))
        assertEquals("100001", PreferenceUtil.customerRef)
    }
}
