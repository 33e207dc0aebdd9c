/*
 * Runs four searches for one query (films, series, broadcasts and EPG channels), each in its own
 * viewModelScope coroutine that writes to its own LiveData. The shared arrays link them: loaders
 * holds one in-flight flag per section, and pages holds the current page for the three paged
 * sections. search stores the raw and escaped query. The loadMore functions then reuse the escaped
 * string to append later pages. actionMarker tells updateData whether to rerun only the EPG search
 * or the whole search, and ThrottledLiveData turns the loadingLd toggles into at most one loading
 * update per 50 ms.
 */
package com.pelratra.v2.ui.search

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.carelementssearch.CarouselContentSearch
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.ui.common.ICookieErrorHandler
import com.pelratra.v2.utils.CarouselUtils
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import javax.inject.Inject

class SearchViewModel @Inject constructor() : BaseViewModel(), ICookieErrorHandler {

    /**
     * This is a var because recreateRepository swaps it out, and every coroutine reads the current
     * instance when its request starts.
     */
    var loginRepository: DataRepository = ApiFactory.createLoginService().let { DataRepository(it, DatabaseHolder.database().moviesDao()) }

    /**
     * Holds the query with '+' escaped; paging and reload use this string, not query.
     */
    private var searchString: String = ""
    /**
     * Holds the text exactly as passed to search, for readers outside the view model.
     */
    var query: String = ""
        private set

    companion object {
        /**
         * These values are only compared against actionMarker in updateData, so all that matters
         * is that the three differ.
         */
        private const val GET_EPG_CAROUSEL = 599898470
        private const val GET_ALL_CAROUSEL_PAGINATION = -1235124507
        private const val GET_ALL_CAROUSEL = -463514389
    }

    private val _epg = MutableLiveData<CarouselContent?>()
    val epg: LiveData<CarouselContent?>
        get() = _epg

    private val _vodAssets = MutableLiveData<CarouselContentSearch?>()
    val vodAssets: LiveData<CarouselContentSearch?>
        get() = _vodAssets

    private val _series = MutableLiveData<CarouselContentSearch?>()
    val series: LiveData<CarouselContentSearch?>
        get() = _series

    private val _broadcasts = MutableLiveData<CarouselContentSearch?>()
    val broadcasts: LiveData<CarouselContentSearch?>
        get() = _broadcasts

    /**
     * Holds the current page per paged section: index 0 is films, 1 is series and 2 is broadcasts;
     * EPG is not paged.
     */
    private val pages = IntArray(3)
    /**
     * Holds one in-flight flag per section, with index 3 for EPG; each loadMore checks its flag so
     * two requests for the same section never overlap.
     */
    private val loaders = BooleanArray(4)

    /**
     * loadingLd holds whatever the last coroutine wrote, so it can turn false while other sections
     * are still running; isAllReady checks all four flags instead.
     */
    val loading: LiveData<Boolean> = ThrottledLiveData(loadingLd, 50)

    /**
     * Returns true only when none of the four loaders flags is set.
     */
    val isAllReady: Boolean
        get() {
            loaders.forEach {
                if (it) return false
            }
            return true
        }

    fun search(query: String) {
        Log.d("SearchViewModel", "search() called with: query = $query")
        this.query = query
        // A literal '+' would be read as a space in a form-encoded query, so "a+b" is sent as
        // "a%2Bb".
        searchString = query.replace("+", "%2B")
        actionMarker = GET_ALL_CAROUSEL
        searchFilms(searchString)
        searchSeries(searchString)
        searchTvBroadcasts(searchString)
        // getEpgCarousel runs last and sets actionMarker to GET_EPG_CAROUSEL, so GET_ALL_CAROUSEL
        // is set again after it.
        getEpgCarousel(searchString)
        actionMarker = GET_ALL_CAROUSEL
    }

    private fun searchFilms(query: String) {
        viewModelScope.launch {

            loaders[0] = true
            loadingLd.value = true

            try {
                // On failure the section gets an empty CarouselContentSearch, so observers still
                // receive a value and the spinner can settle.
                _vodAssets.value = loginRepository.searchVodAssets(query)

            } catch (t: Exception) {
                Log.d("SearchViewModel", "e", t)
                handleConnectionError(t)
                CrashlyticsRxErrorHandler.handleError(t)
                _vodAssets.value = CarouselContentSearch()
            } finally {
                loaders[0] = false
                loadingLd.value = false
            }
        }
    }

    fun loadMoreVodAssets() {
        // Skips the call while the same section is loading or when no further page exists; with no
        // first result yet, isNextPageExist returns false.
        if (!loaders[0] && isNextPageExist(pages[0], vodAssets.value)) {

            // The page is bumped before launching, so a rapid second call sees the new page, and
            // it is rolled back if the request fails.
            pages[0]++

            viewModelScope.launch {

                loaders[0] = true
                loadingLd.value = true

                try {

                    val data = loginRepository.searchVodAssets(searchString, page = pages[0])
                    // The new page is appended to the items already shown; for example, 20 items
                    // plus 20 new ones gives 40, with paging fields from the new response and
                    // totalElements kept from the earlier value.
                    val content = vodAssets.value?.content.orEmpty() + data.content
                    val totalElements = vodAssets.value?.totalElements ?: 0
                    _vodAssets.value = data.copy(content = content, totalElements = totalElements)

                } catch (t: Exception) {
                    // Rolling back lets the next call request the same page again; the list
                    // already shown stays untouched, and the cookie handler is used instead of the
                    // connection handler.
                    pages[0]--
                    Log.d("SearchViewModel", "e", t)
                    CrashlyticsRxErrorHandler.handleError(t)
                    handleCookieError(t)
                } finally {
                    loaders[0] = false
                    loadingLd.value = false
                }
            }
        }
    }

    private fun searchSeries(query: String) {

        viewModelScope.launch {

            loaders[1] = true
            loadingLd.value = true

            try {

                _series.value = loginRepository.searchTvSeries(query)

            } catch (t: Exception) {
                Log.d("SearchViewModel", "e", t)
                handleConnectionError(t)
                CrashlyticsRxErrorHandler.handleError(t)
                _series.value = CarouselContentSearch()
            } finally {
                loaders[1] = false
                loadingLd.value = false
            }
        }

    }

    fun loadMoreSeries() {

        // Follows the same paging rules as loadMoreVodAssets, using index 1 and the series
        // LiveData.
        if (!loaders[1] && isNextPageExist(pages[1], series.value)) {

            pages[1]++

            viewModelScope.launch {

                loaders[1] = true
                loadingLd.value = true

                try {

                    val data = loginRepository.searchTvSeries(searchString, page = pages[1])
                    val content = series.value?.content.orEmpty() + data.content
                    val totalElements = series.value?.totalElements ?: 0
                    _series.value = data.copy(content = content, totalElements = totalElements)

                } catch (t: Exception) {
                    pages[1]--
                    Log.d("SearchViewModel", "e", t)
                    CrashlyticsRxErrorHandler.handleError(t)
                    handleCookieError(t)
                } finally {
                    loaders[1] = false
                    loadingLd.value = false
                }
            }
        }
    }

    private fun searchTvBroadcasts(query: String) {

        viewModelScope.launch {

            loaders[2] = true
            loadingLd.value = true

            try {

                _broadcasts.value = loginRepository.searchBroadcasts(query)

            } catch (t: Exception) {
                Log.d("SearchViewModel", "e", t)
                handleConnectionError(t)
                CrashlyticsRxErrorHandler.handleError(t)
                _broadcasts.value = CarouselContentSearch()
            } finally {
                loaders[2] = false
                loadingLd.value = false
            }
        }
    }

    fun loadMoreBroadcasts() {
        // Follows the same paging rules as loadMoreVodAssets, using index 2 and the broadcasts
        // LiveData.
        if (!loaders[2] && isNextPageExist(pages[2], broadcasts.value)) {

            pages[2]++

            viewModelScope.launch {

                loaders[2] = true
                loadingLd.value = true

                try {

                    val data = loginRepository.searchBroadcasts(searchString, page = pages[2])
                    val content = broadcasts.value?.content.orEmpty() + data.content
                    val totalElements = broadcasts.value?.totalElements ?: 0
                    _broadcasts.value = data.copy(content = content, totalElements = totalElements)

                } catch (t: Exception) {
                    pages[2]--
                    Log.d("SearchViewModel", "e", t)
                    CrashlyticsRxErrorHandler.handleError(t)
                    handleCookieError(t)
                } finally {
                    loaders[2] = false
                    loadingLd.value = false
                }
            }
        }
    }

    // Reuses the carousel paging check by copying the search paging fields into an empty CarouselContent.
    private fun isNextPageExist(currentPage: Int, data: CarouselContentSearch?): Boolean {
        // With no loaded data there is no page to continue from, so the method returns false.
        val content = data?.let {
            CarouselContent(
                arrayListOf<CarouselItem>(),
                it.first,
                it.last,
                it.totalElements,
                it.totalPages,
                it.size,
                it.number,
                it.numberOfElements
            )
        } ?: return false
        return CarouselUtils.isNextPageExist(currentPage, content)
    }

    private fun getEpgCarousel(query: String) {
        // The marker is set before launching, so if updateData runs after this call on its own, it
        // repeats only the EPG search.
        actionMarker = GET_EPG_CAROUSEL

        viewModelScope.launch {

            loaders[3] = true
            loadingLd.value = true

            try {

                _epg.value = loginRepository.searchEpgChannels(query)

            } catch (t: Exception) {
                Log.d("SearchViewModel", "e", t)
                handleConnectionError(t)
                CrashlyticsRxErrorHandler.handleError(t)
                // The EPG section falls back to an empty CarouselContent rather than the search
                // type.
                _epg.value = CarouselContent()
            } finally {

                loaders[3] = false
                loadingLd.value = false
            }
        }
    }

    override fun updateData() {
        // Any other marker value leaves updateData doing nothing.
        when (actionMarker) {
            GET_EPG_CAROUSEL -> getEpgCarousel(searchString)
            GET_ALL_CAROUSEL -> reload()
        }
    }

    override fun handleErrorMessage(apiError: ApiError) {
        // Both error paths feed the same apiErrorLd, so the screen shows them the same way.
        apiErrorLd.value = apiError
    }

    override fun handleException(apiException: ApiError) {
        apiErrorLd.value = apiException
    }

    override val currentCd: CompositeDisposable get() = cd

    override val currentRepository: DataRepository get() = loginRepository

    override fun reloginAtStart() {
    }

    override fun showRecoverySessionProgress() {
        // The spinner set here is cleared by the next coroutine that finishes and writes false.
        loadingLd.value = true
    }

    override fun recreateRepository() {
        // Builds the repository exactly as the field initializer does; requests already started
        // keep the old instance.
        loginRepository = ApiFactory.createLoginService().let { DataRepository(it, DatabaseHolder.database().moviesDao()) }
    }

    fun clearCache() {
        // Resets only paging and the escaped string, and leaves the published results and query as
        // they are.
        for (i in pages.indices) {
            pages[i] = 0
        }
        searchString = ""
    }

    fun reload() {
        // search receives the already escaped string, so query then holds the escaped form, such
        // as "a%2Bb"; a second escape changes nothing because no '+' is left.
        for (i in pages.indices) {
            pages[i] = 0
        }
        search(searchString)
    }

    // Forwards source values at most once per delayMs, keeping only the latest value received in between.
    private class ThrottledLiveData<T>(source: LiveData<T>, val delayMs: Long) : MediatorLiveData<T>() {
        /**
         * A separate flag is kept so that null can be delayed and delivered as a real value.
         */
        private var delayedValue: T? = null
        private var isValueDelayed = false
        private var delayRunnable: Runnable? = null
        /**
         * Uses the main looper because LiveData values must be set on the main thread.
         */
        val handler = Handler(Looper.getMainLooper())

        /**
         * When a window ends, any pending value is emitted and a new window opens; if nothing was
         * pending, the window closes and the next source value passes at once.
         */
        private val objDelayRunnable = Runnable {
            if (consumeDelayedValue()) startDelay()
        }

        init {
            // The first value in a quiet period is emitted at once, and later ones only overwrite
            // the pending slot; for example, true at 0 ms is emitted, false at 10 ms and true at
            // 30 ms are held, and true is emitted at 50 ms.
            addSource(source) { newValue: T ->
                if (delayRunnable == null) {
                    value = newValue
                    startDelay()
                } else {
                    isValueDelayed = true
                    delayedValue = newValue
                }
            }
        }

        private fun setDelayRunnable(newRunnable: Runnable?) {
            // The previous runnable is cancelled before a new one is posted, so at most one is
            // ever queued.
            delayRunnable?.let { handler.removeCallbacks(it) }

            if (newRunnable != null) {
                handler.postDelayed(newRunnable, delayMs)
            }

            delayRunnable = newRunnable
        }

        override fun onInactive() {
            super.onInactive()
            // When the last observer leaves, the pending value is flushed so it is not lost, and
            // the queued runnable is cancelled.
            consumeDelayedValue()
        }

        private fun startDelay() {
            // No window is opened when delayMs is zero or no observer is active; delayRunnable
            // stays null, so the next value passes straight through.
            setDelayRunnable(if (delayMs > 0 && hasActiveObservers()) objDelayRunnable else null)
        }

        private fun consumeDelayedValue(): Boolean {
            // The queued runnable is always cancelled, even when nothing is pending.
            setDelayRunnable(null)
            if (isValueDelayed) {
                value = delayedValue
                delayedValue = null
                isValueDelayed = false
                return true
            }
            return false
        }
    }
}
