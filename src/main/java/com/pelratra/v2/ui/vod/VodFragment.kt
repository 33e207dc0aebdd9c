/*
 * Shows the cinema (VOD) dashboard. Its arguments pick either a tab index or a deeplink path,
 * VodViewModel loads dashboard items into MainAdapter in a RecyclerView, and item clicks either go
 * to TabsActivity or open a new VodFragment. Setup happens in onActivityCreated, and initUi must
 * build the adapter before initObservers starts delivering lists. A shared cache-reset stream
 * either refreshes the newest instance at once or sets a flag, and the next qualifying carousel
 * click consumes that flag with a delayed refresh. Navigation clicks show a click blocker for one
 * second, and analytics screen names are sent on first data and again when the view is destroyed.
 */
package com.pelratra.v2.ui.vod

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelratra.v2.repository.DbTabInfo
import com.pelratra.v2.repository.VodTabInfo
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.IRefresh
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.ui.main.MainAdapter
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEvent
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream
import com.pelratra.v2.ui.views.ProgressView
import com.pelratra.v2.ui.views.RecyclerViewCarouselsMainScrollListener
import com.pelratra.v2.utils.AnalyticsUtil
import com.pelratra.v2.utils.FragmentTransactions
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.showOneButtonDialog
import com.pelratra.voliatv.R
import dagger.android.support.AndroidSupportInjection
import java.util.HashMap
import javax.inject.Inject

/**
 * Implements IRefresh for swipe-to-refresh and OneButtonDialog.Callback so the error dialogs can
 * retry through obdFirstButtonClick.
 */
class VodFragment : Fragment(), IRefresh, OneButtonDialog.Callback {

    /**
     * Tab index to load. It is read from ACTIVE_VOD in onActivityCreated and passed to the data
     * requests, so it stays 0 for instances built from a deeplink.
     */
    var activeVod : Int = 0

    lateinit var adapter : MainAdapter
    /**
     * Null for deeplink instances. When it is null, the dashboard open event and the asset click
     * event are skipped.
     */
    private var dashboardTag: String? = null
    @Inject lateinit var eventsStream: VideoAssetScreenEventsStream
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Tab id last used for analytics. onDestroyView reports it again with pageEnd true when there
     * is no deeplink.
     */
    var idAnalytics: Int = 0

    companion object {
        // Identity of the most recently created instance; only it refreshes on a cache reset.
        private var currentInstanceHash: Int = 0

        private const val ACTIVE_VOD = "active_vod"
        private const val DEEPLINK_PATH = "deeplink_path"
        private const val DASHBOARD_TAG = "DASHBOARD_TAG"

        /**
         * Records the new fragment as the current instance before it is attached. A cache reset
         * that arrives after navigation then targets the new screen, not the one it replaced.
         */
        fun newInstance(activeVod: Int, dashboardTag: String?): VodFragment {
            val fragment = VodFragment()
            val bundle = Bundle()
            bundle.putInt(ACTIVE_VOD, activeVod)
            bundle.putString(DASHBOARD_TAG, dashboardTag)
            fragment.arguments = bundle
            currentInstanceHash = System.identityHashCode(fragment)
            return fragment
        }

        /**
         * The bundle holds only the deeplink, so activeVod stays 0 and dashboardTag stays null for
         * this instance.
         */
        fun newInstance(deeplinkPath: String): VodFragment {
            val fragment = VodFragment()
            val bundle = Bundle(1)
            bundle.putString(DEEPLINK_PATH, deeplinkPath)
            fragment.arguments = bundle
            currentInstanceHash = System.identityHashCode(fragment)
            return fragment
        }
    }


    /**
     * Created in initUi. Each list delivered to the observer updates its isFirstBanner value.
     */
    var recyclerViewCarouselsMainScrollListener : RecyclerViewCarouselsMainScrollListener? = null

    /**
     * Lazy, so the injected factory is read on first use; that use must come after onCreate has
     * run the injection.
     */
    private val viewModel : VodViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(VodViewModel::class.java)
    }
    /**
     * An empty string means there is no deeplink. A non-empty value takes precedence over
     * idAnalytics for analytics and is passed with activeVod to data loads.
     */
    var deeplinkPath: String = ""
    /**
     * Kept so the same observer can be removed on re-registration and in onDestroy.
     */
    private var cacheResetObserver: Observer<VideoAssetScreenEvent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before any access to viewModel or eventsStream.
        AndroidSupportInjection.inject(this)
        // Also marks as current any instance the system restores without calling newInstance.
        currentInstanceHash = System.identityHashCode(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cache-reset observer is bound to the activity's lifecycle, not the fragment's. It
        // must be removed here or it would keep calling into a destroyed fragment.
        cacheResetObserver?.let { eventsStream.events.removeObserver(it) }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(ua.lifecell.tv.R.layout.vod_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val arguments = this.arguments
        if (arguments != null) {
            // The keys are checked because each factory writes a different set of them.
            if (arguments.containsKey(ACTIVE_VOD)) {
                activeVod = arguments.getInt(ACTIVE_VOD)
            }
            if (arguments.containsKey(DEEPLINK_PATH)) {
                deeplinkPath = arguments.getString(DEEPLINK_PATH)!!
            }
            dashboardTag = arguments.getString(DASHBOARD_TAG)
        }
        PreferenceUtil.saveScreenNameAnalytics("cinema")
        // initUi must run first, because the vodItemsLd observer writes to the lateinit adapter
        // that initUi creates.
        initUi()
        initObservers()
    }

    /**
     * Set when a cache reset arrives while more than two fragments are in the activity's manager.
     * The next navigation click then schedules a refresh through updateAfterCacheReset.
     */
    private var shouldUpdateAfterCacheReset = false

    override fun onResume() {
        super.onResume()
        // Clears a blocker left visible if the screen was paused before its timer fired, since
        // onPause drops that timer.
        view!!.findViewById<View>(R.id.clickBlocker).visibility = View.GONE
        PreferenceUtil.tabIdsMap[dashboardTag]?.let { tabId ->
            dashboardTag?.let {
                // The open event is sent only when dashboardTag is non-null and has an id in
                // tabIdsMap.
                EventManager.saveDashboardEvent(Event.DASHBOARD_OPEN_M, it, tabId)
            }
        }
        viewModel.updateDataIfReady(activeVod, deeplinkPath)
        viewModel.flowSavedTabs(activeVod, deeplinkPath)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(clickBlockerCallback)
        viewModel.clearLd()
    }

    private fun updateAfterCacheReset() {
        handler.postDelayed({ refreshAction() }, 1000)
        // Clearing the flag means only the first qualifying click after a reset triggers the
        // delayed refresh, which runs one second later.
        shouldUpdateAfterCacheReset = false
    }

    private fun initObservers() {
        // initObservers runs again for each new view while the fragment lives, so the previous
        // activity-scoped observer is dropped before a new one is added.
        cacheResetObserver?.let { eventsStream.events.removeObserver(it) }
        cacheResetObserver = Observer<VideoAssetScreenEvent> { t ->
                if (t == VideoAssetScreenEvent.CacheResetEvent) {
                    // Example: with 3 fragments in the activity's manager, the refresh is deferred
                    // through the flag. With 2 or fewer, or with no activity, the refresh runs at
                    // once, but only if this is the newest instance.
                    if (!(activity != null && requireActivity().supportFragmentManager.fragments.size > 2)) {
                        if (currentInstanceHash == System.identityHashCode(this)) {
                            refreshAction()
                        }
                    } else {
                        shouldUpdateAfterCacheReset = true
                    }
                    // Resetting the stream makes LiveData hand DefaultStateEvent to later
                    // observers instead of replaying the cache reset.
                    eventsStream.events.postValue(VideoAssetScreenEvent.DefaultStateEvent)
                }
            }.also { eventsStream.events.observe(requireActivity() as LifecycleOwner, it) }


        // Captured by the observer below, so the analytics screen is reported at most once per
        // initObservers call, for the first item that has vodTabs. The flag is set even when no
        // tab is found at activeVod.
        var isSetScreenForAnalytics = false

        viewModel.vodItemsLd.observe(
            viewLifecycleOwner
        ) { list ->
            for (dashboardItem in list) {
                if (dashboardItem.vodTabs != null) {
                    if (!isSetScreenForAnalytics) {
                        if (deeplinkPath.isNotEmpty()) {
                            setScreenForAnalytics(deeplinkPath)
                        } else {
                            dashboardItem.vodTabs?.get(activeVod)?.let { tab ->
                                val id = tab.id
                                idAnalytics = id
                                setScreenForAnalytics(id)
                            }
                        }
                        isSetScreenForAnalytics = true
                    }
                }
            }
            this.adapter.setData(list)
            if (list.isNotEmpty()) {
                // isFirstBanner is true only when the first item's type is 2. An empty list leaves
                // the previous value unchanged.
                recyclerViewCarouselsMainScrollListener?.isFirstBanner = list[0].type == 2
            }
        }

        viewModel.loadingShowProgressLd.observe(viewLifecycleOwner) {
            Log.d("VodFragment", "loadingShowProgressLd.observe $it")
            if (it) {
                requireView().findViewById<ProgressView>(R.id.vfProgressPv).showProgress()
            } else {
                requireView().findViewById<ProgressView>(R.id.vfProgressPv).hideProgress()
            }
        }

        viewModel.apiErrorLd.observe(viewLifecycleOwner) {

            // Error values not listed below are ignored.
            when (it) {
                ApiError.API_403 -> {
                    // A 403 sets the auto-login error flag, restarts at StartActivity and finishes
                    // the host activity.
                    PreferenceUtil.autoLoginError = true
                    requireActivity().run {
                        StartActivity.start(this)
                        finish()
                    }
                }

                ApiError.API_CONNECT_EXCEPTION, ApiError.API_UNKNOWN_HOST_EXCEPTION -> {
                    showLostInternetDialog()
                }

                ApiError.API_SOCKET_TIMEOUT_EXCEPTION, ApiError.API_ANY_ERROR -> {
                    showAnyErrorDialog()
                }
                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val isPageEnd = true
        // Reports the page end for the same screen chosen on first data: the deeplink if there is
        // one, otherwise the stored tab id.
        if (this.deeplinkPath.isNotEmpty()) {
            setScreenForAnalytics(this.deeplinkPath, isPageEnd)
        } else {
            setScreenForAnalytics(this.idAnalytics, isPageEnd)
        }
    }


    private fun showAnyErrorDialog() {
        val buttonBgRes = ua.lifecell.tv.R.drawable.bg_obd_button_orange

        // Passes this fragment, which implements OneButtonDialog.Callback, so the dialog button
        // leads to obdFirstButtonClick. Both dialogs share the same button text and background.
        showOneButtonDialog(
            this,
            ua.lifecell.tv.R.string.obd_any_error_message,
            ua.lifecell.tv.R.string.obd_lost_internet_repeat,
            buttonBgRes,
            null,
            null,
            true,
            true,
            false
        )
    }

    private fun showLostInternetDialog() {
        val messageRes = ua.lifecell.tv.R.string.obd_lost_internet_message
        val buttonTextRes = ua.lifecell.tv.R.string.obd_lost_internet_repeat
        val buttonBgRes = ua.lifecell.tv.R.drawable.bg_obd_button_orange

        showOneButtonDialog(
            this,
            messageRes,
            buttonTextRes,
            buttonBgRes,
            null,
            null,
            true,
            true,
            false
        )
    }


    /**
     * Callers pass a tab id here, not a list position. Ids come in pairs, plain and carousel, and
     * each pair maps to one category name in PreferenceUtil and one screen name; any other id
     * sends nothing. Example: VodTabInfo.TV_SERIES_CAROUSEL.id gives TV_Series and
     * cinema_TV_Series.
     */
    private fun setScreenForAnalytics(position: Int, pageEnd: Boolean = false) {
        if (position == VodTabInfo.MOVIES.id || position == VodTabInfo.MOVIES_CAROUSEL.id) {
            PreferenceUtil.itemCategoryNameAnalytics = "Movies"
            activity?.let { AnalyticsUtil.setScreenName(it, "cinema_Movies", pageEnd, this) }
        } else if (position == VodTabInfo.TV_SERIES.id || position == VodTabInfo.TV_SERIES_CAROUSEL.id) {
            PreferenceUtil.itemCategoryNameAnalytics = "TV_Series"
            activity?.let { AnalyticsUtil.setScreenName(it, "cinema_TV_Series", pageEnd, this) }
        } else if (position == VodTabInfo.CARTOONS.id || position == VodTabInfo.CARTOONS_CAROUSEL.id) {
            PreferenceUtil.itemCategoryNameAnalytics = "Cartoons"
            activity?.let { AnalyticsUtil.setScreenName(it, "cinema_Cartoons", pageEnd, this) }
        }
    }

    /**
     * Uses the same mapping as the Int overload, but matches on deepLinkTag.
     */
    private fun setScreenForAnalytics(tag: String, pageEnd: Boolean = false) {
        if (tag == VodTabInfo.MOVIES.deepLinkTag || tag == VodTabInfo.MOVIES_CAROUSEL.deepLinkTag) {
            PreferenceUtil.itemCategoryNameAnalytics = "Movies"
            activity?.let { AnalyticsUtil.setScreenName(it, "cinema_Movies", pageEnd, this) }
        } else if (tag == VodTabInfo.TV_SERIES.deepLinkTag || tag == VodTabInfo.TV_SERIES_CAROUSEL.deepLinkTag) {
            PreferenceUtil.itemCategoryNameAnalytics = "TV_Series"
            activity?.let { AnalyticsUtil.setScreenName(it, "cinema_TV_Series", pageEnd, this) }
        } else if (tag == VodTabInfo.CARTOONS.deepLinkTag || tag == VodTabInfo.CARTOONS_CAROUSEL.deepLinkTag) {
            PreferenceUtil.itemCategoryNameAnalytics = "Cartoons"
            activity?.let { AnalyticsUtil.setScreenName(it, "cinema_Cartoons", pageEnd, this) }
        }
    }


    private fun initUi() {

        view!!.findViewById<ImageView>(R.id.vfProfileIv).setOnClickListener {
            view!!.findViewById<View>(R.id.clickBlocker).visibility = View.VISIBLE
            clickBlockerGoneTimer()
            (activity!! as TabsActivity).openProfile()
        }

        // The callback objects are property initialisers, so they already exist when initUi runs.
        adapter = MainAdapter(mainAdapterAction, mainAdapterVodAction, "vod")
        view!!.findViewById<RecyclerView>(R.id.vfListRv).also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context)
        }

        // The listener is given the navigation group view before being attached to the list.
        recyclerViewCarouselsMainScrollListener = RecyclerViewCarouselsMainScrollListener().apply {
            navigationGroup = requireView().findViewById<ConstraintLayout>(R.id.navigationGroup)
        }

        recyclerViewCarouselsMainScrollListener?.let {
            requireView().findViewById<RecyclerView>(R.id.vfListRv).addOnScrollListener(it)
        }

        setRefresh()
    }

    /**
     * Created with the looper of the thread that constructs the fragment, so posted callbacks run
     * on that thread.
     */
    val handler = Handler()

    // Hides the overlay that blocks repeated clicks.
    val clickBlockerCallback = Runnable {
        view!!.findViewById<View>(R.id.clickBlocker).visibility = View.GONE
    }

    private val mainAdapterVodAction = object : MainAdapter.VodAction {
        override fun vodItemClick(dashboardTab: DashboardTab, adapterPosition: Int) {
            view!!.findViewById<View>(R.id.clickBlocker).visibility = View.VISIBLE
            clickBlockerGoneTimer()
            // Replaces this screen with a new VodFragment for the clicked tab, and newInstance
            // makes it the current instance. Example: position 1 gives activeVod 1 and the
            // transaction tag "VodFragment 1".
            FragmentTransactions.replaceFragment(
                requireActivity(),
                newInstance(adapterPosition, dashboardTag),
                "VodFragment $adapterPosition"
            )
        }
    }

    private fun clickBlockerGoneTimer() {
        // A click made before the callback fires posts it again. Each run only hides the view.
        handler.postDelayed(clickBlockerCallback, 1000)
    }

    private val mainAdapterAction = object : MainAdapter.Action {
        override fun carouselTabItemClick(dashboardTab: DashboardTab) {
            view!!.findViewById<View>(R.id.clickBlocker).visibility = View.VISIBLE
            clickBlockerGoneTimer()
            // Only the continue-watching and watchlist tabs navigate. Any other tag just shows the
            // blocker for one second.
            if (dashboardTab.dashboardTag == DbTabInfo.CONTINUE_WATCHING.tag) {
                (activity!! as TabsActivity).historyClick(dashboardTab)
                if (shouldUpdateAfterCacheReset) {
                    updateAfterCacheReset()
                }

            } else if (dashboardTab.dashboardTag == DbTabInfo.MY_WATCHLIST.tag) {
                (activity!! as TabsActivity).favoritesClick(dashboardTab)
                if (shouldUpdateAfterCacheReset) {
                    updateAfterCacheReset()
                }
            }
        }

        override fun needNextPage(dashboardItem: DashboardItem, nextPage: Int) {
            viewModel.needNextPage(dashboardItem, nextPage)
        }

        override fun onCarouselAllClick(item: DashboardItem) {
            view!!.findViewById<View>(R.id.clickBlocker).visibility = View.VISIBLE
            clickBlockerGoneTimer()
            (activity!! as TabsActivity).carousellAllClick(item)
        }

        override fun onCarouselItemClick(
            dashboardItem: DashboardItem,
            carouselItem: CarouselItem,
            position: Int,
        ) {
            if (dashboardTag != null) {
                // The asset click event needs both a dashboard tag and its id in tabIdsMap.
                // Without them, only the navigation below happens.
                val langId = PreferenceUtil.tabIdsMap[dashboardTag!!]
                if (langId != null) {
                    EventManager.saveDashboardAssetEvent(Event.DASHBOARD_CLICK_ASSET_M,
                        dashboardTag!!,
                        langId,
                        dashboardItem.contentSize,
                        dashboardItem.carousel.id,
                        carouselItem.targetId.toString(),
                        carouselItem.channelId,
                        carouselItem.contentType,
                        carouselItem.type,
                        carouselItem.epgEventState)
                }
            }
            view!!.findViewById<View>(R.id.clickBlocker).visibility = View.VISIBLE
            clickBlockerGoneTimer()
            // Items with an EPG event id open the EPG screen. Others go through the generic
            // carousel click, with the item's tab tag converted to text.
            if (carouselItem.epgEventId != null)  {
                (activity!! as TabsActivity).openEpgScreen(carouselItem, dashboardItem.contentSize)
                if (shouldUpdateAfterCacheReset) {
                    updateAfterCacheReset()
                }
            } else {
                (activity!! as TabsActivity).carousellClick(
                    carouselItem,
                    dashboardItem.contentSize,
                    dashboardItem.tabTag.toString()
                )
                if (shouldUpdateAfterCacheReset) {
                    updateAfterCacheReset()
                }
            }


        }

        override fun bannerOrderClick(
            dashboardItem: DashboardItem,
            carouselItem: CarouselItem,
        ) {
            view!!.findViewById<View>(R.id.clickBlocker).visibility = View.VISIBLE
            clickBlockerGoneTimer()
            (activity!! as TabsActivity).carousellClick(
                carouselItem,
                dashboardItem.contentSize,
                dashboardItem.tabTag.toString()
            )
            if (shouldUpdateAfterCacheReset) {
                updateAfterCacheReset()
            }
        }

        override fun carouselOrderClick(
            dashboardItem: DashboardItem,
            carouselItem: CarouselItem,
        ) {

        }
    }

    /**
     * Looked up on every access, so it needs a live view.
     */
    override val refreshLayout: SwipeRefreshLayout get() {
        return view!!.findViewById(R.id.refresh)
    }

    override fun refreshAction() {
        // Skips while a load is in progress, and a null value counts as idle. Otherwise it
        // replaces the shared update map with a new empty one and clears the data before reloading
        // the current tab or deeplink.
        if (viewModel.loadingLd.value == false || viewModel.loadingLd.value == null) {
            PreferenceUtil.updateMap = HashMap()
            viewModel.clearData()
            viewModel.updateData(activeVod, deeplinkPath)
        }
    }

    override fun obdFirstButtonClick() {
        // Retries with the no-argument form of updateData, not the activeVod and deeplinkPath that
        // refreshAction passes.
        viewModel.updateData()
    }

}
