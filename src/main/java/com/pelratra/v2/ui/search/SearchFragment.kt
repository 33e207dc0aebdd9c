/*
 * Drives the search screen: typed text is sent through a callback flow, and any query of three or
 * more characters clears the cached results and starts a search in the view model. Four LiveData
 * result sets (VOD assets, series, broadcasts, EPG channels) are observed to show or hide each
 * section and fill its carousel adapter, while the loading and error LiveData drive the preloader,
 * the empty-result event and the error dialogs. Tapping a result hides the keyboard, shows a click
 * blocker for one second, logs a click event, converts the item to a CarouselItem and asks
 * TabsActivity to open a channel or an asset. The view model is scoped to the activity, so the
 * query and results outlive this fragment's view and are restored into the search field.
 */
package com.pelratra.v2.ui.search

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.carelements.SubTitles
import com.pelratra.v2.repository.content.requests.carelements.Titles
import com.pelratra.v2.repository.content.requests.carelementssearch.CarouselItemSearch
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEvent
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream
import com.pelratra.v2.ui.views.CarouselAdapter
import com.pelratra.v2.ui.views.CarouselSearchAdapter
import com.pelratra.v2.utils.AnalyticsUtil
import com.pelratra.v2.utils.CarouselType
import com.pelratra.v2.utils.KeyboardUtil
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.showOneButtonDialog
import com.pelratra.voliatv.databinding.FragmentSearchBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import ua.lifecell.tv.R

/**
 * Implements OneButtonDialog.Callback so the button in the error dialogs calls back into
 * obdFirstButtonClick.
 */
class SearchFragment : Fragment(), OneButtonDialog.Callback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var eventsStream: VideoAssetScreenEventsStream

    lateinit var binding: FragmentSearchBinding

    /**
     * Read from the arguments bundle that newInstance fills; null when the fragment was created
     * without that bundle.
     */
    private val dashboardTag: String? by lazy {
        arguments?.getString(DASHBOARD_TAG)
    }

    /**
     * Uses the activity as the ViewModelStoreOwner, so every fragment in the same activity shares
     * one SearchViewModel; the first access must come after onCreate has injected
     * viewModelFactory.
     */
    private val viewModel: SearchViewModel by lazy {
        ViewModelProvider(requireActivity() as ViewModelStoreOwner, viewModelFactory).get(SearchViewModel::class.java)
    }

    /**
     * The delayed keyboard callback checks isAdded because it runs 50 ms after posting, when the
     * fragment may already be detached and requireActivity would throw.
     */
    private val keyboardHandler = Handler()
    private val keyboardCallback: () -> Unit =  {
        if (isAdded == true) KeyboardUtil.hideKeyboard(requireActivity())
    }

    /**
     * The callback is posted 1000 ms after showClickBlocker and is removed in onDestroyView so it
     * never touches binding once the view is gone.
     */
    private val clickBlockerHandler = Handler()
    private val clickBlockerCallback: () -> Unit =  {
        binding.clickBlocker.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before anything reads viewModelFactory or eventsStream, which happens
        // from onViewCreated onward.
        AndroidSupportInjection.inject(this)
    }

    /**
     * Builds a value such as search request="cat";search result=yes, where the result part is "no"
     * only when all four result sets are empty.
     */
    fun createLeaveEvent() {
        Log.d("SearchViewModel", "createLeaveEvent() called")

        Event.SEARCH_LEAVE.save(
            value = "search request=\"" + viewModel.query+ "\";search result=" + if (isNoResults()) "no" else "yes"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        PreferenceUtil.saveScreenNameAnalytics("search_Result")
        activity?.let {
            AnalyticsUtil.setScreenName(
                it,
                "search_Result"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // restoreSearchText runs before initListeners, so putting the saved query back into the
        // field does not reach the text watcher and does not start a new search.
        removeRecyclerViewAnimations()
        restoreSearchText()
        initListeners()
        initObservers()
    }

    private fun removeRecyclerViewAnimations() {
        // Removing the item animators means lists replaced by a new search are redrawn without
        // change animations.
        binding.broadcastRv.itemAnimator = null
        binding.vodAssetRv.itemAnimator = null
        binding.tvSeriesRv.itemAnimator = null
    }

    private fun restoreSearchText() {
        binding.search.setText(viewModel.query)
    }

    private fun initObservers() {
        // Each result observer first updates the hint text, then hides its section when the
        // content is null or empty, writes the total count into the title and submits the list;
        // submitting null clears the adapter.
        viewModel.vodAssets.observe(viewLifecycleOwner) { search ->
            checkIfNoResults()
            binding.vodAssetLl.visibility =
                when (search?.content.isNullOrEmpty()) {
                    true -> View.GONE
                    false -> View.VISIBLE
                }
            binding.vodAssetTitle.text = getString(R.string.search_movies, search?.totalElements)
            getVodAdapter().submitList(search?.content)

        }

        viewModel.series.observe(viewLifecycleOwner) { search ->
            checkIfNoResults()
            binding.tvSeriesLl.visibility =
                when (search?.content.isNullOrEmpty()) {
                    true -> View.GONE
                    false -> View.VISIBLE
                }
            binding.tvSeriesTitle.text = getString(R.string.search_series, search?.totalElements)
            getSeriesAdapter().submitList(search?.content)
        }

        viewModel.broadcasts.observe(viewLifecycleOwner) { search ->
            checkIfNoResults()
            binding.broadcastLl.visibility =
                when (search?.content.isNullOrEmpty()) {
                    true -> View.GONE
                    false -> View.VISIBLE
                }
            binding.broadcastTitle.text = getString(R.string.search_broadcasts, search?.totalElements)
            getBroadcastAdapter().submitList(search?.content)
        }

        // The EPG value is dereferenced with !!, so a null posted to epg throws here; its adapter
        // takes data through setData with the small carousel type rather than submitList.
        viewModel.epg.observe(viewLifecycleOwner) { content ->
            checkIfNoResults()
            binding.epgLl.visibility =
                when (content!!.content.isNullOrEmpty()) {
                    true -> View.GONE
                    false -> View.VISIBLE
                }
            binding.titleEpg.text = getString(R.string.search_channels, content.totalElements)
            getEpgAdapter().setData(content.content, CarouselType.SMALL.type)
        }

        // A 403 sets the auto-login error flag, starts StartActivity and finishes the current
        // activity; connection and unknown-host errors show the lost-internet dialog, timeouts and
        // generic errors show the generic dialog, and any other value is ignored.
        viewModel.apiErrorLd.observe(viewLifecycleOwner) { apiError ->
            when (apiError) {
                ApiError.API_403 -> {
                    PreferenceUtil.autoLoginError = true
                    requireActivity().apply {
                        StartActivity.start(this)
                        finish()
                    }
                }
                ApiError.API_CONNECT_EXCEPTION,
                ApiError.API_UNKNOWN_HOST_EXCEPTION -> showLostInternetDialog()
                ApiError.API_SOCKET_TIMEOUT_EXCEPTION,
                ApiError.API_ANY_ERROR -> showAnyErrorDialog()
                else -> Unit
            }
        }

        // The emitted isLoading value is ignored; the preloader follows viewModel.isAllReady
        // instead, and only when every request is ready is the placeholder hidden and SEARCH_EMPTY
        // logged for an empty result.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            (activity as TabsActivity?)?.showPreloader(!viewModel.isAllReady, null)
            if (viewModel.isAllReady) {
                binding.loadingPlaceholder.visibility = View.GONE

                if (isNoResults()) {
                    Event.SEARCH_EMPTY.save(
                        value = "search request=\"" + viewModel.query+ "\";search result=no"
                    )
                }
            }
        }

        // Observed with the view's lifecycle as owner, so it ends with the fragment's view. Posting
        // DefaultStateEvent after the reload keeps the same cache reset from triggering another
        // reload.
        eventsStream
            .events
            .observe(viewLifecycleOwner, Observer { event ->
                if (event == VideoAssetScreenEvent.CacheResetEvent) {
                    viewModel.reload()
                    eventsStream.events.postValue(VideoAssetScreenEvent.DefaultStateEvent)
                }
            })
    }

    /**
     * Three cases: fewer than three characters in the field shows the start hint; otherwise, when
     * all four sets are empty, the no-results message shows the query; otherwise the message frame
     * is hidden. For example, "ab" gives the hint, while "abc" with nothing found gives the empty
     * label built from "abc".
     */
    private fun checkIfNoResults() {
        if (binding.search.text?.length == null || binding.search.text!!.length < 3) {
            showStartText()
        } else if (isNoResults()) {
            showNoResults(viewModel.query)
        } else {
            binding.searchTextFl.visibility = View.GONE
        }
    }

    /**
     * True only when every one of the four sets is null or empty; a single series item makes it
     * false.
     */
    private fun isNoResults(): Boolean {
        return viewModel.vodAssets.value?.content.isNullOrEmpty() &&
                viewModel.series.value?.content.isNullOrEmpty() &&
                viewModel.broadcasts.value?.content.isNullOrEmpty() &&
                viewModel.epg.value?.content.isNullOrEmpty()
    }

    private fun showStartText() {
        binding.searchTextFl.visibility = View.VISIBLE
        binding.searchText.text = getString(R.string.search_info_label)
    }

    private fun showNoResults(query: String) {
        binding.searchTextFl.visibility = View.VISIBLE
        binding.searchText.text = getString(R.string.search_empty_label, query)
    }

    override fun onResume() {
        super.onResume()
        // Hiding the click blocker here clears it if the user comes back before its one-second
        // timer has run.
        binding.clickBlocker.visibility = View.GONE
        // The "search" timer runs from resume to pause, so time spent on a screen opened from a
        // result is not counted.
        EventManager.startTimer("search", System.currentTimeMillis())
    }

    override fun onPause() {
        super.onPause()
        EventManager.endTimer("search", System.currentTimeMillis())
    }

    override fun onDestroyView() {
        // Pending callbacks are removed before the view is destroyed because both delayed lambdas
        // read binding or the activity.
        clickBlockerHandler.removeCallbacksAndMessages(null)
        keyboardHandler.removeCallbacksAndMessages(null)

        super.onDestroyView()
        activity?.let {
            AnalyticsUtil.setScreenName(
                it,
                "search_Result",
                true,
                this
            )
        }
    }

    /**
     * Each call posts a further hide callback without removing earlier ones, so the earliest
     * pending callback hides the blocker one second after the first tap.
     */
    private fun showClickBlocker() {
        binding.clickBlocker.visibility = View.VISIBLE
        clickBlockerGoneTimer()
    }

    private fun clickBlockerGoneTimer() {
        clickBlockerHandler.postDelayed({ clickBlockerCallback() }, 1000)
    }

    private fun showAnyErrorDialog() {
        // Both dialogs use this fragment as callback and share the button text and style; they
        // differ only in the message.
        showOneButtonDialog(
            this,
            R.string.obd_any_error_message,
            R.string.obd_lost_internet_repeat,
            R.drawable.bg_obd_button_orange,
            null,
            null,
            true,
            true,
            false
        )
    }

    private fun showLostInternetDialog() {
        showOneButtonDialog(
            this,
            R.string.obd_lost_internet_message,
            R.string.obd_lost_internet_repeat,
            R.drawable.bg_obd_button_orange,
            null,
            null,
            true,
            true,
            false
        )
    }

//LISTENERS

    private fun initListeners() {
        initOnClearSearchClickListener()
        initSearchTextWatcher()
        initScrollListeners()
        initTouchListeners()
        // Losing focus hides the keyboard through the same 50 ms delayed path that the touch
        // listeners use.
        binding.search.onFocusChangeListener = View.OnFocusChangeListener { view, isFocused ->
            if (!isFocused) {
                hideKeyboardIfNeed()
            }
        }
    }

    private fun initOnClearSearchClickListener() {
        binding.clearSearch.setOnClickListener {
            // Clearing the text makes the watcher emit an empty string, which shows the start
            // hint, while onQueryUpdated returns early without searching.
            viewModel.clearCache()
            binding.search.text.clear()
        }
    }

    private fun initSearchTextWatcher() {
        // Emits the search text after every change until the collector goes away
        val flow = callbackFlow<String> {
            val watcher = binding.search.doAfterTextChanged { text ->
                trySend(text.toString())
            }
            // The watcher is removed when collection is cancelled, which happens when
            // the view's lifecycleScope is cancelled.
            awaitClose { binding.search.removeTextChangedListener(watcher) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted text, including every keystroke, first updates the hint and then may
            // start a new search; nothing is debounced.
            flow.collect { query ->
                chekIfNoQuery(query)
                onQueryUpdated(query)
            }
        }
    }

    private fun initScrollListeners() {
        // Only the three search lists page; the EPG carousel gets no scroll listener, and its
        // needNextPage callback does nothing.
        binding.vodAssetRv.addOnScrollListener(createPaginationListener { viewModel.loadMoreVodAssets() })
        binding.tvSeriesRv.addOnScrollListener(createPaginationListener { viewModel.loadMoreSeries() })
        binding.broadcastRv.addOnScrollListener(createPaginationListener { viewModel.loadMoreBroadcasts() })
    }

    private fun initTouchListeners() {
        binding.tvSeriesRv.setOnTouchListener(createOnTouchListener())
        binding.vodAssetRv.setOnTouchListener(createOnTouchListener())
        binding.broadcastRv.setOnTouchListener(createOnTouchListener())
        binding.carouselEpg.setOnTouchListener(createOnTouchListener())

        binding.dataSv.setOnTouchListener(createOnTouchListener())
        binding.searchTextFl.setOnTouchListener(createOnTouchListener())
    }

    /**
     * Queries shorter than three characters are ignored, so "ab" does nothing and "abc" logs the
     * term, resets the lists, clears the cache, searches and shows the loading placeholder.
     */
    internal fun onQueryUpdated(query: String) {
        if (query.length < 3) {
            return
        }
        activity?.let { AnalyticsUtil.eventSearchTerm(it, query) }
        resetScrollPosition()
        viewModel.clearCache()
        viewModel.search(query)
        binding.loadingPlaceholder.visibility = View.VISIBLE
    }

    private fun resetScrollPosition() {
        binding.dataSv.scrollTo(0, 0)
        // Clearing the adapters makes the get…Adapter methods build new ones on the next result,
        // so new results start at the first item; the EPG carousel keeps its adapter.
        binding.vodAssetRv.adapter = null
        binding.tvSeriesRv.adapter = null
        binding.broadcastRv.adapter = null
    }

    /**
     * Only ever shows the start hint; hiding it is left to checkIfNoResults once results arrive.
     */
    internal fun chekIfNoQuery(query: String) {
        if (query.length < 3) {
            showStartText()
        }
    }

    private fun createPaginationListener(loadMore: () -> Unit): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Requests the next page once the list reaches its end
                if (!recyclerView.canScrollHorizontally(1)) {
                    loadMore()
                }
            }
        }
    }

    private fun createOnTouchListener(): View.OnTouchListener {
        return View.OnTouchListener { view, motionEvent ->
            hideKeyboardIfNeed()
            // Returning false leaves the touch unconsumed, so scrolling and item clicks still work
            // after the keyboard hide is scheduled.
            false
        }
    }

    private fun getVodAdapter(): CarouselSearchAdapter {
        // The safe cast returns null when no adapter is set, after resetScrollPosition for
        // example, and a new one is created and attached.
        return binding.vodAssetRv.adapter as? CarouselSearchAdapter
            ?: initSearchAdapter().also { binding.vodAssetRv.adapter = it }
    }

    private fun getSeriesAdapter(): CarouselSearchAdapter {
        return binding.tvSeriesRv.adapter as? CarouselSearchAdapter
            ?: initSearchAdapter().also { binding.tvSeriesRv.adapter = it }
    }

    private fun getBroadcastAdapter(): CarouselSearchAdapter {
        return binding.broadcastRv.adapter as? CarouselSearchAdapter
            ?: initSearchAdapter().also { binding.broadcastRv.adapter = it }
    }

    private fun getEpgAdapter(): CarouselAdapter {
        return binding.carouselEpg.adapter as? CarouselAdapter
            ?: initEpgAdapter().also { binding.carouselEpg.adapter = it }
    }

    private fun initSearchAdapter(): CarouselSearchAdapter {
        // Search result clicks are logged, then the item is converted and the host must be a
        // TabsActivity, since the cast is not null-safe.
        return CarouselSearchAdapter(object : CarouselSearchAdapter.CarouselAction {
            override fun itemClick(position: Int, item: CarouselItemSearch) {
                showClickBlocker()
                if (isAdded == true) {
                    KeyboardUtil.hideKeyboard(requireActivity())
                    binding.search.clearFocus()
                }

                EventManager.saveEvent(
                    Event.SEARCH_CLICK,
                    "search request=\"" + viewModel.query+ "\";search result=" + "yes;numberEl=" + (position + 1),
                    "vod_asset_id=" + item.id + ";channel_id=" + item.epgEvent?.channel?.id + ";content_type=" + item.metadata?.contentType + ";type=" + item.type + ";epgEventState=" + item.epgEvent?.state
                )
                val itemSwap: CarouselItem = swapCarouselItemSearch(item)
                // An item with an EPG event id opens its channel; any other item opens as an
                // asset.
                if (item.epgEvent?.id != null)
                    (activity as TabsActivity).openEpgChannelFromSearch(itemSwap, animationEnabled = true)
                else (activity as TabsActivity).openAsset(itemSwap, isOpenFromSearch = true)
            }

            override fun orderClick(position: Int, item: CarouselItemSearch) {

            }

        }, CarouselType.LARGE.type)
    }

    private fun initEpgAdapter(): CarouselAdapter {
        // EPG results are channels, so the click event logs the item id as channel_id with content
        // type CHANNEL and null for the other fields.
        return CarouselAdapter(object : CarouselAdapter.CarouselAction {
            override fun itemClick(item: CarouselItem, position: Int) {
                showClickBlocker()
                if (isAdded == true) {
                    KeyboardUtil.hideKeyboard(requireActivity())
                    binding.search.clearFocus()
                }

                EventManager.saveEvent(
                    Event.SEARCH_CLICK,
                    "search request=\"" + viewModel.query+ "\";search result=" + "yes;numberEl=" + (position + 1),
                    "vod_asset_id=" + null + ";channel_id=" + item.id + ";content_type=" + "CHANNEL" + ";type=" + null + ";epgEventState=" + null
                )

                (activity as TabsActivity).openEpgChannelFromSearch(item, animationEnabled = true)
            }

            override fun orderClick(item: CarouselItem) {

            }

            override fun needNextPage(item: CarouselItem, position: Int) {

            }
        })
    }

    /**
     * Converts "H:M:S" to seconds: "01:02:03" gives 3600 + 120 + 3 = 3723; null, text without a
     * colon or a two-part "12:30" gives 0, and a non-numeric part throws NumberFormatException.
     */
    private fun stringToTime(time : String?) : Int {
        if (time == null || !time.contains(":"))
            return 0
        var splitTime : List<String> = time.split(":")
        var returnValue = 0
        if (splitTime.size == 3) {
            val hours = splitTime[0]
            val minutes = splitTime[1]
            val seconds = splitTime[2]
            returnValue = (hours.toInt() * 60*60) + (minutes.toInt() * 60) + seconds.toInt()
        }
        return returnValue
    }

    /**
     * Maps a search item to the positional CarouselItem constructor, so the argument order must
     * match it; a missing channel id becomes 0, a missing event id 0L, missing start time and
     * state empty strings, the run time is converted to seconds and only the UA subtitle is
     * carried over.
     */
    private fun swapCarouselItemSearch(carouselItemSearch : CarouselItemSearch) : CarouselItem {
        return CarouselItem(
            carouselItemSearch.epgEvent?.channel?.id ?: 0,
            carouselItemSearch.sourceCarouselId,
            carouselItemSearch.type,
            carouselItemSearch.targetId,
            carouselItemSearch.detailsUrl,
            carouselItemSearch.title?.title,
            Titles(
                carouselItemSearch.titles?.ru?.title,
                carouselItemSearch.titles?.en?.title,
                carouselItemSearch.titles?.ua?.title
            ),
            carouselItemSearch.subTitle,
            SubTitles(
                carouselItemSearch.subTitles?.UA?.toString() ?: ""
            ),
            carouselItemSearch.imageUrl,
            carouselItemSearch.bookmark?.seconds ?: 0,
            stringToTime(carouselItemSearch.title?.runTime),
            carouselItemSearch.favorite,
            carouselItemSearch.contentUrl,
            carouselItemSearch.hlsUrl,
            carouselItemSearch.hasNotifications,
            carouselItemSearch.contentType,
            carouselItemSearch.epgEvent?.startTime ?: "",
            false,
            carouselItemSearch.epgEvent?.state ?: "",
            carouselItemSearch.epgEvent?.channel?.id ?: 0,
            carouselItemSearch.visibilityRights,
            carouselItemSearch.visibilityDetails,
            carouselItemSearch.playStatus,
            carouselItemSearch.profile,
            carouselItemSearch.epgEvent?.id ?: 0L
        )
    }



    /**
     * Each call queues another delayed hide; the Boolean is postDelayed's result of whether the
     * callback was queued, and no caller uses it.
     */
    private fun hideKeyboardIfNeed(): Boolean {
        return keyboardHandler.postDelayed({ keyboardCallback() }, 50)
    }

    override fun obdFirstButtonClick() {
        // The retry button of both error dialogs asks the view model to refresh its data.
        viewModel.updateData()
    }

    companion object {
        private const val DASHBOARD_TAG = "dashboard_tag"
        /**
         * The tag is the only argument, hence a bundle sized for one entry; it is read back lazily
         * through dashboardTag.
         */
        fun newInstance(dashboardTag: String): SearchFragment {
            return SearchFragment().apply {
                arguments = Bundle(1).apply {
                    putString(DASHBOARD_TAG, dashboardTag)
                }
            }
        }
    }
}
