/*
 * Drives the SMS-password screen: it counts down a 60-second resend window, resends recovery
 * codes, logs in with a password, and runs a chain of device registration calls. Each public
 * operation first stores itself as an Action, so repeat() can run the last request again with the
 * same arguments. Results reach the UI through loadingLd, timerLd, loginLd, actionLd and the error
 * LiveData from BaseViewModel, and most Rx subscriptions are added to cd. Which analytics event is
 * recorded depends on whether flowType equals "FLOW_REGISTRATION". Login reads the contract
 * number, login value and tab from PreferenceUtil, so those must already be stored before it is
 * called.
 */
package com.pelratra.v2.ui.smspassword

import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.autoprovision.LoginBody
import com.pelratra.v2.repository.content.requests.login.LoginErrorResponse
import com.pelratra.v2.repository.content.requests.login.LoginInfo
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.ui.common.FieldError
import com.pelratra.v2.ui.common.ILoginErrorHandler
import com.pelratra.v2.ui.common.IUserNameCleaner
import com.pelratra.v2.ui.smspassword.actions.Action
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.sendStatsBeforeLogout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.ResponseBody
import org.joda.time.DateTime
import org.joda.time.Seconds
import retrofit2.HttpException
import ua.lifecell.tv.R

class SmsViewModel @Inject constructor() : BaseViewModel(), ILoginErrorHandler, IUserNameCleaner {
    /**
     * Set to 1 only after the whole autoprovision chain has succeeded.
     */
    val actionLd = MutableLiveData<Int>()
    /**
     * Receives the login result, and only when it is non-null.
     */
    val loginLd = MutableLiveData<LoginInfo>()
    /**
     * Remaining seconds of the resend countdown, counting down to 1.
     */
    val timerLd = MutableLiveData<Long>()

    /**
     * The three repositories are built the same way but lazily, each on first use, so each one is
     * a separate instance.
     */
    private val recoveryRepository: DataRepository by lazy {
        DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
    }
    private val loginRepository: DataRepository by lazy {
        DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
    }
    private val seoStatRepository: DataRepository by lazy {
        DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
    }

    /**
     * Compared against "FLOW_REGISTRATION" to choose the sign-up events; null or any other value
     * takes the recovery sign-in events.
     */
    var flowType: String? = null
    /**
     * The last requested operation, replayed by repeat(); it stays null until one of the
     * operations runs.
     */
    private var action: Action? = null

    fun startTimer() {
        // Seconds since the stored recovery time. For example, a request 20 s ago gives dif = 20,
        // so 40 ticks follow and timerLd shows 40 down to 1; at 60 or more, no timer starts.
        val dif: Long = Seconds.secondsBetween(DateTime(PreferenceUtil.recoveryTime), DateTime()).seconds.toLong()
        Log.d("SmsViewModel", "dif = $dif")
        if (dif < 60) {
            cd.add(Observable.interval(1, TimeUnit.SECONDS).take(60 - dif)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    timerLd.value = (60 - dif) - it
                }, {
                    Log.d("SmsViewModel", "timerSubscription error: ${it.message}")
                }, {
                    Log.d("SmsViewModel", "onCompete")
                }))
        }
    }

    fun resendRecovery(loginValue: String,
                       contractNumber: String,
                       currentRecoveryTab: Int) {
        action = Action.ResendRecovery(loginValue, contractNumber, currentRecoveryTab)
        if ("FLOW_REGISTRATION" == flowType){
            EventManager.saveEvent(Event.SIGN_UP_SEND_AGAIN, "")
        }

        // The countdown starts before the request, from the stored recovery time, whatever the
        // request's outcome.
        startTimer()
        cd.add(recoveryRepository
            .recovery(loginValue, contractNumber, currentRecoveryTab)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingLd.value = true }
            .subscribe({
                Log.d("SmsViewModel", it.toString())
                loadingLd.value = false
            }, {
                loadingLd.value = false
                Log.d("SmsViewModel", "recovery error: ${it.message}")
            }))
    }

    private fun saveEvent(code: Int) {
        // The event text is the event value followed by the HTTP status, e.g. its value plus "
        // 401".
        Event.RECOVERY_SIGN_IN_RC.save(null, "${Event.RECOVERY_SIGN_IN_RC.eventValue} $code")
    }

    fun login(password: String) {
        action = Action.Login(password)
        // `and` evaluates both sides; this registration event is recorded before validation runs.
        if (("FLOW_REGISTRATION" == flowType) and (password.isEmpty())){
            EventManager.saveEvent(Event.SIGN_UP_SIGN_IN, "password cannot be empty")
        }
        // Validity means only non-empty; there is no length or format check.
        if (isPasswordValid(password)) {
            fieldsErrorLd.value = FieldError.INVALID_PASSWORD_HIDE

            val number = PreferenceUtil.contractNumber
            val tab = PreferenceUtil.currentRecoveryTab
            var loggedValue = getUserName(
                PreferenceUtil.loginValue,
                PreferenceUtil.currentRecoveryTab
            )
            // A non-empty contract number overrides the login value and forces the tab to
            // R.id.loginContractNumTv; an empty number keeps the cleaned login value and the
            // stored tab.
            loggedValue = if (number.isNotEmpty()) number else loggedValue
            val currentTab = if (number.isNotEmpty()) R.id.loginContractNumTv else tab
            // The password is stored before the request is made, so it is kept even when login
            // fails.
            PreferenceUtil.passwordWeiss = password
            cd.add(loginRepository
                .login(loggedValue, password, currentTab)
                .subscribeOn(Schedulers.io())
                .doOnNext {
                    // Runs on the io thread for each login result: it sends stats and, on success,
                    // clears the database. This subscription is not added to cd and does not delay
                    // the login result.
                    sendStatsBeforeLogout(seoStatRepository).subscribe({
                        DatabaseHolder.clearDatabase()
                    }, {
                        Log.e("SmsViewModel", "SmsViewModel: ", it)
                    })
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingLd.value = true }
                .subscribe({ loginInfo ->
                    if (loginInfo != null) {
                        // A successful login records a sign-up event in the registration flow and
                        // otherwise the recovery event with code 200.
                        if ("FLOW_REGISTRATION" == flowType){
                            Event.SIGN_UP_SIGN_IN.save(null, "login type=phone; response_code=success")
                        }else{
                            saveEvent(200)
                        }
                        PreferenceUtil.isPrivate = true
                        loginLd.postValue(loginInfo)
                        loadingLd.value = false
                    }
                }, {
                    // HTTP errors in registration record the server's exception field, and
                    // elsewhere the status code; other errors record "server error" in
                    // registration only.
                    if (it is HttpException){
                        if ("FLOW_REGISTRATION" == flowType){
                            saveLoginErrorForRegistration(it)
                        }else{
                            saveEvent(it.code())
                        }
                    }else{
                        if ("FLOW_REGISTRATION" == flowType){
                            Event.SIGN_UP_SIGN_IN.save(null, "login type=phone; response_code=server error")
                        }

                    }
                    loadingLd.value = false
                    // The analytics events are recorded first, then the error goes to the crash
                    // handler and to the base class's throwableHandle.
                    CrashlyticsRxErrorHandler.handleError(it)
                    throwableHandle(it)
                    Log.d("SmsViewModel", "login error: ${it.message}", it)
                }))
        } else {
            // An empty password is reported with the CONTRACT_FIELD_EMPTY field error.
            fieldsErrorLd.value = FieldError.CONTRACT_FIELD_EMPTY
            if (flowType != "FLOW_REGISTRATION"){
                // Outside registration, records the empty-field event with the username type of
                // the current tab.
                EventManager.saveLoginEmptyEvent(Event.RECOVERY_SIGN_IN_PCBE,
                    recoveryRepository.getUserNameType(PreferenceUtil.currentRecoveryTab))
            }
        }
    }

    private fun saveLoginErrorForRegistration(t: HttpException) {
        val gson = Gson()
        var exception: String? = null

        // The body is read from a copy, so the error body stays readable for other handlers.
        val response = t?.response()?.errorBody()?.let { getString(it) }
        val type = object : TypeToken<LoginErrorResponse>() {}.type

        var errorResponse: LoginErrorResponse? = null
        // A parse failure is ignored: exception stays null and the event ends with
        // "response_code=null".
        try {
            errorResponse = gson.fromJson(response, type) as LoginErrorResponse
        } catch (e: Exception) {
        }

        if (errorResponse != null) {
            exception = errorResponse.exception
        }
        Log.d("SmsViewModel", "login: exception: $exception")

        Event.SIGN_UP_SIGN_IN.save(null, "login type=phone; response_code=$exception")
    }

    // Reads the whole body from a copy of the buffer, leaving the body itself unconsumed
    private fun getString(body: ResponseBody): String {
        val source = body.source()
        // Buffers as much of the body as arrives; if the stream ends early, the bytes received are
        // still in the buffer.
        source.request(Long.MAX_VALUE)
        return source.buffer.clone().readString(Charset.forName("UTF-8"))
    }

    fun autoprovision() {
        action = Action.Autoprovision
        val deviceUUID: String = PreferenceUtil.deviceUUID
        // The device id is the model name joined directly to the stored UUID.
        val deviceId: String = Build.MODEL + PreferenceUtil.deviceUUID
        val deviceName = Build.MODEL
        val deviceManufacturer = Build.BRAND
        val os = "Android"
        val osVersion = Build.VERSION.RELEASE
        val deviceType = "MOBILE"
        val weissVersion = "82"
        val apiVersion = "3.10.3"
        val deviceTypeDescription = "My STB"
        val follow = true
        val body = LoginBody(deviceUUID, deviceType, deviceId, deviceName, weissVersion, apiVersion,
            deviceTypeDescription, deviceManufacturer, os, osVersion, follow)
        Log.d("SmsViewModel", "autoprovision ${PreferenceUtil.cookie}")

        val loginService = ApiFactory.createLoginService()
        val dao = DatabaseHolder.database().moviesDao()
        // A new repository is built on each call instead of using the lazy ones.
        val dataRepository = DataRepository(loginService, dao)
        cd.add(dataRepository
            .autoprovision(body)
            .flatMap {
                PreferenceUtil.autoToken = it.token
                dataRepository.loginToken()
            }
            .flatMap {
                val deviceIdFollow = Build.MODEL + PreferenceUtil.deviceUUID
                // The follow body repeats the device data with a null follow flag and reads the
                // UUID again from preferences.
                val follow = LoginBody(PreferenceUtil.deviceUUID, deviceType, deviceIdFollow, deviceName, weissVersion,
                    apiVersion, deviceTypeDescription, deviceManufacturer, os, osVersion, null)
                dataRepository.follow(follow)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                loadingLd.value = true
            }
            .subscribe({
                loadingLd.value = false
                actionLd.value = 1
            }, {
                // Errors only clear loading and are logged; actionLd is left unchanged.
                loadingLd.value = false
                Log.d("SmsViewModel", "autoprovision error: ${it.message}", it)
            })
        )
    }

    fun sendFcmToken(token: String, contractId: String, locale: String, uuid: String) {
        action = Action.SendFcmToken(token, contractId, locale, uuid)
        // Autoprovision and the FCM token request run at the same time, and neither waits for the
        // other.
        autoprovision()
        // The completion and error callbacks are empty, so the outcome of the token upload is
        // discarded.
        cd.add(repository.sendFcmToken(token, contractId, locale, uuid).subscribeOn(Schedulers.io()).subscribeWith(
            object : DisposableCompletableObserver() {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }
            }))
    }

    private fun isPasswordValid(password: String) =
        !TextUtils.isEmpty(password)

    /**
     * Exposes the base class's LiveData to ILoginErrorHandler.
     */
    override val fieldErrorValue: MutableLiveData<FieldError>
        get() = fieldsErrorLd

    override val apiErrorValue: MutableLiveData<ApiError>
        get() = apiErrorLd

    /**
     * Each branch calls the original method, which stores the same action again before repeating
     * the request.
     */
    fun repeat() {
        when (val currAction = action) {
            is Action.Login -> {
                login(currAction.password)
            }
            is Action.ResendRecovery -> {
                resendRecovery(currAction.loginValue, currAction.contractNumber,
                    currAction.currentRecoveryTab)
            }
            Action.Autoprovision -> autoprovision()
            is Action.SendFcmToken -> {
                sendFcmToken(currAction.token, currAction.contractId,
                    currAction.locale, currAction.uuid)
            }
            // Nothing has been requested yet, so there is nothing to repeat.
            null -> {}
        }
    }
}
