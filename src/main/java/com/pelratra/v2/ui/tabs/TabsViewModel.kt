/*
 * Drives sign-in and startup for the tabs screen. It chains network calls through DataRepository
 * instances, writes their results into PreferenceUtil, and reports progress and outcomes to the UI
 * through MutableLiveData fields. The auto-login path runs authenticate, getCraftCredentials and
 * login in that order, and each step starts the next only on success. autoprovision runs its three
 * calls in one chain and then startUserFlow, which loads the dashboard type, streams saved tabs
 * and counts stat events. As an ICookieErrorHandler, it records the last retriable request in
 * actionMarker so updateData can repeat it with the saved ids.
 */
package com.pelratra.v2.ui.tabs

import android.os.Build
import android.util.Log
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.pelratra.network.PasswordBody
import com.pelratra.v2.exeptions.LocationExceptions
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.DbTabInfo
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.autoprovision.LoginBody
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.login.LoginInfo
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.ICookieErrorHandler
import com.pelratra.v2.ui.common.WaErrorHandler
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import com.pelratra.v2.utils.DeeplinkUtils
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.TrackingManager
import com.pelratra.v2.utils.sendStatsBeforeLogout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import retrofit2.HttpException
import ua.lifecell.tv.R

class TabsViewModel : ViewModel(), ICookieErrorHandler {

    /**
     * Holds UPDATE_TABS, ASSET_INFO or DASHBOARD_INFO for the last request that set it, or 0
     * before any did. updateData switches on this value, and 0 matches no branch.
     */
    private var actionMarker = 0
    /**
     * The three marker values are only compared with each other and with actionMarker, so they
     * must stay distinct from one another and from 0.
     */
    private val UPDATE_TABS = -295939097
    private val ASSET_INFO = 1314966462
    private val DASHBOARD_INFO = -699508382

    /**
     * startUserFlow, authenticate, login, relogin and recreateRepository each replace this with a
     * fresh login-service instance. Subscriptions that are already running keep the instance they
     * started with.
     */
    var repository = DataRepository(
        ApiFactory.createLoginService(),
        DatabaseHolder.database().moviesDao()
    )

    /**
     * A separate instance on the life-booster service, used only by boosterLifecell.
     */
    val lifeBoosterRepository = DataRepository(
        ApiFactory.createLifeBoosterService(),
        DatabaseHolder.database().moviesDao()
    )
    /**
     * Built on first use, when login's doOnNext sends pending stats; later logins reuse the same
     * instance.
     */
    private val seoStatRepository: DataRepository by lazy {
        DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
        )
    }
    /**
     * Holds every subscription started here except the inner stats upload in login, and onCleared
     * clears it.
     */
    val cd = CompositeDisposable()
    val tabsLd = MutableLiveData<List<DashboardTab>>()
    var loadingLd = MutableLiveData<Boolean>()
    var waLd = MutableLiveData<Boolean>()
    var loginLd = MutableLiveData<Boolean>()
    var autoLoginErrorLd = MutableLiveData<Boolean>()
    var followErrorLd = MutableLiveData<Boolean>()
    var apiErrorLd = MutableLiveData<ApiError>()
    var statCountLd = MutableLiveData<Int>()
    val facebookAutoLoginLd = MutableLiveData<Boolean>()
    val googleAutoLoginLd = MutableLiveData<Boolean>()
    val carouselItemFromDeeplink = MutableLiveData<CarouselItem?>()
    val dashboardItemFromDeeplink = MutableLiveData<DashboardItem?>()
    /**
     * Taken from the repository present at construction. Later reassignments of repository do not
     * change which LiveData is observed.
     */
    private val liveDataGetUserInfo: LiveData<List<LoginInfo>> = repository.getAllLoginInfoLD()

    /**
     * Copies the first row's verimatrixId into PreferenceUtil.deviceId; an empty list changes
     * nothing.
     */
    private val userLoginInfoObserver = Observer<List<LoginInfo>> { loginInfoList ->
        (loginInfoList.firstOrNull())?.let {
            PreferenceUtil.deviceId = it.verimatrixId
        }
    }
    /**
     * getAssetById and getDashboardElementsById save their arguments here so that updateData can
     * replay the request with the same ids.
     */
    private var assetId: String = ""
    private var carouselId: String = ""
    private var dashboardId: String = ""

    /**
     * observeForever has no lifecycle owner, so this registration lasts until removeObservers runs
     * in onCleared.
     */
    init {
        getAllLoginInfoLD()
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes every pending request but leaves cd usable afterwards.
        cd.clear()
        // Without this removal, the forever observer would stay registered after the ViewModel is
        // cleared.
        removeObservers()
    }

    fun checkWa() {
        // Uses its own instance on the WA service rather than repository.
        val dataRepository = DataRepository(
            ApiFactory.createWaService(),
            DatabaseHolder.database().moviesDao()
        )
        cd.add(
            dataRepository.checkWa()
                .onErrorResumeNext {
                    // Maps errors before they reach the subscriber. An HttpException other than
                    // 500, while WaErrorHandler reports online, becomes LocationExceptions. A 500,
                    // an offline state or any non-HTTP error passes on unchanged. For example, a
                    // 403 while online ends in the LocationExceptions branch below.
                    if (it is HttpException) {
                        if (it.code() != 500) {
                            if (WaErrorHandler.isOnline()) {
                                Single.error(LocationExceptions("You are not in Ukraine"))
                            } else {
                                Single.error(it)
                            }
                        } else Single.error(it)
                    } else Single.error(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loadingLd.value = true }
                .subscribe({
                    // Success clears isWa. waLd becomes true on both paths, so observers only
                    // learn that the check finished and must read PreferenceUtil.isWa for the
                    // outcome.
                    PreferenceUtil.isWa = false
                    Log.d(
                        "TabsViewModel",
                        "coookie checkWa onSuccess"
                    )
                    waLd.value = true
                }, {
                    Log.d("TabsViewModel", "coookie checkWa onError ${PreferenceUtil.isWa} # $it")
                    // Only the mapped location error sets isWa. Every other failure, including a
                    // 500 or an offline error, counts as not restricted.
                    if (it is LocationExceptions) {
                        PreferenceUtil.isWa = true
                        EventManager.saveGeoRestrictionEvent()
                    } else {
                        PreferenceUtil.isWa = false
                    }
                    waLd.value = true
                })
        )
    }

    /**
     * Full auto-login: authenticate with the stored credentials,
     * fetch the portal password, then log in.
     */
    fun start0To2Flow() {
        authenticate()
    }

    /**
     * Skips the authenticate and password steps and logs in with whatever credentials
     * PreferenceUtil already holds; login shows how they are chosen.
     */
    fun start1To2Flow() {
        login()
    }

    /**
     * Runs after a successful autoprovision and from reloginAtStart. It replaces repository first
     * so the three streams below share the fresh instance.
     */
    fun startUserFlow() {
        Log.d("AUTOLOGIN", "startUserFlow")
        repository = DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
        )
        // updateTabs only fetches the dashboard type. The tab list reaches tabsLd through the
        // saved-tabs stream started next.
        updateTabs()
        flowSavedTabs()
        observeStatEventCount()
    }

    /**
     * First auto-login step: signs in with loginCraft and passwordCraft, saves customer and
     * contract data, and on success calls getCraftCredentials. On failure the chain stops, loading
     * ends and autoLoginErrorLd becomes true.
     */
    private fun authenticate() {
        repository = DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
        )
        cd.add(
            repository.loginAuth(PreferenceUtil.loginCraft, PreferenceUtil.passwordCraft)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d("TabsViewModel", "loginAuth $it")
                    Log.d("AUTOLOGIN", "loginAuth Success")
                    PreferenceUtil.customerRef = it.customerRef
                    PreferenceUtil.contractNumber = it.contractNumber
                    // loginWeiss becomes the contract number, so the later login call uses it
                    // instead of loginValue.
                    PreferenceUtil.loginWeiss = it.contractNumber
                    // login recomputes loginTab from the chosen login string, so this value holds
                    // only until then.
                    PreferenceUtil.loginTab = R.id.loginContractNumTv
                    getCraftCredentials()
                }, {
                    loadingLd.setValue(false)
                    FirebaseCrashlytics.getInstance()
                        .log("autoLogin loginAuth ${it.message}")
                    autoLoginErrorLd.setValue(true)
                    Log.d("TabsViewModel", "loginAuth error: ${it.message}", it)
                })
        )
    }

    /**
     * Second step: fetches the portal password for the customerRef that authenticate saved, stores
     * it as passwordWeiss and continues with login. A failure ends loading and sets
     * autoLoginErrorLd.
     */
    private fun getCraftCredentials() {
        val dataRepository = DataRepository(
            ApiFactory.createCubicService(),
            DatabaseHolder.database().moviesDao()
        )
        cd.add(
            dataRepository
                .getPassword(PasswordBody(PreferenceUtil.customerRef))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d("TabsViewModel", "getPassword success")
                    Log.d("AUTOLOGIN", "getCraftCredentials Success")
                    // login prefers passwordWeiss over passwordCraft, so this is the password it
                    // sends.
                    PreferenceUtil.passwordWeiss = it.data.passwordPortal
                    start1To2Flow()
                }, {
                    FirebaseCrashlytics.getInstance()
                        .log("autoLogin getCraftCredentials ${it.message}")
                    autoLoginErrorLd.setValue(true)
                    loadingLd.setValue(false)
                    Log.d("TabsViewModel", "getPassword error: ${it.message}", it)
                })
        )
    }

    /**
     * Only sets facebookAutoLoginLd to true; no request is made here.
     */
    override fun refreshFacebookToken() {
        facebookAutoLoginLd.value = true
    }

    private fun getAllLoginInfoLD() {
        liveDataGetUserInfo.observeForever(userLoginInfoObserver)
    }

    private fun removeObserverAllLoginInfoLD() {
        liveDataGetUserInfo.removeObserver(userLoginInfoObserver)
    }

    private fun removeObservers() {
        removeObserverAllLoginInfoLD()
    }

    override fun refreshGoogleToken() {
        googleAutoLoginLd.value = true
    }

    /**
     * Final login step. Each credential falls back when its preferred value is null or empty:
     * loginWeiss, else loginValue; passwordWeiss, else passwordCraft. After the full auto-login
     * chain, loginWeiss holds the contract number and passwordWeiss holds the portal password.
     */
    fun login() {
        repository = DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
        )
        val login = if (PreferenceUtil.loginWeiss.isNullOrEmpty()) {
            PreferenceUtil.loginValue
        } else { PreferenceUtil.loginWeiss }
        val passw = if (PreferenceUtil.passwordWeiss.isNullOrEmpty()) {
            PreferenceUtil.passwordCraft
        } else { PreferenceUtil.passwordWeiss }
        // Stored before the request and also passed to it, so the call and later reads of loginTab
        // agree on the login type.
        PreferenceUtil.loginTab = defineLoginType(login)
        cd.add(
            repository.login(login, passw, PreferenceUtil.loginTab)
                .subscribeOn(Schedulers.io())
                .doOnNext {
                    // Send pending stats, then clear the database
                    sendStatsBeforeLogout(seoStatRepository)
                        .subscribe({
                            // Reached only when the stats upload succeeds; a failed upload leaves
                            // the database uncleared. The upload is its own subscription, not held
                            // by cd, and starts on the io thread for each login emission,
                            // independent of the main-thread handler below.
                            DatabaseHolder.clearDatabase()
                        }, {
                            Log.e("TabsViewModel", "TabsViewModel: ", it)
                        })
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({it ->
                    it?.let {
                        // Marks the session private and replaces customer, device and contract
                        // data with values from the login response.
                        PreferenceUtil.isPrivate = true
                        PreferenceUtil.customerRef = it.customerRef
                        PreferenceUtil.deviceId = it.verimatrixId
                        PreferenceUtil.contractNumber = it.contractNumber
                        loginLd.value = true
                        Log.d("TabsViewModel", "login Success")
                        Log.d("AUTOLOGIN", "login Success")
                    }
                }, {
                    FirebaseCrashlytics.getInstance()
                        .log("autoLogin login ${it.message}")
                    loadingLd.setValue(false)
                    autoLoginErrorLd.setValue(true)
                    Log.d("TabsViewModel", "login error: ${it.message}", it)
                })
        )
    }

    /**
     * Chooses the login tab id. A string matched by the email pattern gives the email tab. A
     * 10-character string that parses as Int and starts with a listed prefix gives the phone tab.
     * Anything else gives the contract-number tab. For example, ten digits starting with 067 parse
     * as Int and pass the prefix test, so they count as a phone login. 1234567890 also parses but
     * fails the prefix test, so it counts as a contract number.
     */
    private fun defineLoginType(login: String): Int {
        return if (Patterns.EMAIL_ADDRESS.matcher(login).matches()) {
            R.id.loginEmailTv
        } else if (login.length == 10 && login.toIntOrNull() != null && checkSubstring(
                login
            )
        ) {
            R.id.loginPhoneTv
        } else R.id.loginContractNumTv
    }

    /**
     * Compares the first three characters against the sixteen listed prefixes. The caller's length
     * check is what keeps substring(0, 3) from failing on strings shorter than three characters.
     */
    private fun checkSubstring(login: String): Boolean {
        val lastString = login.substring(0, 3)

        return "039".equals(lastString) ||
                "067".equals(lastString) ||
                "068".equals(lastString) ||
                "096".equals(lastString) ||
                "097".equals(lastString) ||
                "098".equals(lastString) ||
                "050".equals(lastString) ||
                "066".equals(lastString) ||
                "095".equals(lastString) ||
                "099".equals(lastString) ||
                "063".equals(lastString) ||
                "073".equals(lastString) ||
                "093".equals(lastString) ||
                "091".equals(lastString) ||
                "092".equals(lastString) ||
                "094".equals(lastString)
    }

    /**
     * autoprovision starts first but is not awaited, so its chain and the token upload run as
     * independent subscriptions. The upload uses the current repository, not the instance
     * autoprovision builds.
     */
    fun sendFcmToken(token: String, contractId: String, locale: String, uuid: String) {
        autoprovision()
        cd.add(
            repository.sendFcmToken(token, contractId, locale, uuid)
                .subscribeOn(Schedulers.io())
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        )
    }

    /**
     * Registers the device and then, in one chain, stores the returned token, calls loginToken and
     * sends follow. startUserFlow runs only when all three succeed. Any failure ends loading and
     * sets autoLoginErrorLd.
     */
    fun autoprovision() {
        // serialNumber is Build.MODEL joined directly to deviceUUID, with no separator.
        val body = LoginBody(
            uuid = PreferenceUtil.deviceUUID,
            type = "MOBILE",
            serialNumber = Build.MODEL + PreferenceUtil.deviceUUID,
            model = Build.MODEL,
            firmwareVersion = "82",
            appVersion = "3.10.3",
            name = "My STB",
            brand = Build.BRAND,
            platform = "Android",
            platformVersion = Build.VERSION.RELEASE,
            enabled = true
        )
        Log.d("TabsViewModel", "autoprovision")
        val repDataRepository = DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
        )
        cd.add(
            repDataRepository
                .autoprovision(body)
                .flatMap {
                    Log.d("AUTOLOGIN", "autoprovision Success")
                    // Saved inside the io-thread chain before loginToken is requested.
                    PreferenceUtil.autoToken = it.token
                    repDataRepository.loginToken()
                }
                .flatMap {
                    // Same fields as the registration body except enabled, which is null here
                    // instead of true.
                    val bodyFollow = LoginBody(
                        uuid = PreferenceUtil.deviceUUID,
                        type = "MOBILE",
                        serialNumber = Build.MODEL + PreferenceUtil.deviceUUID,
                        model = Build.MODEL,
                        firmwareVersion = "82",
                        appVersion = "3.10.3",
                        name = "My STB",
                        brand = Build.BRAND,
                        platform = "Android",
                        platformVersion = Build.VERSION.RELEASE,
                        enabled = null
                    )
                    Log.d("AUTOLOGIN", "loginToken Success")
                    repDataRepository.follow(bodyFollow)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d("AUTOLOGIN", "follow and Common  Success")
                    startUserFlow()
                }, {
                    FirebaseCrashlytics.getInstance()
                        .log("autoLogin autoprovision ${it.message}")
                    loadingLd.setValue(false)
                    autoLoginErrorLd.setValue(true)
                    Log.d("TabsViewModel", "autoprovision error: ${it.message}", it)
                })
        )

    }

    /**
     * The listener stays active for as long as cd holds the subscription. Each emission rebuilds
     * PreferenceUtil.tabIdsMap on the io thread, then publishes the filtered list on the main
     * thread.
     */
    fun flowSavedTabs() {
        cd.add(
            repository.flowSavedTabs()
                .flatMap {
                    // Maps dashboardTag to tab id and skips tabs without a tag. If two tabs share
                    // a tag, the later one's id wins.
                    val idMap =
                        it.filter { tab -> tab.dashboardTag != null }
                            .map { tab -> tab.dashboardTag!! to tab.id }
                            .toMap(HashMap())
                    PreferenceUtil.tabIdsMap = idMap
                    Flowable.just(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d("TabsViewModel", "FLOW_SAVED_TABS $it")
                    val list = sortedList(it)
                    // Skips empty results and lists equal to the current value, so observers are
                    // not notified again for unchanged data. Loading ends on every emission either
                    // way.
                    if (list.isNotEmpty() && list != tabsLd.value) {
                        tabsLd.value = list
                    }
                    loadingLd.value = false
                }, {
                    loadingLd.setValue(false)
                    Log.e("TabsViewModel", "flowSavedTabs error: ${it.message}", it)
                })
        )
    }

    fun boosterLifecell(userId: String, taskId: String, shortLink: String) {
        cd.add(
            lifeBoosterRepository.getFirebase(userId, taskId, shortLink)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        )
    }

    /**
     * Keeps input order, drops tabs with a null tag or the PROFILE, MY_WATCHLIST,
     * CONTINUE_WATCHING, KIDS or RADIO tag, and stops after five kept tabs. For example, eight
     * tagged tabs where only the second is PROFILE yield tabs one, three, four, five and six.
     */
    private fun sortedList(list: List<DashboardTab>): List<DashboardTab> {
        val sortedList = mutableListOf<DashboardTab>()
        for (entry in list) {
            if (DbTabInfo.PROFILE.tag != entry.dashboardTag
                && DbTabInfo.MY_WATCHLIST.tag != entry.dashboardTag
                && DbTabInfo.CONTINUE_WATCHING.tag != entry.dashboardTag
                && DbTabInfo.KIDS.tag != entry.dashboardTag
                && DbTabInfo.RADIO.tag != entry.dashboardTag
                && entry.dashboardTag != null
            ) {
                sortedList.add(entry)
            }
            if (sortedList.size == 5) break
        }
        return sortedList
    }

    /**
     * Marks itself as the retriable action, then fetches the dashboard type. Success only logs and
     * clears loading; a failure is reported and passed to handleCookieError.
     */
    fun updateTabs() {
        actionMarker = UPDATE_TABS
        PreferenceUtil.cookie
        cd.add(
            repository.dashboardType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d("TabsViewModel", "DASHBOARD_TYPE $it")
                    loadingLd.setValue(false)
                }, {
                    loadingLd.setValue(false)
                    Log.d("TabsViewModel", "dashboardType error: ${it.message}", it)
                    CrashlyticsRxErrorHandler.handleError(it)
                    handleCookieError(it)
                })
        )
    }

    /**
     * Saves its arguments and the marker for updateData, then fetches the asset. A non-numeric
     * carouselId posts nothing; otherwise the item built from the response is posted.
     */
    fun getAssetById(assetId: String, carouselId: String) {
        this.assetId = assetId
        this.carouselId = carouselId
        actionMarker = ASSET_INFO
        cd.add(
            DataRepository(
                ApiFactory.createLoginService(),
                DatabaseHolder.database().moviesDao()
            ).getAssetById(assetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    Log.d("TabsViewModel", "asset info $it")
                    val carouselItem = carouselId.toIntOrNull()?.let { id ->
                        DeeplinkUtils.createCarouselItemForVideoAssetResponseFromDeeplink(
                            it,
                            assetId,
                            id
                        )
                    }
                    carouselItem?.let { carouselItemFromDeeplink.postValue(it) }
                }, {
                    Log.d("TabsViewModel", "getAssetById error: ${it.message}", it)
                    CrashlyticsRxErrorHandler.handleError(it)
                    // A 404 is only logged and reported. Every other failure, HTTP or not, goes to
                    // handleCookieError.
                    if (it is HttpException) {
                        if (it.code() != 404) {
                            handleCookieError(it)
                        }
                    } else {
                        handleCookieError(it)
                    }
                })
        )
    }

    /**
     * Follows the same pattern as getAssetById, but always posts a value: null when carouselId is
     * not numeric or no item's carousel id equals it. Unlike getAssetById, a 404 also goes to
     * handleCookieError.
     */
    fun getDashboardElementsById(dashboardId: String, carouselId: String) {
        this.dashboardId = dashboardId
        this.carouselId = carouselId
        actionMarker = DASHBOARD_INFO
        cd.add(
            DataRepository(
                ApiFactory.createLoginService(),
                DatabaseHolder.database().moviesDao()
            ).getDashboardElementsById(dashboardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    Log.d("TabsViewModel", "dashboardId info $it")
                    dashboardItemFromDeeplink.postValue(
                        carouselId.toIntOrNull()?.let { id -> it.find { item -> item.carousel.id == id } }
                    )
                }, {
                    Log.d("TabsViewModel", "dashboardId error: ${it.message}", it)
                    CrashlyticsRxErrorHandler.handleError(it)
                    handleCookieError(it)
                })
        )
    }

    fun getIpAddress() {
        cd.add(
            getSingleIpAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<String>() {
                    override fun onSuccess(t: String) {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        )
    }

    /**
     * Wraps the blocking lookup so it runs on the subscribing scheduler and any thrown error,
     * including a timeout, arrives as onError.
     */
    private fun getSingleIpAddress() =
        Single.create<String> { emitter ->
            try {
                emitter.onSuccess(getPublicIPAddress())
            } catch (th: Throwable) {
                emitter.onError(th)
            }
        }

    /**
     * A blocking GET with 15-second connect and read timeouts. A non-200 reply returns an empty
     * string instead of throwing. A 200 reply returns all body lines joined without line breaks.
     * disconnect runs in finally on both success and failure.
     */
    private fun getPublicIPAddress(): String {
        val response = StringBuilder()
        val conn = URL("http://checkip.amazonaws.com/").openConnection() as HttpURLConnection
        try {
            with(conn) {
                setRequestProperty("User-Agent", "Android-device")
                readTimeout = 15000
                connectTimeout = 15000
                requestMethod = "GET"
                setRequestProperty("Content-type", "application/json")
                connect()
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val inputStream = BufferedInputStream(inputStream)
                    BufferedReader(InputStreamReader(inputStream)).use { reader ->
                        var line: String?
                        while ((reader.readLine()).also { line = it } != null) {
                            response.append(line)
                        }
                    }
                }
            }
        } finally {
            conn.disconnect()
        }
        return response.toString()
    }

    /**
     * Installs a fresh repository before unauthorizedHandle(true), so that call sees the new
     * instance through currentRepository.
     */
    fun relogin() {
        repository = DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
        )
        unauthorizedHandle(true)
    }

    /**
     * Replays the request named by actionMarker with the saved ids. The initial 0, or any other
     * value, does nothing.
     */
    override fun updateData() {
        when (actionMarker) {
            UPDATE_TABS -> {
                updateTabs()
            }
            ASSET_INFO -> {
                getAssetById(assetId, carouselId)
            }
            DASHBOARD_INFO -> {
                getDashboardElementsById(dashboardId, carouselId)
            }
        }
    }

    /**
     * Both error callbacks feed the same apiErrorLd, so observers cannot tell which one fired.
     */
    override fun handleErrorMessage(apiError: ApiError) {
        apiErrorLd.value = apiError
    }

    override fun handleException(apiException: ApiError) {
        apiErrorLd.value = apiException
    }

    /**
     * Replaces repository. currentRepository reads the field on each access, so callers see the
     * new instance.
     */
    override fun recreateRepository() {
        repository = DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
        )
    }

    /**
     * These getters read the fields on every access, so they follow later reassignments of
     * repository.
     */
    override val currentCd get() = cd

    override val currentRepository get() = repository

    override fun showRecoverySessionProgress() {
        loadingLd.value = true
    }

    override fun reloginAtStart() {
        startUserFlow()
    }

    /**
     * Replaces loadingLd with a new, empty instance. Observers of the old instance get no further
     * updates, so the UI must observe again after this call.
     */
    fun clearLd() {
        loadingLd = MutableLiveData()
    }

    /**
     * Streams the pending stat event count into statCountLd. An error is dropped and ends the
     * stream.
     */
    fun observeStatEventCount() {
        cd.add(
            repository.flowEventCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ count ->
                    statCountLd.value = count
                }, {
                })
        )
    }

    fun sendTrackingEvent(content: IContent, playerStatus: String, position: Int) {
    }

    /**
     * Takes the shared pending body and clears it before sending, so a second call finds null and
     * sends nothing. The body is marked STOP before the request.
     */
    fun sendStopPlayerEvent() {
        val pair = TrackingManager.streamTrackingBody
        TrackingManager.streamTrackingBody = null
        pair?.let {
            it.eventType = "STOP"
            cd.add(
                repository.getStreamAvailable(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Log.d(
                            "TabsViewModel",
                            "sendTrackingEvent success: ${it.interval} STOP"
                        )
                    }, {
                        Log.d("TabsViewModel", "sendTrackingEvent error: ${it.message}", it)
                    })
            )
        }
    }

    fun getIp(): String {
        return ""
    }

    /**
     * postValue lets this be called from a background thread.
     */
    override fun error409Handle() {
        followErrorLd.postValue(true)
    }
}
