/*
 * Shows the user's linked social accounts and a switch for a personal-data PIN, and lets the user
 * link a Google or Facebook account. onAttach builds a locale-adjusted context and starts loading
 * the accounts, onViewCreated wires up the list and the Facebook button, onResume attaches the
 * LiveData observers and onPause removes them. Tapping an item records the social type in the
 * routine controller and starts that provider's sign-in. The Facebook token, or the Google ID
 * token once Firebase accepts it, goes to viewModel.addSocialAccount, and a successful add reloads
 * the list. Some errors show a retry prompt that reruns the sign-in for the recorded type.
 */
package com.pelratra.v2.ui.profile.personaldata

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.PelratraApplication
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.requests.login.SocialLoginRequest.SocialType
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.entrance.SocialRoutineController
import com.pelratra.v2.ui.profile.personaldata.model.ErrorData
import com.pelratra.v2.ui.views.ProgressView
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.showMessageDialog
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import java.util.Locale
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ua.lifecell.tv.R

/**
 * The fragment is created only through the newInstance factory and takes no arguments.
 */
class PersonalDataFragment : Fragment() {

    /**
     * Used to sign out before each Google sign-in and to exchange the Google ID token for a
     * Firebase credential.
     */
    private val auth: FirebaseAuth by lazy { FirebaseAuth.getInstance() }
    /**
     * The same instance is registered with the Facebook LoginButton, and onActivityResult forwards
     * every result with another request code to it, so Facebook results reach the callback.
     */
    private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    /**
     * Set by initContext on attach and after each successful add; getUiLanguage reads through it,
     * so it must be set before any load request.
     */
    private lateinit var newContext: Context
    private lateinit var dataProtectionPinSwitchView: DataProtectionPinSwitchView
    private lateinit var personalDataAdapter: PersonalDataAdapter
    /**
     * Built at construction, so its init block can register with the fragment lifecycle from the
     * start.
     */
    private val personalDataRoutineController: SocialRoutineController<Boolean> = PersonalDataRoutineController()

    /**
     * Scoped to this fragment, so state such as the last action survives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[PersonalDataViewModel::class.java]
    }

    companion object {
        fun newInstance(): PersonalDataFragment {
            return PersonalDataFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.personal_data_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUi()
    }

    /**
     * initContext has to run before the first load because getUiLanguage reads newContext; the
     * load starts before any view exists, and its result arrives once onResume attaches the
     * observers.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        initContext()

        viewModel.getSocialAccountsData(getUiLanguage())
    }

    /**
     * Observers are attached on every resume and removed on pause, so updates reach the UI only
     * while the fragment is resumed; LiveData then hands the latest value to each new observer.
     */
    override fun onResume() {
        super.onResume()

        initObservers()
    }

    /**
     * initFacebook registers the button callback before any item click can trigger the button.
     */
    private fun initUi() {
        initFacebook()

        dataProtectionPinSwitchView = requireView().findViewById(com.pelratra.voliatv.R.id.personalDataProtectionView)

        personalDataAdapter = PersonalDataAdapter { handleItemClicked(item = it) }

        requireView().findViewById<RecyclerView>(com.pelratra.voliatv.R.id.personalDataAccountsRv)
            .apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                adapter = personalDataAdapter
            }
    }

    /**
     * Copies the current configuration and swaps in the locale from LanguageManager; for a stored
     * locale "uk", getUiLanguage later returns "UK".
     */
    private fun initContext() {
        val conf = Configuration(requireContext().resources.configuration)
        val localeName = LanguageManager.getInstance(context).locale
        val locale = Locale(localeName)
        conf.setLocale(locale)
        newContext = requireContext().createConfigurationContext(conf)
    }

    private fun initObservers() {
        // Seeds the switch from the stored preference before observing, so later switch changes
        // are written back to the preference.
        dataProtectionPinSwitchView.prepare(PreferenceUtil.isPersonalDataPinEnabled)

        dataProtectionPinSwitchView.checkedLd.observe(viewLifecycleOwner) {
            PreferenceUtil.isPersonalDataPinEnabled = it
        }

        viewModel.loadingLd.observe(viewLifecycleOwner) {
            if (it) {
                showLoader()
            } else {
                hideLoader()
            }
        }

        viewModel.socialAccountsLd.observe(viewLifecycleOwner) {
            personalDataAdapter.setData(it)
        }

        // A completed add refreshes the locale context and reloads the accounts so the new link
        // shows up.
        viewModel.addSocialAccountLd.observe(viewLifecycleOwner) {
            initContext()
            viewModel.getSocialAccountsData(getUiLanguage())
        }

        viewModel.errorLd.observe(viewLifecycleOwner) {
            // Null is the cleared state written after handling; skipping it stops a replayed value
            // from showing the same error again after a resume.
            it ?: return@observe

            handleError(errorData = it)

            viewModel.errorLd.value = null
        }

        viewModel.apiErrorLd.observe(viewLifecycleOwner) {
            it ?: return@observe

            // An unknown-host failure gets the connection-lost dialog, and every other API error
            // gets the generic one.
            when (it) {
                ApiError.API_UNKNOWN_HOST_EXCEPTION -> showConnectionLostMessage()
                else -> showAnyErrorMessage()
            }

            viewModel.apiErrorLd.value = null
        }
    }

    override fun onPause() {
        super.onPause()

        unregisterObservers()
    }

    private fun unregisterObservers() {
        dataProtectionPinSwitchView.checkedLd.removeObservers(viewLifecycleOwner)
        viewModel.apiErrorLd.removeObservers(viewLifecycleOwner)
        viewModel.errorLd.removeObservers(viewLifecycleOwner)
        viewModel.addSocialAccountLd.removeObservers(viewLifecycleOwner)
        viewModel.socialAccountsLd.removeObservers(viewLifecycleOwner)
        viewModel.loadingLd.removeObservers(viewLifecycleOwner)
    }

    /**
     * The first action repeats the view model's last action; the second closes the screen only
     * when the failed action was loading the accounts, since there is nothing to show then.
     */
    private fun showConnectionLostMessage() {
        showMessageDialog(
            { viewModel.repeat() },
            {
                if (viewModel.action is PersonalDataViewModel.Action.GetAccounts) {
                    requireActivity().supportFragmentManager.popBackStack()
                }
            },
            getString(R.string.obd_lost_internet_message),
            R.string.repeat,
            R.drawable.bg_obd_button_orange,
            null,
            null,
            true
        )
    }

    /**
     * Upper-cased with the default locale, so "en" becomes "EN".
     */
    private fun getUiLanguage() = LanguageManager.getInstance(newContext).locale.uppercase(Locale.getDefault())

    /**
     * Google is started only when the application is the app's own class and reports Play services
     * available; otherwise the click does nothing. The type is stored before sign-in so that
     * reAuth can later repeat the same provider.
     */
    private fun handleItemClicked(item: SocialAccountItemViewState) {
        when (item.socialType) {
            SocialType.Google -> {
                val app = requireActivity().application
                if (app is PelratraApplication && app.isGooglePlayServicesAvailable()) {
                    personalDataRoutineController.setType(SocialType.Google)
                    signInWithGoogle()
                }
            }
            SocialType.Facebook -> {
                personalDataRoutineController.setType(SocialType.Facebook)
                signInWithFacebook()
            }
            else -> {

            }
        }
    }

    /**
     * Codes are compared against ErrorData.Type values. An already-added account shows the server
     * message and reloads. A keys error or expired token offers a retry prompt that restarts
     * sign-in for the stored type, and reloads the list in the meantime.
     */
    private fun handleError(errorData: ErrorData) {
        when (errorData.code) {
            ErrorData.Type.ACCOUNT_ALREADY_ADDED.value -> {
                showErrorMessage(errorData.message)
                viewModel.getSocialAccountsData(getUiLanguage())
            }
            ErrorData.Type.KEYS_ERROR.value -> {
                personalDataRoutineController.startSocialRoutine(
                    promptDelegate = TryAgainPromptDelegate(message = errorData.message)
                )
                viewModel.getSocialAccountsData(getUiLanguage())
            }
            ErrorData.Type.TOKEN_EXPIRED.value -> {
                personalDataRoutineController.startSocialRoutine(
                    promptDelegate = TryAgainPromptDelegate(message = errorData.message)
                )
                viewModel.getSocialAccountsData(getUiLanguage())
            }
            else -> showAnyErrorMessage()
        }

        // Clearing the error here keeps a replay on the next resume from showing it twice.
        viewModel.errorLd.value = null
    }

    /**
     * A message dialog whose only action repeats the last view-model action.
     */
    private fun showErrorMessage(message: String) {
        showMessageDialog(
            { viewModel.repeat() },
            null,
            message,
            firstButtonTextId = null,
            null,
            null,
            null,
            true,
            false,
            true
        )
    }

    /**
     * On dismissal the second action pops the fragment only when loading the accounts failed, the
     * same rule as the connection-lost dialog.
     */
    private fun showAnyErrorMessage() {
        showMessageDialog(
            { viewModel.repeat() },
            {
                if (viewModel.action is PersonalDataViewModel.Action.GetAccounts) {
                    requireActivity().supportFragmentManager.popBackStack()
                }
            },
            getString(R.string.an_error_ccoured),
            R.string.repeat,
            R.drawable.bg_obd_button_orange,
            null,
            null,
            true,
            true,
            false
        )
    }

    /**
     * The progress view is looked up from the current view on each call.
     */
    private fun showLoader() {
        requireView().findViewById<ProgressView>(com.pelratra.voliatv.R.id.personalDataProgressPv).visibility = View.VISIBLE
        requireView().findViewById<ProgressView>(com.pelratra.voliatv.R.id.personalDataProgressPv).showProgress()
    }

    private fun hideLoader() {
        requireView().findViewById<ProgressView>(com.pelratra.voliatv.R.id.personalDataProgressPv).hideProgress()
        requireView().findViewById<ProgressView>(com.pelratra.voliatv.R.id.personalDataProgressPv).visibility = View.GONE
    }

    /**
     * Logging out first means the button's click starts a new login instead of acting on an
     * existing Facebook session.
     */
    private fun signInWithFacebook() {
        LoginManager.getInstance().logOut()
        requireView().findViewById<LoginButton>(com.pelratra.voliatv.R.id.nativePersonalDataFacebookButton).performClick()
    }

    /**
     * setFragment sends the login activity result to this fragment's onActivityResult, which
     * passes it on to callbackManager.
     */
    private fun initFacebook() {
        requireView().findViewById<LoginButton>(com.pelratra.voliatv.R.id.nativePersonalDataFacebookButton)
            .setPermissions("email", "public_profile")

        requireView().findViewById<LoginButton>(com.pelratra.voliatv.R.id.nativePersonalDataFacebookButton)
            .registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    // The access token string is sent with the Facebook type; a cancel is only
                    // logged.
                    override fun onSuccess(result: LoginResult) {
                        Log.d("PersonalDataFragment", "onSuccess() called with: loginResult = [$result]")
                        val token = result.accessToken.token
                        viewModel.addSocialAccount(token, SocialType.Facebook, getUiLanguage())
                    }

                    override fun onCancel() {
                        Log.d("PersonalDataFragment", "onCancel() called")
                    }

                    override fun onError(error: FacebookException) {
                        Log.e("PersonalDataFragment", "LoginFragment: ", error)
                        showAnyErrorMessage()
                    }
                }
            )

        requireView().findViewById<LoginButton>(com.pelratra.voliatv.R.id.nativePersonalDataFacebookButton)
            .setFragment(this)
    }

    /**
     * Asks for an ID token for the web client id, which firebaseAuthWithGoogle needs, plus the
     * email. Signing out of both Firebase and the Google client first makes the user choose an
     * account again rather than reuse the last one.
     */
    private fun signInWithGoogle() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        val mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)

        auth.signOut()
        mGoogleSignInClient.signOut()

        val signInIntent = mGoogleSignInClient.signInIntent
        // 1242 is the request code of the Google sign-in activity
        startActivityForResult(signInIntent, 1242)
    }

    /**
     * Results carrying the Google request code are handled here; all others go to the Facebook
     * callback manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("PersonalDataFragment", "onActivityResult() called with: requestCode = [$requestCode], resultCode = [$resultCode], data = [$data]")
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1242) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)

            try {
                // getResult throws ApiException on failure, which the catch block maps to a retry
                // prompt, silence or a generic error.
                val account = task.getResult(ApiException::class.java)!!
                Log.d("PersonalDataFragment", "firebaseAuthWithGoogle:" + account.id)
                firebaseAuthWithGoogle(account.idToken!!)
            } catch (e: ApiException) {
                Log.e("PersonalDataFragment", "Google sign in failed", e)
                when (e.statusCode) {
                    ConnectionResult.NETWORK_ERROR -> {
                        // The retry prompt reruns sign-in through reAuth, which uses the type
                        // stored before this attempt.
                        personalDataRoutineController.startSocialRoutine(
                            promptDelegate = TryAgainPromptDelegate(
                                getString(R.string.obd_lost_internet_message)
                            )
                        )
                    }
                    // The user closed the sign-in screen, nothing to report
                    GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> {}
                    else -> showAnyErrorMessage()
                }
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The token sent to the view model is the Google ID token, and only after Firebase accepts it;
     * a Firebase failure is only logged.
     */
    private fun firebaseAuthWithGoogle(token: String) {
        val credential = GoogleAuthProvider.getCredential(token, null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    Log.d("PersonalDataFragment", "firebaseAuthWithGoogle:success")
                    viewModel.addSocialAccount(token, SocialType.Google, getUiLanguage())
                } else {
                    Log.e("PersonalDataFragment", "firebaseAuthWithGoogle:failure", task.exception)
                }
            }
    }

    /**
     * Holds the social type picked last and a scope with its own job, which is cancelled on
     * ON_DESTROY so that pending prompt collections stop with the fragment.
     */
    private inner class PersonalDataRoutineController : SocialRoutineController<Boolean> {
        private var type: SocialType? = null
        private val job: CompletableJob = Job()
        private val scope = CoroutineScope(job)

        init {
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
            })
        }

        override fun getType(): SocialType? = type

        override fun setType(type: SocialType?) {
            this.type = type
        }

        /**
         * The prompt is collected on the main dispatcher because it shows a dialog; every true it
         * emits reruns sign-in.
         */
        override fun startSocialRoutine(promptDelegate: SocialRoutineController.PromptDelegate<Boolean>) {
            scope.launch {
                withContext(Dispatchers.Main) {
                    promptDelegate.showPrompt().collect {
                        if (it) reAuth()
                    }
                }
            }
        }

        /**
         * With no stored type, nothing happens.
         */
        override fun reAuth() {
            when (getType()) {
                SocialType.Google -> signInWithGoogle()
                SocialType.Facebook -> signInWithFacebook()
                else -> {}
            }
        }

    }

    /**
     * Wraps the message dialog in a flow, so a controller can react to the user's choice without
     * knowing about dialogs.
     */
    private inner class TryAgainPromptDelegate(
        private val message: String
    ) : SocialRoutineController.PromptDelegate<Boolean> {
        // Emits true when the user chooses to try again
        override fun showPrompt(): Flow<Boolean> {
            return callbackFlow {
                this@PersonalDataFragment.showMessageDialog(
                    { trySend(true) },
                    null,
                    message,
                    R.string.repeat,
                    R.drawable.bg_obd_button_orange,
                    null,
                    null,
                    true,
                    false,
                    true
                )
                // awaitClose keeps the flow open until its collector is cancelled; without it
                // callbackFlow throws IllegalStateException when the block returns.
                awaitClose { close() }
            }
        }
    }
}
