/*
 * Drives phone-number sign-in and the follow-up device registration for the entrance flow. A
 * coroutine scope on the main dispatcher sends the phone-check request and reports Loading,
 * Success or Error through a single-shot states event. A java.util.Timer counts down 120 seconds
 * for the code-entry screen. The authorization method chains several Rx Singles in a fixed order:
 * optional credential check, login, local data reset, autoprovision, token login, follow, and FCM
 * token upload. Each step feeds the next and stores returned ids in PreferenceUtil. All
 * subscriptions, the timer and the coroutine job are released in onCleared.
 */
package com.pelratra.v2.ui.entrance

import android.app.Application
import android.os.Build
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelratra.LifecellApp
import com.pelratra.v2.exeptions.AuthenticationException
import com.pelratra.v2.exeptions.LoginExceptions
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.api.MoviesService
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.autoprovision.LoginBody
import com.pelratra.v2.repository.content.requests.checkSubscription.CheckSubscriptionRes
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.repository.lifecell.AuthRemoteDataSource
import com.pelratra.v2.repository.lifecell.CheckLifecellPhoneResponse
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.FieldError
import com.pelratra.v2.ui.common.ILoginErrorHandler
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.sendStatsBeforeLogout
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ua.lifecell.tv.R

private const val TAG = "AuthViewModel"

class AuthViewModel(application: Application) : AndroidViewModel(application), ILoginErrorHandler {

    /**
     * authRemoteDataSource is filled only by this injection, so checkLifecellPhone needs the
     * application to be a LifecellApp.
     */
    init {
        val application = application
        if (application is LifecellApp) {
            application.lifecellAppComponent.inject(this)
        }
    }

    var isLicenceAccepted: Boolean = false
    private var phoneNumber: String? = null

    /**
     * Seconds elapsed in the current countdown. It is written from the timer thread and from
     * callers, always inside a lock on this view model.
     */
    @Volatile
    var time_count = 0
    @Inject
    lateinit var authRemoteDataSource: AuthRemoteDataSource

    private val _states = SingleLiveEvent<MainViewState>()
    val states: SingleLiveEvent<MainViewState> = _states

    /**
     * Parent job of coroutineScope; cancelling it in onCleared stops any phone check still
     * running.
     */
    private var viewModelJob: CompletableJob = Job()

    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.Main)



    val inputCompleted = MutableLiveData<Boolean>()
    val verificationCode = MutableLiveData<String>()
    val verificationCodeAutoFill = MutableLiveData<String>()
    val phoneInput = MutableLiveData<String>()
    val phoneAutoFill = MutableLiveData<String>()
    val timeSec = MutableLiveData<Int>()
    private var timer: Timer? = Timer()
    val cd = CompositeDisposable()


    override val fieldErrorValue: MutableLiveData<FieldError>
        get() = fieldsErrorLd

    val fieldsErrorLd = MutableLiveData<FieldError>()


    override val apiErrorValue: MutableLiveData<ApiError>
        get() = apiErrorLd

    var apiErrorLd = MutableLiveData<ApiError>()

    val sendTokenLd = MutableLiveData<Boolean>()

    var loginRepository: DataRepository =
        DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())

    private var seoStatRepository: DataRepository =
        DataRepository(ApiFactory.createSeoStatService(), DatabaseHolder.database().moviesDao())

    /**
     * Remembers the number for resendPin and sends it with the API prefix. For example, "50
     * 123-45-67" cleans to "501234567" and is sent as "380501234567". Only the await sits inside
     * try, and any failure there is reported as the fixed connection-problem message.
     */
    fun checkLifecellPhone(phoneNumber: String) {
        this.phoneNumber = phoneNumber
        val phoneValApi = PHONE_NUMBER_PREFIX_API + rawPhoneNumber(phoneNumber)
        coroutineScope.launch {
            val getPostDeferred = authRemoteDataSource.step1Auth(phoneValApi)
            try {
                // Loading is published after the request has been created, and each outcome
                // replaces it with Success or Error.
                _states.value = MainViewState.Loading
                val listResult: CheckLifecellPhoneResponse =
                    getPostDeferred.await()
                if (listResult.error == null) {
                    _states.value = MainViewState.Success
                } else {
                    _states.value = MainViewState.Error(listResult.error.message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _states.value = MainViewState.Error("Проблема з'єднання. Перевірте налаштування Інтернет з'єднання.")
            }
        }
    }

    // Starts a once-per-second countdown from 120 seconds
    fun getTimeSec_2() {
        // A new countdown starts only when time_count is 0. It stays at 120 after a finished run,
        // so renullTimeCount must be called before the timer can restart.
        if (time_count == 0) {
            timer?.purge()
            timer?.cancel()

            timer = Timer()
            // The first tick runs at once and then every 1000 ms. The first tick posts 119, and
            // the 120th posts 0 and cancels the timer. postValue is used because ticks run on the
            // timer thread.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    synchronized(this@AuthViewModel) {
                        time_count++
                        timeSec.postValue(120 - time_count)
                        if (time_count >= 120) {
                            timer?.purge()
                            timer?.cancel()
                        }
                    }
                }
            }, 0, 1000)
        }
    }

    /**
     * Locks the same monitor as the timer task, so a reset cannot interleave with an increment.
     */
    fun renullTimeCount() {
        synchronized(this) {
            time_count = 0
        }
    }

    /**
     * A number is accepted when exactly 9 characters remain after cleaning, for example "50 123 45
     * 67".
     */
    fun verifyPhoneNumber(phoneNumberInput: String): Boolean {
        return rawPhoneNumber(phoneNumberInput).length == RAW_PHONE_NUMBER_LIMIT

    }

    /**
     * Removes only spaces, plus signs, commas and dashes. Letters and other symbols are kept and
     * count toward the length check.
     */
    fun rawPhoneNumber(phoneNumberInput: String): String {
        return phoneNumberInput.trim()
            .replace(" ", "")
            .replace("+", "")
            .replace(",", "")
            .replace("-", "")
    }

    override fun onCleared() {
        super.onCleared()
        cd.clear()
        timer?.cancel()
        viewModelJob.cancel()
    }

    /**
     * Replaces the LiveData object instead of clearing its value, so observers attached to the old
     * instance receive nothing later.
     */
    fun clear() {
        apiErrorLd = MutableLiveData()
    }

    var username: String = ""
    var password: String = ""

    val loginLd = MutableLiveData<Boolean>()

    /**
     * Repeats the login chain with the stored credentials but skips the credential check, because
     * isFullAuth is false.
     */
    fun reAttemptLogin() {
        authorization(username, password, false)
    }

    fun attemptLogin(username: String, password: String) {
        authorization(username, password, true)
    }

    fun authorization(username: String, password: String, isFullAuth: Boolean) {
        // A fresh repository and login repository are created for every attempt, so no service
        // state carries over from an earlier one.
        val repository = DataRepository(ApiFactory.createCubicService(), DatabaseHolder.database().moviesDao())
        loginRepository =
            DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
        var getLifeAuthorization = Single.just(
            CheckSubscriptionRes(
                "200",
                "",
                "",
                null,
                emptyList()
            )
        )

        if (isFullAuth) {
            getLifeAuthorization = getLifeAuthorization(username, password)
        }
        cd.add(
                getLifeAuthorization
                .flatMap {
                    PreferenceUtil.loginTab = R.id.loginPhoneTv
                    PreferenceUtil.loginWeiss = username
                    PreferenceUtil.passwordWeiss = password
                    loginRepository.lifeLogin(username, password)
                }.flatMap {
                    sendStatsBeforeLogout(seoStatRepository)
                    DatabaseHolder.clearDatabase()
                    loginRepository =
                        DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
                    PreferenceUtil.customerRef = it.customerRef
                    PreferenceUtil.deviceId = it.verimatrixId
                    // Reads the first user only; an empty users list throws and ends in the error
                    // handler below.
                    PreferenceUtil.loginCraft = it.users[0].login
                    PreferenceUtil.contractNumber = it.contractNumber
                    // postValue is needed because this step runs on the IO scheduler.
                    sendTokenLd.postValue(true)
                    Single.fromObservable(
                        loginRepository.autoprovision(
                            LoginBody(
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
                        )
                    )
                }.flatMap {
                    PreferenceUtil.autoToken = it.token

                    // Token-login failures are rewrapped as LoginExceptions, which the error
                    // branch treats as a known failure and does not log.
                    Single.fromObservable(loginRepository.loginToken()).onErrorResumeNext { it1 ->
                        Single.error(
                            LoginExceptions(
                                "LoginExceptions message: ${it1.message}"
                            )
                        )
                    }
                }.flatMap {
                    Single.fromObservable(
                        loginRepository.follow(
                            LoginBody(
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
                        )
                    )
                }.flatMap {
                    // customerRef must be numeric: toLong throws on other text, and that also
                    // lands in the error branch.
                    repository.sendLifeFcmToken(
                        PreferenceUtil.fcmToken,
                        PreferenceUtil.customerRef.toLong(),
                        PreferenceUtil.deviceUUID
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventManager.saveLifeEvent(Event.LIFE_LOGIN)
                    PreferenceUtil.isPrivate = true
                    loginLd.value = true
                }, {
                    // Any failure in the chain clears both stored cookies before the error is
                    // passed to CrashlyticsRxErrorHandler and throwableHandle.
                    PreferenceUtil.lifeCookie = null
                    PreferenceUtil.cookie = null
                    when (it) {
                        is AuthenticationException, is LoginExceptions -> {
                        }
                        else -> {
                            // Some other exception
                            Log.d("AuthViewModel", "follow error not handling: ${it.message}")
                        }
                    }
                    CrashlyticsRxErrorHandler.handleError(it)
                    throwableHandle(it)
                })
        )
    }

    /**
     * Stores the credentials for reAttemptLogin, authenticates, and then issues the
     * boot-parameters query. Whatever that query returns is replaced by the fixed success result.
     * An authentication failure first goes to lifeLoginErrorHandle and then continues as an
     * AuthenticationException.
     */
    fun getLifeAuthorization(username: String, password: String): Single<CheckSubscriptionRes> {
        this.username = username
        this.password = password
        var lifeRepository: DataRepository =
            DataRepository(ApiFactory.createLifeService(MoviesService::class.java),
                DatabaseHolder.database().moviesDao())
        return lifeRepository.authenticate(username, password)
            .onErrorResumeNext {
                Log.d("AuthViewModel", "authenticate error: ${it.message}")
                lifeLoginErrorHandle(it)
                Single.error(AuthenticationException("AuthenticationException message: ${it.message}"))
            }
            .flatMap {
                lifeRepository =
                    DataRepository(ApiFactory.createLifeService(MoviesService::class.java),
                        DatabaseHolder.database().moviesDao())
                lifeRepository.clientQuery("GetBootParameters", "AndroidTablet")
            }.flatMap {
                Single.just(
                    CheckSubscriptionRes(
                        "200",
                        "",
                        "",
                        null,
                        emptyList()
                    )
                )
            }
    }

    /**
     * Fire-and-forget upload. All observer callbacks are empty, so neither completion nor failure
     * reaches the UI.
     */
    fun sendFcmToken(token: String, contractId: String, locale: String, uuid: String) {
        cd.add(loginRepository.sendFcmToken(token, contractId, locale, uuid)
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onStart() {

                    }

                })
        )
    }

    /**
     * Repeats the phone check with the last number given to checkLifecellPhone; nothing happens if
     * none was given.
     */
    fun resendPin() {
        phoneNumber?.let {
            checkLifecellPhone(it)
        }
    }

    companion object {
        /**
         * Prefixed to the cleaned 9-digit number to form the request value.
         */
        const val PHONE_NUMBER_PREFIX_API = "380"

        const val PHONE_NUMBER_PREFIX_UI = "+380"

        const val RAW_PHONE_NUMBER_LIMIT = 9
    }

}
