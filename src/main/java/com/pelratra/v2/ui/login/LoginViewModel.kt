/*
 * Runs the login screen's requests. login validates both fields, stores the tab and credentials in
 * PreferenceUtil, calls the login endpoint and publishes the answer through loginLd; failures go
 * to the inherited handlers. autoprovision chains three calls (autoprovision, loginToken, follow)
 * and signals success by putting ACTION_START_TABS into actionLd. Every subscription is added to
 * the inherited cd except the stats flush started inside login. fieldErrorValue and apiErrorValue
 * hand the base class's LiveData to the validator and error-handler interfaces.
 */
package com.pelratra.v2.ui.login

import android.os.Build
import android.text.Editable
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.autoprovision.LoginBody
import com.pelratra.v2.repository.content.requests.login.LoginInfo
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.ui.common.FieldError
import com.pelratra.v2.ui.common.IFieldValidator
import com.pelratra.v2.ui.common.ILoginErrorHandler
import com.pelratra.v2.ui.common.IUserNameCleaner
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.sendStatsBeforeLogout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.HttpException

private const val TAG = "LoginViewModel"

class LoginViewModel @Inject constructor(): BaseViewModel(), ILoginErrorHandler,
        IUserNameCleaner, IFieldValidator {
    /**
     * Built on first access and reused by login and getLoginType, while autoprovision builds its
     * own repository.
     */
    val loginRepository: DataRepository by lazy {  DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
    ) }

    /**
     * Used only to flush pending stats after a login answer arrives.
     */
    private val seoStatRepository: DataRepository by lazy {
        DataRepository(
                ApiFactory.createSeoStatService(),
                DatabaseHolder.database().moviesDao()
        )
    }

    /**
     * Receives each non-null login answer, set from the main-thread callback.
     */
    val loginLd = MutableLiveData<LoginInfo>()
    /**
     * Set to ACTION_START_TABS only when the whole autoprovision chain succeeds.
     */
    val actionLd = MutableLiveData<Int>()

    fun login(userName: Editable?, password: Editable?, activeTab: Int) {
        val isUserNameValid = isUserNameValid(userName, activeTab)
        // The password is checked only after the user name passes, so an invalid name never
        // triggers password validation.
        val isPasswordValid = if (isUserNameValid) isPasswordValid(password) else false

        if (isUserNameValid && isPasswordValid) {
            fieldsErrorLd.postValue(FieldError.INVALID_HIDE)
            val login = getUserName(userName!!.toString(), activeTab)
            // Tab and credentials are saved before the request is sent, so they stay stored even
            // when the login fails.
            PreferenceUtil.loginTab = activeTab
            PreferenceUtil.loginWeiss = login
            PreferenceUtil.passwordWeiss = password.toString()
            // subscribeOn moves the request to the io scheduler, so doOnNext runs there, before
            // observeOn hands the result to the main thread.
            cd.add(loginRepository.login(login, password.toString(), activeTab)
                    .subscribeOn(Schedulers.io())
                    // Flush pending stats and clear the local database once the login answers
                    .doOnNext {
                        // This inner subscription is not added to cd, so clearing the view model
                        // does not cancel it. The database is cleared only in its success
                        // callback, and a failure is only logged. It runs alongside the outer
                        // chain, so loginLd may be posted before the clear happens.
                        sendStatsBeforeLogout(seoStatRepository)
                                .subscribe({ DatabaseHolder.clearDatabase() },
                                        {
                                            Log.e(TAG, "LoginViewModel: ", it)
                                        }
                                )
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it != null) {
                            PreferenceUtil.isPrivate = true
                            loginLd.postValue(it)
                            // The event always records 200 here, not the actual response status.
                            saveEvent(loginRepository.getUserNameType(activeTab), 200)
                        }
                    }, {
                        // Only HTTP errors record an event with their status code, for example
                        // 401. Other failures, such as network errors, skip the event but still
                        // reach the Crashlytics handler and throwableHandle.
                        if (it is HttpException) {
                            saveEvent(loginRepository.getUserNameType(activeTab), it.code())
                        }
                        CrashlyticsRxErrorHandler.handleError(it)
                        throwableHandle(it)
                        Log.d(TAG, "login error: ${it.message}", it)
                    })
            )
        }
    }

    /**
     * Takes the login type and code, for example type X and code 401, and builds "login type = X;
     * ", then the event's own eventValue, a space and 401.
     */
    private fun saveEvent(loginType: String, code: Int) {
        Event.SIGN_IN_RESPONSE_CODE_M.save(
                value = "login type = $loginType; ${Event.SIGN_IN_RESPONSE_CODE_M.eventValue} $code")
    }

    fun autoprovision() {
        val loginBody = LoginBody(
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
        Log.d(TAG, "autoprovision")

        // Shadows the lazy property, creating a fresh repository on every call.
        val loginRepository = DataRepository(
                ApiFactory.createLoginService(),
                DatabaseHolder.database().moviesDao()
        )

        // Each flatMap starts the next request only after the previous one emits. The
        // autoprovision token is stored in PreferenceUtil.autoToken before loginToken is called.
        // follow runs last, with a body matching the first except for a null final argument. A
        // failure at any step ends in the single error callback.
        cd.add(loginRepository.autoprovision(loginBody)
                .flatMap {
                    PreferenceUtil.autoToken = it.token
                    loginRepository.loginToken()

                }
                .flatMap {
                    val loginBody = LoginBody(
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
                    loginRepository.follow(loginBody)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Setting value directly is allowed because observeOn delivers on the
                            // main thread.
                            actionLd.value = ACTION_START_TABS
                        },
                        {
                            // Every failing step produces the same error value, so the screen
                            // cannot tell which request failed.
                            apiErrorLd.value = ApiError.API_CASCADE_ERROR
                            Log.d(TAG, "autoprovision error: ${it.message}", it)
                        }
                )
        )
    }

    fun sendFcmToken(token: String, contractId: String, locale: String, uuid: String) {
        // autoprovision starts its own chain first. The token request below does not wait for it,
        // so both run at once.
        autoprovision()
        cd.add(repository.sendFcmToken(
                token,
                contractId,
                locale,
                uuid
        ).subscribeOn(Schedulers.io()).subscribeWith(object : DisposableCompletableObserver() {
            // Success and start need no action, and errors are only logged. No observeOn is used
            // because these callbacks touch no LiveData.
            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
                Log.e(TAG, "sendFcmToken error: ${e.message}", e)
            }

            override fun onStart() {
            }
        }))
    }

    override val fieldErrorValue: MutableLiveData<FieldError> get() = fieldsErrorLd
    override val apiErrorValue: MutableLiveData<ApiError> get() = apiErrorLd

    /**
     * Maps the tab index to the login type string that is also written into the sign-in events.
     */
    fun getLoginType(activeTab: Int): String {
        return loginRepository.getUserNameType(activeTab)
    }
}
