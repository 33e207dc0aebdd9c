/*
 * Loads a dashboard tab's rows and their carousel contents through DataRepository and publishes
 * them as adapter items on dbItemsLd, with loadingLd tracking progress. updateDataIfReady finds
 * the tab's details URL among the saved tabs and hands it to updateData, which fetches the row
 * list and starts one carousel request per row. Each request, whether it succeeds or fails, ends
 * in saveToDb, which stores and publishes the batch once every row has been counted. needNextPage
 * appends a further page to one row and republishes the whole list. actionMarker records the last
 * action, so the parameterless updateData can replay a tab load with the stored url and tabTag.
 */
package history

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.ui.common.ICookieErrorHandler
import com.pelratra.v2.ui.main.MainAdapter
import com.pelratra.v2.utils.CarouselType
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.net.SocketTimeoutException

import javax.inject.Inject

class HistoryViewModel @Inject constructor() : BaseViewModel(), ICookieErrorHandler {
    /**
     * Holds the adapter rows built from dashboardItems; it is cleared to an empty list at the
     * start of each tab load.
     */
    val dbItemsLd = MutableLiveData<List<MainAdapter.Item>>()
    /**
     * Rows of the current batch that have non-empty carousel content; updateData resets it before
     * the per-row requests start.
     */
    private lateinit var dashboardItems: ArrayList<DashboardItem>
    var loginRepository: DataRepository =
        DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
    internal var db = DatabaseHolder.database()
    /**
     * Counts finished carousel requests, successes and failures alike, and is compared with
     * dashboardItemsSize to detect the end of a batch; needNextPage also increments it.
     */
    private var requestCounter = 0
    /**
     * url and tabTag are read by the overridden updateData only once actionMarker is UPDATE_DATA,
     * which updateData sets right after assigning both.
     */
    private lateinit var url: String
    private lateinit var tabTag: String
    /**
     * Number of rows returned for the current tab; saveToDb publishes when requestCounter reaches
     * it.
     */
    private  var dashboardItemsSize = 0
    private var itmeout = false
    private lateinit var mainItems: ArrayList<MainAdapter.Item>
    /**
     * Receives the single stored row that getCarousellContent finds by carousel id.
     */
    var carousellContent = MutableLiveData<DashboardItem>()

    /**
     * Shows loading and clears the list, then, for each non-empty tab list received on the main
     * thread, looks up the URL of the tab whose dashboardTag equals tabTag.
     */
    fun updateDataIfReady(tabTag: String) {
        loadingLd.value = true
        dbItemsLd.postValue(listOf())
        cd.add(loginRepository.flowSavedTabs().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tabs: List<DashboardTab> ->
                if (tabs.isNotEmpty()) {
                    Log.d("HistoryViewModel", "flowSavedTabs $tabs")
                    // If no tab matches, the empty string is still passed on to updateData.
                    var dashboardTabUrl = ""
                    for (tab: DashboardTab in tabs) {
                        if (tabTag == tab.dashboardTag) {
                            dashboardTabUrl = tab.detailsUrl
                            break
                        }
                    }
                    updateData(dashboardTabUrl, tabTag)
                }
            }) { e: Throwable -> loadingLd.value = false
                Log.d("HistoryViewModel", "flowSavedTabs error: " + e.message, e) })
    }

    private fun updateData(dashboardTabUrl: String, tabTag: String) {
        url = dashboardTabUrl
        this.tabTag = tabTag
        // Marks this as the action that the overridden updateData() replays.
        actionMarker = UPDATE_DATA
        // The flatMap body runs on the io scheduler and starts one inner subscription per row. It
        // returns Single.just(true) straight away, so the outer success means the requests were
        // launched, not that they finished.
        cd.add(loginRepository.dbElements(dashboardTabUrl).flatMap { list: List<DashboardItem> ->
            dashboardItems = arrayListOf()
            requestCounter = 0
            dashboardItemsSize = list.size
            list.forEachIndexed { index, it ->
                if (index < dashboardItemsSize) {
                    // Appends the query only when it is absent, so "&detailed=true" joins as a
                    // further parameter, e.g. "/c/5" becomes
                    // "/c/5?tenantId=1&deviceType=MOBILE&detailed=true".
                    val detailsUrl = if (it.detailsUrl.contains("?tenantId=1&deviceType=MOBILE")) {
                        it.detailsUrl
                    } else {
                        it.detailsUrl + "?tenantId=1&deviceType=MOBILE"
                    }
                    // Inner requests go into cd too, so clearing it cancels the ones still
                    // pending.
                    cd.add(
                        loginRepository.carouselElements(detailsUrl + "&detailed=true")
                            .subscribe({ carouselContent: CarouselContent? ->
                                saveToDb(it, carouselContent, tabTag)
                            }) { e: Throwable ->
                                saveToDb(it, null, tabTag)
                                // The error branch above still calls saveToDb with null, so the
                                // counter advances and the batch can complete.
                                Log.d("HistoryViewModel", "carouselElements error: " + e.message, e)
                            }
                    )
                }
            }
            Single.just(true)
        }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ v: Boolean -> Log.d("HistoryViewModel", "List<DashboardItem> $v");
                // Loading is cleared here, and saveToDb clears it again when the batch finishes.
                loadingLd.value = false },
                { e: Throwable ->
                    loadingLd.value = false
                    Log.d("HistoryViewModel", "getData error: " + e.message)
                    CrashlyticsRxErrorHandler.handleError(e)
                    handleCookieError(e)
                })
        )
    }


    /**
     * Records one finished request for the row and keeps the row if its content is non-empty. The
     * last call of a batch saves the kept rows and posts them as adapter items.
     */
    private fun saveToDb(dashboardItem: DashboardItem, carouselContent1: CarouselContent?, tabTag: String) {
        var carouselContent = carouselContent1
        requestCounter++
        dashboardItem.carouselContent = carouselContent
        dashboardItem.tabTag = tabTag
        // Rows with null or empty content are counted but dropped; for example, of 3 rows with one
        // failure and one empty result, 1 row is published.
        if (!carouselContent?.content.isNullOrEmpty()) {
            dashboardItems.add(dashboardItem)
        }
        // Publishes only once every item of the batch is counted. Failed requests also bump
        // requestCounter, so they count toward this total.
        if (requestCounter == dashboardItemsSize) {
            // Saves the kept rows for this tab, even when none are kept.
            loginRepository.saveDashboardItems(dashboardItems, tabTag)
            if (dashboardItems.isNotEmpty()) {
                mainItems = arrayListOf()
                for (dashboardItem: DashboardItem in dashboardItems) {
                    var mType = 0
                    val contentSize = dashboardItem.contentSize
                    mType = if (contentSize != CarouselType.SMALL.type || contentSize != CarouselType.LARGE.type || contentSize != CarouselType.MEDIUM.type) 1 else mType
                    // Banner and top-block sizes override the earlier value with view type 2.
                    mType = if (contentSize == CarouselType.BANNER.type || contentSize == CarouselType.TOP_BLOCK.type) 2 else mType
                    val item = MainAdapter.Item(mType)
                    item.dashboardItem = dashboardItem
                    mainItems.add(item)
                }
                // postValue is used because this can run off the main thread.
                loadingLd.postValue(false)
                dbItemsLd.postValue(mainItems)
            } else {
                loadingLd.postValue(false)
                dbItemsLd.postValue(listOf())
            }
        }
    }

    /**
     * Reads the stored rows for tag on the io scheduler and posts the first one whose carousel id
     * equals id; if none match, nothing is posted.
     */
    fun getCarousellContent(tag: String, id: Int) {
        val observable = Observable.create<List<DashboardItem>> { emitter -> emitter.onNext(db.moviesDao().getDashboardItems(tag = tag)) }
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<List<DashboardItem>>(){
                override fun onNext(s: List<DashboardItem>) {
                    for (i in s.indices) if (s[i].carousel.id == id) {
                        carousellContent.postValue(s[i]); break
                    }
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    fun needNextPage(dashboardItem: DashboardItem, nextPage: Int) {
        loadingLd.postValue(true)
        actionMarker = NEED_NEXT_PAGE
        val url = dashboardItem.detailsUrl
        val detailsUrl = if (url.contains("?tenantId=1&deviceType=MOBILE")) {
            url
        } else {
            "$url?tenantId=1&deviceType=MOBILE"
        }
        // Requests 20 items of the given page; for nextPage=2 the URL ends
        // "&detailed=true&size=20&page=2".
        cd.add(loginRepository.carouselElements("$detailsUrl&detailed=true&size=20&page=$nextPage")
            .flatMap {
                // The merge runs inside flatMap on the io thread, before the result reaches the
                // main thread.
                saveNextPageToDb(dashboardItem, it)
                Single.just(it)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadingLd.postValue(false) }
            ) { e: Throwable ->
                loadingLd.postValue(false)
                Log.e("FavoritesViewModel","carouselElements error: dashboardItemsSize = $dashboardItemsSize  requestCounter = $requestCounter", e)
                CrashlyticsRxErrorHandler.handleError(e)
                handleCookieError(e)}
        )
    }

    /**
     * A null page result is dropped, so nothing is merged or published.
     */
    private fun saveNextPageToDb(dashboardItem: DashboardItem, carouselContent1: CarouselContent?) {
        carouselContent1?.let {
            // Uses the tabTag stored by the last updateData.
            saveNextPageToDb(dashboardItem, it, tabTag)
        }
    }

    /**
     * Appends the new page's items after the row's existing ones, adds the sizes together, swaps
     * the row into dashboardItems by id, then saves and republishes the whole list.
     */
    private fun saveNextPageToDb(dashboardItem: DashboardItem, carouselContent: CarouselContent, tabTag: String) {
        requestCounter++
        var totalSize = 0
        val content = arrayListOf<CarouselItem>()
        dashboardItem.carouselContent?.let {
            // The size starts from the existing content; 20 stored items plus a page of size 20
            // give 40 items and size 40.
            totalSize = it.size
            content.addAll(it.content)
        }
        content.addAll(carouselContent.content)
        val newContent: CarouselContent = carouselContent.copy(content = content, size = totalSize + carouselContent.size)
        dashboardItem.carouselContent = newContent
        dashboardItem.tabTag = tabTag
        // Only the row with the same id is replaced, by a copy holding a copy of the merged
        // content; all other rows stay as they are.
        val r2:List<DashboardItem> = dashboardItems.map {
            if (it.id == dashboardItem.id) {
                it.copy(carouselContent =  dashboardItem.carouselContent?.copy())
            } else {
                it
            }
        }
        dashboardItems = r2 as ArrayList<DashboardItem>
        loginRepository.saveDashboardItems(dashboardItems, tabTag)
        if (!dashboardItems.isEmpty()) {
            mainItems = arrayListOf()
            for (dashboardItem2 in dashboardItems) {
                val contentSize = dashboardItem2.contentSize
                // Small, large, medium and unknown sizes map to view type 1; banner and top-block
                // map to 2.
                val mType = when (contentSize) {
                    CarouselType.SMALL.type, CarouselType.LARGE.type, CarouselType.MEDIUM.type -> 1
                    CarouselType.BANNER.type, CarouselType.TOP_BLOCK.type -> 2
                    else -> 1
                }
                val item = MainAdapter.Item(mType)
                item.dashboardItem = dashboardItem2
                mainItems.add(item)
            }
            loadingLd.postValue(false)
            dbItemsLd.postValue(mainItems)
        } else {
            loadingLd.postValue(false)
            dbItemsLd.postValue(listOf())
        }
    }

    override fun updateData() {
        // Only a tab load is replayed; a next-page action is not.
        if (actionMarker == UPDATE_DATA) {
            updateData(url, tabTag)
        }
    }

    override fun handleErrorMessage(apiError: ApiError) {
        // setValue requires the main thread, as LiveData demands.
        apiErrorLd.setValue(apiError)
    }

    override fun handleException(apiException: ApiError) {
        apiErrorLd.setValue(apiException)
    }

    override fun recreateRepository() {
        // Replaces the repository; currentRepository then returns the new instance.
        loginRepository = DataRepository(ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao())
    }

    override val currentCd get() = cd

    override val currentRepository get() = loginRepository

    override fun reloginAtStart() {
    }

    override fun showRecoverySessionProgress() {
        loadingLd.value = true
    }

    /**
     * The two markers only need to be distinct, since they are compared solely for equality with
     * actionMarker.
     */
    private val NEED_NEXT_PAGE = -1325160744

    private val UPDATE_DATA = -296415213
}
