/*
 * Turns the login screen it inherits into a password-recovery screen. initUi hides the password,
 * contract and registration controls and wires the phone/email tabs, the send button, the keyboard
 * Done actions and the alert buttons to loginWithPhone or loginWithLogin. Those check the field
 * locally, and only a value that passes reaches setLoginAction, which stores the recovery state in
 * PreferenceUtil and asks RecoveryViewModel to send the login. The observers show field or API
 * errors, toggle the preloader, and on RECOVERY_200 open either a PIN popup or SmsFragment.
 * Detaching posts a return event to the Dagger-injected event stream.
 */
package com.pelratra.v2.ui.recovery

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.FieldError
import com.pelratra.v2.ui.contract.ContractFragment
import com.pelratra.v2.ui.login.LoginFragment
import com.pelratra.v2.ui.pin.PinPopupOkDialog
import com.pelratra.v2.ui.recovery.events.RecoveryScreenEvent
import com.pelratra.v2.ui.recovery.events.RecoveryScreenEventsStream
import com.pelratra.v2.ui.smspassword.SmsFragment
import com.pelratra.v2.utils.FragmentTransactions
import com.pelratra.v2.utils.KeyboardUtil
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.defineLoginType
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.fragment_login.*
import ua.lifecell.tv.R
import javax.inject.Inject

class RecoveryFragment : LoginFragment(), PinPopupOkDialog.PinCodePopupOkListener {

    /**
     * Filled by AndroidSupportInjection in injectFragment; onDetach relies on it, so injection
     * must have happened before the fragment detaches.
     */
    @Inject
    lateinit var recoveryScreenEventsStream: RecoveryScreenEventsStream

    /**
     * Assigned in setViewModel; being lateinit, any listener or observer touching it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: RecoveryViewModel

    companion object {
        /**
         * Back stack name given to the ContractFragment push; onPinOkDialogClosed pops back to
         * this name inclusively.
         */
        const val RECOVERY_BACKSTACK = "recovery_backstack"
        /**
         * Compared with PreferenceUtil.recoveryModeOpen on success to choose the PIN popup over
         * SmsFragment.
         */
        const val OPEN_FROM_PIN = "open_from_pin"
        const val OPEN_FROM_LOGIN = "open_from_login"

        fun newInstance() = RecoveryFragment()

        /**
         * Only the first RecoveryFragment in the list decides the result: return@forEach skips
         * other fragments, while the plain return leaves the function. For [A, hidden Recovery,
         * visible Recovery] the result is false; with no RecoveryFragment it is false.
         */
        fun hasVisibleInstance(fragmentManager: FragmentManager): Boolean {
            fragmentManager.fragments.forEach {
                if (it !is RecoveryFragment) {
                    return@forEach
                }

                return it.isVisible
            }
            return false
        }
    }

    override fun onDetach() {
        // Posted before super.onDetach; postValue hands the event to the main thread later, so
        // observers receive it after detaching has finished.
        recoveryScreenEventsStream.events.postValue(RecoveryScreenEvent.UserReturnFromRecoveryEvent)
        super.onDetach()
    }

    override fun injectFragment() = AndroidSupportInjection.inject(this)

    override fun setViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RecoveryViewModel::class.java)
    }

    override fun initUi() {
        // Puts each word of the title on its own line; with no context the text becomes null.
        loginTitleTv.text = context?.getString(R.string.recovery_title)?.replace(" ", "\n")
        chooseModeTv.setText(R.string.recovery_phone_or_email)

        loginTv.setText(R.string.send_password)
        passwordEt.visibility = View.GONE
        passwordRecoveryTv.visibility = View.GONE
        loginContractNumTv.visibility = View.GONE
        eyeIv.visibility = View.GONE
        registrationContainer.visibility = View.GONE
        recoveryBottomMargin.visibility = View.VISIBLE
        recoveryTopMargin.visibility = View.VISIBLE

        // The remembered tab is restored before initCurrentTab runs below, so that call sees it.
        currentTab = PreferenceUtil.currentRecoveryTab
        tabs = arrayListOf(loginPhoneTv, loginEmailTv)

        loginPhoneTv.setOnClickListener { view ->
            activity?.let { KeyboardUtil.hideKeyboard(it) }
            hideLoginEmptyField()
            setUiParams(view.id)
        }

        loginEmailTv.setOnClickListener { view ->
            activity?.let { KeyboardUtil.hideKeyboard(it) }
            hideLoginEmptyField()
            setUiParams(view.id)
        }

        initCurrentTab()

        // Closing the alert only navigates for API_RECOVERY_ERROR_2, which opens ContractFragment
        // under RECOVERY_BACKSTACK and then clears the error in the view model; any other error
        // just hides the alert.
        alertCloseIv.setOnClickListener {
            alertGroup.visibility = View.GONE
            when (apiError) {
                ApiError.API_RECOVERY_ERROR_2 -> {
                    activity?.let { KeyboardUtil.hideKeyboard(it) }
                    FragmentTransactions.pushFragment(requireActivity(),
                            ContractFragment.newInstance(), RECOVERY_BACKSTACK, false)
                    viewModel.clearApiError()
                }
                else -> {
                }
            }
        }

        loginTv.setOnClickListener {
            clearFocusFromEt()
            // Takes the text of whichever field belongs to the active tab, so the value sent
            // always matches the chosen login type.
            loginValueText = (if (currentTab == R.id.loginPhoneTv) phoneMet.text else loginEt.text)
            PreferenceUtil.loginWeiss

            if (currentTab == R.id.loginPhoneTv) {
                loginWithPhone()
            } else {
                loginWithLogin()
            }
        }

        alertWithButtonClose.setOnClickListener {
            alertWithButtonGroup.visibility = View.GONE
        }

        // Resends through setLoginAction directly, skipping the local validation in loginWithPhone
        // and loginWithLogin.
        alertWithButtonBt.setOnClickListener {
            alertWithButtonGroup.visibility = View.GONE
            setLoginAction()
        }

        phoneMet.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // loginValid is false after a failed check, so focusing the field again calls
                // showLoginError(null, false).
                if (loginValid.not()) showLoginError(null, false)
                val positionToSet = getAllowedPosition(phoneMet.text.toString())
                phoneMet.requestFocus()
                // The selection is posted so it is applied after the current focus event has been
                // handled.
                phoneMet.post {
                    phoneMet.setSelection(positionToSet)
                }
            } else {
                hideKeyboardIfNeed()
            }
        }
        phoneMet.setOnClickListener {
            // Keeps the cursor out of the first four characters, the "+38(" prefix of the phone
            // mask.
            if (phoneMet.selectionStart < 4) {
                phoneMet.setSelection(4)
            }
        }

        loginEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (loginValid.not()) showLoginError(null, false)
            } else {
                hideKeyboardIfNeed()
            }
        }

        phoneMet.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Gray text marks the untouched mask; as soon as any character differs from the
                // mask, the text turns white.
                if (phoneMet.text.toString() != "+38(___) _______") {
                    phoneMet.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_white_100))
                } else {
                    phoneMet.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_gray_60))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // The Done action repeats the send button's branch, but does not call clearFocusFromEt.
        phoneMet.setOnEditorActionListener { _, actionId, _ ->

            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity?.let { KeyboardUtil.hideKeyboard(it) }
                loginValueText = (if (currentTab == R.id.loginPhoneTv) phoneMet.text else loginEt.text)
                if (currentTab == R.id.loginPhoneTv) {
                    loginWithPhone()
                } else {
                    loginWithLogin()
                }
                true
            } else {
                false
            }
        }

        loginEt.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity?.let { KeyboardUtil.hideKeyboard(it) }
                loginValueText = (if (currentTab == R.id.loginPhoneTv) phoneMet.text else loginEt.text)
                if (currentTab == R.id.loginPhoneTv) {
                    loginWithPhone()
                } else {
                    loginWithLogin()
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * An empty field or the untouched mask counts as empty. Any remaining underscore means the
     * number is incomplete, for example "+38(050) 123____", which yields INVALID_PHONE and an
     * MSISDN wrong-format event. Only a fully filled mask is sent.
     */
    private fun loginWithPhone() {
        if (phoneMet.text?.isEmpty() == true || phoneMet.text.toString() == "+38(___) _______") {
            showLoginEmptyField()
        } else if (phoneMet.text?.contains("_") == true) {
            showLoginError(FieldError.INVALID_PHONE.messageId, true)
            Event.RECOVERY_WRONG_FORMAT.save(eventValue = "login type = MSISDN; ${Event.RECOVERY_WRONG_FORMAT.eventValue}")
        } else {
            hideLoginEmptyField()
            setLoginAction()
        }
    }

    /**
     * Prefers PreferenceUtil.loginWeiss and falls back to loginValue when it is null or empty. It
     * returns true only when defineLoginType maps that value to the contract tab id; a null value
     * gives false.
     */
    private fun isSavedNameItsContract(): Boolean {
        val savedName = if (PreferenceUtil.loginWeiss.isNullOrEmpty()) {
            PreferenceUtil.loginValue
        } else {
            PreferenceUtil.loginWeiss
        }

        return savedName?.defineLoginType() == R.id.loginContractNumTv
    }

    /**
     * Any non-empty text is checked by viewModel.isEmailValid; a failure shows INVALID_EMAIL and
     * logs a wrong-format event with login type "login".
     */
    private fun loginWithLogin() {
        if (loginEt.text?.isEmpty() == true) {
            showLoginEmptyField()
        } else if (!viewModel.isEmailValid(loginEt.text)) {
            showLoginError(FieldError.INVALID_EMAIL.messageId, true)
            Event.RECOVERY_WRONG_FORMAT.save(eventValue = "login type = login; ${Event.RECOVERY_WRONG_FORMAT.eventValue}")
        } else {
            hideLoginEmptyField()
            setLoginAction()
        }
    }

    /**
     * Sets both fields to the alert background whatever the tab, stops the preloader, and logs
     * RECOVERY_UICBE with the login type of the current tab.
     */
    private fun showLoginEmptyField() {
        loginValid = false
        clearFocusFromEt()
        val wrongLoginDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_login_et_alert)

        showPreloader(false)
        phoneMet.background = wrongLoginDrawable
        loginEt.background = wrongLoginDrawable
        loginAlertTv.text = getString(R.string.cf_contract_empty)
        loginAlertTv.visibility = View.VISIBLE
        EventManager.saveLoginEmptyEvent(Event.RECOVERY_UICBE, viewModel.getLoginType(currentTab))
    }

    /**
     * Restoring loginValid to true stops the focus listeners from re-showing the error.
     */
    private fun hideLoginEmptyField() {
        loginValid = true
        loginAlertTv.visibility = View.GONE
        val loginDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_login_et)
        phoneMet.background = loginDrawable
        loginEt.background = loginDrawable
    }

    /**
     * The observers use the fragment as lifecycle owner, so they receive values only while it is
     * at least started.
     */
    override fun initObservers() {
        viewModel.fieldsErrorLd.observe(this, Observer {
            showFieldsError(it, true)
        })

        viewModel.apiErrorLd.observe(this, Observer {
            showApiError(it)
        })

        viewModel.recoveryActionLd.observe(this, Observer {
            Log.d("RecoveryFragment", "$it")
            // Only RECOVERY_200 acts; any other value is just logged.
            if (it == RecoveryAction.RECOVERY_200) {
                activity?.let { KeyboardUtil.hideKeyboard(it) }
                if (PreferenceUtil.recoveryModeOpen == OPEN_FROM_PIN) {
                    showPinPopup()
                } else {
                    FragmentTransactions.pushFragment(requireActivity(),
                            SmsFragment.newInstance(), "SmsFragment", false)
                }
                viewModel.clearRecoveryLd()
            }
        })

        viewModel.loadingLd.observe(this, Observer {
            if (it) {
                showProgress()
            } else {
                hideProgress()
            }
        })
    }

    /**
     * The dialog is not cancelable, so it is left through the listener callback
     * onPinOkDialogClosed; it is shown on the child fragment manager.
     */
    private fun showPinPopup() {
        val dialog = PinPopupOkDialog.newInstance()
        dialog.setPinCodePopupOkListener(this)
        dialog.isCancelable = false
        dialog.show(childFragmentManager.beginTransaction(), "dialog")
    }

    private fun hideProgress() {
        showPreloader(false)
    }

    private fun showProgress() {
        showPreloader(true)
    }

    /**
     * Records the request time in milliseconds, the base class's loginValue and the tab, then
     * sends loginValueText with currentTab so the view model can tell phone from email.
     */
    override fun setLoginAction() {
        PreferenceUtil.recoveryTime = System.currentTimeMillis()
        PreferenceUtil.loginValue = loginValue.toString()
        PreferenceUtil.currentRecoveryTab = currentTab
        viewModel.sendLogin(loginValueText, currentTab)
    }

    override fun saveCurrentTab() {
        PreferenceUtil.currentRecoveryTab = currentTab
    }

    /**
     * Picks the highlighted background for the active tab: the phone drawable for loginPhoneTv and
     * the email drawable for any other id.
     */
    override fun getBgId(tabId: Int) = if (tabId == R.id.loginPhoneTv) {
        R.drawable.bg_recovery_phone_active
    } else {
        R.drawable.bg_recovery_email_active
    }

    /**
     * Pops the RECOVERY_BACKSTACK entry and everything above it from the activity's fragment
     * manager.
     */
    override fun onPinOkDialogClosed() {
        activity?.supportFragmentManager?.popBackStack(RECOVERY_BACKSTACK, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
