/*
 * Builds the rows of a video-on-demand screen from tabs and dashboard items cached in the local
 * database, and refreshes that cache from the network. flowSavedTabs watches the saved tabs, keeps
 * those without a dashboardTag and picks the tab at vodPosition, or the tab a deeplink names. It
 * passes that tab to observeSavedItems, which turns the tab's stored items into adapter rows on
 * vodItemsLd. updateData fetches the tab's elements and then one carousel per element, and writes
 * each result to the database, whose observer republishes the rows. All subscriptions live in cd,
 * progress is reported through loadingLd and loadingShowProgressLd, and a per-tab timestamp in
 * PreferenceUtil.updateMap limits refreshes to one a day unless the cache is empty.
 */
package com.pelratra.v2.ui.vod

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.DbTabInfo
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.ui.common.ICookieErrorHandler
import com.pelratra.v2.ui.main.MainAdapter
import com.pelratra.v2.utils.CarouselType
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import com.pelratra.v2.utils.DeeplinkUtils
import com.pelratra.v2.utils.PreferenceUtil
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The ICookieErrorHandler overrides at the end expose cd and loginRepository, rebuild the
 * repository on request, and route API errors into apiErrorLd.
 */
class VodViewModel @Inject constructor() :
    BaseViewModel(), ICookieErrorHandler {

    /**
     * Values written to actionMarker to record the last kind of request; the parameterless
     * updateData() repeats work only when the marker equals FLOW_VOD_TABS.
     */
    private var FLOW_VOD_TABS = 2111674843
    private val NEED_NEXT_PAGE = -1325160744

    /**
     * Hold the arguments of the last needNextPage call.
     */
    private var nextPage = 0
    private var dashboardItem: DashboardItem? = null

    /**
     * Last position and deeplink, reused when the parameterless updateData() repeats a refresh.
     */
    private var vodPosition: Int = 0
    private var deeplinkPath: String = ""

    /**
     * Set on the main thread by observeSavedItems, and replaced with empty data by clearData.
     */
    val vodItemsLd = MutableLiveData<List<MainAdapter.Item>>()

    /**
     * Assigned only inside the tab streams, once a non-empty tab list has arrived.
     */
    private lateinit var dashboardTab: DashboardTab
    private var vodTabs = ArrayList<DashboardTab>()
    private lateinit var dashboardItems: ArrayList<DashboardItem>

    /**
     * Counts answered carousel requests of the current refresh, failures included, against
     * dashboardItemsSize; when the two match, the refresh time is saved or the collected items are
     * stored as a batch.
     */
    private var requestCounter: Int = 0
    private var dashboardItemsSize = 0
    private lateinit var mainItems: ArrayList<MainAdapter.Item>
    /**
     * Allows an empty cache to start at most one network refresh, until updateDataIfReady clears
     * the flag again.
     */
    private var isDataUpdated = false
    /**
     * Handles to the current inner subscriptions, so that a new one can remove the old one from cd
     * before it takes its place.
     */
    private var tabsDisposable: Disposable? = null
    private var savedItemsDisposable: Disposable? = null

    /**
     * Replaced by recreateRepository; the inherited repository is used only for the outer
     * saved-tabs and saved-items observers.
     */
    var loginRepository: DataRepository = DataRepository(
        ApiFactory.createLoginService(),
        DatabaseHolder.database().moviesDao()
    )

    fun flowSavedTabs(vodPosition: Int, deeplinkPath: String) {
        this.vodPosition = vodPosition
        this.deeplinkPath = deeplinkPath
        cd.add(
            repository.flowSavedTabs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each emission of the outer stream replaces the previous inner subscription.
                    tabsDisposable?.let { cd.remove(it) }
                    // Tabs with a dashboardTag are dropped, and the remaining list is the one
                    // indexed by vodPosition.
                    val flowSubscribe = loginRepository.flowSavedTabs()
                        .flatMap { tabs ->
                            val list = ArrayList<DashboardTab>()
                            for (tab in tabs)
                                if (tab.dashboardTag == null) list.add(tab)
                            Flowable.just(list)
                        }
                        .flatMap { dashboardTabs ->
                            if (dashboardTabs.isNotEmpty()) {
                                // Kept so that the tab-filter row built in observeSavedItems can
                                // list every tab.
                                vodTabs = dashboardTabs

                                dashboardTab = dashboardTabs[vodPosition]

                                // A deeplink overrides the position only when it resolves to a tab
                                // id in the list; for example, vodPosition 0 with a deeplink that
                                // resolves to id 7, where a tab with id 7 exists, observes tab 7
                                // instead of the first tab.
                                if (deeplinkPath.isNotEmpty()) {
                                    val vodId = DeeplinkUtils.getVodIdByDeeplinkPath(deeplinkPath)
                                    val tab = vodTabs.firstOrNull { it.id == vodId }
                                    if (tab != null)
                                        dashboardTab = tab
                                }

                                observeSavedItems(dashboardTab, vodPosition, deeplinkPath)
                                Flowable.just(true)
                            } else
                                Flowable.error(Throwable("DashboardTabList is empty"))
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // Loading starts on subscribe; doOnTerminate and every terminal
                            // callback below reset both flags.
                            loadingLd.value = true
                            loadingShowProgressLd.value = true
                        }
                        .doOnTerminate {
                            loadingLd.value = false
                            loadingShowProgressLd.value = false
                        }
                        .subscribe({
                            loadingLd.value = false
                            loadingShowProgressLd.value = false
                        }, { error ->
                            Log.d(DEBUG_TAG, "flowSavedTabs error: ${error.message}", error)
                            loadingLd.value = false
                            loadingShowProgressLd.value = false
                            CrashlyticsRxErrorHandler.handleError(error)
                            handleCookieError(error)
                        }, {
                            loadingLd.value = false
                            loadingShowProgressLd.value = false
                            Log.d(DEBUG_TAG, "flowSavedTabs onComplete")
                        })
                    cd.add(flowSubscribe)
                    tabsDisposable = flowSubscribe
                }) { error ->
                    Log.d(DEBUG_TAG, "flowSavedTabs error: ${error.message}", error)
                }
        )
    }

    /**
     * Replaces any earlier item observer and maps each list of stored items to adapter rows. An
     * empty list starts a single network refresh through updateData and publishes nothing. Each
     * non-empty list becomes row type 1 for small, medium, large and unknown sizes and type 2 for
     * banner and top block, and then a type-4 tab-filter row is inserted.
     */
    private fun observeSavedItems(
        dashboardTab: DashboardTab,
        vodPosition: Int,
        deeplinkPath: String
    ) {
        savedItemsDisposable?.let { cd.remove(it) }
        cd.add(
            repository.flowSavedDashboardItems(dashboardTab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tabItems ->(
                    if(tabItems.isEmpty()){if (!isDataUpdated) { isDataUpdated = true; updateData(vodPosition,deeplinkPath) } else Unit}
                else {mainItems = ArrayList()
                    // Example: stored items with sizes BANNER and SMALL give types 2 and 1; the
                    // filter row then goes to index 1, so the rows are 2, 4, 1.
                    for (tabItem in tabItems) { val itemType: Int = (when (tabItem.contentSize) {
                        CarouselType.SMALL.type, CarouselType.MEDIUM.type, CarouselType.LARGE.type -> 1
                        CarouselType.BANNER.type, CarouselType.TOP_BLOCK.type -> 2
                        else -> 1
                    })
                        val mainItem = MainAdapter.Item(itemType)
                        mainItem.dashboardItem = tabItem
                        mainItems.add(mainItem)
                    }
                    if (mainItems.isNotEmpty()) {
                        // the tabs item goes after a leading banner, otherwise first
                        val addFilter = mainItems[0].type == 2
                        val filterItem = MainAdapter.Item(4)
                        filterItem.vodTabs = vodTabs
                        filterItem.vodPosition = vodPosition
                        filterItem.deeplinkPath = deeplinkPath
                        if (addFilter) mainItems.add(1, filterItem) else mainItems.add(
                            0, filterItem
                        )
                        }
                    // Both flags are cleared and the list is published only for a non-empty input.
                    loadingLd.value = false
                    loadingShowProgressLd.value = false
                    vodItemsLd.value = mainItems }) } , { error ->
                    loadingLd.value = false
                    loadingShowProgressLd.value = false
                    Log.d(DEBUG_TAG, "observeSavedItems error: ${error.message}", error)
                }).also { savedItemsDisposable = it }
        )
    }

    /**
     * Because the flag is cleared first, the decision rests on the saved timestamp alone: the
     * refresh runs when this position has no stored time or the stored time is over a day old.
     */
    fun updateDataIfReady(vodPosition: Int, deeplinkPath: String) {
        isDataUpdated = false
        if (DbTabInfo.VOD.tag.isUpdateTimeExpired(vodPosition) && !isDataUpdated) {
            isDataUpdated = true
            updateData(vodPosition, deeplinkPath)
        }
    }

    /**
     * Network refresh. It re-reads and filters the tabs, picks the tab the same way flowSavedTabs
     * does, restarts the item observer and then loads that tab's elements. hideLoading only stops
     * the progress flags from being raised on subscribe.
     */
    fun updateData(vodPosition: Int, deeplinkPath: String, hideLoading: Boolean = false) {
        this.vodPosition = vodPosition
        this.deeplinkPath = deeplinkPath
        // This set is refilled from the new response and decides which stored items
        // clearUnnecessaryElements deletes.
        recievedDashboardItems.clear()
        actionMarker = FLOW_VOD_TABS
        val flowSubscribe = loginRepository.flowSavedTabs()
            .flatMap { tabs ->
                val list = ArrayList<DashboardTab>()
                for (tab in tabs)
                    if (tab.dashboardTag == null) list.add(tab)
                Flowable.just(list)
            }
            .flatMap { dashboardTabs ->
                if (dashboardTabs.isNotEmpty()) {
                    vodTabs = dashboardTabs

                    dashboardTab = dashboardTabs[vodPosition]

                    if (deeplinkPath.isNotEmpty()) {
                        val vodId = DeeplinkUtils.getVodIdByDeeplinkPath(deeplinkPath)
                        val tab = vodTabs.firstOrNull { it.id == vodId }
                        if (tab != null)
                            dashboardTab = tab
                    }

                    observeSavedItems(dashboardTab, vodPosition, deeplinkPath)

                    // The dbElements Single becomes a Flowable. Each element gets its own carousel
                    // subscription in cd, and the outer stream emits the element list at once,
                    // without waiting for those carousels.
                    loginRepository.dbElements(dashboardTab.detailsUrl).toFlowable()
                        .flatMap {
                            Log.d(DEBUG_TAG, "loginRepository.dbElements ${it.size}")

                            // Ids are recorded before the cleanup starts, so stored items that are
                            // missing from this response get cleared.
                            for (tabItem in it) recievedDashboardItems.add(tabItem.id)
                            clearUnnecessaryElements(DbTabInfo.VOD.tag, vodPosition)

                            dashboardItems = ArrayList()
                            // Both counters are reset for this batch; requestCounter moves toward
                            // it.size as carousel answers arrive.
                            requestCounter = 0
                            dashboardItemsSize = it.size

                            for ((i, tabItem) in it.withIndex()) { if (i < dashboardItemsSize) {
                                var detailsUrl: String = tabItem.detailsUrl
                                // The query start is added only when absent. Example: "/c/5"
                                // becomes "/c/5?tenantId=1&deviceType=MOBILE", and
                                // "&detailed=true" is then appended for the request.
                                if (!detailsUrl.contains(PARAM_TENANT_ID_DEVICE_TYPE)) detailsUrl += PARAM_TENANT_ID_DEVICE_TYPE
                                cd.add(
                                    loginRepository.carouselElements(detailsUrl + PARAM_DETAILED)
                                        .subscribe({ carouselContent ->
                                            if (tabItem.contentSize == CarouselType.BANNER.type) {
                                                    // Only banner carousels get per-entry treatment:
                                                    // asset entries are enriched by a separate request,
                                                    // and channel entries are marked BANNER and given
                                                    // extra query parameters.
                                                    for ((i, item) in carouselContent.content.withIndex()) {
                                                        if (item.detailsUrl.contains("/sb/asset/") || item.detailsUrl.contains("/sb/public/asset/")) {
                                                            var assetId = item.detailsUrl
                                                            // When PreferenceUtil.isPrivate is false, the asset
                                                            // path is rewritten to its public form before the
                                                            // asset info is requested.
                                                            if (!PreferenceUtil.isPrivate && assetId.contains("/sb/asset/")) {assetId = assetId.replace("/sb/asset/", "/sb/public/asset/")}
                                                            cd.add(
                                                                loginRepository.getVideoAssetInfoSingle("$assetId$PARAM_DETAILED").subscribe(
                                                                        { videoAssetInfoResponse ->
                                                                            carouselContent.content[i].visibilityDetails = videoAssetInfoResponse.visibilityDetails
                                                                            // The asset request runs asynchronously and writes
                                                                            // into the same carouselContent object that saveToDb
                                                                            // receives.
                                                                            carouselContent.content[i].visibilityRights = videoAssetInfoResponse.visibilityRights
                                                                            carouselContent.content[i].playStatus = videoAssetInfoResponse.playStatus
                                                                            // An entry that has an EPG event becomes a BANNER
                                                                            // identified by its channel id, and the event id is
                                                                            // kept in epgEventId.
                                                                            if (videoAssetInfoResponse.epgEvent != null) {
                                                                                carouselContent.content[i].type = "BANNER"
                                                                                carouselContent.content[i].id = videoAssetInfoResponse.epgEvent.channel?.id!!
                                                                                carouselContent.content[i].epgEventId = videoAssetInfoResponse.epgEvent.id!!
                                                                            }
                                                                        },
                                                                        { error ->
                                                                            Log.d(DEBUG_TAG, "getVideoAssetInfoSingle error", error)
                                                                        }))
                                                        }
                                                        else if (item.detailsUrl.contains("sb/channel") || item.detailsUrl.contains("sb/public/channel")) {
                                                            // Channel entries are changed in place without a
                                                            // further request; the fixed parameters are appended
                                                            // to the existing url.
                                                            carouselContent.content[i].type = "BANNER"
                                                            carouselContent.content[i].detailsUrl = carouselContent.content[i].detailsUrl + "&visibilityRights=PREVIEW&tenantId=1"
                                                        }
                                                    }
                                            }

                                            // The counter is incremented before saveUpdateDate, so
                                            // the last answer is the one that records the time;
                                            // with three elements, only the third answer writes
                                            // the timestamp.
                                            requestCounter += 1
                                            saveUpdateDate(DbTabInfo.VOD.tag, vodPosition)
                                            // saveToDb stores the item on its own and adds it to
                                            // dashboardItems only when the carousel has content.
                                            saveToDb(tabItem, carouselContent, dashboardTab.id, vodPosition)
                                        }) { error ->
                                            // Every failure still counts as an answered request;
                                            // when it is the last one, the items collected so
                                            // far are saved as a batch.
                                            requestCounter += 1
                                            Log.d(DEBUG_TAG, "carouselElements error: dashboardItemsSize = $dashboardItemsSize  requestCounter = $requestCounter")
                                            if (requestCounter == dashboardItemsSize) {
                                                Log.d(DEBUG_TAG, "saveToDb mainItems saved")
                                                loginRepository.saveDashboardItems(dashboardItems, null)
                                            }
                                            // postValue is used because this callback has no
                                            // observeOn, and postValue accepts any thread.
                                            loadingLd.postValue(false)
                                            loadingShowProgressLd.postValue(false)
                                            Log.d(DEBUG_TAG, "carouselElements error: ${error.message}", error)
                                        }
                                )
                            }   }
                           // Emits the element list while its carousel requests are still pending.
                           Flowable.just(it)
                        }
                } else
                    Flowable.error(Throwable("DashboardTabList is empty"))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // With hideLoading set, the refresh runs without raising the loading flags.
                if (!hideLoading) {
                    loadingLd.value = true
                    loadingShowProgressLd.value = true
                }
            }
            .doOnTerminate {
                loadingLd.value = false
                loadingShowProgressLd.value = false
            }
            .subscribe({ dashboardItems ->
                Log.d(DEBUG_TAG, "dashboardItems size: ${dashboardItems.size}")
                loadingLd.value = false
                loadingShowProgressLd.value = false
            }, { error ->
                Log.d(DEBUG_TAG, "flowVodTabs error: ${error.message}", error)
                loadingLd.value = false
                loadingShowProgressLd.value = false
                CrashlyticsRxErrorHandler.handleError(error)
                handleCookieError(error)
            }, {
                loadingLd.value = false
                loadingShowProgressLd.value = false
                Log.d(DEBUG_TAG, "flowVodTabs onComplete")
            })
        cd.add(flowSubscribe)
    }

    /**
     * Reads one snapshot of the items stored under tabTag plus position and clears each one whose
     * id is not among the ids just received. Example: stored ids 1, 2 and 3 with received ids 2
     * and 3 clear item 1 only.
     */
    private fun clearUnnecessaryElements(tabTag: String, vodPosition: Int) {
        cd.add(
            loginRepository.flowSavedDashboardItems(tabTag + vodPosition).take(1).flatMap {
                for (dashboardItem in it) {
                    if (!recievedDashboardItems.contains(dashboardItem.id)) {
                        loginRepository.clearDashboardItem(dashboardItem)
                    }
                }
                Flowable.just(it)
            }.subscribe({ items ->
                Log.d(DEBUG_TAG, "clearUnnecessaryElements ${items.size}")
            }, { error ->
                Log.d(DEBUG_TAG, "clearUnnecessaryElements error: ${error.message}", error)
            }))
    }

    /**
     * Writes the timestamp only when every carousel request has answered. The map is read, changed
     * and assigned back, so the new value is written through the PreferenceUtil setter.
     */
    private fun saveUpdateDate(tabTag: String, vodPosition: Int) {
        if (dashboardItemsSize == requestCounter) {
            val updateMap = PreferenceUtil.updateMap
            updateMap[tabTag + vodPosition] = System.currentTimeMillis()
            PreferenceUtil.updateMap = updateMap

        }
    }

    /**
     * Treats a missing timestamp as expired, so a position that was never refreshed always loads.
     */
    private fun String.isUpdateTimeExpired(vodPosition: Int): Boolean {
        val updateDate = PreferenceUtil.updateMap[this + vodPosition]
        if (updateDate != null) {
            if (isExpired(updateDate))
                return true
        } else
            return true
        return false
    }

    /**
     * Strictly more than 24 hours counts as expired: a time saved 25 hours ago is expired, and one
     * saved exactly 24 hours ago is not.
     */
    private fun isExpired(date: Long): Boolean {
        val diff: Long = System.currentTimeMillis() - date
        return diff > TimeUnit.DAYS.toMillis(1)
    }

    @Synchronized
    private fun saveToDb(
        tabItem: DashboardItem, carouselContent: CarouselContent, tabId: Int, vodPosition: Int
    ) {
        tabItem.carouselContent = carouselContent
        tabItem.tabId = tabId
        tabItem.tabTag = DbTabInfo.VOD.tag + vodPosition
        // Carousels without content are neither saved nor added to the batch, but they still
        // counted toward requestCounter.
        if (tabItem.carouselContent?.content?.isNotEmpty() == true) {
            dashboardItems.add(tabItem)
            loginRepository.saveDashboardItem(tabItem, DbTabInfo.VOD.tag)
        }
        Log.d(
            DEBUG_TAG,
            "dashboardItemsSize = $dashboardItemsSize  mainItems.size = ${dashboardItems.size}"
        )
    }

    var loadingShowProgressLd = MutableLiveData<Boolean>()
    /**
     * Ids of the elements in the latest dbElements response, filled by updateData.
     */
    private val recievedDashboardItems: ArrayList<Int> = arrayListOf()

    /**
     * Loads one more page of a carousel (20 entries per page) and stores it through
     * saveNextPageToDb. Example: url "/c/5" with nextPage 2 requests
     * "/c/5?tenantId=1&deviceType=MOBILE&detailed=true&size=20&page=2". Loading is not raised
     * here; success only clears the flags.
     */
    fun needNextPage(dashboardItem: DashboardItem, nextPage: Int) {
        this.dashboardItem = dashboardItem
        this.nextPage = nextPage
        actionMarker = NEED_NEXT_PAGE
        var detailsUrl: String = dashboardItem.detailsUrl
        if (!detailsUrl.contains(PARAM_TENANT_ID_DEVICE_TYPE)) detailsUrl += PARAM_TENANT_ID_DEVICE_TYPE

        val flowSubscribe =
            loginRepository.carouselElements("$detailsUrl$PARAM_DETAILED$PARAM_SIZE_PAGE$nextPage")
                .flatMap { carouselContent ->
                    saveNextPageToDb(dashboardItem, carouselContent)
                    Single.just(carouselContent)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadingLd.value = false
                    loadingShowProgressLd.value = false
                }, { error ->
                    Log.d(
                        DEBUG_TAG,
                        "carouselElements error: dashboardItemsSize = $dashboardItemsSize  requestCounter = $requestCounter"
                    )
                    CrashlyticsRxErrorHandler.handleError(error)
                    handleCookieError(error)
                })
        cd.add(flowSubscribe)
    }

    /**
     * A null page is skipped, so nothing is written for it.
     */
    private fun saveNextPageToDb(dashboardItem: DashboardItem, carouselContent: CarouselContent?) {
        if (carouselContent != null)
            loginRepository.saveNextPageToDb(dashboardItem, carouselContent)
    }

    /**
     * CompositeDisposable.clear cancels every subscription but leaves cd usable, so flowSavedTabs
     * or updateData can be started again afterwards.
     */
    fun clear() {
        cd.clear()
        loadingLd.value = false
        loadingShowProgressLd.value = false
    }

    /**
     * Only a refresh started by updateData is repeated, using the stored position and deeplink.
     */
    override fun updateData() {
        if (actionMarker == FLOW_VOD_TABS)
            updateData(vodPosition, deeplinkPath)
    }

    /**
     * postValue lets this run from any thread; the empty rows are derived from the current value.
     */
    fun clearData() {
        vodItemsLd.postValue(MainAdapter.getEmptyData(vodItemsLd.value))
    }

    override fun reloginAtStart() {}

    override fun handleErrorMessage(apiError: ApiError) {
        apiErrorLd.value = apiError
    }

    override fun handleException(apiException: ApiError) {
        apiErrorLd.value = apiException
    }

    /**
     * Builds a fresh login repository; later requests use the new instance, while subscriptions
     * already in cd keep the old one.
     */
    override fun recreateRepository() {
        loginRepository = DataRepository(
            ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao()
        )
    }

    /**
     * Give the cookie-error handling the same disposable container and login repository that this
     * view model uses.
     */
    override val currentCd: CompositeDisposable get() = cd
    override val currentRepository: DataRepository get() = loginRepository
    /**
     * Only loadingLd is raised here; loadingShowProgressLd is left unchanged.
     */
    override fun showRecoverySessionProgress() {
        loadingLd.value = true
    }

    /**
     * URL fragments are joined in a fixed order: tenant and device type first because they start
     * the query with "?", then detailed, then the page size and page number.
     */
    private companion object {
        const val DEBUG_TAG = "VodViewModel"
        const val PARAM_TENANT_ID_DEVICE_TYPE = "?tenantId=1&deviceType=MOBILE"
        const val PARAM_DETAILED = "&detailed=true"
        const val PARAM_SIZE_PAGE = "&size=20&page="
    }
}
