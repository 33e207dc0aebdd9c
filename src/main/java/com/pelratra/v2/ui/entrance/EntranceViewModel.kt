/*
 * Runs the entrance screen's sign-in flows. Social authorization or registration goes through a
 * lazily built login repository, and a device autoprovision chain starts whenever a push token is
 * sent. Outcomes reach the UI through LiveData: loginLd and loginErrorLd for social login,
 * actionLd for autoprovision success, plus shared loading and error values. Every request is added
 * to cd. Each social attempt is stored as lastAction so repeat() can replay it, and
 * socialAuthorization also keeps its arguments so that a later socialRegistration() with no
 * arguments reuses them.
 */
package com.pelratra.v2.ui.entrance

import android.os.Build
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.autoprovision.LoginBody
import com.pelratra.v2.repository.content.requests.login.LoginErrorRes
import com.pelratra.v2.repository.content.requests.login.LoginInfo
import com.pelratra.v2.repository.content.requests.login.SocialLoginRequest.LoginType
import com.pelratra.v2.repository.content.requests.login.SocialLoginRequest.SocialType
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.ui.common.FieldError
import com.pelratra.v2.ui.common.ILoginErrorHandler
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.sendStatsBeforeLogout
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException

class EntranceViewModel @Inject constructor() : BaseViewModel(), ILoginErrorHandler {

    /**
     * Both overrides return the same LiveData objects as fieldsErrorLd and apiErrorLd, so the
     * error handler and this view model write to one stream each.
     */
    override val fieldErrorValue: MutableLiveData<FieldError>
        get() = fieldsErrorLd
    override val apiErrorValue: MutableLiveData<ApiError>
        get() = apiErrorLd
    /**
     * Built eagerly and used only to send stats after a successful social login, before the
     * database is cleared.
     */
    private val seoStatRepository =
        DataRepository(ApiFactory.createSeoStatService(), DatabaseHolder.database().moviesDao())

    val loginLd = MutableLiveData<LoginInfo>()

    val loginErrorLd = MutableLiveData<LoginErrorRes>()
    val actionLd = MutableLiveData<Int>()

    /**
     * Stays null until socialLogin has run once; repeat() does nothing while it is null.
     */
    private var lastAction: Action? = null
    /**
     * These three are set only by socialAuthorization and serve as the default arguments of
     * socialRegistration.
     */
    private var lastAttemptSocialToken: String? = null
    private var lastAttemptSocialType: SocialType? = null
    private var lastAttemptUiLanguage: String? = null

    private val gson = Gson()

    /**
     * Built on first use. autoprovision builds its own local repository and never touches this
     * one.
     */
    private val loginRepository by lazy {
        DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
    }

    fun socialAuthorization(
        token: String,
        type: SocialType,
        uiLanguage: String
    ) {
        // Kept before the request runs, so registration can follow an authorization attempt
        // without the caller passing the values again.
        lastAttemptSocialToken = token
        lastAttemptSocialType = type
        lastAttemptUiLanguage = uiLanguage
        socialLogin(token, type, LoginType.AUTHORIZATION, uiLanguage)
    }

    fun socialRegistration(
        token: String? = lastAttemptSocialToken,
        type: SocialType? = lastAttemptSocialType,
        uiLanguage: String? = lastAttemptUiLanguage
    ) {
        // If any value is missing, the call silently does nothing, for example when it runs before
        // any socialAuthorization.
        if (token != null && type != null && uiLanguage != null)
            socialLogin(
                token,
                type,
                LoginType.REGISTRATION,
                uiLanguage
            )
    }

    fun socialLogin(
        token: String,
        type: SocialType,
        loginType: LoginType,
        uiLanguage: String
    ) {
        // Recorded before the request, so repeat() can also retry an attempt that failed.
        lastAction = Action.Login(token, type, loginType, uiLanguage)

        loadingLd.value = true

        Log.d("EntranceViewModel", "socialLogin() called with: type = [$type]")

        cd.add(
            loginRepository.socialLogin(token, type, loginType, uiLanguage)
                .subscribeOn(Schedulers.io())
                .doOnSuccess {
                    // This runs on the io thread, before results switch to main. The stats call is
                    // subscribed on its own and not added to cd. The database is cleared only if
                    // that call succeeds; on failure it is only logged.
                    sendStatsBeforeLogout(seoStatRepository).subscribe(
                        {
                            DatabaseHolder.clearDatabase()
                        }, {
                            Log.e("EntranceViewModel", "EntranceViewModel: ", it)
                        }
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { info ->
                        Log.d("EntranceViewModel", "socialLogin: [$info]")
                        // This runs on the main thread, so value can be set directly. The social
                        // token and type are saved to preferences before the result is posted.
                        loadingLd.value = false
                        PreferenceUtil.loginTab = -1
                        PreferenceUtil.loginWeiss = token
                        // the social type name is kept in the password slot
                        PreferenceUtil.passwordWeiss = type.name
                        PreferenceUtil.isPrivate = true
                        loginLd.postValue(info)
                        saveSocialSignInEvent("success", type, loginType)
                    },
                    { e ->
                        loadingLd.value = false
                        Log.e("EntranceViewModel", "LoginViewModel: ${e.message}", e)
                        // Only a 403 is read as a LoginErrorRes JSON body. If parsing throws
                        // JsonParseException, nothing is shown and no event is saved.
                        if (e is HttpException && e.code() == 403) {
                            try {
                                gson.fromJson(e.response()?.errorBody()?.charStream(), LoginErrorRes::class.java)
                            } catch (ex: JsonParseException) {
                                null
                            }?.let {
                                    loginErrorLd.value = it
                                    // A missing errorCode is recorded as an empty message.
                                    saveSocialSignInEvent(it.errorCode ?: "", type, loginType)
                                }
                        } else {
                            // Every failure that is not a 403 takes this path, including other
                            // HTTP codes and non-HTTP errors.
                            saveSocialSignInEvent("server error", type, loginType)
                            CrashlyticsRxErrorHandler.handleError(e)
                            throwableHandle(e)
                        }
                    }
                )
        )
    }

    /**
     * The event name is the base name, a space, then the lowercased social type name. The value is
     * the base value with the message appended directly. So a type named FOO with message
     * "success" gives "<name> foo" and "<value>success". Any other LoginType saves nothing.
     */
    private fun saveSocialSignInEvent(
        message: String,
        type: SocialType,
        loginType: LoginType
    ) {
        when (loginType) {
            LoginType.AUTHORIZATION ->
                Event.SIGN_IN_SOCIAL_RESPONSE_CODE_M.save(
                    "${Event.SIGN_IN_SOCIAL_RESPONSE_CODE_M.eventName} ${type.name.lowercase()}",
                    "${Event.SIGN_IN_SOCIAL_RESPONSE_CODE_M.eventValue}$message"
                )

            LoginType.REGISTRATION ->
                Event.SIGN_UP_SOCIAL_RESPONSE_CODE_M.save(
                    "${Event.SIGN_UP_SOCIAL_RESPONSE_CODE_M.eventName} ${type.name.lowercase()}",
                    "${Event.SIGN_UP_SOCIAL_RESPONSE_CODE_M.eventValue}$message"
                )

            else -> {}
        }
    }

    /**
     * Autoprovision and the token upload start together, with no ordering between them. A token
     * upload failure is only logged and never reaches the UI.
     */
    fun sendFcmToken(token: String, contractId: String, locale: String, uuid: String) {
        autoprovision()
        cd.add(
            repository.sendFcmToken(token, contractId, locale, uuid)
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {}

                    override fun onError(e: Throwable) {
                        Log.e("EntranceViewModel", "sendFcmToken: ", e)
                    }
                })
        )
    }

    /**
     * Autoprovision runs a chain of three calls. The first saves the returned token, then
     * loginToken runs, then follow runs. Each step starts only after the previous one succeeds.
     * Any failure in the chain is shown as the single API_CASCADE_ERROR.
     */
    private fun autoprovision() {
        loadingLd.value = true
        val loginRequest = LoginBody(
            uuid = PreferenceUtil.deviceUUID,
            type = "MOBILE",
            serialNumber = (Build.MODEL + PreferenceUtil.deviceUUID),
            model = Build.MODEL,
            firmwareVersion = "82",
            appVersion = "3.10.3",
            name = "My STB",
            brand = Build.BRAND,
            platform = "Android",
            platformVersion = Build.VERSION.RELEASE,
            true
        )

        Log.d("EntranceViewModel", "autoprovision")

        // A fresh login service and repository are built for each call, separate from the lazy
        // loginRepository field.
        val loginApi = ApiFactory.createLoginService()
        val database = DatabaseHolder.database().moviesDao()

        val loginRepository = DataRepository(loginApi, database)

        cd.add(loginRepository.autoprovision(loginRequest)
            .flatMap {
                // Stored before loginToken() is called, inside the chain.
                PreferenceUtil.autoToken = it.token
                loginRepository.loginToken()
            }
            .flatMap {
                // Same body as the autoprovision request, except that the last argument is null
                // instead of true.
                val followReq = LoginBody(
                    uuid = PreferenceUtil.deviceUUID,
                    type = "MOBILE",
                    serialNumber = (Build.MODEL + PreferenceUtil.deviceUUID),
                    model = Build.MODEL,
                    firmwareVersion = "82",
                    appVersion = "3.10.3",
                    name = "My STB",
                    brand = Build.BRAND,
                    platform = "Android",
                    platformVersion = Build.VERSION.RELEASE,
                    null
                )
                loginRepository.follow(followReq)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    loadingLd.value = false
                    // Tells the UI that autoprovision finished, by posting the value 1.
                    actionLd.value = 1
                },
                {
                    loadingLd.value = false
                    apiErrorLd.value = ApiError.API_CASCADE_ERROR
                    Log.d("EntranceViewModel", "autoprovision error: " + it.message, it)
                }
            )
        )
    }

    /**
     * Reissues the last social attempt with its original token, type, login kind and language.
     */
    fun repeat() {
        when (val action = lastAction) {
            is Action.Login -> {
                socialLogin(action.token, action.socialType, action.loginType, action.language)
            }
            null -> {}
        }
    }

    /**
     * Login is the only kind of action recorded here.
     */
    sealed class Action {
        class Login(
            val token: String,
            val socialType: SocialType,
            val loginType: LoginType,
            val language: String
        ) : Action()
    }
}
