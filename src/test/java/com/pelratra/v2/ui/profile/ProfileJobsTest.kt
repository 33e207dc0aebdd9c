package com.pelratra.v2.ui.profile

import android.content.Intent
import com.pelratra.Screens
import com.pelratra.Screens.tap
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pelratra.Host
import com.pelratra.HostRule
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.MessageDialog
import com.pelratra.v2.ui.login.SignIn
import com.pelratra.v2.ui.pin.PinCodeEnterDialogFragment
import com.pelratra.v2.ui.profile.personaldata.PersonalDataFragment
import com.pelratra.v2.ui.profile.personaldata.PersonalDataViewModel
import com.pelratra.v2.ui.profile.promocode.ProfilePromoCodeFragment
import com.pelratra.v2.repository.content.requests.login.SocialLoginRequest
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Profile and account jobs (21-28), signed in as the login screen does, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    @get:Rule val host = HostRule()

    private lateinit var activity: TabsActivity

    private fun openProfile(): View {
        activity = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        Host.settle()
        activity.openProfile()
        Host.settle()
        return activity.supportFragmentManager.findFragmentByTag("PROFILE")!!.requireView()
    }

    private fun fragments(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private inline fun <reified T : Fragment> shown(): T? = fragments().filterIsInstance<T>().lastOrNull()

    private fun loginRepository() = DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())

    /** The profile hub opens from the tabs screen with the signed-in user's entries. */
    @Test
    fun profileHubShowsSignedInEntries() {
        SignIn.asAnna()
        val view = openProfile()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.logout).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.subscr_settings).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.loginTv).visibility)
        // Its heading is the dashboard's profile tab title.
        assertEquals("Profile", view.findViewById<TextView>(R.id.profile_label).text.toString())
    }

    /** Manage subscription asks the server for a web-view token and opens the portal with it. */
    @Test
    fun subscriptionSettingsOpenPortalWithServerToken() {
        SignIn.asAnna()
        tap(openProfile(), R.id.subscr_settings)
        Host.settle()
        val web = activity.supportFragmentManager.findFragmentByTag("PROFILE_WEB") as ProfileWebViewFragment
        val page = shadowOf(web.requireView().findViewById<android.webkit.WebView>(R.id.profile_web))
        assertEquals("https://portal.example/", page.lastLoadedUrl)
        assertEquals("3000100001", page.lastAdditionalHttpHeaders["CONTRACT-CODE"])
        assertTrue(!page.lastAdditionalHttpHeaders["X-SECURITY-TOKEN-KEY"].isNullOrEmpty())
    }

    /** The default PIN opens parental control; age limit set; PIN changed on the server, twice. */
    @Test
    fun parentalControlAfterPinChangesAgeAndPin() {
        SignIn.asAnna()
        tap(openProfile(), R.id.parent_control)
        Host.settle()
        val pinDialog = shown<PinCodeEnterDialogFragment>()!!
        pinDialog.requireView().findViewById<EditText>(R.id.pinEntry).setText(ProfileParentalControlViewModel.NONE_PIN_CODE_VALUE)
        Host.settle()
        val parental = shown<ProfileParentalControlFragment>()!!
        tap(parental.requireView(), R.id.card_age_restrictions)
        Host.settle(1)
        tap(parental.requireView(), R.id.text_age_restrictions_16)
        assertEquals("age_restrictions_16", PreferenceUtil.parentalControlAgeRestrictions)

        parental.onPinCodeChange("4321")
        Host.settle()
        assertEquals(200, loginRepository().pinCheck("4321").blockingGet().code())
        // The second change sends the PIN the first one set.
        parental.onPinCodeChange("5678")
        Host.settle()
        assertEquals(200, loginRepository().pinCheck("5678").blockingGet().code())
    }

    /** Settings open from the profile and the Wi-Fi-only switch is kept. */
    @Test
    fun settingsKeepWifiOnly() {
        SignIn.asAnna()
        tap(openProfile(), R.id.settings)
        Host.settle()
        val settings = shown<ProfileSettingsFragment>()!!
        val wifi = settings.requireView().findViewById<SwitchCompat>(R.id.toggleUseOnlyWithWifi)
        wifi.isChecked = !PreferenceUtil.isUseOnlyWithWifi
        assertEquals(wifi.isChecked, PreferenceUtil.isUseOnlyWithWifi)

        // Ukrainian is kept, the settings' labels say it at once and the tabs screen restarts in it.
        val label = settings.requireView().findViewById<TextView>(R.id.tvInterfaceLanguage)
        assertEquals("Interface language", label.text.toString())
        tap(settings.requireView(), R.id.card_interface_language)
        Host.settle(1)
        tap(settings.requireView(), R.id.text_interface_language_option1)
        Host.settle()
        assertEquals("uk", LanguageManager.getInstance(activity).locale)
        assertEquals("Мова інтерфейсу", label.text.toString())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(TabsActivity::class.java.name, next.component!!.className)
        val tabs = Robolectric.buildActivity(TabsActivity::class.java, next).setup().get()
        Host.settle()
        assertNotNull(Screens.find(tabs.window.decorView) { it is TextView && it.text.toString() == "Доступно" })
    }

    /** Support and the public agreement open from the profile. */
    @Test
    fun supportAndPublicAgreementOpen() {
        SignIn.asAnna()
        val view = openProfile()
        tap(view, R.id.support)
        Host.settle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("SUPPORT")!!.requireView().findViewById<View>(R.id.phone1))
        tap(view, R.id.public_agreement)
        Host.settle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("PUBLIC_AGREEMENT_WV"))
    }

    /** A promo code is accepted once; the second use shows the server's refusal. */
    @Test
    fun promoCodeAcceptedOnceThenRefused() {
        SignIn.asAnna()
        tap(openProfile(), R.id.promo)
        Host.settle()
        fun use(): View {
            val promo = shown<ProfilePromoCodeFragment>()!!.requireView()
            promo.findViewById<EditText>(R.id.promo_code_value).setText("WELCOME7")
            tap(promo, R.id.use_now)
            Host.settle()
            return promo
        }
        val promo = use()
        assertEquals(View.GONE, promo.findViewById<View>(R.id.promo_code_error).visibility)
        // The message that tells of it lies over the screen until the user closes it (the back key).
        val message = shown<MessageDialog>()!!.dialog!!.window!!.decorView
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) message.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        Host.settle()
        use()
        assertEquals("The promo code was already used", promo.findViewById<TextView>(R.id.promo_code_error).text.toString())
    }

    /** Personal data lists the social accounts linked on the server. */
    @Test
    fun personalDataListsLinkedAccounts() {
        SignIn.asAnna()
        tap(openProfile(), R.id.personal_data)
        Host.settle()
        // Only a linked account's row shows its user.
        val linked = Screens.find(shown<PersonalDataFragment>()!!.requireView()) { it.id == R.id.socialAccountUser } as TextView?
        assertEquals("Anna Koval", linked?.text.toString())
    }

    /** Log out clears the session and restarts the tabs screen as a guest. */
    @Test
    fun logoutClearsSessionAndRestartsTabs() {
        SignIn.asAnna()
        tap(openProfile(), R.id.logout)
        Host.settle()
        assertFalse(PreferenceUtil.isPrivate)
        assertTrue(PreferenceUtil.cookie.isNullOrEmpty())
        val next: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(TabsActivity::class.java.name, next.component!!.className)
    }

    private fun enterPin(pin: String) {
        shown<PinCodeEnterDialogFragment>()!!.requireView().findViewById<EditText>(R.id.pinEntry).setText(pin)
        Host.settle()
    }

    /** A wrong PIN is refused by the server: the dialog shows its error and parental control stays closed. */
    @Test
    fun wrongPinKeepsParentalControlClosed() {
        SignIn.asAnna()
        tap(openProfile(), R.id.parent_control)
        Host.settle()
        enterPin("0000")
        assertEquals(View.VISIBLE, shown<PinCodeEnterDialogFragment>()!!.requireView().findViewById<View>(R.id.text_error).visibility)
        assertEquals(null, shown<ProfileParentalControlFragment>())
    }

    /** With purchase protection on, the portal opens only after the PIN is entered. */
    @Test
    fun purchasePinGuardsPortal() {
        SignIn.asAnna()
        PreferenceUtil.isParentalControlPinDuringPurchase = true
        tap(openProfile(), R.id.subscr_settings)
        Host.settle()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("PROFILE_WEB"))
        enterPin(ProfileParentalControlViewModel.NONE_PIN_CODE_VALUE)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("PROFILE_WEB"))
    }

    /** A guest's profile offers sign-in instead of the account entries; parental control and personal data ask to sign in. */
    @Test
    fun guestProfileAsksToSignIn() {
        val view = openProfile()
        assertEquals(View.GONE, view.findViewById<View>(R.id.logout).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.subscr_settings).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.loginTv).visibility)
        tap(view, R.id.parent_control)
        Host.settle()
        assertEquals(null, shown<PinCodeEnterDialogFragment>())
        assertEquals(StartActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        tap(view, R.id.personal_data)
        Host.settle()
        assertEquals(null, shown<PersonalDataFragment>())
        assertEquals(StartActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** A social account already linked to another contract is refused with the server's error. */
    @Test
    fun socialAccountOfAnotherContractRefused() {
        SignIn.asAnna()
        val viewModel = PersonalDataViewModel()
        viewModel.addSocialAccount("facebook-token-bohdan", SocialLoginRequest.SocialType.Facebook, "UK")
        Host.settle()
        assertEquals("social-is-linked", viewModel.errorLd.value!!.code)
        assertEquals(null, viewModel.addSocialAccountLd.value)
    }
}
