/*
 * Runs the sign-in screen, where the user picks a phone, contract-number or email tab, types a
 * login and password, and submits them through LoginViewModel. The tab click listeners, the submit
 * paths (loginTv and the keyboard Done action) and the process* validators share the state
 * currentTab, loginValid, passwordValid and loginValueText. A login is only sent when both fields
 * pass local checks. LiveData observers then store the returned customer data in PreferenceUtil,
 * send the push token and start TabsActivity. onActivityCreated must call setViewModel before
 * initUi and initObservers. A four-dot preloader animation runs while a request is pending and is
 * stopped by any error path or by onPause.
 */
package com.pelratra.v2.ui.login

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.pelratra.managers.LanguageManager
import com.pelratra.network.BaseServer
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.FieldError
import com.pelratra.v2.ui.common.IApiErrorMessage
import com.pelratra.v2.ui.contract.ContractFragment
import com.pelratra.v2.ui.recovery.RecoveryFragment
import com.pelratra.v2.ui.registration.RegistrationFragment
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.utils.AnalyticsUtil
import com.pelratra.v2.utils.FragmentTransactions
import com.pelratra.v2.utils.KeyboardUtil
import com.pelratra.v2.utils.PreferenceUtil
import com.facebook.CallbackManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId

import dagger.android.support.AndroidSupportInjection

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.login_fragment.*
import androidx.constraintlayout.widget.Group
import ua.lifecell.tv.R

/**
 * Base sign-in screen that also implements IApiErrorMessage by exposing its alert views. It is
 * open, and the RecoveryFragment type checks in onStart and the timer methods give recovery
 * screens different events.
 */
open class LoginFragment : Fragment(), IApiErrorMessage {

    /**
     * Assigned only in setViewModel, so nothing may read it before onActivityCreated has run that
     * step.
     */
    private lateinit var viewModel: LoginViewModel

    /**
     * Filled by injectFragment during onCreate, before setViewModel reads it in onActivityCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var callbackManager: CallbackManager? = null
    /**
     * False while the login field shows an error; the login and phone focus listeners use it to
     * clear the error when the user returns to the field.
     */
    protected var loginValid = true
    /**
     * Same role as loginValid, for the password field.
     */
    protected var passwordValid = true
    /**
     * Cache of the email tab's text, because the email and contract tabs share loginEt; filled by
     * saveEmail when the user leaves that tab.
     */
    private var email: String? = null
    /**
     * Cache of the contract tab's text, filled by saveContractNumber and written back into loginEt
     * when that tab is clicked again.
     */
    private var contractNumber: String? = null
    /**
     * Focus flags for the three inputs, read by the delayed check in hideKeyboardIfNeed.
     */
    private var phoneMetFocused = false
    private var loginEtFocused = false
    private var passwordEtFocused = false
    /**
     * Holds the view id of the selected tab (for example R.id.loginPhoneTv), not an index; it
     * stays 0 until initUi restores the saved tab.
     */
    protected var currentTab: Int =0

    protected lateinit var  tabs: ArrayList<TextView>

    /**
     * The login field's Editable, captured at submit time from phoneMet or loginEt; it is passed
     * to viewModel.login and read back through loginValue.
     */
    protected var loginValueText: Editable? = null

    /**
     * The handler, lambda and runnable of the most recent keyboard-hide request; each call to
     * hideKeyboardIfNeed overwrites them, so onDetach can only cancel the latest one.
     */
    private var handler: Handler? = null
    private var function: (() -> Unit)? = null
    private var hideRunnable: Runnable? = null

    /**
     * The last error given to handleActionError.
     */
    protected var apiError = ApiError.EMPTY

    /**
     * Bound to the looper of the thread that builds the fragment; it posts the resize check in
     * onResume, and onPause removes anything still pending.
     */
    private val resizeHandler = Handler()

    val cd = CompositeDisposable()

    private var isReadSmsAsked = PreferenceUtil.isReadSmsAsked

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that viewModelFactory is set before any
        // lifecycle work that may depend on it.
        injectFragment()
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
    }

    /**
     * Open so that subclasses can swap the injection step.
     */
    protected open fun injectFragment() {
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.login_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // setViewModel comes first because initObservers subscribes to its LiveData. initUi
        // restores the tab by simulating a click, which needs the views inflated in onCreateView.
        super.onActivityCreated(savedInstanceState)
        setViewModel()
        getFirebaseToken()
        initUi()
        initObservers()
    }


    private var passwordCraft = ""
    private var loginCraft = ""

    /**
     * Fetches the push instance token asynchronously. A failed task is ignored, and a success
     * stores the token in PreferenceUtil.fcmToken. sendFcmToken reads that preference when a login
     * succeeds, so it sends whatever value is stored at that moment.
     */
    private fun getFirebaseToken() {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }
                val token = task.result?.token
                token?.let { PreferenceUtil.fcmToken = it }
            })
    }

    override fun onStart() {
        super.onStart()
        // Fresh animator sets on each start, so stopAnimation always has non-null sets to act on
        // even before the preloader has run.
        animatorSetIn = AnimatorSet()
        animatorSetOut = AnimatorSet()
        // A RecoveryFragment instance logs the recovery screen event; any other instance logs the
        // sign-in screen event.
        if (this is RecoveryFragment) EventManager.saveEvent(Event.RECOVERY_SHOW)
        else EventManager.saveEvent(Event.SIGN_IN_SHOW)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops every disposable in cd when the view goes away; the fragment object itself may
        // live on.
        cd.clear()
    }

    override fun onDetach() {
        // If a keyboard-hide runnable was ever scheduled, it is removed so that it cannot run
        // after the fragment has left its activity.
        val function = function
        if (function != null && handler != null)
            hideRunnable?.let { handler?.removeCallbacks(it) }
        super.onDetach()
    }

    /**
     * Gets a LoginViewModel scoped to this fragment through the injected factory; open so that
     * subclasses can supply their own view model.
     */
    protected open fun setViewModel() {

        viewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(LoginViewModel::class.java)
    }

    /**
     * All observers use viewLifecycleOwner, so they are removed with the view and re-added when
     * initObservers runs for a new view.
     */
    protected open fun initObservers() {

        viewModel.loginLd.observe(viewLifecycleOwner, Observer {
            // Logs the login analytics event with a label that matches the active tab; an unknown
            // tab id logs nothing.
            when(currentTab){
                R.id.loginContractNumTv->{activity?.let { AnalyticsUtil.eventLogin(it, "Contract_Number") }}
                R.id.loginEmailTv->{activity?.let { AnalyticsUtil.eventLogin(it, "Email") }}
                R.id.loginPhoneTv->{activity?.let { AnalyticsUtil.eventLogin(it, "Phone") }}
            }
            // Expects the response to hold at least one user, because indexing [0] on an empty
            // list throws. The first user's login is kept and persisted as loginCraft.
            loginCraft = it.users[0].login
            val customerRef = it.customerRef
            PreferenceUtil.customerRef = customerRef
            // The stored device id is only overwritten when the response carries a verimatrixId;
            // otherwise the previous value stays.
            it.verimatrixId?.let {verimatrixId-> PreferenceUtil.deviceId = verimatrixId}
            PreferenceUtil.loginCraft = loginCraft
            // Sends the token with the new customerRef, which was saved to preferences two lines
            // above.
            sendFcmToken(customerRef)
            PreferenceUtil.contractNumber = it.contractNumber
        })
        viewModel.fieldsErrorLd.observe(viewLifecycleOwner, Observer {
            showFieldsError(it)
        })

        // Any API error shows its alert and hides the preloader started at submit.
        viewModel.apiErrorLd.observe(viewLifecycleOwner, Observer {
            showApiError(it)
            showPreloader(false)
        })

        viewModel.actionLd.observe(viewLifecycleOwner, Observer {
            // The value 1 matches ACTION_START_TABS; it opens the main tabs screen and clears the
            // task, so back does not return to login.
            if(it == 1) {
                TabsActivity.startWithClearTask(requireActivity(),true)
            }
        })
    }

    protected open fun initUi() {

        // Restores the tab saved by saveCurrentTab in onPause; initCurrentTab below applies it.
        currentTab = PreferenceUtil.currentLoginTab
        // Masks the password at start. The eye toggle compares against this same shared instance
        // to decide which state it is in.
        passwordEt.transformationMethod = PasswordTransformationMethod.getInstance()

        // The three tab views whose colours setUiParams updates on each switch.
        tabs = arrayListOf(
            loginPhoneTv,
            loginContractNumTv,
            loginEmailTv)


        // Each tab listener clears both field errors, hides the keyboard and saves the outgoing
        // tab's loginEt text before the incoming tab's text replaces it. Example: with "123" typed
        // on the contract tab, a click on email stores "123" in contractNumber and loads email
        // into loginEt.
        loginPhoneTv.setOnClickListener {
            hideLoginEmptyField()
            hidePasswordEmptyField()
            activity?.let { context -> KeyboardUtil.hideKeyboard(context) }
            when (currentTab) {
                R.id.loginContractNumTv -> saveContractNumber()
                R.id.loginEmailTv -> saveEmail()
            }
            // The password is cleared on every tab click, including a click on the tab that is
            // already active.
            passwordEt.setText("")

            setUiParams(it.id)
        }

        loginContractNumTv.setOnClickListener {
            hideLoginEmptyField()
            hidePasswordEmptyField()
            activity?.let { context -> KeyboardUtil.hideKeyboard(context) }
            when (currentTab) {
                R.id.loginContractNumTv -> saveContractNumber()
                R.id.loginEmailTv -> saveEmail()
            }
            // Loads the cached contract number; it is null until the contract tab has been left
            // once.
            loginEt.setText(contractNumber)
            passwordEt.setText("")
            setUiParams(it.id)
        }

        loginEmailTv.setOnClickListener {
            hideLoginEmptyField()
            hidePasswordEmptyField()
            activity?.let { context -> KeyboardUtil.hideKeyboard(context) }
            when (currentTab) {
                R.id.loginContractNumTv -> saveContractNumber()
                R.id.loginEmailTv -> saveEmail()
            }
            loginEt.setText(email)
            passwordEt.setText("")
            setUiParams(it.id)
        }

        // Simulates a click on the restored tab, which runs the full listener above, including
        // setUiParams, so colours, background, hint and phone field visibility match currentTab.
        initCurrentTab()


        // Switches between masked and plain password and swaps the eye icon to match.
        eyeIv.setOnClickListener {
            if (passwordEt.transformationMethod == PasswordTransformationMethod.getInstance()) {
                passwordEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
                eyeIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_eye
                    )
                )
            } else {
                passwordEt.transformationMethod = PasswordTransformationMethod.getInstance()
                eyeIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_eye_crossed
                    )
                )
            }
            // Moves the caret back to the end of the password after the transformation change.
            passwordEt.setSelection(passwordEt.text.length)
        }

        alertCloseIv.setOnClickListener {
            alertGroup.visibility = View.GONE
        }

        alertWithButtonClose.setOnClickListener {
            alertWithButtonGroup.visibility = View.GONE
        }

        // Swallows clicks so they don't reach the views behind the alert
        alertWithButtonBg.setOnClickListener {

        }

        // The button's label decides its action: the registration label replaces this screen with
        // registration, and any other label hides the alert and repeats the login by clicking
        // loginTv.
        alertWithButtonBt.setOnClickListener {
            alertWithButtonGroup.visibility = View.GONE
            if (alertWithButtonBt.text.equals(getString(R.string.registration)))
                FragmentTransactions.replaceFragment(
                    requireActivity(),
                    RegistrationFragment.newInstance(),
                    "RegistrationFragment"
                )
            else {
                alertWithButtonGroup.visibility = View.GONE
                loginTv.callOnClick()
            }
        }

        loginTv.setOnClickListener {
            // Moving focus to the root makes the inputs lose focus, so their listeners schedule a
            // keyboard hide.
            clearFocusFromEt()

                // Takes the login value from phoneMet on the phone tab and from loginEt on any
                // other tab, then shows the preloader before validating. Each validation error
                // path hides the preloader again.
                loginValueText =
                    if (currentTab == R.id.loginPhoneTv) phoneMet.text else loginEt.text
                showPreloader(true)
                setLoginAction()
        }

        // Records in preferences that recovery was opened from login, then pushes the recovery
        // screen.
        passwordRecoveryTv.setOnClickListener {
            EventManager.saveEvent(Event.SIGN_IN_RECOVERY)
            PreferenceUtil.recoveryModeOpen = "open_from_login"
            FragmentTransactions.pushFragment(
                requireActivity(),
                RecoveryFragment.newInstance(),
                "RecoveryFragment", false)
        }

        // Losing focus schedules a delayed keyboard hide; gaining focus clears a password error
        // that is showing.
        passwordEt.setOnFocusChangeListener { _, hasFocus ->
            passwordEtFocused = hasFocus
            if (!hasFocus) {
                hideKeyboardIfNeed()
            } else {
                if (!passwordValid) showInvalidPassword(null, false)
            }
        }

        loginEt.setOnFocusChangeListener { _, hasFocus ->
            loginEtFocused = hasFocus
            if (!hasFocus) hideKeyboardIfNeed()
            else {
                if (!loginValid) showLoginError(null, false)
            }
        }

        // On focus the caret goes to the first '_' placeholder of the mask. setSelection is posted
        // so that it runs after the EditText has finished its own focus handling.
        phoneMet.setOnFocusChangeListener { _, hasFocus ->
            phoneMetFocused = hasFocus
            if (!hasFocus) hideKeyboardIfNeed()
            else {
                if (!loginValid) showLoginError(null, false)
                val position = getAllowedPosition(phoneMet.text.toString())
                phoneMet.requestFocus()
                phoneMet.post { phoneMet.setSelection(position) }
            }
        }

        phoneMet.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text equal to the untouched template is shown grey; any other text is shown
                // white.
                if (phoneMet.text.toString() != EMPTY_PHONE_NUMBER) {
                    phoneMet.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.text_white_100
                        )
                    )
                } else {
                    phoneMet.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_gray_60))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })

        phoneMet.setOnClickListener {
            val s = phoneMet
            // Keeps the caret at index 4 or later, so it cannot land inside the first four
            // characters, which in EMPTY_PHONE_NUMBER are the fixed "+38(" prefix.
            if (s.length() >= 4) {
                if (s.selectionStart < 4) s.setSelection(4)
            }
        }

        passwordEt.setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            // The Done action submits in the same way as loginTv, but it hides the keyboard
            // directly instead of clearing focus.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity?.let { context ->
                    KeyboardUtil.hideKeyboard(context)
                }

                    loginValueText = if (currentTab == R.id.loginPhoneTv) phoneMet.text else loginEt.text
                    showPreloader(true)
                    setLoginAction()
                handled = true
            }
            // Returning true marks the action as handled so the IME does not apply its default
            // behaviour.
            handled
        }

        // Registration is hidden when PreferenceUtil.isWa is set; resizeScreenIfNeeded only
        // adjusts the layout while this view is visible.
        registration.visibility = if (PreferenceUtil.isWa) View.GONE else View.VISIBLE

        registration.setOnClickListener {
            openRegistrationFragment()
        }
    }

    /**
     * Builds the view's bounds in screen pixels from its on-screen origin plus its measured size,
     * so it only gives useful values after layout.
     */
    private fun calculateRectOnScreen(view: View): RectF {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return RectF(
            location[0].toFloat(), location[1].toFloat(),
            location[0].toFloat() + view.measuredWidth,
            location[1].toFloat() + view.measuredHeight
        )
    }

    private fun openRegistrationFragment() {
        EventManager.saveEvent(Event.AUTHORIZATION_SIGN_UP)
        activity?.let { AnalyticsUtil.eventSignUp(it) }
        FragmentTransactions.pushFragment(
            requireActivity(),
            RegistrationFragment.newInstance(),
            "RegistrationFragment",
            true
        )
    }

    /**
     * Sends the stored push token with the customer reference, the current language locale and the
     * stored device UUID.
     */
    private fun sendFcmToken(customerRef: String) {
        val fcmToken = PreferenceUtil.fcmToken
        val locale = LanguageManager.getInstance(activity).locale
        viewModel.sendFcmToken(fcmToken, customerRef, locale, PreferenceUtil.deviceUUID)
    }

    private fun sendEmail() {
        val login: String = if (BaseServer.USER_DATA != null) {
            BaseServer.USER_DATA.userName.toString()
        } else ""

        val body =
            "%0D%0A%0D%0A%0D%0A App Version: 3.10.3" + "%0D%0A" + context?.getString(
                R.string.label_account_id
            ) + ": " + login + "%0D%0A" + context?.getString(R.string.label_device_id) + ": " + (
                    if (BaseServer.DEVICE_DATA != null) {
                        BaseServer.DEVICE_DATA.deviceId
                    } else {
                        ""
                    }
                    ) + "%0D%0AUDID: " + Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID) + "%0D%0A" + context?.getString(
                R.string.label_device_name
            ) + ": " + (
                    if (BaseServer.DEVICE_DATA != null) {
                        BaseServer.DEVICE_DATA.deviceName
                    } else {
                        ""
                    }
                    ) + "%0D%0A" + context?.getString(R.string.label_os) + ": " + Build.VERSION.RELEASE + "%0D%0A" + context?.getString(
                R.string.label_device_build
            ) + ": " + Build.MANUFACTURER + " " + Build.DEVICE

        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse(
            "mailto:"
                    + Uri.encode("support@mail.example")
                    + "?subject=" + Uri.encode("the subject")
                    + "&body=" + Uri.encode(body)
        )
        context?.startActivity(Intent.createChooser(intent, "Send email..."))
    }


    /**
     * Waits 50 ms before hiding the keyboard. If focus has moved from one input to another, the
     * new input's flag is set by then and the keyboard stays open. The check also requires
     * isAdded, so requireActivity is not called on a detached fragment. If the current thread has
     * no looper, handler is null and nothing is scheduled.
     */
    protected fun hideKeyboardIfNeed() {
        handler = Looper.myLooper()?.let { Handler(it) }
        val function: () -> Unit = {
            if (!phoneMetFocused && !loginEtFocused && !passwordEtFocused && isAdded)
                KeyboardUtil.hideKeyboard(requireActivity())
        }
        this.function = function
        val runnable = Runnable { function() }
        hideRunnable = runnable
        handler?.postDelayed(runnable, 50)
    }

    protected fun clearFocusFromEt() {
        loginRoot.requestFocus()
    }

    /**
     * Maps a validation result to field UI. Login-side errors show under the login field, and hide
     * values clear it. When isRecovery is true, the specific message is replaced by
     * api_login_error_1 on the phone tab and api_login_error_2 on other tabs. Example:
     * USER_NOT_FOUND with isRecovery on the email tab shows api_login_error_2.
     */
    protected fun showFieldsError(it: FieldError, isRecovery: Boolean = false) {
        when (it) {
            FieldError.INVALID_PHONE,
            FieldError.INVALID_EMAIL,
            FieldError.USER_NOT_FOUND,
            FieldError.CONTRACT_NOT_FOUND,
            FieldError.PASSWORD_RECOVERY_ERROR_5 -> {
                if (!isRecovery) showLoginError(it.messageId, true)
                else
                    if (currentTab == R.id.loginPhoneTv)
                        showLoginError(R.string.api_login_error_1, true)
                    else
                        showLoginError(R.string.api_login_error_2, true)
            }
            FieldError.INVALID_PHONE_HIDE,
            FieldError.INVALID_EMAIL_HIDE,
            FieldError.HIDE_CONTRACT_NOT_FOUND ->showLoginError(null, false)


            // A missing contract is reported under the password field, not the login field.
            FieldError.FIELD_CONTRACT_NOT_EXIST ->
            showInvalidPassword(FieldError.FIELD_CONTRACT_NOT_EXIST.messageId, true)
            FieldError.INVALID_PASSWORD ->
                showInvalidPassword(it.messageId, true)
            FieldError.INVALID_PASSWORD_HIDE -> showInvalidPassword(null, false)
            FieldError.INVALID_HIDE -> {
                showLoginError(null, false)
                showInvalidPassword(null, false)
            }
            else -> {}
        }
    }

    /**
     * Resets passwordValid to true, then sets it to false only when invalid is true; the invalid
     * case also hides the preloader. A null message keeps the previous alert text and only changes
     * visibility and background.
     */
    private fun showInvalidPassword(invalidPassword: Int?, invalid: Boolean) {
        val backgroundId: Int
        val visibility: Int
        passwordValid = true
        if (invalid) {
            backgroundId = R.drawable.bg_login_et_alert
            visibility = View.VISIBLE
            passwordValid = false
            showPreloader(false)
        } else {
            backgroundId = R.drawable.bg_login_et
            visibility = View.GONE
        }
        val background = ContextCompat.getDrawable(
            requireContext(),
            backgroundId
        )
        if (invalidPassword != null) passwordAlertTv.setText(invalidPassword)
        passwordAlertTv.visibility = visibility
        passwordEt.background = background
    }

    /**
     * Works like showInvalidPassword for the login side, applying the same background to both
     * phoneMet and loginEt so that both inputs look the same whichever one is visible.
     */
    protected fun showLoginError(invalidPhone: Int?, invalid: Boolean) {
        var backgroundId = 0
        var visibility = 0
        loginValid = true
        if (invalid) {
            backgroundId = R.drawable.bg_login_et_alert
            visibility = View.VISIBLE
            loginValid = false
            showPreloader(false)
        } else {
            backgroundId = R.drawable.bg_login_et
            visibility = View.GONE
        }
        val background = ContextCompat.getDrawable(
            requireContext(),
            backgroundId
        )
        phoneMet.background = background
        loginEt.background = background
        if (invalidPhone != null) loginAlertTv.setText(invalidPhone)
        loginAlertTv.visibility = visibility

    }

    /**
     * Marks the login field as empty with a fixed message, hides the preloader and logs an
     * empty-field event tagged with the login type the view model derives from currentTab.
     */
    private fun showLoginEmptyField() {
        loginValid = false
        clearFocusFromEt()
        val background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_login_et_alert
        )
        showPreloader(false)
        phoneMet.background = background
        loginEt.background = background
        loginAlertTv.text = getString(R.string.cf_contract_empty)
        loginAlertTv.visibility = View.VISIBLE
        EventManager.saveLoginEmptyEvent(
            Event.SIGN_IN_UICBE,
            viewModel.getLoginType(currentTab)
        )
    }


    /**
     * Password counterpart of showLoginEmptyField, logging its own event.
     */
    private fun showPasswordEmptyField() {
        passwordValid = false
        clearFocusFromEt()
        showPreloader(false)
        val background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_login_et_alert
        )
        passwordEt.background = background
        passwordAlertTv.text = getString(R.string.cf_contract_empty)
        passwordAlertTv.visibility = View.VISIBLE
        EventManager.saveLoginEmptyEvent(
         Event.SIGN_IN_PCBE,
         viewModel.getLoginType(currentTab)
        )
    }

    /**
     * Shows a free-text message, reached through showLabelMessage, in the login alert, with the
     * same error look as the other login errors.
     */
    private fun showLoginErrorField(message: String) {
        loginValid = false
        clearFocusFromEt()
        val background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_login_et_alert
        )
        showPreloader(false)
        phoneMet.background = background
        loginEt.background = background
        loginAlertTv.text = message
        loginAlertTv.visibility = View.VISIBLE
    }

    /**
     * Restores the normal look of both login inputs and marks the login as valid.
     */
    private fun hideLoginEmptyField() {
        loginValid = true
        loginAlertTv.visibility = View.GONE
        val background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_login_et
        )
        loginEt.background = background
        phoneMet.background = background
    }

    private fun hidePasswordEmptyField() {
        passwordValid = true
        passwordAlertTv.visibility = View.GONE
        val background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_login_et
        )
        passwordEt.background = background
    }

    override fun onResume() {
        super.onResume()
        // The resize check is delayed 50 ms so that the views have been laid out and
        // calculateRectOnScreen returns real positions.
        startTimer()
        resizeHandler.postDelayed({ resizeScreenIfNeeded() }, 50)
    }

    /**
     * When registration is visible on a phone-size screen and its top lies above the bottom of
     * passwordRecoveryTv (the two overlap), several margins are tightened. Example: with density 2
     * the registration bottom margin becomes 20 px and the two top margins become 14 px.
     */
    private fun resizeScreenIfNeeded() {

        val r01 = calculateRectOnScreen(registration)
        val r02 = calculateRectOnScreen(passwordRecoveryTv)
        val resize = r01.top - r02.bottom < 0

        val density = PreferenceUtil.density

        if (registration.visibility == View.VISIBLE)
            if (!PreferenceUtil.isTablet)
                if (resize) {

                    (registration.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                        (10 * density).toInt()
                    (loginPhoneTv.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                        (7 * density).toInt()
                    (chooseModeTv.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                        (7 * density).toInt()
                    (loginTitleTv.layoutParams as ConstraintLayout.LayoutParams).topMargin = 0

                    // Setting layoutParams again requests a new layout, so the margin changes made
                    // in place above take effect.
                    registration.layoutParams =
                        registration.layoutParams as ConstraintLayout.LayoutParams
                    chooseModeTv.layoutParams =
                        chooseModeTv.layoutParams as ConstraintLayout.LayoutParams
                    loginPhoneTv.layoutParams =
                        loginPhoneTv.layoutParams as ConstraintLayout.LayoutParams
                    loginTitleTv.layoutParams =
                        loginTitleTv.layoutParams as ConstraintLayout.LayoutParams

                }
    }

    private fun startTimer() {
        // Starts the login screen timer, which endTimer in onPause closes; recovery instances
        // record neither.
        if (this !is RecoveryFragment) EventManager.startTimer("login", System.currentTimeMillis())
    }

    override fun onPause() {
        super.onPause()
        // Saves the tab for the next visit, stops the preloader, closes the timer and cancels a
        // pending resize check that has not run yet.
        saveCurrentTab()
        showPreloader(false)
        endTimer()
        resizeHandler.removeCallbacksAndMessages(null)
    }

    private fun endTimer() {
        if (this !is RecoveryFragment) EventManager.endTimer("login", System.currentTimeMillis())
    }

    private fun saveEmail() {
        email = loginEt.text.toString()
    }

    private fun saveContractNumber() {
        contractNumber = loginEt.text.toString()
    }

    /**
     * Returns the index of the first '_' or, if there is none, the text length. Example:
     * EMPTY_PHONE_NUMBER gives 4, and "+38(067) 1234567" gives 16.
     */
    protected fun getAllowedPosition(s: String): Int {
        var number = -1 // позиция, с которой можно начать набор номера в поле ввода номера телефона
        s.toCharArray().forEach {
            number++
            if ("_" == it.toString()) {
                return number
            }
        }
        return s.toCharArray().size
    }

    /**
     * Chooses the validator by tab; email is the only tab that checks the address format, and an
     * unknown tab id is treated like the contract tab.
     */
    open fun setLoginAction(){
        when(currentTab){
            R.id.loginContractNumTv ->{processUsername()}
            R.id.loginEmailTv ->{processUsername(true)}
            R.id.loginPhoneTv ->{processPhone()}
            else ->{ processUsername()}
        }
    }

    /**
     * The empty check uses the raw text, while the format check uses the text without spaces.
     * Example: "+38(067) 1234567" becomes 15 characters with no '_' and passes; "+38(067) 12345__"
     * fails. The password is checked in every branch so that both errors can show together, but
     * login is only allowed in the last branch.
     */
    private fun processPhone(){
        val phone = phoneMet.text?.toString()?:""
        val phoneString = phone.trim().replace(" ","")
        val password = passwordEt.text?:""
        val passwordString = password.toString()
        when {
            phone.isEmpty() || phone == EMPTY_PHONE_NUMBER -> {
                showLoginEmptyField()
                processPassword(passwordString)
            }
            phoneString.contains("_")||phoneString.length<PHONE_LENGTH -> {
                showLoginError(FieldError.INVALID_PHONE.messageId, true)
                Event.SIGN_IN_WRONG_FORMAT.save(value = "login type = MSISDN; "+Event.SIGN_IN_WRONG_FORMAT.eventValue)
                processPassword(passwordString)
            }
            else -> {
                hideLoginEmptyField()
                processPassword(passwordString,true)
            }
        }
    }
    /**
     * An empty username always fails. The email format is checked through viewModel.isEmailValid
     * only when shouldValidateEmail is true, which happens only on the email tab.
     */
    private fun processUsername(shouldValidateEmail:Boolean = false){
        val username = loginEt.text?.toString()?:""
        val password = passwordEt.text?:""
        val passwordString = password.toString()
        when {
            username.isEmpty() -> {
                showLoginEmptyField()
                processPassword(passwordString)
            }
            shouldValidateEmail && !viewModel.isEmailValid(loginEt.text) -> {

                showLoginError(FieldError.INVALID_EMAIL.messageId, true)
                Event.SIGN_IN_WRONG_FORMAT.save(value = "login type = login; "+Event.SIGN_IN_WRONG_FORMAT.eventValue)
                processPassword(passwordString)
            }
            else -> {
                hideLoginEmptyField()
                processPassword(passwordString,true)
            }
        }
    }

    /**
     * An empty password shows the empty error. Otherwise the error is cleared and, only when the
     * caller's login check passed, viewModel.login gets the loginValueText captured at submit, the
     * live password text and the tab id.
     */
    private fun processPassword(password: String,shouldPerformLogin: Boolean = false){
         when {
             password.isEmpty() -> {
                 showPasswordEmptyField()
             }
             else -> {
                 hidePasswordEmptyField()
                 if (shouldPerformLogin)
                    viewModel.login(loginValueText, passwordEt.text, currentTab)
             }
         }
    }

    private fun loginWithPhone() {

        if (passwordEt.text.isEmpty() && (phoneMet.text?.isEmpty() == true || phoneMet.text.toString() == EMPTY_PHONE_NUMBER)
            ) {
            showPasswordEmptyField()
            showLoginEmptyField()
        } else if (passwordEt.text.isEmpty()) {
            showPasswordEmptyField()
            hideLoginEmptyField()
        } else if (phoneMet.text?.isEmpty() == true || phoneMet.text.toString() == EMPTY_PHONE_NUMBER) {
            showLoginEmptyField()
            hidePasswordEmptyField()
        } else {
            hideLoginEmptyField()
            hidePasswordEmptyField()
            viewModel.login(loginValueText, passwordEt.text, currentTab)
        }
    }

    private fun loginWithLogin() {

        if (passwordEt.text.isEmpty() and loginEt.text.isEmpty()
             ) {
            showPasswordEmptyField()
            showLoginEmptyField()
        } else if (passwordEt.text.isEmpty()) {
            showPasswordEmptyField()
            hideLoginEmptyField()
        } else if (loginEt.text.isEmpty() ) {
            showLoginEmptyField()
            hidePasswordEmptyField()
        } else {
            hideLoginEmptyField()
            hidePasswordEmptyField()
            viewModel.login(loginValueText, passwordEt.text, currentTab)
        }
    }

    /**
     * Any id other than the contract or phone tab, including the initial 0, falls back to the
     * email tab.
     */
    protected fun initCurrentTab() {
        val tv = when (currentTab) {
            R.id.loginContractNumTv -> loginContractNumTv
            R.id.loginPhoneTv -> loginPhoneTv
            else -> loginEmailTv
        }
        tv.callOnClick()
    }

    /**
     * The parameter shadows the field and is copied into it first. The active tab gets the accent
     * colour and the others grey, phoneMet is shown only on the phone tab, and loginEt gets the
     * contract hint on the contract tab and the email hint otherwise.
     */
    protected fun setUiParams(currentTab: Int) {
        this.currentTab= currentTab

        for (view in tabs) {
            val color :Int =if(view.id==currentTab){
                R.color.label_accent
            }else R.color.text_gray_60
            view.setTextColor(ContextCompat.getColor( requireContext(), color))
        }
        // The contract tab has a fixed background; the phone and email tabs go through getBgId so
        // that subclasses can replace those two.
        val drawableId :Int = when (currentTab) {
            R.id.loginContractNumTv -> R.drawable.bg_login_contract_active
            R.id.loginPhoneTv ->getBgId(currentTab)
            else -> getBgId(currentTab)
        }

        editTextGroupBg.setBackgroundResource(drawableId)
        phoneMet .setVisibility( if (currentTab == R.id.loginPhoneTv) View.VISIBLE else View.GONE)
        loginEt.setHint( if (currentTab == R.id.loginContractNumTv) R.string.enter_contract else R.string.enter_email)

    }

    protected open fun getBgId(id:Int) = if (id == R.id.loginPhoneTv) R.drawable.bg_login_phone_active else R.drawable.bg_login_email_active

    /**
     * Records the error; only API_RECOVERY_ERROR_2 and API_RECOVERY_ERROR_4 lead anywhere, opening
     * the contract screen, and all others are just stored.
     */
    override fun handleActionError(it: ApiError) {
        apiError = it
        when (it) {
            ApiError.API_RECOVERY_ERROR_2,
            ApiError.API_RECOVERY_ERROR_4 -> {
                showContractFragment()
            }
            else -> {}
        }
    }

    override fun showLabelMessage(message: String) {
        showLoginErrorField(message)
    }

    private fun showContractFragment() {
        FragmentTransactions.pushFragment(
            requireActivity(),
            ContractFragment.newInstance(),
            "ContractFragment", false
        )
    }

    protected open fun saveCurrentTab(){
        PreferenceUtil.currentLoginTab = currentTab
    }

    override val alertTextView get() = alertTv
    /**
     * Looked up by id on every access rather than through the synthetic property used for the
     * other alert views.
     */
    override val alertGroup: Group get() = requireView().findViewById(R.id.alertGroup)
    override val buttonGroup get() = alertWithButtonGroup
    override val buttonTextView get() = alertWithButtonTv
    override val buttonGroupActionButton get() = alertWithButtonBt

    override fun localContext() = requireActivity()
    /**
     * Before the first submit loginValueText is null, and this returns the text "null".
     */
    override val loginValue get() = loginValueText.toString()


    /**
     * The four preloader dots, rebuilt each time showPreloader(true) runs.
     */
    var ivs = ArrayList<ImageView>()
    /**
     * Each setAnimation call replaces these with the current dot's shrink set (In) and restore set
     * (Out), so they only ever hold the latest pair.
     */
    var animatorSetIn = AnimatorSet()
    var animatorSetOut = AnimatorSet()

    /**
     * Showing rebuilds the dot list and starts the animation chain at dot 0; hiding stops the
     * chain and resets every dot before the group is hidden.
     */
    protected fun showPreloader(show: Boolean) {
        if (show) {
            ivs = ArrayList()
            ivs.add(progress1)
            ivs.add(progress2)
            ivs.add(progress3)
            ivs.add(progress4)
            animatePreloader(true)
            preloaderGroup.visibility = View.VISIBLE
        } else {
            stopAnimation()
            preloaderGroup.visibility = View.GONE
        }
    }

    private fun animatePreloader(b: Boolean) {
        setAnimation(0)
    }

    /**
     * Animates one dot. The In set tints it from accent to grey and scales it to 0.7 over 400 ms.
     * When that ends, the Out set restores accent and scale 1.0 while the next dot starts, which
     * gives a running wave across the four dots.
     */
    private fun setAnimation(index:Int) {

        val view: ImageView = ivs[index]
        val animatorSetFromAccentToGray = arrayListOf<Animator>()
        val animatorSetFromGrayToAccent = arrayListOf<Animator>()
        animatorSetIn = AnimatorSet()
        animatorSetOut = AnimatorSet()
        try {

            // The tint is animated on a mutated copy of the background, so other views that share
            // the same drawable are not recoloured.
            animatorSetFromAccentToGray.add(
                ObjectAnimator.ofObject(
                    view.background.mutate(),
                    "tint",
                    ArgbEvaluator(),
                    context?.let { context ->
                        ContextCompat.getColor(
                            context,
                            R.color.label_accent
                        )
                    },
                    context?.let { context -> ContextCompat.getColor(context,R.color.grey_preloader)}
                ).setDuration(400)
            )

            animatorSetFromAccentToGray.add(
                ObjectAnimator.ofPropertyValuesHolder(
                    view,
                    PropertyValuesHolder.ofFloat("scaleX", 0.7f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.7f)
                ).setDuration(400)
            )

            animatorSetFromGrayToAccent.add(
                ObjectAnimator.ofObject(
                    view.background.mutate(),
                    "tint",
                    ArgbEvaluator(),
                    context?.let { context -> ContextCompat.getColor(context,R.color.grey_preloader)},
                    context?.let { context ->
                        ContextCompat.getColor(
                            context,
                            R.color.label_accent
                        )
                    }
                ).setDuration(400)
            )

            animatorSetFromGrayToAccent.add(
                ObjectAnimator.ofPropertyValuesHolder(
                    view,
                    PropertyValuesHolder.ofFloat("scaleX", 1.0f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.0f)
                ).setDuration(400)
            )

            animatorSetIn.playTogether(animatorSetFromAccentToGray)
            animatorSetIn.start()
            animatorSetOut.playTogether(animatorSetFromGrayToAccent)
            // Adding the listener after start still delivers onAnimationEnd, which is what moves
            // the chain forward.
            animatorSetIn.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {


                }

                override fun onAnimationEnd(animation: Animator) {
                    animatorSetOut.start()
                    nextElement(index)
                }

                override fun onAnimationCancel(animation: Animator) {
                }
            })
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }

    private fun stopAnimation() {
        // Listeners are removed before end() so that forcing the end does not fire onAnimationEnd
        // and start the next dot.
        with(animatorSetIn) {
            removeAllListeners()
            end()
            setupStartValues()
            cancel()
        }
        with(animatorSetOut) {
            removeAllListeners()
            end()
            setupStartValues()
            cancel()
        }
        // Each dot gets scale 1 and the accent tint, so a dot stopped mid-animation does not stay
        // grey or shrunk; the tint reset is only applied from API level 21.
        for (i in 0 until ivs.size) {
            ivs[i].scaleX = 1f
            ivs[i].scaleY = 1f
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                context?.let { context ->
                    ivs[i].background.setTint(
                        ContextCompat.getColor(
                            context,
                            R.color.label_accent
                        )
                    )
                }
        }
    }

    private fun nextElement(index: Int) {
        // Advances to the next dot and wraps after the fourth: index 3 goes back to 0.
        setAnimation(if(index+1 == 4) 0 else index+1)
    }

    /**
     * Returns the device's ANDROID_ID from the secure settings.
     */
    fun getUUID(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    companion object {

        /**
         * Length of a complete number once spaces are removed, for example "+38(067)1234567";
         * processPhone rejects shorter values.
         */
        const val PHONE_LENGTH = 15

       /**
        * The untouched phone mask. processPhone treats it as empty, and the text watcher shows it
        * in grey.
        */
       const val EMPTY_PHONE_NUMBER ="+38(___) _______"


        /**
         * Holds the last fragment created by newInstance; getInstance throws if newInstance has
         * never been called, because the lateinit field is unset.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var instance: LoginFragment

        fun getInstance(): LoginFragment = instance

        fun newInstance(): LoginFragment {
            instance = LoginFragment()
            return instance
        }
    }
}

/**
 * Aliases of the tab view ids, the same values stored in currentTab and
 * PreferenceUtil.currentLoginTab.
 */
const val ACTIVE_CONTRACT = R.id.loginContractNumTv
const val ACTIVE_PHONE = R.id.loginPhoneTv
const val ACTIVE_EMAIL = R.id.loginEmailTv
private const val PROFILE = "public_profile"
private const val EMAIL = "email"
private const val USER_FRIENDS = "user_friends"
/**
 * Matches the value that the actionLd observer checks before it starts TabsActivity.
 */
const val ACTION_START_TABS = 1

private const val TAG = "LoginFragment"
