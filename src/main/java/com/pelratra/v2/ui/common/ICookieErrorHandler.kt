/*
 * Recovers the session after the server rejects the cookie, and maps network errors to ApiError
 * values. A 401 whose body carries the unauthorized code starts a relogin chain: it recovers the
 * session with the stored auto token, and on a 403 falls back to a fetched password, a social
 * token refresh or a password login. It then autoprovisions a new token, recovers the session with
 * that token and calls follow before the data is reloaded. The shared state lives in
 * PreferenceUtil, where isReloginTokenInProcess keeps a second chain from starting while one runs.
 * Each subscription is added to currentCd, works on the io scheduler and delivers on the main
 * thread.
 */
package com.pelratra.v2.ui.common

import android.os.Build
import android.util.Log
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.autoprovision.LoginBody
import com.pelratra.v2.repository.content.requests.getpassword.PasswordReq
import com.pelratra.v2.repository.content.requests.login.LoginErrorBody
import com.pelratra.v2.repository.content.requests.login.SocialLoginRequest
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.BuildConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

interface ICookieErrorHandler {

    fun showRecoverySessionProgress()
    fun handleErrorMessage(apiError: ApiError)
    fun updateData()
    fun reloginAtStart()
    fun recreateRepository()
    fun refreshFacebookToken() {}
    fun refreshGoogleToken() {}

    fun handleException(apiException: ApiError)

    /**
     * Every relogin step adds its subscription here, so disposing it cancels whatever step of the
     * chain is running.
     */
    val currentCd: CompositeDisposable
    val currentRepository: DataRepository

    fun error409Handle() {}

    fun unauthorizedHandle(isReloginAtStart: Boolean = false) {
        // Only private sessions are recovered, and the in-process flag turns away repeated 401s
        // while a chain is already running.
        if (PreferenceUtil.isPrivate && !PreferenceUtil.isReloginTokenInProcess) {
            PreferenceUtil.isReloginAtStart = isReloginAtStart
            PreferenceUtil.isReloginTokenInProcess = true
            // The old cookie is cleared and the repository rebuilt before the token request, so
            // that request does not carry the rejected cookie.
            PreferenceUtil.cookie = null
            recreateRepository()
            showRecoverySessionProgress()

            currentCd.add(
                currentRepository.recoverySessionWithToken(PreferenceUtil.autoToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Log.d("REAUTH_TOKEN_TAG", "login info success $it")
                        // A valid auto token skips the password step and goes straight to follow.
                        handleFollow()
                    }, {
                        Log.d("REAUTH_TOKEN_TAG", "unauth error $it")
                        // Only a 403 leads to a fallback login, and the in-process flag stays set
                        // because the next step clears it when it finishes. Any other error clears
                        // the flag at once.
                        if (it is HttpException && it.code() == 403) {
                            if (BuildConfig.isLifecellTvPlus)
                                getPassword()
                            else {

                                // Social sessions refresh their provider token, and any other
                                // provider value, null included, uses the stored login and
                                // password.
                                when (PreferenceUtil.socialAuthProvider) {
                                    SocialLoginRequest.SocialType.Google -> refreshGoogleToken()
                                    SocialLoginRequest.SocialType.Facebook -> refreshFacebookToken()
                                    else -> loginWithPassword()
                                }
                            }
                        } else {
                            PreferenceUtil.isReloginTokenInProcess = false
                        }
                        Log.d(
                            ApiError.API_UNAUTHORIZED.errorCode,
                            "unauthorizedHandle login error: ${it.message}",
                            it
                        )
                    })
            )
        }
    }

    //regular user
    fun loginWithPassword() {
        currentCd.add(
            currentRepository.recoverySessionLogin(
                PreferenceUtil.loginWeiss,
                PreferenceUtil.passwordWeiss,
                PreferenceUtil.loginTab
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A successful password login goes on to autoprovision, which gets the new
                    // auto token.
                    handleAutoprovision()
                }, {
                    PreferenceUtil.isReloginTokenInProcess = false
                    if (it is HttpException && it.code() == 403) {
                        handleException(ApiError.API_403)
                    }
                    Log.d(
                        ApiError.API_UNAUTHORIZED.errorCode,
                        "unauthorizedHandle login error: ${it.message}",
                        it
                    )
                })
        )
    }

    fun socialLogin(token: String, socialType: SocialLoginRequest.SocialType, uiLanguage: String) {
        // A new repository on the login service is built here rather than using currentRepository.
        val repository = DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
        )
        currentCd.add(
            repository.socialLogin(
                token,
                socialType,
                SocialLoginRequest.LoginType.AUTHORIZATION,
                uiLanguage
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleAutoprovision()
                }, {
                    PreferenceUtil.isReloginTokenInProcess = false
                    if (it is HttpException && it.code() == 403) {
                        handleException(ApiError.API_403)
                    }
                    Log.d(
                        ApiError.API_UNAUTHORIZED.errorCode,
                        "unauthorizedHandle login error: ${it.message}",
                        it
                    )
                })
        )
    }

    //lf plus user
    fun loginWithPasswordLife() {
        currentCd.add(
            currentRepository.recoverySessionLoginLife(
                PreferenceUtil.contractNumber,
                PreferenceUtil.passwordWeiss,
                PreferenceUtil.loginTab
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleAutoprovision()
                }, {
                    PreferenceUtil.isReloginTokenInProcess = false
                    if (it is HttpException && it.code() == 403) {
                        handleException(ApiError.API_403)
                    }
                    Log.d(
                        ApiError.API_UNAUTHORIZED.errorCode,
                        "unauthorizedHandle login error: ${it.message}",
                        it
                    )
                })
        )
    }

    fun handleFollow() {
        // The fields match the autoprovision request in handleAutoprovision except the last
        // argument, which is null here and true there.
        val request = LoginBody(
            PreferenceUtil.deviceUUID,
            "MOBILE",
            Build.MODEL + PreferenceUtil.deviceUUID,
            Build.MODEL,
            "82",
            "3.10.3",
            "My STB",
            Build.BRAND,
            "Android",
            Build.VERSION.RELEASE,
            null
        )
        val repository = DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
        )

        currentCd.add(repository.follow(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("REAUTH_TOKEN_TAG", "reauth follow success $it")
                // The flag is cleared before the repository is rebuilt, so any later 401 can start
                // a new recovery.
                PreferenceUtil.isReloginTokenInProcess = false
                updateRepositoryWithCookie()
            }, {
                PreferenceUtil.isReloginTokenInProcess = false
                // Only a 409 gets extra handling, and its default implementation does nothing.
                if (it is HttpException && it.code() == 409) {
                    error409Handle()
                }
                Log.d("REAUTH_TOKEN_TAG", "reauth follow error: ${it.message}", it)
            }))
    }

    fun getPassword() {
        // The password comes from a separate service. It is stored in preferences before the
        // login, because loginWithPasswordLife reads it from there.
        val repository = DataRepository(
            ApiFactory.createCubicService(),
            DatabaseHolder.database().moviesDao()
        )
        currentCd.add(
            repository.getPasswordSingle(PasswordReq(ottCustomerId = PreferenceUtil.customerRef))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    PreferenceUtil.passwordWeiss = res.data.passwordPortal
                    loginWithPasswordLife()
                },
                    { e ->
                        PreferenceUtil.isReloginTokenInProcess = false
                        Log.d(
                            ApiError.API_UNAUTHORIZED.errorCode,
                            "getPasswordSingle login error: ${e.message}",
                            e
                        )
                    })
        )
    }

    /**
     * Step shared by all three login paths. It runs autoprovision and the token recovery as one
     * chain, so an error in either ends in the same handler.
     */
    fun handleAutoprovision() {
        val request = LoginBody(
            PreferenceUtil.deviceUUID,
            "MOBILE",
            Build.MODEL + PreferenceUtil.deviceUUID,
            Build.MODEL,
            "82",
            "3.10.3",
            "My STB",
            Build.BRAND,
            "Android",
            Build.VERSION.RELEASE,
            true
        )
        val repository = DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
        )

        currentCd.add(
            repository.autoprovision(request)
                .flatMap {
                    // The new token is saved before it is used, so a later 401 retries with it
                    // first.
                    PreferenceUtil.autoToken = it.token
                    this.currentRepository.recoverySessionWithToken(PreferenceUtil.autoToken)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d("REAUTH_TOKEN_TAG", "loginToken success $it")
                    handleFollow()
                }, {
                    // Errors here are also logged to Crashlytics, which the other steps do not do.
                    PreferenceUtil.isReloginTokenInProcess = false
                    FirebaseCrashlytics.getInstance().log("reauth loginToken ${it.message}")
                    Log.d("REAUTH_TOKEN_TAG", "reauth loginToken error: ${it.message}", it)
                })
        )
    }

    /**
     * Last step of a successful chain: the repository is rebuilt to pick up the new cookie, and
     * isReloginAtStart, set when the chain began, picks which callback reloads the data.
     */
    fun updateRepositoryWithCookie() {
        recreateRepository()
        if (PreferenceUtil.isReloginAtStart) {
            reloginAtStart()
        } else {
            updateData()
        }
    }

    fun handleCookieError(t: Throwable) {
        when (t) {
            is UnknownHostException -> handleException(ApiError.API_UNKNOWN_HOST_EXCEPTION)
            is ConnectException -> handleException(ApiError.API_CONNECT_EXCEPTION)
            is SocketTimeoutException -> handleException(ApiError.API_SOCKET_TIMEOUT_EXCEPTION)
            else -> {
                // A 401 body is parsed as LoginErrorBody. If it is missing, cannot be parsed or
                // has no error field, nothing is reported. Gson returns null for a null string,
                // and only JsonParseException is caught.
                if (t is HttpException && t.code() == 401) {
                    val error = t.response()?.errorBody()?.string()
                    val type = object : TypeToken<LoginErrorBody?>() {}.type
                    val errorResponse: LoginErrorBody? = try {
                        Gson().fromJson(error, type)
                    } catch (e: JsonParseException) {
                        null
                    }
                    errorResponse?.error?.let { error401Handle(it) }
                } else if (t is HttpException && t.code() == 403) {
                    handleException(ApiError.API_403)
                } else {
                    handleException(ApiError.API_ANY_ERROR)
                }
            }
        }
    }

    /**
     * Timeouts and unknown hosts both report the connect error. Any other throwable,
     * ConnectException included, is ignored.
     */
    fun handleConnectionError(t: Throwable) {
        when (t) {
            is SocketTimeoutException, is UnknownHostException -> {
                handleException(ApiError.API_CONNECT_EXCEPTION)
            }
        }
    }

    /**
     * Only the unauthorized code starts recovery. Every other code is shown as a message.
     */
    fun error401Handle(error: String) =
        when (val tabError = convertTabErrorCode(error)) {
            ApiError.API_UNAUTHORIZED -> unauthorizedHandle()
            else -> handleErrorMessage(tabError)
        }

    /**
     * Only the exact unauthorized error code matches. Every other string, unknown codes included,
     * becomes API_ANY_ERROR.
     */
    fun convertTabErrorCode(errorCode: String): ApiError {

        return when (errorCode) {
            ApiError.API_UNAUTHORIZED.errorCode -> ApiError.API_UNAUTHORIZED
            else -> ApiError.API_ANY_ERROR
        }
    }
}
