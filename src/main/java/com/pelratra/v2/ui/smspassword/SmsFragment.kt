/*
 * Shows a password field, a resend button and a four-dot preloader, and hands the typed password
 * to SmsViewModel.login. It reacts to the view model's LiveData: the timer updates the resend
 * button, and login info is saved to PreferenceUtil before the FCM token is sent. An action value
 * of 1 opens TabsActivity, the loading flag starts or stops the preloader, and errors show an
 * inline alert or a retry dialog. Injection in onCreate must come before onViewCreated, which
 * builds the view model, runs initUi and then registers observers. The preloader is a chain where
 * each dot's finished animation starts the next dot, and stopAnimation breaks that chain by
 * removing the listeners.
 */
package com.pelratra.v2.ui.smspassword

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.FieldError
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.utils.AnalyticsUtil
import com.pelratra.v2.utils.KeyboardUtil
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.SmsBus
import com.pelratra.v2.utils.isEmail
import com.pelratra.v2.utils.showMessageDialog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId

import dagger.android.support.AndroidSupportInjection

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.sms_fragment.view.*

import ua.lifecell.tv.R

import java.util.ArrayList

import javax.inject.Inject

class SmsFragment : Fragment() {

    /**
     * Filled by AndroidSupportInjection.inject in onCreate, and first read in onViewCreated, so
     * injection has to happen before the view is created.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Null when newInstance was called without a flow type, and every FLOW_REGISTRATION check then
     * treats the screen as a non-registration flow.
     */
    private val flowType: String? by lazy {
        arguments?.getString(KEY_FLOW_TYPE)
    }
    private lateinit var viewModel: SmsViewModel
    /**
     * Set to false only by the contract errors; the focus listener checks it so that it clears the
     * error when the user comes back to the field.
     */
    private var passwordValid = true
    private var passwordCraft = ""
    private var loginCraft = ""
    /**
     * Stays empty until showPreloader(true) fills it, so stopAnimation's reset loop does nothing
     * before the first show.
     */
    private var progressImageViews: MutableList<ImageView> = mutableListOf()
    /**
     * Both sets are replaced on each setAnimation step, so these fields hold only the pair created
     * most recently.
     */
    private var animatorSetIn: AnimatorSet = AnimatorSet()
    private var animatorSetOut: AnimatorSet = AnimatorSet()
    /**
     * Read 50 ms later by the callback from hideKeyboardIfNeed, so refocusing the field within
     * that delay keeps the keyboard open.
     */
    private var passwordEtFocused = false

    private val subscriptions = CompositeDisposable()
    private var handler: Handler? = null
    /**
     * Set together with handler by hideKeyboardIfNeed; onDetach clears pending messages only once
     * this has been set.
     */
    private var function: (() -> Unit)? = null

    companion object {

        /**
         * bundleOf stores the key even when flowType is null, and getString then returns null for
         * it.
         */
        fun newInstance(flowType: String? = null): SmsFragment {
            val smsFragment = SmsFragment()
            val bundle = bundleOf(KEY_FLOW_TYPE to flowType)
            smsFragment.arguments = bundle
            return smsFragment
        }

        const val FLOW_REGISTRATION = "FLOW_REGISTRATION"
        private const val KEY_FLOW_TYPE = "SmsFragment.KEY_FLOW_TYPE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sms_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(SmsViewModel::class.java)
        // Copied into the view model each time the view is created, because the view model can
        // outlive a single view.
        viewModel.flowType = arguments?.getString(KEY_FLOW_TYPE)
        initUi()
        setObservers()

    }

    override fun onStart() {
        super.onStart()
        // Held only while started; onStop clears the CompositeDisposable, so each onStart adds a
        // fresh subscription that only logs incoming messages and errors.
        subscriptions.add(
            SmsBus.incomingSms()
                .subscribe(
                    {
                        Log.d("SmsFragment", it)
                    },
                    {
                        Log.d("SmsFragment", it.message, it)
                    }
                )
        )
    }

    override fun onResume() {
        super.onResume()
        view?.requestFocus()
    }

    override fun onStop() {
        super.onStop()
        subscriptions.clear()
    }

    override fun onDestroyView() {
        // Runs before super so the listeners are gone before the views go away, and the dot chain
        // cannot keep scheduling animations on a dead view.
        stopAnimation()
        super.onDestroyView()
    }

    override fun onDetach() {
        // Only the handler from the latest hideKeyboardIfNeed call is cleared, and passing null
        // removes every message queued on it.
        function?.let {
            handler?.removeCallbacksAndMessages(null)
        }
        super.onDetach()
    }

    private fun setObservers() {
        val resendText = getText(R.string.send_again).toString()
        viewModel.timerLd.observe(viewLifecycleOwner, {
            // A value of 1 marks the end of the countdown and shows resendText alone; any other
            // value, such as 42, shows resendText followed by " 42".
            val text = if (it == 1L) { resendText } else { "$resendText $it" }
            view!!.resendTimerTv.text = text

            // This observer is the only place that turns the resend button back on.
            if (it != null && it == 1L) {
                view!!.resendTimerTv.setBackgroundResource(R.drawable.bg_registration)
                view!!.resendTimerTv.isEnabled = true
            }
        })
        viewModel.loginLd.observe(viewLifecycleOwner, { info ->
            // Registration is always by phone; the other flows log the tab the login came from.
            if (flowType == FLOW_REGISTRATION) activity?.let { AnalyticsUtil.eventLogin(it, "Phone") }
            else when (PreferenceUtil.currentRecoveryTab) {
                R.id.loginContractNumTv -> activity?.let { AnalyticsUtil.eventLogin(it, "Contract_Number") }
                R.id.loginEmailTv -> activity?.let { AnalyticsUtil.eventLogin(it, "Email") }
                R.id.loginPhoneTv -> activity?.let { AnalyticsUtil.eventLogin(it, "Phone") }
            }
            // Only the first user's login is kept; it is saved to prefs together with the customer
            // and device data before the token request starts.
            loginCraft = info.users[0].login
            PreferenceUtil.customerRef = info.customerRef
            PreferenceUtil.deviceId = info.verimatrixId
            PreferenceUtil.loginCraft = loginCraft
            PreferenceUtil.contractNumber = info.contractNumber
            sendFcmToken(info.customerRef)
        })
        viewModel.actionLd.observe(viewLifecycleOwner, {
            // Any value other than 1 is ignored; 1 opens the tabs screen and clears the back
            // stack.
            if (it == 1) {
                TabsActivity.startWithClearTask(requireActivity(), true)
            }
        })

        viewModel.loadingLd.observe(viewLifecycleOwner, {
            if (it) showProgerss()
            else hideProgerss()
        })

        viewModel.fieldsErrorLd.observe(viewLifecycleOwner, {
            when (it) {
                // This case shows the alert but leaves passwordValid true and the background
                // normal, so focusing the field does not hide it.
                FieldError.INVALID_PASSWORD -> {
                    view!!.passwordAlertTv.text = getString(R.string.invalid_password)
                    view!!.passwordAlertTv.visibility = View.VISIBLE
                }
                FieldError.CONTRACT_FIELD_EMPTY, FieldError.FIELD_CONTRACT_NOT_EXIST -> {
                    // Contract errors also mark the field invalid and switch it to the alert
                    // background, and both are reset by hidePasswordError when the field gains
                    // focus.
                    passwordValid = false
                    view!!.passwordAlertTv.text = getString(it.messageId)
                    view!!.passwordAlertTv.visibility = View.VISIBLE
                    view!!.passwordEt.background = ContextCompat.getDrawable(
                            requireContext(), R.drawable.bg_login_et_alert
                    )
                }
                else -> hidePasswordError()
            }
        })

        viewModel.apiErrorLd.observe(viewLifecycleOwner, this::handleError)
    }

    private fun handleError(apiError: ApiError) {
        when (apiError) {
            // Lost connection gets its own message, and every other error shares one generic
            // message; both go through the repeat dialog.
            ApiError.API_CONNECTION_LOST -> showDialog(getString(R.string.obd_lost_internet_message))
            else -> showDialog(getString(R.string.obd_any_error_message))
        }
    }

    private fun showDialog(message: String) {
        // The dialog's single button calls viewModel.repeat, and the dialog can be dismissed
        // without retrying.
        showMessageDialog(
                callback = { viewModel.repeat() },
                message = message,
                firstButtonTextId = R.string.repeat,
                firstButtonBgId = R.drawable.bg_obd_button_orange,
                isCancelable = true
        )
    }

    private fun initUi() {
        // The timer starts here, and the resend button stays disabled until the timer observer
        // sees the value 1.
        viewModel.startTimer()
        view!!.passwordEt.transformationMethod = PasswordTransformationMethod.getInstance()
        view!!.resendTimerTv.isEnabled = false
        view!!.smsMessageTv.text = PreferenceUtil.recoverySuccessMessage

        view!!.eyeIv.setOnClickListener {
            // Compares against the shared PasswordTransformationMethod instance: hidden text
            // becomes visible with ic_eye, otherwise it is masked again with ic_eye_crossed.
            val drawable = if (view!!.passwordEt.transformationMethod ==
                    PasswordTransformationMethod.getInstance()
            ) {
                view!!.passwordEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_eye)
            } else {
                view!!.passwordEt.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_eye_crossed)
            }
            view!!.eyeIv.setImageDrawable(drawable)
            // Puts the cursor back at the end of the text after the transformation changes.
            view!!.passwordEt.setSelection(view!!.passwordEt.text.length)
        }

        view!!.resendTimerTv.setOnClickListener {
            // The recovery event is recorded before the enabled check.
            if (flowType != FLOW_REGISTRATION) {
                EventManager.saveEvent(Event.RECOVERY_SEND_AGAIN)
            }
            if (view!!.resendTimerTv.isEnabled) {
                // The button is disabled and gets the disabled background here, and only the timer
                // observer enables it again.
                PreferenceUtil.recoveryTime = System.currentTimeMillis()
                view!!.resendTimerTv.setBackgroundResource(R.drawable.bg_login_dis)
                view!!.resendTimerTv.isEnabled = false
                var loginValue = PreferenceUtil.loginValue
                val isEmail = loginValue.isEmail()
                // Reformats a phone value that contains parentheses: "+12 (345) 678 90" loses its
                // first three characters, giving " (345) 678 90", then its brackets and spaces,
                // giving "34567890". Email values are passed through unchanged.
                if (!isEmail && (loginValue.contains('(') || loginValue.contains(')'))){
                    loginValue = loginValue.substring(3)
                        .replace("(", "")
                        .replace(")", "")
                        .replace(" ", "")
                }
                viewModel.resendRecovery(loginValue, PreferenceUtil.contractNumber, PreferenceUtil.currentRecoveryTab)
            }
        }

        view!!.passwordEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity?.let { KeyboardUtil.hideKeyboard(it) }
                viewModel.login(view!!.passwordEt.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        view!!.enterTv.setOnClickListener {
            // Moving focus to the root first makes the field lose focus, which fires its listener
            // and schedules the delayed keyboard hide before login starts.
            clearFocusFromEt()
            viewModel.login(view!!.passwordEt.text.toString())
        }

        view!!.passwordEt.setOnFocusChangeListener { _, hasFocus ->
            passwordEtFocused = hasFocus
            // Losing focus schedules the keyboard hide, and gaining focus clears a pending
            // contract error.
            if (!hasFocus) {
                hideKeyboardIfNeed()
            } else {
                if (!passwordValid) {
                    hidePasswordError()
                }
            }
        }
    }

    private fun sendFcmToken(customerRef: String) {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    viewModel.autoprovision()
                    return@OnCompleteListener
                }
                val token = task.result?.token
                if (token != null) {
                    PreferenceUtil.fcmToken = token
                    val deviceUUID = PreferenceUtil.deviceUUID
                    val language = LanguageManager.getInstance(activity).locale
                    viewModel.sendFcmToken(token, customerRef, language, deviceUUID)
                }
            })
    }

    fun getUUID(context: Context): String {
        @SuppressLint("HardwareIds")
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return androidId
    }

    protected fun hideKeyboardIfNeed() {
        // Creates a handler on the calling thread's looper; if that thread has no looper, handler
        // is null and nothing is posted.
        handler = Looper.myLooper()?.let { Handler(it) }
        function = {
            if (!passwordEtFocused && isAdded) {
                KeyboardUtil.hideKeyboard(requireActivity())
            }
        }
        function?.let { func ->
            handler?.postDelayed({ func() }, 50)
        }
    }

    private fun hidePasswordError() {
        passwordValid = true
        view!!.passwordEt.background = ContextCompat.getDrawable(
            requireContext(), R.drawable.bg_login_et
        )
        view!!.passwordAlertTv.visibility = View.GONE
    }

    private fun clearFocusFromEt() {
        view!!.smsRoot.requestFocus()
    }

    private fun hideProgerss() {
        showPreloader(false)
    }

    private fun showProgerss() {
        showPreloader(true)
    }

    protected fun showPreloader(show: Boolean) {
        if (show) {
            // Rebuilds the list of four dots and starts the chain at index 0; hiding stops the
            // animators and resets the dots before it hides the group.
            progressImageViews = mutableListOf()
            progressImageViews.add(view!!.progress1)
            progressImageViews.add(view!!.progress2)
            progressImageViews.add(view!!.progress3)
            progressImageViews.add(view!!.progress4)
            animatePreloader(true)
            view!!.preloaderGroup.visibility = View.VISIBLE
        } else {
            stopAnimation()
            view!!.preloaderGroup.visibility = View.GONE
        }
    }

    fun setLoginAction() {
    }

    private fun animatePreloader(enable: Boolean) {
        setAnimation(0)
    }

    /**
     * Animates one dot. The In set tints it from label_accent to grey_preloader and shrinks it to
     * 0.7 over 400 ms. When In ends, the Out set reverses both over 400 ms while the next dot
     * starts, so dot 0 runs from 0 to 800 ms and dot 1 from 400 to 1200 ms.
     */
    private fun setAnimation(position: Int) {
        try {
            val imgView = progressImageViews[position]
            val alphaAnimationListIn = ArrayList<Animator>()
            val alphaAnimationListOut = ArrayList<Animator>()
            animatorSetIn = AnimatorSet()
            animatorSetOut = AnimatorSet()
            // mutate gives this background its own drawable state, so the tint does not spread to
            // other drawables that share it.
            val bg = imgView.background.mutate()
            val colorFrom = ArgbEvaluator()
            alphaAnimationListIn.add(ObjectAnimator.ofObject(bg,
                "tint",
                colorFrom,
                context?.let { ContextCompat.getColor(it, R.color.label_accent) },
                context?.let { ContextCompat.getColor(it, R.color.grey_preloader) })
                .setDuration(400))
            alphaAnimationListIn.add(ObjectAnimator.ofPropertyValuesHolder(imgView,
                PropertyValuesHolder.ofFloat("scaleX", 0.7f),
                PropertyValuesHolder.ofFloat("scaleY", 0.7f))
                .setDuration(400))
            val bg2 = imgView.background.mutate()
            val colorFrom2 = ArgbEvaluator()
            alphaAnimationListOut.add(ObjectAnimator.ofObject(bg2,
                "tint",
                colorFrom2,
                context?.let { ContextCompat.getColor(it, R.color.grey_preloader) },
                context?.let { ContextCompat.getColor(it, R.color.label_accent) })
                .setDuration(400))
            alphaAnimationListOut.add(ObjectAnimator.ofPropertyValuesHolder(imgView,
                PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f))
                .setDuration(400))
            animatorSetIn.playTogether(alphaAnimationListIn)
            animatorSetIn.start()
            animatorSetOut.playTogether(alphaAnimationListOut)
            // Added after start, yet the listener still gets the end callback, because a 400 ms
            // set cannot finish before this method returns on the same thread.
            animatorSetIn.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // nextElement replaces animatorSetOut right after this start, so earlier Out
                    // sets are no longer referenced, and stopAnimation resets every dot directly.
                    animatorSetOut.start()
                    nextElement(position)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
    }

    private fun stopAnimation() {
        // Listeners are removed first because end() fires onAnimationEnd, which would otherwise
        // start the next dot again.
        animatorSetIn.removeAllListeners()
        animatorSetIn.end()
        animatorSetIn.setupStartValues()
        animatorSetIn.cancel()
        animatorSetOut.removeAllListeners()
        animatorSetOut.end()
        animatorSetOut.setupStartValues()
        animatorSetOut.cancel()

        // Puts each dot back to full scale and the accent tint; setTint is only called on API 21
        // and above, and only while a context exists.
        repeat(progressImageViews.size) {
            progressImageViews[it].scaleX = 1f
            progressImageViews[it].scaleY = 1f
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (context != null) {
                    progressImageViews[it].background.setTint(context?.let {
                        ContextCompat.getColor(it, R.color.label_accent)
                    }!!)
                }
            }
        }
    }

    private fun nextElement(position: Int) {
        var newPosition = position + 1
        // Wraps after the fourth dot, so position 3 goes back to 0, matching the four views that
        // showPreloader adds.
        if(newPosition == 4) { newPosition = 0 }
        setAnimation(newPosition)
    }
}
