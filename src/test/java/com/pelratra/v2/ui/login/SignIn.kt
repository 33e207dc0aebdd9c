/*
 * Signs a user in by driving LoginViewModel directly, then copies the login result into
 * PreferenceUtil as the login observer does, so tests begin signed in without the login screen.
 * with() observes loginLd, calls login, lets Host.settle() finish the request, stops observing,
 * and checks that a private session with a cookie exists. startTabs() runs with() first, then
 * autoprovision, and builds TabsActivity with the launch_from_login extra.
 */
package com.pelratra.v2.ui.login

import android.content.Intent
import android.text.SpannableStringBuilder
import androidx.lifecycle.Observer
import com.pelratra.Host
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.login.LoginInfo
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.utils.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Signs in as LoginFragment does: LoginViewModel.login (its repository as RepositoryModule provides it),
 * then what the fragment's loginLd observer stores and sends.
 */
object SignIn {
    fun asAnna() = with("anna@example.org", "anna-pass")

    fun with(login: String, password: String) {
        val viewModel = LoginViewModel()
        viewModel.repository = DataRepository(ApiFactory.cubicService, DatabaseHolder.database().moviesDao())
        val observer = Observer<LoginInfo> {
            PreferenceUtil.customerRef = it.customerRef
            it.verimatrixId?.let { id -> PreferenceUtil.deviceId = id }
            PreferenceUtil.loginCraft = it.users[0].login
            viewModel.sendFcmToken(PreferenceUtil.fcmToken, it.customerRef, "uk", PreferenceUtil.deviceUUID)
            PreferenceUtil.contractNumber = it.contractNumber
        }
        // A forever observer needs no lifecycle owner, and it is attached before login so the
        // result posted during settle reaches it.
        viewModel.loginLd.observeForever(observer)
        viewModel.login(SpannableStringBuilder(login), SpannableStringBuilder(password), ACTIVE_EMAIL)
        Host.settle()
        // Removing the observer keeps later loginLd values from rewriting the stored preferences.
        viewModel.loginLd.removeObserver(observer)
        assertTrue("signed in", PreferenceUtil.isPrivate && !PreferenceUtil.cookie.isNullOrEmpty())
    }

    /** Signed in, the device registered, then the tabs screen started as the login screen starts it. */
    fun startTabs(login: String, password: String): TabsActivity {
        with(login, password)
        val signIn = LoginViewModel()
        signIn.autoprovision()
        Host.settle()
        // autoprovision only asks for the tabs through actionLd, so the test starts TabsActivity
        // itself below.
        assertEquals(ACTION_START_TABS, signIn.actionLd.value)
        val intent = Intent(RuntimeEnvironment.getApplication(), TabsActivity::class.java)
            .putExtra("launch_from_login", true)
        val activity = Robolectric.buildActivity(TabsActivity::class.java, intent).setup().get()
        Host.settle(40)
        return activity
    }
}
