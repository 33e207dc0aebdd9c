/*
 * Shows the entrance screen with social sign-in through Facebook and Google, plus navigation to
 * the login and terms screens. Social tokens go to EntranceViewModel.socialAuthorization, and the
 * results come back through LiveData observers registered in initObservers. Those observers store
 * account data, open the tabs activity, or send errors to dialogs. A failure shows a prompt whose
 * positive button emits true into a callbackFlow. A routine controller collects that flow and then
 * either restarts the same social sign-in (TryAgainRoutineController) or calls socialRegistration
 * (SignUpRoutineController). Loading changes are applied 100 ms late, and onResume and onPause
 * restore or drop them.
 */
package com.pelratra.v2.ui.entrance

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.pelratra.PelratraApplication
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.login.LoginErrorRes
import com.pelratra.v2.repository.content.requests.login.SocialLoginRequest
import com.pelratra.v2.repository.content.requests.login.SocialLoginRequest.SocialType
import com.pelratra.v2.repository.content.requests.login.User
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.entrance.SocialRoutineController.PromptDelegate
import com.pelratra.v2.ui.login.LoginFragment
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.video_asset.WebViewFragment
import com.pelratra.v2.utils.FragmentTransactions
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.showMessageDialog
import com.pelratra.v2.utils.showOneButtonDialog
import com.pelratra.voliatv.databinding.EntranceFragmentBinding
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import dagger.android.support.AndroidSupportInjection
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import ua.lifecell.tv.R

private const val TAG = "EntranceFragment"

private const val GOOGLE_SIGN_NO_INTERNET = 7

private const val GOOGLE_SIGN_IN_DISMISSED = 12501

class EntranceFragment : Fragment() {

    private lateinit var binding: EntranceFragmentBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val auth: FirebaseAuth by lazy { Firebase.auth }
    /**
     * Request code that onActivityResult uses to tell the Google sign-in result apart from
     * Facebook results.
     */
    private val RC_SIGN_IN: Int = 1241
    /**
     * Holds the Facebook user id or the Google email of the latest sign-in attempt.
     */
    private var attemptedAccount: String = ""
    private lateinit var callbackManager: CallbackManager

    private val signUpRoutineController = SignUpRoutineController()

    /**
     * A process-wide singleton, so its callbacks and social type outlive any one fragment.
     * onViewCreated rebinds the callbacks to the current fragment and onDestroy cancels its
     * prompts. Its scope has no dispatcher, so each launch starts on Dispatchers.Default and
     * switches to Main before showing a dialog.
     */
    private object TryAgainRoutineController : SocialRoutineController<Boolean> {
        var onFacebookSignIn: (() -> Unit)? = null
        var onGoogleSignIn: (() -> Unit)? = null
        private var socialType: SocialType? = null
        private val job: CompletableJob = Job()
        private val scope = CoroutineScope(job)

        override fun getType(): SocialType? {
            return socialType
        }

        override fun setType(type: SocialType?) {
            socialType = type
        }

        override fun startSocialRoutine(promptDelegate: SocialRoutineController.PromptDelegate<Boolean>) {
            Log.d(TAG, "startSignUpRoutine() called")
            // Cancels the previous prompt's collection first, so at most one retry prompt is
            // collected at a time.
            job.cancelChildren()
            scope.launch {
                withContext(Dispatchers.Main) {
                    promptDelegate.showPrompt().collect {
                        // Only true values trigger a retry; the prompt delegates never send false.
                        if (it) reAuth()
                    }
                }
            }
        }

        fun cancelPrompts() {
            job.cancelChildren()
        }

        override fun reAuth() {
            // Retries the provider last chosen through socialTypeLd; with no type set, nothing
            // happens.
            when (getType()) {
                SocialType.Facebook -> {
                    onFacebookSignIn?.invoke()
                }
                SocialType.Google -> {
                    onGoogleSignIn?.invoke()
                }
                null -> {

                }
            }
        }

    }

    private val reTryRoutineController: SocialRoutineController<Boolean> =
        TryAgainRoutineController

    /**
     * Both handlers bind to the main looper. Keeping them separate lets onPause drop delayed
     * loading updates and the click-blocker callback on their own.
     */
    private val handler = Handler()
    private val loadingHandler = Handler()

    /**
     * Set by the social buttons. Its observer copies the type into both controllers, and the login
     * observer reads it to record the provider.
     */
    private val socialTypeLd: MutableLiveData<SocialLoginRequest.SocialType> = MutableLiveData()

    /**
     * Created on first use, which must come after onCreate has injected viewModelFactory.
     */
    private val viewModel: EntranceViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[EntranceViewModel::class.java]
    }

    private lateinit var uiLanguage: String

    companion object {
        private const val TAG = "EntranceFragment"

        fun newInstance(): EntranceFragment {
            return EntranceFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, and the Facebook CallbackManager is created here
        // so that it exists before setClickListeners registers the Facebook callback.
        AndroidSupportInjection.inject(this)
        callbackManager = CallbackManager.Factory.create()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = EntranceFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setClickListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TryAgainRoutineController.onFacebookSignIn = { signInWithFacebook() }
        TryAgainRoutineController.onGoogleSignIn = { signInWithGoogle() }

        initObservers()
        redrawGoogleText()
    }

    override fun onDestroy() {
        TryAgainRoutineController.cancelPrompts()
        super.onDestroy()
    }

    /**
     * Places the Google label at the same x as the Facebook label. If layout is not finished yet,
     * a one-shot listener waits for the first layout pass and removes itself after copying the
     * position.
     */
    private fun redrawGoogleText() {
        val fbTxt = binding.loginByFacebookTv
        if (ViewCompat.isLaidOut(fbTxt) && !fbTxt.isLayoutRequested) {
            binding.loginByGoogleTv.x = fbTxt.x
        } else {
            fbTxt.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    leftWas: Int,
                    top1: Int,
                    right1: Int,
                    bottom1: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    binding.loginByGoogleTv.x = fbTxt.x
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Language code sent with each social authorization, for example "uk" becomes "UK".
        uiLanguage =
            LanguageManager.getInstance(requireContext()).getLocale().uppercase(Locale.getDefault())
        binding.clickBlocker.visibility = View.GONE
        // onPause drops a pending show or hide of the loading screen; the current state is posted again.
        viewModel.loadingLd.value?.let { viewModel.loadingLd.value = it }

        // The banner appears only while the stored flag is set; nothing here clears it.
        if (PreferenceUtil.autoLoginError)
            showAutoLoginError()
    }

    override fun onPause() {
        super.onPause()
        // Drops a pending click-blocker hide and any delayed loading update, so neither runs while
        // the fragment is paused.
        handler.removeCallbacks(clickBlockerCallback)
        loadingHandler.removeCallbacksAndMessages(null)
    }

    private fun clickBlockerGoneTimer() {
        handler.postDelayed(clickBlockerCallback, 1000)
    }

    /**
     * Hides the overlay that blocks taps. It runs one second after the login button is pressed.
     */
    val clickBlockerCallback = Runnable { binding.clickBlocker.visibility = View.GONE }

    private fun showAutoLoginError() {
        binding.efAlertGroup.visibility = View.VISIBLE
    }

    private fun initObservers() {

        socialTypeLd.observe(viewLifecycleOwner,
            {
                reTryRoutineController.setType(it)
                signUpRoutineController.setType(it)
            }
        )

        viewModel.loadingLd.observe(
            viewLifecycleOwner,
            { isLoading ->
                loadingHandler.removeCallbacksAndMessages(null)
                // Each change cancels the pending one and is applied after 100 ms. If true is
                // followed 50 ms later by false, only false takes effect, so very short loads
                // never show the progress screen.
                loadingHandler.postDelayed(
                    {

                        binding.entranceScreen.visibility = if (isLoading) View.VISIBLE else View.GONE

                        binding.entranceProgressPv.apply {
                            visibility =
                                if (isLoading) View.VISIBLE else View.GONE

                            if (isLoading) {
                                showProgress()
                            } else {
                                hideProgress()
                            }
                        }

                    },
                    100
                )


            }
        )

        // Handles each error once and then resets the value to null, so a new observer does not
        // replay it; null values are skipped.
        viewModel.loginErrorLd.observe(
            viewLifecycleOwner,
            {
                it?.let { errorRes ->
                    handleLoginError(errorRes)
                    viewModel.loginErrorLd.value = null
                }
            }
        )

        viewModel.loginLd.observe(
            viewLifecycleOwner,
            {
                // The first user's login and the customer ref are saved. The provider comes from
                // socialTypeLd, or from the retry controller's type if none was chosen here.
                // deviceId is overwritten only when a verimatrix id is present. The value is reset
                // to null afterwards so the login is not processed again.
                it?.let { loginInfo ->
                    val userName = (loginInfo.users[0] as User).login
                    val customerRef = loginInfo.customerRef

                    // Save values in local storage
                    PreferenceUtil.socialAuthProvider =
                        socialTypeLd.value ?: reTryRoutineController.getType()
                    PreferenceUtil.customerRef = customerRef

                    loginInfo.verimatrixId?.let {
                        PreferenceUtil.deviceId = it
                    }

                    PreferenceUtil.loginCraft = userName

                    sendFcmToken(customerRef)

                    PreferenceUtil.contractNumber = loginInfo.contractNumber

                    viewModel.loginLd.value = null
                }
            }
        )

        // Lifecycle events are suppressed before the tabs activity starts with a cleared task,
        // which removes this screen from the back stack.
        viewModel.actionLd.observe(
            viewLifecycleOwner,
            { action ->
                if (action != null && action == 1) {
                    //finish login to go tabs activity
                    //disable lifecycle event
                    EventManager.disableLifecycleEventsFor5Sec()

                    TabsActivity.startWithClearTask(requireActivity(), true)
                }
            }
        )

        viewModel.apiErrorLd.observe(
            viewLifecycleOwner,
            { error ->
                error ?: return@observe
                // An unknown-host error opens the retry prompt for the last provider; every other
                // API error shows the generic dialog. The value is reset to null afterwards so it
                // is shown once.
                when (error) {
                    ApiError.API_UNKNOWN_HOST_EXCEPTION -> {
                        showConnectionError()
                    }
                    else -> {
                        showGeneralApiError()
                    }
                }
                viewModel.apiErrorLd.value = null
            }
        )
    }

    private fun showConnectionError() {
        reTryRoutineController.startSocialRoutine(TryAgainPromptDelegate(getString(R.string.obd_lost_internet_message)))
    }

    /**
     * Sends the stored FCM token together with the new customer ref, the current locale and the
     * device UUID.
     */
    private fun sendFcmToken(customerRef: String) {
        viewModel.sendFcmToken(
            PreferenceUtil.fcmToken,
            customerRef,
            LanguageManager.getInstance(activity).getLocale(),
            PreferenceUtil.deviceUUID
        )
    }

    private fun handleLoginError(error: LoginErrorRes) {
        Log.d(TAG, "handleLoginError() called with: errorCode = [${error}]")
        // A null errorCode shows nothing, but loginErrorLd is still cleared below. NOT_FOUND_IN_DB
        // asks whether to sign up. Account, key and token errors offer a retry. Missing email
        // permission offers to grant it and retry. Missing profile email and unsupported methods
        // only show the message. Unknown codes get the generic dialog.
        error.errorCode?.let { errorCode ->
            when (errorCode) {
                //  user was registered on mobile app but not yet into api db
                LoginErrorRes.LoginErrorCode.NOT_FOUND_IN_DB.value -> signUpRoutineController.startSocialRoutine(
                    ReAuthPromptDelegate(error.message)
                )
                LoginErrorRes.LoginErrorCode.ACCOUNT_INACTIVE.value,
                LoginErrorRes.LoginErrorCode.KEYS_ERROR.value,
                LoginErrorRes.LoginErrorCode.TOKEN_EXPIRED.value -> {
                    // Show this msg from response
                    reTryRoutineController.startSocialRoutine(TryAgainPromptDelegate(error.message))
                }

                LoginErrorRes.LoginErrorCode.MISSING_PROFILE_EMAIL.value -> {
                    showSignUpAttemptFailedMessage(error.message)
                }
                //user didn't allow reading email
                LoginErrorRes.LoginErrorCode.MISSING_EMAIL_PERMISSION.value -> {
                    reTryRoutineController.startSocialRoutine(AllowEmailPromptDelegate(error.message))
                }

                LoginErrorRes.LoginErrorCode.UNSUPPORTED_AUTHORIZATION_METHOD.value -> {
                    showSignUpAttemptFailedMessage(error.message)
                }

                else -> {
                    showGeneralApiError()
                }
            }
        }
        viewModel.loginErrorLd.value = null
    }

    /**
     * Emits true when the sign-up button is pressed. With isWa set, that button is not shown, so
     * only cancel remains and the flow never emits. awaitClose keeps the flow open until its
     * collector is cancelled.
     */
    private inner class ReAuthPromptDelegate(val message: String) :
        PromptDelegate<Boolean> {
        override fun showPrompt(): Flow<Boolean> {
            return callbackFlow {
                val isWa = PreferenceUtil.isWa
                this@EntranceFragment.showMessageDialog(
                    { trySend(true) },
                    null,
                    message,
                    if (isWa) null else R.string.sign_up,
                    if (isWa) null else R.drawable.bg_obd_button_orange,
                    R.string.sign_up_cancel,
                    R.drawable.bg_obd_button_cancel,
                    true
                )
                awaitClose {
                    close()
                }
            }
        }

    }

    /**
     * A single repeat button; pressing it emits true, which the retry controller turns into a new
     * sign-in with the same provider.
     */
    private inner class TryAgainPromptDelegate(val message: String) :
        PromptDelegate<Boolean> {
        override fun showPrompt(): Flow<Boolean> {
            Log.d(TAG, "showPrompt([$message]) called")
            return callbackFlow {
                this@EntranceFragment.showMessageDialog(
                    { trySend(true) },
                    null,
                    message,
                    R.string.repeat,
                    R.drawable.bg_obd_button_orange,
                    null,
                    null,
                    true
                )
                awaitClose {
                    close()
                }
            }
        }

    }

    /**
     * Offers to sign in again after email access was refused. A true emission makes the retry
     * controller repeat the sign-in, which requests the email permission again.
     */
    private inner class AllowEmailPromptDelegate(val message: String) :
        PromptDelegate<Boolean> {
        override fun showPrompt(): Flow<Boolean> {
            return callbackFlow {
                this@EntranceFragment.showMessageDialog(
                    { trySend(true) },
                    null,
                    message,
                    R.string.sing_up_email_permit,
                    R.drawable.bg_obd_button_orange,
                    R.string.sign_up_cancel,
                    R.drawable.bg_obd_button_cancel,
                    true,
                    false,
                    true
                )
                awaitClose {
                    close()
                }
            }
        }

    }

    /**
     * Shows the message with only a close button and no callback, so the flow ends here.
     */
    private fun showSignUpAttemptFailedMessage(message: String) {
        showMessageDialog(
            null,
            null,
            message,
            R.string.sign_up_cancel,
            R.drawable.bg_obd_button_orange,
            null,
            null,
            true,
            false,
            true
        )

    }

    /**
     * The repeat button calls viewModel.repeat instead of restarting a social sign-in.
     */
    private fun showGeneralApiError() {
        showOneButtonDialog(
            object : OneButtonDialog.Callback {

                override fun obdFirstButtonClick() {
                    viewModel.repeat()
                }
            },
            R.string.an_error_ccoured,
            R.string.repeat,
            R.drawable.bg_obd_button_orange,
            null,
            null,
            true,
            false,
            false
        )
    }

    /**
     * The visible Facebook button does not log in on its own. It sets the social type and clicks
     * the SDK's native button, whose callback sends the access token to socialAuthorization. A
     * cancel is only logged, and an SDK error shows the generic dialog.
     */
    private fun setClickListeners() {

        //Facebook
        binding.nativeLoginByFacebook.setPermissions("email", "public_profile")
        binding.nativeLoginByFacebook.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {

                    Log.d(TAG, "onSuccess() called with: loginResult = [$loginResult]")

                    val accessToken: String = loginResult.accessToken.token
                    attemptedAccount = loginResult.accessToken.userId

                    viewModel.socialAuthorization(
                        accessToken,
                        SocialLoginRequest.SocialType.Facebook,
                        uiLanguage
                    )
                }

                override fun onCancel() {
                    Log.d(TAG, "onCancel() called")
                }

                override fun onError(error: FacebookException) {
                    Log.e(TAG, "LoginFragment: ", error)
                    showGeneralApiError()
                }
            }
        )

        binding.nativeLoginByFacebook.setFragment(this)

        // Shows the click blocker for one second so that repeated taps cannot start more fragment
        // transactions.
        binding.login.setOnClickListener {

            EventManager.saveEvent(Event.AUTHORIZATION_SIGN_IN)

            binding.clickBlocker.visibility = View.VISIBLE
            clickBlockerGoneTimer()
            FragmentTransactions.replaceFragment(
                requireActivity(),
                LoginFragment.newInstance(),
                "LoginFragment"
            )
        }

        binding.publicAssignmentTv.setOnClickListener {
            FragmentTransactions.replaceFragment(
                requireActivity(),
                WebViewFragment.newInstance(getString(R.string.terms_url)),
                "WebViewFragment"
            )
        }

        binding.efAlertCloseIv.setOnClickListener {
            binding.efAlertGroup.visibility = View.GONE
        }

        val application = requireActivity().application
        // The Google listener is attached only when the application reports Google Play Services;
        // otherwise the Google button does nothing.
        if (application is PelratraApplication && application.isGooglePlayServicesAvailable()) {
            //Google
            binding.loginByGoogle.setOnClickListener {
                socialTypeLd.value = (SocialType.Google)
                signInWithGoogle()
            }
        }

        binding.loginByFacebook.setOnClickListener {
            socialTypeLd.value = (SocialType.Facebook)
            signInWithFacebook()
        }

    }

    /**
     * Logs out of the Facebook SDK first, so a new login starts instead of reusing the current
     * access token.
     */
    private fun signInWithFacebook() {
        LoginManager.getInstance().logOut()
        binding.nativeLoginByFacebook.performClick()
    }

    /**
     * Requests an ID token for the web client id and the email. Firebase and the Google client are
     * signed out first so the user picks an account again, and the result returns in
     * onActivityResult under RC_SIGN_IN.
     */
    private fun signInWithGoogle() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        val signInClient = GoogleSignIn.getClient(requireContext(), gso)
        auth.signOut()
        signInClient.signOut()
        val signInIntent = signInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(
            TAG,
            "onActivityResult() called with: requestCode = [$requestCode], resultCode = [$resultCode], data = [$data]"
        )
        super.onActivityResult(requestCode, resultCode, data)
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)!!
                Log.d(TAG, "firebaseAuthWithGoogle:" + account.id)
                attemptedAccount = account.email.toString()
                firebaseAuthWithGoogle(account.idToken!!)
            } catch (e: ApiException) {
                // Google Sign In failed, update UI appropriately
                Log.e(TAG, "Google sign in failed", e)
                //12501 - user canceled auth - so just ignore
                when (e.statusCode) {
                    CommonStatusCodes.NETWORK_ERROR -> showConnectionError()
                    GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> return
                    else -> showGeneralApiError()
                }
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun firebaseAuthWithGoogle(idToken: String) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        // Completion is delivered on the activity's lifecycle. On success, the Google ID token,
        // not a Firebase token, goes to socialAuthorization. On failure, a message containing
        // "host" becomes API_UNKNOWN_HOST_EXCEPTION so that the apiErrorLd observer offers a
        // retry.
        auth.signInWithCredential(credential)
            .addOnCompleteListener(requireActivity(), OnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Sign in success
                    Log.d(TAG, "signInWithCredential:success")
                    auth.currentUser
                    viewModel.socialAuthorization(
                        idToken,
                        SocialType.Google,
                        uiLanguage
                    )
                } else {

                    val exception = task.exception
                    viewModel.apiErrorLd.value =
                        if (exception?.message?.contains("host") == true)
                            ApiError.API_UNKNOWN_HOST_EXCEPTION
                        else
                            ApiError.API_GENERAL_ERROR

                    // If sign in fails, display a message to the user.
                    Log.w(TAG, "signInWithCredential:failure", task.exception)
                }
            })
    }

    private fun setVisibleRegistration() {
    }

    /**
     * Unlike the retry controller, this one belongs to each fragment instance and does not cancel
     * earlier prompts. A true emission calls socialRegistration on the view model.
     */
    private inner class SignUpRoutineController :
        SocialRoutineController<Boolean> {

        private var socialType: SocialLoginRequest.SocialType? = null
        private val job: CompletableJob = Job()
        private val scope = CoroutineScope(job)

        override fun getType(): SocialLoginRequest.SocialType? {
            return socialType
        }

        override fun setType(type: SocialLoginRequest.SocialType?) {
            socialType = type
        }

        override fun startSocialRoutine(promptDelegate: PromptDelegate<Boolean>) {
            // Launched without a dispatcher, so it starts on Dispatchers.Default and moves to Main
            // to show the dialog and collect.
            scope.launch {
                withContext(Dispatchers.Main) {
                    promptDelegate.showPrompt()
                        .collect {
                            if (it)
                                reAuth()
                        }
                }
            }
        }

        override fun reAuth() {
            viewModel.socialRegistration()
        }


    }


}
