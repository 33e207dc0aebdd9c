/*
 * Loads the favourites dashboard for a tab and publishes it as a list of Items on dbItemsLd. The
 * load fetches the tab's dashboard, starts one carousel request per entry and counts each reply,
 * success or failure, in requestCounter. When the count reaches dashboardItemsSize, the non-empty
 * carousels are saved and turned into Items. needNextPage appends a further page to one carousel
 * and republishes the whole list. Paging and updateData() read tabTag, url and dashboardItems,
 * which are set only by a prior load.
 */
package com.pelratra.v2.ui.main.favorites

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.db.PelratraDatabase
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.ui.common.ICookieErrorHandler
import com.pelratra.v2.ui.main.MainAdapter.Item
import com.pelratra.v2.utils.CarouselType
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import com.pelratra.v2.utils.PreferenceUtil

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.net.SocketTimeoutException

import javax.inject.Inject

class FavoritesViewModel @Inject constructor() : BaseViewModel(), ICookieErrorHandler {

    /**
     * These markers are only compared with each other through actionMarker; updateData() repeats
     * the load only when the last action was UPDATE_DATA, so after paging it does nothing.
     */
    private val NEED_NEXT_PAGE = -1325160744
    private val UPDATE_DATA = -296415213

    /**
     * Set to an empty list at the start of every load, then filled by publishIfComplete or
     * saveNextPageToDb.
     */
    val dbItemsLd = MutableLiveData<List<Item>>()

    var loginRepository: DataRepository

    internal var db: PelratraDatabase

    private lateinit var mainItems: ArrayList<Item>
    private lateinit var dashboardItems: ArrayList<DashboardItem>
    /**
     * Counts finished carousel requests of the current load against dashboardItemsSize; both are
     * reset when the dashboard list arrives.
     */
    private var requestCounter = 0
    private var dashboardItemsSize = 0
    private var itmeout = false
    private lateinit var url: String

    /**
     * Both handles come from DatabaseHolder.database(); recreateRepository later replaces only
     * loginRepository.
     */
    init {
        loginRepository = DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
        db = DatabaseHolder.database()
    }

    /**
     * Reads every dashboard item saved under tag on the io thread and posts the first whose
     * carousel id equals id; when none matches, nothing is posted, and errors are ignored.
     */
    fun getCarousellContent(tag: String, id: Int) {
        val observable =
            Observable.create(ObservableOnSubscribe<List<DashboardItem>> { e -> e.onNext(db.moviesDao().getDashboardItems(tag)) })
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<List<DashboardItem>>() {
                override fun onNext(s: List<DashboardItem>) {
                    val size = s.size
                    for (i in 0 until size) {
                        if (s.get(i).carousel.id == id) {
                            carousellContent.postValue(s.get(i))
                            break
                        }
                    }
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    private lateinit var tabTag: String
    var carousellContent = MutableLiveData<DashboardItem>()

    /**
     * Finds the saved tab whose dashboardTag equals tabTag and loads from its detailsUrl; with no
     * match the url passed on is empty, and with no saved tabs at all only the loading flag is
     * cleared.
     */
    fun updateDataIfReady(tabTag: String) {
        loadingLd.value = true
        dbItemsLd.postValue(emptyList())
        cd.add(loginRepository.flowSavedTabs()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tabs ->
                if (tabs.isNotEmpty()) {
                    Log.d("FavoritesViewModel", "flowSavedTabs $tabs")
                    val ur: String = tabs.firstOrNull {
                        tabTag == it.dashboardTag
                    }?.detailsUrl ?: ""
                    updateData(ur, tabTag)
                } else {
                    loadingLd.value = false
                }
            }, { error ->
                loadingLd.value = false
                Log.d("FavoritesViewModel", "flowSavedTabs error: ${error.message}", error)
            }))
    }

    /**
     * Builds the page url: for detailsUrl "/x" and nextPage 2 the request goes to
     * "/x?tenantId=1&deviceType=MOBILE&detailed=true&size=20&page=2"; if the fixed query is
     * already present, only the paging part is added.
     */
    fun needNextPage(dashboardItem: DashboardItem, nextPage: Int) {
        loadingLd.postValue(true)
        actionMarker = NEED_NEXT_PAGE
        var url = dashboardItem.detailsUrl
        if (!url.contains("?tenantId=1&deviceType=MOBILE")) {
            url += "?tenantId=1&deviceType=MOBILE"
        }
        url += "&detailed=true&size=20&page=$nextPage"
        // The merge and save run inside flatMap on the io thread, so the success handler has
        // nothing left to do but clear the loading flag.
        cd.add(loginRepository.carouselElements(url)
            .flatMap {
                saveNextPageToDb(dashboardItem, it)
                Single.just(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ carousel ->
                loadingLd.postValue(false)
            },
                { error ->
                    loadingLd.postValue(false)
                    Log.e(
                        "FavoritesViewModel",
                        "carouselElements error: dashboardItemsSize = $dashboardItemsSize  requestCounter = $requestCounter",
                        error
                    )
                    CrashlyticsRxErrorHandler.handleError(error)
                    handleCookieError(error)
                })
        )
    }

    /**
     * A null page is dropped; tabTag comes from the last load, so calling this before any load
     * hits the uninitialized lateinit.
     */
    private fun saveNextPageToDb(dashboardItem: DashboardItem, it: CarouselContent?) {
        it?.run {
            saveNextPageToDb(dashboardItem, this, tabTag)
        }
    }

    /**
     * Stores url and tabTag for a later updateData() retry, then replaces dashboardItems and
     * resets both counters when the dashboard list arrives.
     */
    private fun updateData(url: String, tabTag: String) {
        this.url = url
        this.tabTag = tabTag
        actionMarker = UPDATE_DATA

        cd.add(loginRepository.dbElements(url)
            .flatMap { dbItems ->
                dashboardItems = ArrayList<DashboardItem>()
                requestCounter = 0
                dashboardItemsSize = dbItems.size

                for ((i, dashboardItem) in dbItems.withIndex()) {
                    if (i < dashboardItemsSize) {
                        var url2 = dashboardItem.detailsUrl
                        if (!url2.contains("?tenantId=1&deviceType=MOBILE")) url2 += "?tenantId=1&deviceType=MOBILE"
                        url2 += "&detailed=true"
                        // Each carousel request runs on its own; saveToDb or the error branch
                        // advances requestCounter, and whichever finishes last triggers
                        // publication.
                        cd.add(loginRepository.carouselElements(url2)
                            .subscribe({ carousel ->
                                // set visibility in channels
                                if (PreferenceUtil.isPrivate && !PreferenceUtil.isWa) {
                                    carousel.content.forEachIndexed { index, carouselItem ->
                                        if (carouselItem.type == "CHANNEL") {
                                            cd.add(
                                                loginRepository.getChannelInfoSingle(carouselItem.detailsUrl + "&detailed=true")
                                                    .subscribe({ channelResponse ->
                                                        carousel.content[index].visibilityDetails =
                                                            "${channelResponse.visibilityDetails}"
                                                        carousel.content[index].visibilityRights =
                                                            "${channelResponse.visibilityRights}"
                                                        carousel.content[index].playStatus =
                                                            channelResponse.playStatus
                                                    }, { error ->
                                                        Log.d(
                                                            "FavoritesViewModel",
                                                            "getChannelInfoSingle error",
                                                            error
                                                        )
                                                    })
                                            )
                                        }
                                    }
                                }
                                // Reused for every carousel of the same load; the tabTag captured
                                // here is the one passed into this call.
                                saveToDb(dashboardItem, carousel, tabTag)
                            },
                                { error ->
                                    // Every failure still counts toward requestCounter, so the
                                    // remaining carousels can be published without it.
                                    requestCounter++
                                    publishIfComplete(tabTag)
                                    Log.d(
                                        "FavoritesViewModel",
                                        "carouselElements error: ${error.message}",
                                        error
                                    )
                                })
                        )
                    }
                }
                // The outer Single completes as soon as the requests are started, so the loading
                // flag below is cleared before the carousels arrive; publishIfComplete posts it
                // again.
                Single.just(true)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("FavoritesViewModel", "List<DashboardItem> $it")
                loadingLd.value = false

            },
                { error ->
                    loadingLd.value = false
                    Log.d("FavoritesViewModel", "getData error: ${error.message}")
                    CrashlyticsRxErrorHandler.handleError(error)
                    handleCookieError(error)
                })
        )
    }

    /**
     * Counts the request as done, attaches the content and tab, and keeps only carousels with at
     * least one item; for three entries where one is empty and one fails, the counter still
     * reaches 3 and one Item is published.
     */
    private fun saveToDb(dashboardItem: DashboardItem, it: CarouselContent, tabTag: String) {
        requestCounter++
        dashboardItem.carouselContent = it
        dashboardItem.tabTag = tabTag

        if (dashboardItem.carouselContent?.content?.isNotEmpty()!!) {
            dashboardItems.add(dashboardItem)
        }

        publishIfComplete(tabTag)
    }

    /**
     * Runs only once all replies are counted; an empty dashboard starts no request, so this is
     * never reached and dbItemsLd keeps the empty list set at the start.
     */
    private fun publishIfComplete(tabTag: String) {
        if (requestCounter == dashboardItemsSize) {
            // The list is saved even when empty, so a tab whose carousels all came back empty or
            // failed is stored as empty.
            loginRepository.saveDashboardItems(dashboardItems, tabTag)
            if (dashboardItems.isNotEmpty()) {
                mainItems = ArrayList<Item>()
                dashboardItems.forEach {
                    // SMALL, LARGE, MEDIUM and any unknown contentSize get view type 1; BANNER and
                    // TOP_BLOCK get 2.
                    val viewType = when (it.contentSize) {
                        CarouselType.SMALL.type,
                        CarouselType.LARGE.type,
                        CarouselType.MEDIUM.type -> 1
                        CarouselType.BANNER.type,
                        CarouselType.TOP_BLOCK.type -> 2
                        else -> 1
                    }
                    mainItems.add(Item(viewType).also { item ->
                        item.dashboardItem = it
                    })
                }
                loadingLd.postValue(false)
                dbItemsLd.postValue(mainItems)
            } else {
                loadingLd.postValue(false)
                dbItemsLd.postValue(emptyList())
            }
        }
    }

    /**
     * Joins the stored and new items: 20 stored with size 20 plus a page of 20 gives 40 items with
     * size 40; the page's other fields come from the new response.
     */
    private fun saveNextPageToDb(dashboardItem: DashboardItem, it: CarouselContent, tabTag: String) {
        requestCounter++
        val array = ArrayList<CarouselItem>()
        var currentSize = 0
        dashboardItem.carouselContent?.let { current ->
            currentSize = current.size
            array.addAll(current.content)
        }
        array.addAll(it.content)
        val content = it.copy(
            content = array,
            size = currentSize + it.size
        )
        dashboardItem.carouselContent = content
        dashboardItem.tabTag = tabTag

        // Only the entry with the same id is replaced, by a copy carrying the merged content; if
        // no id matches, the list stays as it was.
        dashboardItems = dashboardItems.map { dbItem ->
            if (dbItem.id == dashboardItem.id) {
                dbItem.copy(carouselContent = dashboardItem.carouselContent?.copy())
            } else {
                dbItem
            }
        } as ArrayList<DashboardItem>

        // The whole list is saved again, under the tabTag of the last load.
        loginRepository.saveDashboardItems(dashboardItems, tabTag)
        if (dashboardItems.isNotEmpty()) {
            // Rebuilt as a new list from the updated one, so every carousel is published again, not
            // only the paged one.
            mainItems = ArrayList<Item>()
            dashboardItems.forEach {
                val viewType = when (it.contentSize) {
                    CarouselType.SMALL.type,
                    CarouselType.LARGE.type,
                    CarouselType.MEDIUM.type -> 1
                    CarouselType.BANNER.type,
                    CarouselType.TOP_BLOCK.type -> 2
                    else -> 1
                }
                mainItems.add(Item(viewType).also { item ->
                    item.dashboardItem = it
                })
            }
            loadingLd.postValue(false)
            dbItemsLd.postValue(mainItems)
        } else {
            loadingLd.postValue(false)
            dbItemsLd.postValue(emptyList())
        }
    }

    /**
     * Repeats the last load with its stored url and tab; after paging the marker is NEED_NEXT_PAGE
     * and nothing happens.
     */
    override fun updateData() {
        if (actionMarker == UPDATE_DATA) {
            updateData(url, tabTag)
        }
    }

    /**
     * Both error routes set apiErrorLd directly, so they must be called on the main thread.
     */
    override fun handleErrorMessage(apiError: ApiError) {
        apiErrorLd.value = apiError
    }

    override fun handleException(apiException: ApiError) {
        apiErrorLd.value = apiException
    }

    override fun reloginAtStart() {
        //empty
    }

    /**
     * Only the repository is rebuilt with a new login service; db keeps its earlier handle.
     */
    override fun recreateRepository() {
        loginRepository =
            DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
    }

    /**
     * Exposes the shared CompositeDisposable and the current repository through
     * ICookieErrorHandler; the getter returns loginRepository as it stands after any rebuild.
     */
    override val currentCd get() = cd

    override val currentRepository get() = loginRepository

    /**
     * Sets the value directly, unlike the posts used elsewhere, so this too needs the main thread.
     */
    override fun showRecoverySessionProgress() {
        loadingLd.value = true
    }
}
