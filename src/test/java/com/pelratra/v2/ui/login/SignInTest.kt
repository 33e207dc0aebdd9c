package com.pelratra.v2.ui.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.pelratra.Host
import com.pelratra.HostRule
import com.pelratra.v2.ui.entrance.EntranceFragment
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

/** Sign-in jobs of the Volia TV variant, from a guest's tab screen to the tabs of the signed-in user. */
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

    /** The guest's tab screen with the login screen put in its container, as the entrance screens do. */
    private fun openLogin(): Pair<TabsActivity, View> {
        val tabs = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle()
        val login = LoginFragment.newInstance()
        tabs.supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, login, "LoginFragment").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return tabs to login.requireView()
    }

    private fun startedTabs(tabs: TabsActivity): Intent? =
        generateSequence { shadowOf(tabs).nextStartedActivity }
            .lastOrNull { it.component?.className == TabsActivity::class.java.name }

    private fun logIn(login: String, password: String): Pair<TabsActivity, View> {
        val (tabs, view) = openLogin()
        view.findViewById<View>(R.id.loginEmailTv).performClick()
        view.findViewById<EditText>(R.id.loginEt).setText(login)
        view.findViewById<EditText>(R.id.passwordEt).setText(password)
        view.findViewById<View>(R.id.loginTv).performClick()
        Host.settle()
        return tabs to view
    }

    private fun tabCount(tabs: TabsActivity) = tabs.findViewById<BottomNavigationView>(R.id.bottomBnv).menu.size()

    /** The stand-in started again on its port (its sessions and device tokens gone), from the seed as changed here. */
    private fun restartServer(change: (JsonObject) -> Unit = {}) {
        val port = host.server!!.port()
        host.server!!.stop()
        host.server = BackendServer(BackendServer.loadData(null).also(change)).start("127.0.0.1", port)
    }

    /** Job 2: the geo check answers "in Ukraine", so a restriction left from an earlier start is lifted. */
    @Test
    fun geoCheckInUkraineLiftsTheRestriction() {
        PreferenceUtil.isWa = true
        val tabs = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle()
        assertEquals(1, host.server!!.counted("checkWa"))
        assertFalse(PreferenceUtil.isWa)
        assertEquals(4, tabCount(tabs))
    }

    /** Job 2's restriction: a seed placing the caller outside the allowed countries restricts the app; sign-up is hidden. */
    @Test
    fun geoCheckOutsideTheAllowedCountriesRestrictsAndHidesSignUp() {
        restartServer { it.getAsJsonObject("geo").getAsJsonObject("countries").addProperty("127.0.0.1", "PL") }
        val (_, view) = openLogin()
        assertTrue(PreferenceUtil.isWa)
        assertEquals(View.GONE, view.findViewById<View>(R.id.registration).visibility)
    }

    /** Job 3: the next start of a signed-in user gets a new session from the device token, silently. */
    @Test
    fun nextStartRestoresTheSessionSilently() {
        val (tabs, _) = logIn("anna@example.org", "anna-pass")
        assertNotNull(startedTabs(tabs))
        val firstSession = PreferenceUtil.cookie

        val again = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle()
        assertTrue(PreferenceUtil.isPrivate)
        assertFalse(PreferenceUtil.isReloginTokenInProcess)
        assertNotEquals(firstSession, PreferenceUtil.cookie)
        assertEquals(4, tabCount(again))
    }

    /** Job 3 when the server no longer knows the device's token: the stored password signs in again and the tabs show. */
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

    /** Job 5: e-mail and password, then the tabs screen opens for the signed-in customer. */
    @Test
    fun logInWithEmailAndPasswordOpensTabsSignedIn() {
        val (tabs, _) = logIn("anna@example.org", "anna-pass")

        val next = startedTabs(tabs)
        assertNotNull("tabs screen started", next)
        assertTrue(next!!.getBooleanExtra("launch_from_login", false))
        assertTrue(PreferenceUtil.isPrivate)
        assertEquals("100001", PreferenceUtil.customerRef)
        assertTrue("device provisioned", PreferenceUtil.autoToken.isNotEmpty())

        val signedIn = Robolectric.buildActivity(TabsActivity::class.java, next).setup().get()
        Host.settle()
        assertEquals(4, tabCount(signedIn))
    }

    /** Job 5's refusal: a wrong password, or a contract the server doesn't know, keeps the login screen with the app's message. */
    @Test
    fun wrongPasswordIsRefusedWithTheAppsMessage() {
        val (tabs, view) = openLogin()
        view.findViewById<View>(R.id.loginContractNumTv).performClick()
        for (contract in listOf("3000100001", "3000199999")) {
            view.findViewById<EditText>(R.id.loginEt).setText(contract)
            view.findViewById<EditText>(R.id.passwordEt).setText("not-her-pass")
            view.findViewById<View>(R.id.loginTv).performClick()
            Host.settle()

            val alert = view.findViewById<TextView>(R.id.loginAlertTv)
            assertEquals(View.VISIBLE, alert.visibility)
            assertEquals(contract, tabs.getString(R.string.api_login_error_1), alert.text.toString())
        }
        assertFalse(PreferenceUtil.isPrivate)
        assertEquals(null, startedTabs(tabs))
    }

    /** The screen on top of the container: screens are added over one another there. */
    private fun shown(tabs: TabsActivity) =
        tabs.supportFragmentManager.fragments.lastOrNull { it.id == R.id.fragmentContainer && it.isAdded }

    /** Logs in on the SMS screen with the password the last SMS carried. */
    private fun logInWithSmsPassword(tabs: TabsActivity, sms: Regex) {
        val smsScreen = shown(tabs)
        assertTrue("SMS screen shown: $smsScreen", smsScreen is SmsFragment)
        val password = sms.findAll(this.sms.toString()).last().groupValues[1]
        smsScreen!!.requireView().findViewById<EditText>(R.id.passwordEt).setText(password)
        smsScreen.requireView().findViewById<View>(R.id.enterTv).performClick()
        Host.settle()
    }

    /** Job 6: the social buttons reach the provider's sign-in, which answers "cancelled" here: the guest stays. */
    @Test
    fun socialLogInCancelledLeavesTheGuestOnTheEntrance() {
        val tabs = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle()
        tabs.supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, EntranceFragment.newInstance(), "EntranceFragment").commitNow()
        val view = shown(tabs)!!.requireView()
        view.findViewById<View>(R.id.login_by_facebook).performClick()
        Host.settle()

        assertTrue(shown(tabs) is EntranceFragment)
        assertEquals(View.GONE, view.findViewById<View>(R.id.efAlertGroup).visibility)
        assertFalse(PreferenceUtil.isPrivate)
        assertEquals(null, startedTabs(tabs))
    }

    /** Job 7: a new phone number gets a contract; the password comes by SMS and logs the new customer in. */
    @Test
    fun registerByPhoneThenLogInWithTheSmsPassword() {
        val (tabs, view) = openLogin()
        view.findViewById<View>(R.id.registration).performClick()
        Host.settle()
        val registration = shown(tabs)
        assertTrue("registration shown: $registration", registration is RegistrationFragment)
        val phone = registration!!.requireView().findViewById<MaskedEditText>(R.id.f_registration_phone_et)
        phone.text!!.insert(phone.selectionStart, "0631112233")
        registration.requireView().findViewById<View>(R.id.f_registration_next_tv).performClick()
        Host.settle()

        logInWithSmsPassword(tabs, Regex("""Contract \d+, password: (\S+)"""))
        assertNotNull("tabs screen started", startedTabs(tabs))
        assertTrue(PreferenceUtil.isPrivate)
    }

    /** Job 8: a forgotten password is replaced by one sent by SMS, which then logs the customer in. */
    @Test
    fun recoverPasswordBySmsThenLogInWithIt() {
        val (tabs, view) = openLogin()
        view.findViewById<View>(R.id.passwordRecoveryTv).performClick()
        Host.settle()
        val recovery = shown(tabs)
        assertTrue("recovery shown: $recovery", recovery is RecoveryFragment)
        recovery!!.requireView().findViewById<View>(R.id.loginEmailTv).performClick()
        recovery.requireView().findViewById<EditText>(R.id.loginEt).setText("anna@example.org")
        recovery.requireView().findViewById<View>(R.id.loginTv).performClick()
        Host.settle()

        logInWithSmsPassword(tabs, Regex("""Your new password: (\S+)"""))
        assertNotNull("tabs screen started", startedTabs(tabs))
        assertEquals("100001", PreferenceUtil.customerRef)
    }
}
