/*
 * Lets the user enter and activate a promo code; when PreferenceUtil.isPrivate is false it shows
 * sign-in and sign-up links instead of the form. Typed text goes into
 * ProfilePromoCodeViewModel.promoCode, and the Done key or the use_now button starts activation.
 * The view model's LiveData then drives the screen: result opens a dialog that leaves the screen,
 * loading shows or hides a progress view after a delay, errorLd picks an inline error or a dialog,
 * and tokenLd opens a web page. One Handler holds the delayed progress callback, and both loading
 * ending and onPause clear it.
 */
package com.pelratra.v2.ui.profile.promocode

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.ui.profile.ProfileWebViewFragment
import com.pelratra.v2.ui.profile.events.PromoCodeErrorEvent
import com.pelratra.v2.utils.AnalyticsUtil
import com.pelratra.v2.utils.FragmentTransactions
import com.pelratra.v2.utils.KeyboardUtil
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.showMessageDialog

import kotlinx.android.synthetic.main.fragment_profile_promo_code.*

import ua.lifecell.tv.R

class ProfilePromoCodeFragment : Fragment() {

    private lateinit var viewModel: ProfilePromoCodeViewModel
    /**
     * Created with the fragment on the main thread, so it posts to that thread's Looper; only the
     * delayed showLoading callback goes through it.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ProfilePromoCodeViewModel::class.java)
        // The locale is copied into the view model once, in onCreate, before any activation
        // request can start.
        viewModel.language = LanguageManager.getInstance(requireActivity()).locale
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_promo_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
        initObservers()
        initListeners()
    }

    override fun onPause() {
        super.onPause()
        // Passing null drops every pending callback, so a queued showLoading cannot run after the
        // fragment pauses.
        handler.removeCallbacksAndMessages(null)
    }

    private fun initUI() {
        if (PreferenceUtil.isPrivate) {
            authorized_layout_container.visibility = View.VISIBLE
            unauthorized_layout_container.visibility = View.GONE
        } else {
            authorized_layout_container.visibility = View.GONE
            unauthorized_layout_container.visibility = View.VISIBLE
        }
    }

    /**
     * Observers are registered before the listeners, so any event raised by a click already has a
     * subscriber.
     */
    private fun initObservers() {
        // Observers are tied to viewLifecycleOwner so they stop when the view is destroyed. A null
        // result is shown as an empty message.
        viewModel.result.observe(viewLifecycleOwner, Observer<String>(function@{ response ->
            showExitMessagePopup(response.orEmpty())
        }))

        // The !! makes a null loading value throw instead of being read as false.
        viewModel.loading.observe(viewLifecycleOwner, Observer<Boolean>(function@{ isLoading ->
            if (isLoading!!) {
                // Progress appears only if loading stays true for 1000 ms. If the request ends at
                // 400 ms, the false branch removes this callback and nothing is shown. Each true
                // value posts another callback.
                handler.postDelayed({
                    showLoading()
                }, 1000)
            } else {
                // This hides the blocker that use_now shows when the request starts.
                clickBlocker.visibility = View.GONE
                handler.removeCallbacksAndMessages(null)
                hideLoading()
            }
        }))

        viewModel.errorLd.observe(viewLifecycleOwner, Observer<PromoCodeErrorEvent>(function@{
            // Every error event, Default included, hides the click blocker.
            clickBlocker.visibility = View.GONE
            // RequestError codes are compared as exact strings. Any other code shows its message
            // under the input field.
            when (it) {
                is PromoCodeErrorEvent.ApiError -> showApiError()
                is PromoCodeErrorEvent.FormattingError -> showFormatError()
                is PromoCodeErrorEvent.RequestError -> {
                    // These error codes mean the balance has to be replenished
                    when (it.code) {
                        "orderTm_error_1", "orderTm_error_4", "orderSubTm_error_1" -> showReplenishDialog(it.message)
                        else -> showError(it.message)
                    }
                }
                is PromoCodeErrorEvent.Default -> hideError()
            }
        }))

        // The !! means a null token throws rather than opening a page.
        viewModel.tokenLd.observe(viewLifecycleOwner, Observer<String>(function@{ token ->
            openLanding(token!!)
        }))
    }

    private fun initListeners() {
        promo_code_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The view model always holds the current text. It is set on every keystroke, and
                // to null if the text is null.
                viewModel.promoCode = s?.toString()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        promo_code_value.setOnEditorActionListener(function@{ _, actionId, _ ->
            return@function if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity?.let { KeyboardUtil.hideKeyboard(it) }
                viewModel.activatePromoCode()
                true
            } else {
                false
            }
        })

        use_now.setOnClickListener {
            clickBlocker.visibility = View.VISIBLE
            // Setting Default runs the error observer at once, which calls hideError to clear any
            // earlier message before the new request.
            viewModel.errorLd.value = PromoCodeErrorEvent.Default
            viewModel.activatePromoCode()
        }

        // Both auth links open StartActivity and record a separate analytics event. Sign-up passes
        // true and also reports through AnalyticsUtil.
        tvLogin.setOnClickListener {
            StartActivity.start(requireContext())
            EventManager.saveEvent(Event.PROMO_SIGN_IN)
        }

        tvSignUp.setOnClickListener {
            activity?.let { AnalyticsUtil.eventSignUp(it) }
            StartActivity.start(requireContext(), true)
            EventManager.saveEvent(Event.PROMO_SIGN_UP)
        }
    }

    /**
     * The token comes from tokenLd, which the replenish dialog triggers, and the web fragment is
     * pushed under the "PROFILE_WEB" tag.
     */
    private fun openLanding(token: String) {
        FragmentTransactions.pushFragment(requireActivity(),
            ProfileWebViewFragment.newInstance(token, true, null, null),
            "PROFILE_WEB", true)
    }

    private fun showReplenishDialog(message: String?) {
        // The button calls getTokenForLanding. Its result comes back through tokenLd and then
        // openLanding.
        showMessageDialog(viewModel::getTokenForLanding,
            message = message.orEmpty(), firstButtonTextId = R.string.replenish,
            firstButtonBgId = R.drawable.bg_obd_button_orange)
    }

    private fun showExitMessagePopup(message: String) {
        // The dialog's only button runs exit, so confirming leaves the promo screen entirely.
        showMessageDialog(::exit, message = message, firstButtonTextId = R.string.go_to_main,
            firstButtonBgId = R.drawable.bg_obd_button_orange)
    }

    private fun showLoading() {
        pcfProgressPv.visibility = View.VISIBLE
        pcfProgressPv.showProgress()
    }

    private fun hideLoading() {
        pcfProgressPv.visibility = View.GONE
        pcfProgressPv.hideProgress()
    }

    private fun showFormatError() {
        val message = getString(R.string.invalid_promo_code)
        showError(message)
        EventManager.saveEvent(Event.PROMO_FCBE)
    }

    private fun showApiError() {
        val message = getString(R.string.server_is_not_accessible)
        showMessageDialog(::exit, message = message, firstButtonTextId = null)
    }

    /**
     * The alert background and the visible error label are set together; hideError reverses both.
     */
    private fun showError(message: String?) {
        promo_code_value.setBackgroundResource(R.drawable.bg_login_et_alert)
        promo_code_error.text = message
        promo_code_error.visibility = View.VISIBLE
    }

    private fun hideError() {
        promo_code_value.setBackgroundResource(R.drawable.bg_login_et)
        promo_code_error.visibility = View.GONE
    }

    private fun exit() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the parent manager's back
        // stack.
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    companion object {

        private const val TAG = "ProfilePromoCodeFragmen"

        fun newInstance(): ProfilePromoCodeFragment {
            return ProfilePromoCodeFragment()
        }
    }
}
