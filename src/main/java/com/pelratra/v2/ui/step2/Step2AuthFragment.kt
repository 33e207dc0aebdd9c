/*
 * Runs the screen where the user types the SMS code: it shows the phone number held in the shared
 * AuthViewModel, submits the typed or auto-filled code, counts down until a resend is allowed, and
 * opens TabsActivity once login succeeds. All state lives in the view model, so this fragment
 * mirrors its LiveData and writes user input back into it. Three in-app broadcasts, listened for
 * only between onStart and onStop, hide the progress bar, trigger a resend, or unlock the resend
 * link. Failures arrive as ApiError values and become dialogs, and a 409 dialog's button retries
 * login through this fragment's callback.
 */
package com.pelratra.v2.ui.step2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.pelratra.managers.LanguageManager
import com.pelratra.utils.IResendPinCallback
import com.pelratra.utils.Utils
import com.pelratra.v2.helpers.Constants
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.entrance.AuthViewModel
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.utils.showOneButtonDialog
import com.pelratra.v2.utils.KeyboardUtil
import com.pelratra.v2.utils.PreferenceUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.mukesh.OtpView
import ua.lifecell.tv.R

class Step2AuthFragment : Fragment(), IResendPinCallback, OneButtonDialog.Callback {

    /**
     * Scoped to the host activity rather than this fragment, so any fragment of the same activity
     * fetching AuthViewModel this way shares this instance and its phone input.
     */
    private val authViewModel: AuthViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(AuthViewModel::class.java)
    }

    private lateinit var verificationCodeTxt: OtpView
    private lateinit var phoneNumberTxt: TextView
    private lateinit var sendCodeLbl: TextView
    private lateinit var sendCodeBtn: TextView
    private lateinit var continueBtn: Button
    private lateinit var progressView: ProgressBar

    /**
     * Holds the last countdown value from the view model, lowered by one locally, and is only used
     * to decide when the resend link may reappear.
     */
    private var timeSec = 0

    private val authDoneFilter = IntentFilter(Constants.ACTION_AUTH_DONE)
    private val authDoneReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            progressView.visibility = View.INVISIBLE
        }
    }

    private val resendCodeFilter = IntentFilter(Constants.ACTION_RESEND_CODE)
    private val resendCodeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            checkPhone()
        }
    }

    private val allowResendCodeFilter = IntentFilter(Constants.ACTION_ALLOW_RESEND_CODE)
    private val allowResendCodeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            sendCodeBtn.visibility = View.VISIBLE
            sendCodeLbl.visibility = View.GONE
        }
    }

    companion object {

        const val SMS_SEND_DELAY: Int = 120000

        fun newInstance() = Step2AuthFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_step2_auth, container, false)

    override fun onStart() {
        super.onStart()
        activity?.let {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
            ContextCompat.registerReceiver(it, authDoneReceiver, authDoneFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            ContextCompat.registerReceiver(it, resendCodeReceiver, resendCodeFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            ContextCompat.registerReceiver(it, allowResendCodeReceiver, allowResendCodeFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        // Asks the view model for the countdown value each time the screen starts, which feeds the
        // timeSec observer below.
        authViewModel.getTimeSec_2()
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart, so the receivers only react while the fragment is started.
        activity?.unregisterReceiver(authDoneReceiver)
        activity?.unregisterReceiver(resendCodeReceiver)
        activity?.unregisterReceiver(allowResendCodeReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sendCodeLbl = view.findViewById(R.id.sendCodeLbl)
        phoneNumberTxt = view.findViewById(R.id.phoneNumberTxt)
        verificationCodeTxt = view.findViewById(R.id.verificationCodeTxt)
        continueBtn = view.findViewById(R.id.signInBtn)
        progressView = view.findViewById(R.id.progressView)
        sendCodeBtn = view.findViewById(R.id.sendCodeBtn)

        // verificationCode is set before inputCompleted, so anything observing inputCompleted
        // already finds the code in place.
        continueBtn.setOnClickListener {
            authViewModel.verificationCode.value = verificationCodeTxt.text.toString()
            authViewModel.inputCompleted.value = true
            progressView.visibility = View.VISIBLE
        }

        authViewModel.verificationCodeAutoFill.observe(viewLifecycleOwner) { code ->
            verificationCodeTxt.setText(code)
        }

        // Underlines the whole label, from index 0 to its length, keeping its existing text.
        val content = SpannableString(sendCodeBtn.text.toString())
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        sendCodeBtn.text = content

        // Once every digit is entered, the button is enabled and clicked in code, so the user
        // never has to tap Continue.
        verificationCodeTxt.setOtpCompletionListener {
            continueBtn.isEnabled = true
            continueBtn.callOnClick()
        }

        sendCodeBtn.setOnClickListener { checkPhone() }

        // The view model keeps the number without its country prefix, and checkPhone strips the
        // prefix again: "501234567" shows as "+380501234567" and is sent back as "501234567".
        authViewModel.phoneInput.observe(viewLifecycleOwner) { phone ->
            phoneNumberTxt.text = "+380$phone"
        }

        // The label shows the received value before it is lowered. For example, 1 shows as 1,
        // becomes 0 and reveals the resend link, while 5 shows as 5, becomes 4 and keeps the link
        // hidden.
        authViewModel.timeSec.observe(viewLifecycleOwner) {
            timeSec = it
            sendCodeLbl.text = getString(R.string.repeat_psswd, timeSec)
            timeSec -= 1
            if (timeSec <= 0) {
                sendCodeBtn.visibility = View.VISIBLE
                sendCodeLbl.visibility = View.GONE
            }
        }

        // The customer reference is read from preferences only when the event fires.
        authViewModel.sendTokenLd.observe(viewLifecycleOwner) {
            sendFcmToken(PreferenceUtil.customerRef)
        }

        // The progress bar is hidden for every error kind before a dialog is chosen.
        authViewModel.apiErrorLd.observe(viewLifecycleOwner) { error ->
            progressView.visibility = View.GONE
            var link: String? = getString(R.string.error_wrong_username)
            val errorWrongUserName = getString(R.string.wrong_username_link)
            when (error) {
                ApiError.API_SOCKET_TIMEOUT_EXCEPTION,
                ApiError.API_CONNECTION_LOST,
                ApiError.API_UNKNOWN_HOST_EXCEPTION -> {
                    val message = getString(R.string.error_no_network)
                    val title = getString(R.string.error_no_network_title)
                    Utils.showDefaultAlertDialog(context, title, message, null, null, null)
                }
                ApiError.API_UNAUTHORIZED -> {
                    var mess: String? = getString(R.string.wrong_password)
                    link = getString(R.string.error_device_link)

                    Utils.showPasswordErrorDialog(
                        requireContext(),
                        getString(R.string.wrong_password)
                    )
                }
                ApiError.API_LIFE_LOGIN_ERROR -> Utils.showDefaultAlertDialog(requireContext(), "")
                // This fragment is passed as the dialog callback, so its button leads to
                // obdFirstButtonClick, which retries login.
                ApiError.API_409 -> {
                    showError409()
                }
                else -> Utils.showDefaultAlertDialog(requireContext(), "")
            }
        }

        authViewModel.loginLd.observe(viewLifecycleOwner) { isLogined ->
            if (isLogined) {
                KeyboardUtil.hideKeyboard(requireActivity())
                // The activity is started with a cleared task, so going back cannot return to this
                // code screen.
                TabsActivity.startWithClearTask(requireActivity())
            }
        }

    }

    private fun showError409() {
        showOneButtonDialog(
            this,
            R.string.api_general_error,
            R.string.repeat,
            R.drawable.bg_obd_button_orange,
            null,
            null
        )
    }

    override fun onPause() {
        super.onPause()
        // Runs at every pause, so whatever clear resets in the view model is reset whenever this
        // screen leaves the foreground.
        authViewModel.clear()
    }

    /**
     * Fetches the instance ID asynchronously. A failed task or a null token ends quietly, and
     * otherwise the token is stored in preferences before it is sent with the current locale and
     * device UUID.
     */
    private fun sendFcmToken(customerRef: String) {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) return@OnCompleteListener
                task.result?.token?.let { token ->
                    PreferenceUtil.fcmToken = token
                    val uuid = PreferenceUtil.deviceUUID
                    authViewModel.sendFcmToken(token, customerRef, LanguageManager.getInstance(activity).locale, uuid)
                }
            })
    }

    /**
     * Swaps the resend link for the countdown label and restarts the count before asking again for
     * a code for the bare number.
     */
    private fun checkPhone() {
        sendCodeBtn.visibility = View.INVISIBLE
        sendCodeLbl.visibility = View.VISIBLE
        authViewModel.renullTimeCount()
        authViewModel.getTimeSec_2()
        authViewModel.checkLifecellPhone(phoneNumberTxt.text.toString().replace("+380", "").replace(" ", ""))
    }

    override fun resendPin() {
        authViewModel.resendPin()
    }

    /**
     * Shows progress first, because the apiError or loginLd observers are what later hide it or
     * move on.
     */
    override fun obdFirstButtonClick() {
        progressView.visibility = View.VISIBLE
        authViewModel.reAttemptLogin()
    }
}
