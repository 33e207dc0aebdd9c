/*
 * Loads the dashboard carousels for a tab, stores them through a repository and publishes the
 * stored items as adapter rows through LiveData. flowSavedTabs keeps only the watchlist and
 * continue-watching tabs and passes them to flowSavedDashboardItems, which turns each stored
 * DashboardItem into a MainAdapter.Item and posts the list to dbItemsLd. updateDataIfReady checks
 * the tab's timestamp in PreferenceUtil.updateMap and, when it is missing or older than 24 hours,
 * finds the tab's details URL and calls updateData. updateData fetches the tab's element list,
 * sends one carousel request per element, fills in banner details, and saves each carousel; the
 * timestamp is written once every request has been counted. actionMarker records the last action
 * started so the inherited updateData() override can run it again, and needNextPage adds further
 * pages to one carousel.
 */
package com.pelratra.v2.ui.main

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.DbTabInfo
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.content.requests.dbelements.EMPTY_DASHBOARD_ITEM
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.ui.common.ICookieErrorHandler
import com.pelratra.v2.utils.CarouselType
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import com.pelratra.v2.utils.PreferenceUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saved rows are read through the inherited repository, while network fetches, saves and deletes
 * go through loginRepository; all subscriptions are collected in the inherited cd so clear() can
 * dispose them together. The overrides at the end are the hooks that BaseViewModel and
 * ICookieErrorHandler call for error handling and session recovery.
 */
class MainViewModel @Inject constructor() : BaseViewModel(), ICookieErrorHandler {

    /**
     * These three distinct markers are written to actionMarker by updateDataIfReady, updateData
     * and needNextPage, and updateData() compares against them to decide which action to run
     * again.
     */
    private val UPDATE_DATA_IF_READY = -923311373
    private val UPDATE_DATA = -296415213
    private val NEED_NEXT_PAGE = -1325160744

    private lateinit var url: String
    /**
     * Counts the carousel requests of the current updateData run that have finished, meaning saved
     * after their banner details or failed with a socket timeout. It is reset to 0 for each run
     * and only changed inside synchronized(this), so saveUpdateDate can compare it with
     * dashboardItemsSize.
     */
    var requestCounter = 0
    /**
     * Number of elements in the latest dbElements response; saveUpdateDate writes the tab's
     * timestamp only when requestCounter reaches this value.
     */
    private var dashboardItemsSize = 0
    private lateinit var tabTag: String
    /**
     * Rebuilt from scratch on every emission of saved items, so rows from an earlier emission
     * never carry over.
     */
    private lateinit var mainItems: ArrayList<MainAdapter.Item>
    /**
     * Ids that must be kept for the current tab: it is filled from the dbElements response before
     * clearUnnecessaryElements runs, and saveToDb also adds each saved id under a lock on this
     * list.
     */
    private val recievedDashboardItems = ArrayList<Int>()
    private var dashboardItems: ArrayList<DashboardItem>? = null

    /**
     * This field and nextPage keep the arguments of the last needNextPage call so updateData() can
     * repeat it.
     */
    private lateinit var dashboardItem: DashboardItem
    private var nextPage = 0

    /**
     * Rows for MainAdapter, written on the main thread by flowSavedDashboardItems and posted by
     * clearData.
     */
    val dbItemsLd = MutableLiveData<List<MainAdapter.Item>>()
    /**
     * Drives the progress indicator; it is separate from the inherited loadingLd, which
     * updateLoading sets.
     */
    var loadingShowProgressLd = MutableLiveData<Boolean>()

    /**
     * Built from the login service and the movies DAO; recreateRepository replaces it, and the
     * lambdas below read this property each time they run.
     */
    var loginRepository: DataRepository = DataRepository(
        ApiFactory.createLoginService(),
        DatabaseHolder.database().moviesDao()
    )

    /**
     * Reset by each updateDataIfReady call, so even if getSavedTabs emits more than once only the
     * first non-empty emission starts updateData.
     */
    private var isDataUpdated = false
    /**
     * Handle of the current saved-items subscription. CompositeDisposable.remove also disposes it,
     * so an older stream stops posting rows once a newer one starts.
     */
    private var savedItemsDisposable: Disposable? = null

    /**
     * Listens on the IO scheduler for the saved tabs and, on the main thread, passes each
     * emission, cut down by sortedList, together with dashboardTag to flowSavedDashboardItems.
     * Errors are only logged, and after one the stream stops delivering.
     */
    fun flowSavedTabs(dashboardTag: String) {
        cd.add(
            repository.flowSavedTabs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { flowSavedTabs ->
                        flowSavedDashboardItems(dashboardTag, flowSavedTabs.sortedList())
                    },
                    { error ->
                        Log.d("MainViewModel", "flowSavedTabs error: ${error.message}", error)
                    }
                )
        )
    }

    /**
     * Оставляем только 2 таба из главного дашборда
     */
    private fun List<DashboardTab>.sortedList(): List<DashboardTab> {
        // Despite the name nothing is sorted: tabs keep the order they arrived in, and only those
        // whose dashboardTag equals the MY_WATCHLIST or CONTINUE_WATCHING tag are kept. For
        // example [HOME, MY_WATCHLIST, X, CONTINUE_WATCHING] gives [MY_WATCHLIST,
        // CONTINUE_WATCHING]; duplicates stay.
        val listTemp = ArrayList<DashboardTab>()
        for (item in this) {
            if (DbTabInfo.MY_WATCHLIST.tag == item.dashboardTag
                || DbTabInfo.CONTINUE_WATCHING.tag == item.dashboardTag
            ) {
                listTemp.add(item)
            }
        }
        return listTemp
    }

    /**
     * Maps every emission of the saved items for tabTag to adapter rows and publishes them through
     * dbItemsLd. listDashboardTabArg is the filtered tab list from flowSavedTabs and decides
     * whether the extra type 3 row is added on the HOME tab.
     */
    fun flowSavedDashboardItems(tabTag: String, listDashboardTabArg: List<DashboardTab>) {
        // Each emission of the tabs replaces the previous subscription to the saved items.
        savedItemsDisposable?.let { cd.remove(it) }
        cd.add(
            repository.flowSavedDashboardItems(tabTag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Progress is shown when the subscription starts. doOnTerminate clears it only
                    // on completion or error, not on disposal, and so the success branch also
                    // clears it after each emission.
                    loadingShowProgressLd.value = true
                }
                .doOnTerminate {
                    loadingShowProgressLd.value = false
                }
                .subscribe(
                    { dbItems ->

                        if (dbItems.isNotEmpty()
                            && (listDashboardTabArg.isNotEmpty()
                                    || tabTag != DbTabInfo.HOME.tag)
                        ) {
                            // Rows are rebuilt only if there are saved items and either the
                            // filtered tab list is non-empty or the tab is not HOME. On HOME with
                            // no watchlist or continue-watching tab the emission is ignored, and
                            // dbItemsLd keeps its previous rows.
                            mainItems = ArrayList()
                            for (item in dbItems) {
                                // View type by contentSize: SMALL, LARGE and MEDIUM give 1, BANNER
                                // and TOP_BLOCK give 2, and any other size also falls back to 1.
                                val viewType =
                                    when {
                                        item.contentSize == CarouselType.SMALL.type
                                                || item.contentSize == CarouselType.LARGE.type
                                                || item.contentSize == CarouselType.MEDIUM.type -> {
                                            1
                                        }
                                        item.contentSize == CarouselType.BANNER.type
                                                || item.contentSize == CarouselType.TOP_BLOCK.type -> {
                                            2
                                        }
                                        else -> 1
                                    }
                                mainItems.add(MainAdapter.Item(viewType).apply { this.dashboardItem = item })

                                /**
                                 * Добавляем блок menu i qidiruv после первого tv blocks элемента
                                 */
                                if (mainItems.size == 1
                                    && listDashboardTabArg.isNotEmpty()
                                    && tabTag == DbTabInfo.HOME.tag
                                ) {
                                    // This row can only be added right after the first saved item,
                                    // since that is the one time mainItems has exactly one entry.
                                    // It has view type 3 and carries the filtered tabs. For saved
                                    // items [A, B] on HOME the rows become [A, type 3, B].
                                    mainItems.add(
                                        MainAdapter.Item(3).apply {
                                            this.dashboardItem = EMPTY_DASHBOARD_ITEM
                                                .apply {
                                                    listDashboardTab =
                                                        listDashboardTabArg
                                                }
                                        }
                                    )
                                }
                            }
                            // Progress is cleared before the rows are published, since the stream
                            // may stay open without terminating.
                            loadingShowProgressLd.value = false
                            dbItemsLd.value = mainItems
                        }
                    },
                    { error ->
                        loadingShowProgressLd.value = false
                        Log.d("MainViewModel", "flowSavedDashboardItems error: ${error.message}", error)
                    }
                ).also { savedItemsDisposable = it }
        )
    }

    /**
     * Asks MainAdapter for an empty version of the current rows; postValue allows this to be
     * called off the main thread.
     */
    fun clearData() {
        dbItemsLd.postValue(MainAdapter.getEmptyData(dbItemsLd.value))
    }

    /**
     * Records tabTag and the marker before anything else so updateData() can repeat this call.
     * When the tab's last update is still under 24 hours old nothing is requested; otherwise the
     * tab's detailsUrl is looked up in the saved tabs and passed to updateData.
     */
    fun updateDataIfReady(tabTag: String, hideLoading: Boolean = false) {
        this.tabTag = tabTag
        actionMarker = UPDATE_DATA_IF_READY
        isDataUpdated = false
        if (isUpdateTimeExpired(tabTag)) {
            cd.add(
                loginRepository.getSavedTabs()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { flowSavedTabs ->
                            if (flowSavedTabs.isNotEmpty()) {
                                Log.d("MainViewModel", "flowSavedTabs $flowSavedTabs")
                                // The first saved tab whose dashboardTag matches supplies the URL;
                                // the loop stops at that match.
                                var detailsUrl = ""
                                for (item in flowSavedTabs) {
                                    if (tabTag == item.dashboardTag) {
                                        detailsUrl = item.detailsUrl
                                        break
                                    }
                                }
                                // Takes the isDataUpdated guard so later emissions of getSavedTabs
                                // within the same call do not start another update.
                                if (!isDataUpdated) {
                                    isDataUpdated = true
                                    updateData(
                                        detailsUrl,
                                        tabTag,
                                        hideLoading
                                    )
                                }
                            }
                        },
                        { error ->
                            Log.d("MainViewModel", "flowSavedTabs error: ${error.message}", error)
                        }
                    )
            )
        }
    }

    /**
     * Returns true when no timestamp is stored for the tab or the stored one has expired, and
     * false only for a stored, recent timestamp. For example a stamp from 25 hours ago gives true,
     * one from an hour ago gives false.
     */
    private fun isUpdateTimeExpired(tabTag: String): Boolean {

        PreferenceUtil.updateMap[tabTag]?.let {

            if (it.isExpired()) {
                return true
            }
        } ?: return true
        return false
    }

    /**
     * check if 24 hours have passed
     */
    private fun Long.isExpired(): Boolean {
        // 24 * 60 * 60 * 1000 is 86,400,000 ms. The check is strictly greater, so a timestamp
        // exactly 24 hours old is not yet expired.
        return (System.currentTimeMillis() - this) > (24 * 60 * 60 * 1000)
    }

    /**
     * Fetches the element list for url and, inside flatMap on the IO scheduler, removes stale
     * saved items and starts one carousel request per element. Each carousel is saved by saveToDb
     * once its banner details are in, and saveUpdateDate stamps the tab when all requests are
     * counted. The outer Single only reports that the element list arrived.
     */
    private fun updateData(url: String, tabTag: String, hideLoading: Boolean) {
        // url and tabTag are assigned before the marker so that updateData() never replays with an
        // uninitialized lateinit field.
        this.url = url
        this.tabTag = tabTag
        actionMarker = UPDATE_DATA
        // Cleared before fetching so the ids kept by clearUnnecessaryElements come only from this
        // response.
        recievedDashboardItems.clear()
        cd.add(
            loginRepository.dbElements(url)
                .flatMap<Boolean> { dbItems ->
                    for (id in dbItems) {
                        // Ids are collected before clearUnnecessaryElements starts, so saved items
                        // that are still in the response are not deleted.
                        recievedDashboardItems.add(id.id)
                    }
                    clearUnnecessaryElements(tabTag)
                    dashboardItems = ArrayList()
                    // Counters are reset per run. With 5 elements, saveUpdateDate writes the
                    // timestamp only when the fifth finished request brings requestCounter to 5.
                    requestCounter = 0
                    dashboardItemsSize = dbItems.size
                    for ((index, item) in dbItems.withIndex()) {
                        if (index < dashboardItemsSize) {
                            // Adds the mobile query to the element's URL unless that exact text is
                            // already there, and the request then adds "&detailed=true". A URL X
                            // becomes X?tenantId=1&deviceType=MOBILE&detailed=true.
                            val carouselUrl = StringBuilder(item.detailsUrl).apply {
                                if (!contains("?tenantId=1&deviceType=MOBILE")) {
                                    append("?tenantId=1&deviceType=MOBILE")
                                }
                            }.toString()
                            cd.add(
                                loginRepository.carouselElements("$carouselUrl&detailed=true")
                                    .subscribe(
                                        { response ->
                                            val shouldWaitForBannerDetails = AtomicInteger(0)
                                            val shouldWaitForAssetDetails = AtomicInteger(0)
                                            // Only BANNER carousels are filled in: asset entries
                                            // ask getVideoAssetInfoSingle, channel entries ask
                                            // getChannelInfo, and entries matching neither are
                                            // left unchanged.
                                            if (item.contentSize == CarouselType.BANNER.type) {
                                                for ((i, content) in response.content.withIndex()) {
                                                    when {
                                                        content.detailsUrl.contains("/sb/asset/")
                                                                || content.detailsUrl.contains("/sb/public/asset/") -> {
                                                            var detailsUrl = content.detailsUrl
                                                            // When PreferenceUtil.isPrivate is false, a private
                                                            // asset path is changed to the public one, so
                                                            // ".../sb/asset/5?..." is requested as
                                                            // ".../sb/public/asset/5?...". Public URLs are used
                                                            // as they are.
                                                            if (!PreferenceUtil.isPrivate
                                                                && detailsUrl.contains("/sb/asset/")
                                                            ) {
                                                                detailsUrl =
                                                                    content.detailsUrl.replace(
                                                                        "/sb/asset/",
                                                                        "/sb/public/asset/"
                                                                    )
                                                            }
                                                            shouldWaitForAssetDetails.incrementAndGet()
                                                            // The answer is written into the i-th entry of the
                                                            // same response object that is saved later, which is
                                                            // why the save waits for this request.
                                                            cd.add(
                                                                loginRepository
                                                                    .getVideoAssetInfoSingle(
                                                                        "$detailsUrl&detailed=true"
                                                                    )
                                                                    .subscribe({ res ->

                                                                        response.content[i].visibilityDetails =
                                                                            res.visibilityDetails
                                                                        response.content[i].visibilityRights =
                                                                            res.visibilityRights
                                                                        response.content[i].playStatus =
                                                                            res.playStatus

                                                                        // An asset that has an epgEvent is turned into a
                                                                        // BANNER entry that points at the event's channel id
                                                                        // and event id.
                                                                        res.epgEvent?.let {
                                                                            response.content[i].type =
                                                                                "BANNER"
                                                                            response.content[i].id =
                                                                                it.channel?.id!!
                                                                            response.content[i].epgEventId =
                                                                                it.id!!
                                                                        }
                                                                        // Decremented on success and on error alike, so a
                                                                        // failed lookup still lets the carousel be saved,
                                                                        // without the details.
                                                                        shouldWaitForAssetDetails.decrementAndGet()
                                                                    }, {
                                                                        shouldWaitForAssetDetails.decrementAndGet()

                                                                        Log.d(
                                                                            "MainViewModel",
                                                                            "getVideoAssetInfoSingle error",
                                                                            it
                                                                        )
                                                                    })
                                                            )
                                                        }
                                                        // Channel entries become BANNER entries, and their
                                                        // detailsUrl gets the preview query added before the
                                                        // channel info is requested.
                                                        content.detailsUrl.contains("sb/channel")
                                                                || content.detailsUrl.contains("sb/public/channel") -> {
                                                            response.content[i].type = "BANNER"
                                                            response.content[i].detailsUrl =
                                                                response.content[i].detailsUrl +
                                                                        "&visibilityRights=PREVIEW&tenantId=1"
                                                            shouldWaitForBannerDetails.incrementAndGet()

                                                            // Requested on the IO scheduler and handled on the
                                                            // main thread. Failures are reported, logged and
                                                            // passed to handleCookieError before the pending
                                                            // count is lowered.
                                                            cd.add(
                                                                loginRepository
                                                                    .getChannelInfo(content.detailsUrl)
                                                                    .subscribeOn(Schedulers.io())
                                                                    .observeOn(AndroidSchedulers.mainThread())
                                                                    .subscribeWith(
                                                                        object :
                                                                            DisposableObserver<ChannelResponse>() {
                                                                            override fun onComplete() {

                                                                            }

                                                                            override fun onError(
                                                                                e: Throwable
                                                                            ) {
                                                                                CrashlyticsRxErrorHandler.handleError(
                                                                                    e
                                                                                )
                                                                                Log.d(
                                                                                    "EpgViewModel",
                                                                                    "getCurrentChannelInfo error:",
                                                                                    e
                                                                                )
                                                                                handleCookieError(e)
                                                                                shouldWaitForBannerDetails.decrementAndGet()
                                                                            }

                                                                            override fun onNext(
                                                                                res: ChannelResponse
                                                                            ) {
                                                                                // Unlike the asset branch, each field is copied only
                                                                                // when the channel response has it, so a null field
                                                                                // keeps the carousel's own value.
                                                                                val visibilityRights =
                                                                                    res
                                                                                        .visibilityRights
                                                                                visibilityRights?.let {
                                                                                    response.content[i].visibilityRights =
                                                                                        it
                                                                                }

                                                                                val visibilityDetails =
                                                                                    res
                                                                                        .visibilityDetails
                                                                                visibilityDetails?.let {
                                                                                    response.content[i].visibilityDetails =
                                                                                        it
                                                                                }

                                                                                val playStatus =
                                                                                    res.playStatus
                                                                                playStatus?.let {
                                                                                    response.content[i].playStatus =
                                                                                        it
                                                                                }
                                                                                // The polling check uses <= 0, so the loop still
                                                                                // finishes even if more than one value arrives and
                                                                                // the count goes below zero.
                                                                                shouldWaitForBannerDetails.decrementAndGet()
                                                                            }
                                                                        }
                                                                    )
                                                            )
                                                        }
                                                    }
                                                }
                                            }


                                            // The carousel response is written only after its
                                            // banner detail requests finish: this polls every 500
                                            // ms on the IO dispatcher until both pending counts are
                                            // zero. Only then does it count the request, try to
                                            // store the update time and save the item.
                                            viewModelScope.launch {
                                                withContext(Dispatchers.IO)
                                                {
                                                    // wait until the banner details requests have finished
                                                    while (true) {

                                                        // Once both pending counts are zero the request is
                                                        // counted and saveUpdateDate runs under the view
                                                        // model's lock, so the increment and its comparison
                                                        // with dashboardItemsSize are not interleaved with
                                                        // other carousels or with the timeout branch.
                                                        if (shouldWaitForBannerDetails.get() <= 0 && shouldWaitForAssetDetails.get() <= 0) {

                                                            synchronized(this@MainViewModel) {
                                                                requestCounter++
                                                                saveUpdateDate(tabTag)
                                                            }

                                                            // Saving is done outside the lock; saveToDb guards
                                                            // its own shared list.
                                                            saveToDb(item, response, tabTag)

                                                            break
                                                        }
                                                        delay(500)
                                                    }
                                                }
                                            }

                                        },
                                        { error ->
                                            if (error is SocketTimeoutException) {
                                                // A socket timeout still counts as finished, so one
                                                // slow carousel cannot keep the tab from being
                                                // stamped. Other errors are not counted; the
                                                // timestamp then stays unwritten and
                                                // isUpdateTimeExpired keeps returning true for this
                                                // tab.
                                                synchronized(this@MainViewModel) {
                                                    requestCounter++
                                                    saveUpdateDate(tabTag)
                                                }
                                            }
                                            updateLoading(false)
                                            Log.d(
                                                "MainViewModel",
                                                "carouselElements error: dashboardItemsSize = " +
                                                        "$dashboardItemsSize  requestCounter = " +
                                                        requestCounter
                                            )
                                        }
                                    )
                            )
                        }
                    }
                    // Returned right after the carousel requests are started, not after they
                    // finish, so the success callback below runs before carousels are saved.
                    Single.just(true)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // updateLoading always starts loading, while the progress indicator is skipped
                    // when hideLoading is true.
                    updateLoading(true)
                    if (!hideLoading) {
                        loadingShowProgressLd.value = true
                    }
                }
                .subscribe(
                    { result ->
                        Log.d("MainViewModel", "updateData List<DashboardItem> $result")
                        // Clears progress once the element list is handled; updateLoading(false)
                        // comes later from saveUpdateDate or the carousel error branch.
                        loadingShowProgressLd.value = false
                    },
                    { error ->
                        loadingShowProgressLd.value = false
                        // Errors from the element list are logged, reported through
                        // CrashlyticsRxErrorHandler and passed to handleCookieError.
                        Log.d("MainViewModel", "updateData error: ${error.message}")
                        CrashlyticsRxErrorHandler.handleError(error)
                        handleCookieError(error)
                    }
                )
        )
    }

    /**
     * Stamps the tab with the current time only when every carousel request of the run has been
     * counted, and stops loading at that point. Called while holding the view model's lock.
     */
    internal fun saveUpdateDate(tabTag: String) {
        if (dashboardItemsSize == requestCounter) {
            updateLoading(false)
            PreferenceUtil.updateMap = PreferenceUtil.updateMap.apply {
                put(tabTag, System.currentTimeMillis())
            }
        }
    }

    /**
     * Attaches the carousel and tab to the element and stores it only when the carousel has
     * content, so an empty carousel is not saved by this method.
     */
    internal fun saveToDb(
        dashboardItem: DashboardItem,
        carouselContent: CarouselContent,
        tabTag: String
    ) {
        dashboardItem.carouselContent = carouselContent
        dashboardItem.tabTag = tabTag
        if (dashboardItem.carouselContent?.content?.isNotEmpty()!!) {
            // Locked on the list, since several carousel callbacks may save at once.
            synchronized(recievedDashboardItems) {
                recievedDashboardItems.add(dashboardItem.id)
            }
            loginRepository.saveDashboardItem(
                dashboardItem,
                tabTag
            )
        }
    }

    /**
     * Reads the saved items for the tab once and deletes every item whose id is not in
     * recievedDashboardItems. For saved ids [1, 2, 3] and response ids [1, 3], item 2 is deleted.
     * The log shows how many items were read, not how many were deleted.
     */
    private fun clearUnnecessaryElements(tabTag: String) {
        cd.add(
            loginRepository.getSingleSavedDashboardItems(tabTag)
                .flatMap {
                    for (dbItem in it) {
                        if (!recievedDashboardItems.contains(dbItem.id)) {
                            loginRepository.clearDashboardItem(dbItem)
                        }
                    }
                    Single.just(it)
                }
                .subscribe(
                    { res ->
                        Log.d("MainViewModel", "clearUnnecessaryElements ${res.size}")
                    },
                    { error ->
                        Log.d("MainViewModel", "clearUnnecessaryElements error: ${error.message}", error)
                    }
                )
        )
    }

    /**
     * CompositeDisposable.clear disposes every subscription, the saved-items stream included,
     * while leaving cd usable for new ones. Both loading flags are then reset.
     */
    fun clear() {
        cd.clear()
        updateLoading(false)
        loadingShowProgressLd.value = false
    }

    /**
     * Loads one more page of 20 entries for a carousel and hands it to the repository. The
     * arguments and marker are stored first so updateData() can repeat the call. For page 2 the
     * URL ends with "&detailed=true&size=20&page=2", after the mobile query is added if it is
     * missing.
     */
    fun needNextPage(
        dashboardItem: DashboardItem,
        nextPage: Int
    ) {
        this.dashboardItem = dashboardItem
        this.nextPage = nextPage
        actionMarker = NEED_NEXT_PAGE
        val carouselUrl = StringBuilder(dashboardItem.detailsUrl).apply {
            if (!contains("?tenantId=1&deviceType=MOBILE")) {
                append("?tenantId=1&deviceType=MOBILE")
            }
            append("&detailed=true&size=20&page=$nextPage")
        }.toString()
        cd.add(
            loginRepository.carouselElements(carouselUrl)
                .flatMap { carouselContent ->
                    saveNextPageToDb(dashboardItem, carouselContent)
                    Single.just(carouselContent)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        Log.d("548task", "needNextPage carouselElements false 284")
                        // The success branch only clears loading, since the page was already
                        // stored inside flatMap.
                        updateLoading(false)
                        loadingShowProgressLd.value = false
                    },
                    { error ->
                        Log.d(
                            "MainViewModel",
                            "carouselElements error: dashboardItemsSize = $dashboardItemsSize  requestCounter = $requestCounter"
                        )
                        // Errors are reported through CrashlyticsRxErrorHandler and
                        // handleCookieError.
                        CrashlyticsRxErrorHandler.handleError(error)
                        handleCookieError(error)
                    }
                )
        )
    }

    /**
     * Passes the page to loginRepository.saveNextPageToDb only when it is not null.
     */
    private fun saveNextPageToDb(dashboardItem: DashboardItem, carouselContent: CarouselContent?) {
        carouselContent?.let {
            loginRepository.saveNextPageToDb(dashboardItem, carouselContent)
        }
    }

    /**
     * Runs the last recorded action again with hideLoading false. Each action sets its lateinit
     * fields before setting its marker, so the matching branch always finds them initialized; when
     * actionMarker matches none of the three markers nothing happens.
     */
    override fun updateData() {
        when (actionMarker) {
            UPDATE_DATA_IF_READY -> {
                updateDataIfReady(tabTag, false)
            }
            UPDATE_DATA -> {
                updateData(
                    url,
                    tabTag,
                    false
                )
            }
            NEED_NEXT_PAGE -> {
                needNextPage(dashboardItem, nextPage)
            }
        }
    }

    /**
     * Both error hooks publish the ApiError through the inherited apiErrorLd.
     */
    override fun handleErrorMessage(apiError: ApiError) {
        apiErrorLd.value = apiError
    }

    override fun handleException(apiException: ApiError) {
        apiErrorLd.value = apiException
    }

    /**
     * Later requests use the new instance because the code reads loginRepository each time a
     * request starts.
     */
    override fun recreateRepository() {
        loginRepository = DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
        )
    }

    /**
     * Exposes this view model's disposables and repository to the inherited error and session
     * handling.
     */
    override val currentCd: CompositeDisposable get() {
        return cd
    }

    override val currentRepository: DataRepository get() {
        return loginRepository
    }

    /**
     * Does nothing in this view model.
     */
    override fun reloginAtStart() {

    }

    /**
     * Session recovery is shown through the inherited loadingLd, not loadingShowProgressLd.
     */
    override fun showRecoverySessionProgress() {
        updateLoading(true)
    }

    /**
     * Uses postValue, so background callbacks such as the carousel error branch can call it; the
     * value reaches observers later, on the main thread.
     */
    private fun updateLoading(isLoading: Boolean) {
        loadingLd.postValue(isLoading)
    }

}
