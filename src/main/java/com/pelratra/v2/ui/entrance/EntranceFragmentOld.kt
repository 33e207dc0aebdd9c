/*
 * Builds the older entrance screen by looking up views by id in the entrance_fragment_old layout,
 * instead of using view binding. The click handlers record an analytics event and open the login,
 * recovery, terms or registration screen through FragmentTransactions. A transparent blocker view
 * absorbs taps for one second after a navigation click. The screen's only LiveData observer
 * toggles the loading screen from the view model's loadingLd.
 */
package com.pelratra.v2.ui.entrance

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.login.LoginFragment
import com.pelratra.v2.ui.recovery.RecoveryFragment
import com.pelratra.v2.ui.registration.RegistrationFragment
import com.pelratra.v2.ui.video_asset.WebViewFragment
import com.pelratra.v2.utils.AnalyticsUtil
import com.pelratra.v2.utils.FragmentTransactions
import com.pelratra.v2.utils.PreferenceUtil
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ua.lifecell.tv.R

class EntranceFragmentOld: Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first use, which must come after onCreate has injected viewModelFactory.
     */
    private val viewModel: EntranceViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(EntranceViewModel::class.java)
    }

    /**
     * Main-looper handler that runs the delayed hide of the click blocker. onPause removes that
     * pending callback.
     */
    val handler = Handler()

    companion object {
        fun newInstance(): EntranceFragmentOld {
            return EntranceFragmentOld()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.entrance_fragment_old, container, false)
    }

    /**
     * Views are looked up only after the view exists. Listeners are attached first, and the
     * registration button is then shown unless isWa is set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initUi()

        //если не вай-ти то покажем кнопку регистрации
        if (!PreferenceUtil.isWa) {

            setVisibleRegistration()
        }

        initObservers()
    }

    override fun onResume() {
        super.onResume()

        // Hides the click blocker on return, since a pending hide may have been removed in
        // onPause.
        requireView().findViewById<View>(com.pelratra.voliatv.R.id.clickBlocker)?.visibility = View.GONE

        if (PreferenceUtil.autoLoginError) {
            showAutoLoginError()
        }

    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(clickBlockerCallback)
    }

    fun setVisibleRegistration() {
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.registrationTv)?.visibility = View.VISIBLE
    }

    private fun clickBlockerGoneTimer() {
        handler.postDelayed(clickBlockerCallback, 1000)
    }

    /**
     * Hides the tap-blocking overlay; clickBlockerGoneTimer posts it 1000 ms after a navigation
     * click.
     */
    val clickBlockerCallback = Runnable {
        requireView().findViewById<View>(com.pelratra.voliatv.R.id.clickBlocker)?.visibility = View.GONE
    }

    private fun showAutoLoginError() {
        requireView().findViewById<Group>(com.pelratra.voliatv.R.id.efAlertGroup)?.visibility = View.VISIBLE
    }


    private fun initObservers() {
        // Shows the full-screen loading view while loadingLd is true and hides it otherwise.
        viewModel.loadingLd.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<View>(com.pelratra.voliatv.R.id.entranceScreen)?.visibility = if (it) View.VISIBLE else View.GONE
        })

    }

    private fun initUi() {

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.logInTv)?.setOnClickListener {
            EventManager.saveEvent(Event.AUTHORIZATION_SIGN_IN)
            requireView().findViewById<View>(com.pelratra.voliatv.R.id.clickBlocker)?.visibility = View.VISIBLE
            clickBlockerGoneTimer()
            FragmentTransactions.replaceFragment(requireActivity(), LoginFragment.newInstance(), "LoginFragment")
        }

        // Sets recoveryModeOpen to "open_from_login" before opening RecoveryFragment, so the
        // recovery screen knows it was opened from here.
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.passwordRecoveryTv)?.setOnClickListener {

            EventManager.saveEvent(Event.AUTHORIZATION_RECOVERY)
            requireView().findViewById<View>(com.pelratra.voliatv.R.id.clickBlocker)?.visibility = View.VISIBLE
            clickBlockerGoneTimer()

            PreferenceUtil.recoveryModeOpen = "open_from_login"
            FragmentTransactions.replaceFragment(requireActivity(), RecoveryFragment.newInstance(), "RecoveryFragment")
        }

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.publicAssignmentTv)?.setOnClickListener {
            FragmentTransactions.replaceFragment(requireActivity(), WebViewFragment.newInstance(getString(R.string.terms_url)), "WebViewFragment")
        }

        //обычная регистрация
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.registrationTv)?.setOnClickListener {
            EventManager.saveEvent(Event.AUTHORIZATION_SIGN_UP)
            val view = requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.registrationTv)
            // Navigates only while the registration button is visible, so a hidden button opens
            // nothing, though the sign-up event is still saved.
            if (view != null) {
                if (view.visibility == View.VISIBLE) {
                    activity?.let {
                        AnalyticsUtil.eventSignUp(it)
                    }
                    FragmentTransactions.replaceFragment(requireActivity(), RegistrationFragment.newInstance(), "RegistrationFragment")
                }
            }
        }


        // Hides the auto-login error banner; the stored autoLoginError flag is left unchanged.
        requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.efAlertCloseIv)?.setOnClickListener {
            requireView().findViewById<Group>(com.pelratra.voliatv.R.id.efAlertGroup)?.visibility = View.GONE
        }

    }


}
