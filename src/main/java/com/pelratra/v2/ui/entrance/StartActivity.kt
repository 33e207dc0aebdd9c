/*
 * Hosts the sign-in flow: on first creation it either navigates the nav host from step 0 to step 1
 * or places an entrance or registration fragment, chosen by a build flag and an intent extra. When
 * Play services are available it asks for SMS user consent and registers a broadcast receiver. A
 * successful retrieval launches the consent activity, and the message it returns is reduced to
 * digits and pushed into the AuthViewModel. The activity also observes that view model and, once
 * input is completed, starts a login with the prefixed phone and the code. The receiver registered
 * in onCreate is unregistered in onDestroy under the same flag.
 */
package com.pelratra.v2.ui.entrance

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.findNavController

import com.pelratra.v2.ui.registration.RegistrationFragment
import com.pelratra.v2.utils.FragmentTransactions
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.startStatWorker
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import java.util.regex.Pattern

import com.pelratra.voliatv.BuildConfig
import ua.lifecell.tv.R

class StartActivity : AppCompatActivity() {
    /**
     * Created on first access and scoped to this activity through ViewModelProviders, so the same
     * instance survives configuration changes.
     */
    private val authViewModel by lazy { ViewModelProviders.of(this).get(AuthViewModel::class.java) }
    /**
     * Read once when the activity is constructed, and every later Play services branch uses this
     * snapshot, which keeps the register in onCreate and the unregister in onDestroy paired.
     */
    private val googlePlayServicesAvailable = PreferenceUtil.isGooglePlayServicesAvailable

    /**
     * Null when Play services are unavailable; every use of it sits behind the same flag.
     */
    private val smsVerificationReceiver = if (googlePlayServicesAvailable) {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                    val extras = intent.extras
                    val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                    // Only a successful status passes the extras on; any other status is dropped
                    // without effect.
                    if (smsRetrieverStatus.statusCode == CommonStatusCodes.SUCCESS) {
                        startSmsRetrieverActivity(intent.extras)
                    }
                }
            }
        }
    } else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (BuildConfig.isLifecellTvPlus) {
            setContentView(R.layout.start_activity_lc)
            // Skipped on recreation because the navigation back stack is restored with the saved
            // state.
            if (savedInstanceState == null) navigateToStep1()
        } else {
            setContentView(R.layout.start_activity)
            // The extra chooses the first fragment: true gives registration, while false or a
            // missing extra gives the entrance screen; on recreation the restored fragment is kept
            // instead.
            if (savedInstanceState == null) FragmentTransactions.replaceFragment(this,
                if (intent.getBooleanExtra(EXTRA_REGISTRATION, false)) RegistrationFragment.newInstance() else EntranceFragment.newInstance())
        }

        setResult(42)
        if (googlePlayServicesAvailable) {
            // A null sender asks for consent on an SMS from any sender, and the outcome arrives as
            // SMS_RETRIEVED_ACTION broadcasts to the receiver registered next.
            SmsRetriever.getClient(this).startSmsUserConsent(null)

            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            registerReceiver(smsVerificationReceiver, intentFilter)
        }

        // Runs on every change of inputCompleted; only a true value proceeds, and a login is
        // attempted only when a verification code is present, with "380" prefixed to the phone
        // input.
        authViewModel.inputCompleted.observe(this) {
            if (!it) return@observe
            val phone = authViewModel.phoneInput.value
            val code = authViewModel.verificationCode.value
            code?.let { nonNullCode ->
                authViewModel.attemptLogin("380$phone", nonNullCode)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        startStatWorker()
    }

    private fun navigateToStep1() {
        // Pops step 0 inclusively so that Back from step 1 does not return to it.
        findNavController(R.id.my_nav_host_fragment).navigate(
            R.id.action_Step0AuthFragment_to_Step1AuthFragment,
            null,
            NavOptions.Builder().setPopUpTo(R.id.step0_auth_screen, true).build()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (googlePlayServicesAvailable) {
            unregisterReceiver(smsVerificationReceiver)
        }
    }

    private fun requestHint() {
        if (googlePlayServicesAvailable) {
            val hintRequest = HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build()
            val credentialsClient = Credentials.getClient(this)
            val intent = credentialsClient.getHintPickerIntent(hintRequest)
            startIntentSenderForResult(
                intent.intentSender,
                CREDENTIAL_PICKER_REQUEST, null, 0, 0, 0
            )
        }
    }

    /**
     * Takes the consent intent out of the broadcast extras and launches it only if
     * checkSmsRetrieverIntent accepts it; a missing bundle or intent does nothing.
     */
    private fun startSmsRetrieverActivity(data: Bundle?) {
        data?.let {
            val consentIntent = it.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
            consentIntent?.let { nonNullConsentIntent ->
                if (checkSmsRetrieverIntent(nonNullConsentIntent)) {
                    startActivityForResult(nonNullConsentIntent, SMS_CONSENT_REQUEST)
                }
            }
        }
    }

    // Accepts only Google's consent prompt activity that grants no URI permissions
    private fun checkSmsRetrieverIntent(consentIntent: Intent?): Boolean {
        if (consentIntent == null) return false
        // resolveActivity yields the ComponentName that would handle the intent, or null, which
        // makes both name comparisons below fail.
        val resolveInfo = consentIntent.resolveActivity(this.packageManager)
        val componentName = resolveInfo
        val componentFlags = consentIntent.flags
        return componentName?.packageName == "com.google.android.gms" &&
                componentName?.className == "com.google.android.gms.auth.api.phone.ui.UserConsentPromptActivity" &&
                componentFlags and Intent.FLAG_GRANT_READ_URI_PERMISSION == 0 &&
                componentFlags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION == 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (googlePlayServicesAvailable) {
            when (requestCode) {
                CREDENTIAL_PICKER_REQUEST ->
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val credential = data.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                        credential?.let {
                            // Keeps only the last 9 characters of the credential id, so a
                            // 13-character id loses its first 4.
                            authViewModel.phoneAutoFill.value = credential.id.takeLast(9)
                        }
                    }
                SMS_CONSENT_REQUEST ->
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                        // The whole SMS body is reduced to its digits before it reaches the view
                        // model.
                        val onlyDigits = parseOneTimeCode(message)
                        authViewModel.verificationCodeAutoFill.value = onlyDigits
                    }
            }
        }
    }


    /**
     * Concatenates every digit run in order, so "Code 12-34, valid 5 min" yields "12345"; a
     * message with no digits yields an empty string.
     */
    private fun parseOneTimeCode(message: String?): String {
        val p = Pattern.compile("\\d+")
        val m = p.matcher(message)
        var s = ""
        while (m.find()) {
            s += m.group()
        }
        return s
    }

    /**
     * The two request codes tell apart the results handled in onActivityResult.
     */
    companion object {
        private const val CREDENTIAL_PICKER_REQUEST = 1
        private const val SMS_CONSENT_REQUEST = 2
        private const val EXTRA_CLEAR_START = "ua.lifecell.tv.EXTRA_CLEAR_START"
        private const val EXTRA_REGISTRATION = "registration"
        fun start(activity: Context) {
            activity.startActivity(Intent(activity, StartActivity::class.java))
        }

        /**
         * Passes the flag as EXTRA_REGISTRATION, which onCreate reads to pick the registration
         * fragment.
         */
        fun start(activity: Context, isRegistrationVolia: Boolean) {
            activity.startActivity(Intent(activity, StartActivity::class.java).putExtra(EXTRA_REGISTRATION, isRegistrationVolia))
        }
    }
}
