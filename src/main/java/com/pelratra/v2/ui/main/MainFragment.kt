/*
 * Shows one dashboard tab as a vertical list of carousels and banners, with data coming from
 * MainViewModel through LiveData observers. newInstance puts the tab tag into the arguments.
 * onActivityCreated reads that tag, sets the analytics screen name, builds the list, adapter and
 * scroll listener, and only then subscribes to the view model. onResume asks the view model for
 * data and starts a screen timer, and onPause clears the view model and stops that timer. A
 * cache-reset event from the activity-wide stream either refreshes this tab at once or marks it so
 * the refresh runs on the next resume or navigation click.
 */
package com.pelratra.v2.ui.main

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelratra.v2.repository.DbTabInfo
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.IRefresh
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.ui.epg.EpgFragment
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEvent
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream
import com.pelratra.v2.ui.views.RecyclerViewCarouselsMainScrollListener
import com.pelratra.v2.utils.AnalyticsUtil
import com.pelratra.v2.utils.FragmentTransactions
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.showOneButtonDialog
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.main_fragment2.*
import kotlinx.android.synthetic.main.main_fragment2.view.*
import ua.lifecell.tv.R
import javax.inject.Inject

/**
 * Implements IRefresh for pull-to-refresh through refreshLayout and refreshAction, and
 * OneButtonDialog.Callback so the error dialogs' button can reload data.
 */
class MainFragment : Fragment(), IRefresh, OneButtonDialog.Callback {

    interface Callback {
        fun allChannelsClick()
    }

    override fun obdFirstButtonClick() {
        viewModel.updateData()
    }

    /**
     * Looked up on every access; requireView throws IllegalStateException before the view exists
     * or after it has been destroyed.
     */
    override val refreshLayout: SwipeRefreshLayout get() {
        return requireView().findViewById(com.pelratra.voliatv.R.id.refresh)
    }

    companion object {
        private const val DASHBOARD_TAG = "dashboard_tag"
        /**
         * Shared by every instance; maps a dashboard tag to the identity hash of the last instance
         * registered for it, so a newer fragment for the same tag overwrites the older one and
         * alone passes the check in the cache-reset observer.
         */
        private var identityHashMap = HashMap<String, Int>()

        fun newInstance(dashboardTag: String): MainFragment {
            return MainFragment().apply {
                arguments = Bundle(1).apply {
                    putString(DASHBOARD_TAG, dashboardTag)
                }
                identityHashMap[dashboardTag] = System.identityHashCode(this)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the factory is first read after AndroidSupportInjection.inject in onCreate has set
     * it; touching viewModel earlier would throw UninitializedPropertyAccessException on the
     * lateinit factory.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(MainViewModel::class.java)
    }

    private var items = ArrayList<MainAdapter.Item>()
    lateinit var adapter: MainAdapter
    lateinit var dashboardTag: String
        private set
    private var callback: Callback? = null
    /**
     * Counts dbItemsLd emissions after a refresh on the HOME tab: from 2, the first emission drops
     * it to 1 and jumps to the top, and the second drops it to 0, smooth-scrolls to the top and
     * resets it to 2.
     */
    private var refreshCountdown = 2
    private var isRefreshing = false
    @Inject
    lateinit var eventsStream: VideoAssetScreenEventsStream
    /**
     * Set when a cache reset arrives while this tab is visible with an empty back stack; consumed
     * by refreshIfCacheWasReset.
     */
    private var shouldUpdateAfterCacheReset = false
    private var cacheResetObserver: Observer<Any?>? = null
    /**
     * Kept from startTimer so onPause ends the timer under the same key it started with.
     */
    private var screenKey: String = ""
    var recyclerViewCarouselsMainScrollListener: RecyclerViewCarouselsMainScrollListener? =
        null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only set when the host implements Callback; otherwise the "Channels" all-click falls
        // back to opening EpgFragment directly.
        if (context is Callback)
            callback = context

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // Re-registers on every creation, including when the system recreates the fragment with
        // restored arguments instead of through newInstance, so the live instance claims the tag.
        arguments?.getString(DASHBOARD_TAG)?.let { identityHashMap[it] = System.identityHashCode(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cache-reset observer is bound to the activity's lifecycle, which outlives this
        // fragment, so it has to be removed here or the activity keeps delivering events to a
        // destroyed fragment.
        cacheResetObserver?.let { eventsStream.events.removeObserver(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_fragment2, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Relies on the arguments set by newInstance; a missing key gives an empty tag, which
        // matches none of the branches below.
        arguments?.let { dashboardTag = it.getString(DASHBOARD_TAG, "") }

        // Only HOME and SPORT record a screen name; every other tag skips analytics here.
        if (dashboardTag == DbTabInfo.HOME.tag) {
            PreferenceUtil.saveScreenNameAnalytics("Main_Screen")
            activity?.let { AnalyticsUtil.setScreenName(it, "Main_Screen") }
        } else if (dashboardTag == DbTabInfo.SPORT.tag) {
            PreferenceUtil.saveScreenNameAnalytics("football")
            activity?.let { AnalyticsUtil.setScreenName(it, "football") }
        }
        // initUi must run first because the dbItemsLd observer calls adapter.setData and adapter
        // is a lateinit assigned in initUi.
        initUi()
        initObservers()
    }

    private fun initObservers() {

        viewModel.dbItemsLd.observe(viewLifecycleOwner, Observer { list ->
            adapter.setData(list)

            // Tells the scroll listener whether the first row has type 2; an empty list leaves the
            // previous value in place.
            if (list.isNotEmpty() && recyclerViewCarouselsMainScrollListener != null) {
                recyclerViewCarouselsMainScrollListener!!.isFirstBanner = list[0].type == 2
            }
            // Compares against the literal "HOME", so the scroll-to-top sequence after a refresh
            // runs only for that tag.
            if (dashboardTag == "HOME") {
                if (isRefreshing) {
                    refreshCountdown--
                    when (refreshCountdown) {
                        1 -> {
                            mfListRv.scrollToPosition(0)
                        }
                        0 -> {
                            refreshCountdown = 2
                            isRefreshing = false
                            mfListRv.smoothScrollToPosition(0)

                        }
                    }
                }
            }
        })



        viewModel.loadingShowProgressLd.observe(viewLifecycleOwner, Observer {
            if (it) mfProgressPv.showProgress()
            else mfProgressPv.hideProgress()
        })
        viewModel.apiErrorLd.observe(viewLifecycleOwner, Observer {
            when (it) {
                // A 403 sets the auto-login error flag, starts StartActivity and finishes the
                // hosting activity.
                ApiError.API_403 -> {
                    PreferenceUtil.autoLoginError = true
                    val activity = requireActivity()
                    StartActivity.start(activity)
                    activity.finish()
                }
                // Connection and unknown-host errors show the lost-internet dialog, while socket
                // timeouts and other errors show the generic error dialog.
                ApiError.API_CONNECT_EXCEPTION -> {
                    showLostInternetDialog()
                }
                ApiError.API_UNKNOWN_HOST_EXCEPTION -> {
                    showLostInternetDialog()
                }
                ApiError.API_SOCKET_TIMEOUT_EXCEPTION -> {
                    showAnyErrorDialog()
                }
                ApiError.API_ANY_ERROR -> {
                    showAnyErrorDialog()
                }
                else -> {}
            }
        })
        // onActivityCreated can run again for the same fragment, so the previous activity-scoped
        // observer is dropped first to avoid stacking duplicates.
        cacheResetObserver?.let { eventsStream.events.removeObserver(it) }
        val observer = Observer<Any?> {
            if (it == VideoAssetScreenEvent.CacheResetEvent) {
                when {
                    // A tab that is visible and on top only sets the flag, so the refresh is
                    // deferred; in every other case the refresh runs now, but only in the instance
                    // recorded for this tag.
                    isVisible && activity != null &&
                            requireActivity().supportFragmentManager.backStackEntryCount <= 0 -> {
                        shouldUpdateAfterCacheReset = true
                    }
                    else -> {
                        // only the fragment instance registered for this tab refreshes
                        val reciepientId = identityHashMap.get(dashboardTag)
                        // Inside the lambda, this is the enclosing MainFragment, so this is the
                        // fragment's identity hash and can be compared with the map entry.
                        val currentId = System.identityHashCode(this)
                        if (reciepientId != null && reciepientId == currentId) {
                            refreshAction()
                        }
                    }
                }
                // Replaces the reset event in the shared LiveData so that observers added or
                // reactivated later do not receive it again; the observer ignores
                // DefaultStateEvent because it acts only on CacheResetEvent.
                eventsStream.events.postValue(VideoAssetScreenEvent.DefaultStateEvent)
            }
        }
        cacheResetObserver = observer
        eventsStream.events.observe(requireActivity(), observer)

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    val handler = Handler()

    private fun refreshIfCacheWasReset() {
        if (shouldUpdateAfterCacheReset) {
            // Waits 1000 ms before refreshing, and the flag stays set until the delayed task runs.
            handler.postDelayed({
                refreshAction()
                shouldUpdateAfterCacheReset = false
            }, 1000)
        }
    }

    /**
     * Both dialogs share the retry label and the orange button background; they differ only in the
     * message and the middle of the three trailing flags.
     */
    private fun showAnyErrorDialog() {
        showOneButtonDialog(
            this,
            R.string.obd_any_error_message,
            R.string.obd_lost_internet_repeat,
            R.drawable.bg_obd_button_orange,
            null, null, true, true, false
        )
    }

    private fun showLostInternetDialog() {
        showOneButtonDialog(
            this,
            R.string.obd_lost_internet_message,
            R.string.obd_lost_internet_repeat,
            R.drawable.bg_obd_button_orange,
            null, null, true, false, false
        )
    }

    override fun onResume() {
        super.onResume()
        // Hides a click blocker that a navigation click may have left visible when the screen was
        // left.
        view!!.clickBlocker.visibility = View.GONE
        viewModel.updateDataIfReady(dashboardTag)
        viewModel.flowSavedTabs(dashboardTag)
        startTimer()
        // The open event is logged only when tabIdsMap has an id for this tag.
        PreferenceUtil.tabIdsMap[dashboardTag]?.also {
            EventManager.saveDashboardEvent(Event.DASHBOARD_OPEN_M, dashboardTag, it)
        }
        // Runs after the data request, so a reset received while this tab was showing refreshes
        // one second after the screen comes back.
        refreshIfCacheWasReset()
    }


    private fun startTimer() {
        // SPORT uses "sport" and every other tag, LIVE_TV included, uses "home".
        screenKey = if (dashboardTag == DbTabInfo.SPORT.tag) {
            "sport"
        } else {
            "home"
        }
        EventManager.startTimer(screenKey, System.currentTimeMillis())
    }

    override fun onPause() {
        super.onPause()
        viewModel.clear()
        // Cancels a pending blocker-hide task so it cannot run after the fragment is paused;
        // onResume hides the blocker anyway.
        handler.removeCallbacks(clickBlockerCallback)
        EventManager.endTimer(screenKey, System.currentTimeMillis())
    }

    private fun endTimer() {
        val key = if (dashboardTag == DbTabInfo.SPORT.tag) {
            "sport"
        } else {
            "home"
        }
        EventManager.endTimer(key, System.currentTimeMillis())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (dashboardTag == DbTabInfo.HOME.tag) {
            activity?.let { AnalyticsUtil.setScreenName(it, "Main_Screen", true, this) }
        } else if (dashboardTag == DbTabInfo.SPORT.tag) {
            activity?.let { AnalyticsUtil.setScreenName(it, "football", true, this) }
        }
    }


    private fun initUi() {

        // The LIVE_TV tab hides both the profile button and the logo.
        val visibilityWelcomeText =
            if (dashboardTag == DbTabInfo.LIVE_TV.tag) View.GONE else View.VISIBLE
        mfProfileIv.visibility = visibilityWelcomeText
        mfLogoIv.visibility = visibilityWelcomeText

        mfProfileIv.setOnClickListener {
            // Each navigating click shows the click blocker and hides it after one second, so
            // repeated taps cannot start a second navigation during the transition; the cast
            // throws ClassCastException if the host is not a TabsActivity.
            view!!.clickBlocker.visibility = View.VISIBLE
            clickBlockerGoneTimer()
            (activity as TabsActivity).openProfile()
        }

        val action = object : MainAdapter.Action {
            override fun carouselTabItemClick(dashboardTab: DashboardTab) {
                view!!.clickBlocker.visibility = View.VISIBLE
                clickBlockerGoneTimer()
                // Only CONTINUE_WATCHING and MY_WATCHLIST navigate; any other tag shows the
                // blocker without navigating.
                when (dashboardTab.dashboardTag) {
                    DbTabInfo.CONTINUE_WATCHING.tag -> (activity as TabsActivity).historyClick(
                        dashboardTab
                    )
                    DbTabInfo.MY_WATCHLIST.tag -> (activity as TabsActivity).favoritesClick(
                        dashboardTab
                    )

                }
                // Each click handler ends by running any refresh deferred by a cache reset.
                refreshIfCacheWasReset()
            }

            override fun needNextPage(dashboardItem: DashboardItem, nextPage: Int) {
                viewModel.needNextPage(dashboardItem, nextPage)
            }

            override fun onCarouselAllClick(item: DashboardItem) {
                view!!.clickBlocker.visibility = View.VISIBLE
                clickBlockerGoneTimer()
                // Matches on the English title; "Channels" goes to the host callback when present,
                // otherwise EpgFragment replaces the current fragment.
                if (item.carousel.titles.eN == "Channels") {
                    if (callback != null) {
                        callback?.allChannelsClick()
                    } else {
                        FragmentTransactions.replaceFragment(
                            activity,
                            EpgFragment.newInstance(null, false), "EpgFragment", true
                        )
                    }
                } else
                    (activity as TabsActivity).carousellAllClick(item)
                refreshIfCacheWasReset()
            }

            override fun onCarouselItemClick(
                dashboardItem: DashboardItem,
                carouselItem: CarouselItem,
                position: Int
            ) {
                // The asset-click event is logged only when tabIdsMap has an id for this tag.
                PreferenceUtil.tabIdsMap[dashboardTag]?.also {
                    EventManager.saveDashboardAssetEvent(
                        Event.DASHBOARD_CLICK_ASSET_M,
                        dashboardTag,
                        it,
                        dashboardItem.contentSize,
                        dashboardItem.carousel.id,
                        carouselItem.targetId.toString(),
                        carouselItem.channelId,
                        carouselItem.contentType,
                        carouselItem.type,
                        carouselItem.epgEventState,
                    )
                }
                view!!.clickBlocker.visibility = View.VISIBLE
                clickBlockerGoneTimer()
                PreferenceUtil.itemCategoryNameAnalytics = dashboardItem.carousel.title
                // Items that carry an EPG event id open the EPG screen; all other items use the
                // generic carousel click with the item's tab tag.
                if (carouselItem.epgEventId != null)
                    (activity as TabsActivity).openEpgScreen(
                        carouselItem,
                        dashboardItem.contentSize
                    )
                else (activity as TabsActivity).carousellClick(
                    carouselItem,
                    dashboardItem.contentSize,
                    dashboardItem.tabTag.toString()
                )
                refreshIfCacheWasReset()
            }

            override fun carouselOrderClick(
                dashboardItem: DashboardItem,
                carouselItem: CarouselItem
            ) {
            }

            override fun bannerOrderClick(
                dashboardItem: DashboardItem,
                carouselItem: CarouselItem
            ) {
                PreferenceUtil.tabIdsMap[dashboardTag]?.also {
                    EventManager.saveDashboardBannerEvent(
                        Event.DASHBOARD_CLICK_BANNER_M,
                        dashboardTag,
                        it,
                        carouselItem.targetId
                    )
                }
                view!!.clickBlocker.visibility = View.VISIBLE
                clickBlockerGoneTimer()
                (activity as TabsActivity).carousellClick(
                    carouselItem,
                    dashboardItem.contentSize,
                    dashboardItem.tabTag.toString()
                )
                refreshIfCacheWasReset()
            }
        }

        // The adapter is created without a VOD action, so only the carousel callbacks defined
        // above are available.
        adapter = MainAdapter(action, vodAction = null, "main")
        mfListRv.adapter = adapter
        mfListRv.layoutManager = LinearLayoutManager(context)
        val layoutManger = mfListRv.layoutManager
        recyclerViewCarouselsMainScrollListener = RecyclerViewCarouselsMainScrollListener()
        val navigationGroup =
            requireView().findViewById(com.pelratra.voliatv.R.id.navigationGroup) as ConstraintLayout

        // The scroll listener receives the navigation group before it is attached, so it has the
        // group from the first scroll.
        recyclerViewCarouselsMainScrollListener!!.navigationGroup = navigationGroup
        recyclerViewCarouselsMainScrollListener?.also{ mfListRv.addOnScrollListener(it)}

        setRefresh()
    }

    private fun clickBlockerGoneTimer() {
        // The same Runnable instance is always posted, which lets removeCallbacks in onPause
        // cancel it.
        handler.postDelayed(clickBlockerCallback, 1000)
    }

    val clickBlockerCallback = Runnable {
        clickBlocker.visibility = View.GONE
    }

    override fun refreshAction() {
        // Ignored while loadingLd is true. For example, a pull during a load does nothing, while a
        // pull when loadingLd is false or unset sets isRefreshing, replaces
        // PreferenceUtil.updateMap with an empty map, clears the data and reloads this tab.
        if (viewModel.loadingLd.value == false || viewModel.loadingLd.value == null) {
            isRefreshing = true
            PreferenceUtil.updateMap = HashMap()
            viewModel.clearData()
            viewModel.updateDataIfReady(dashboardTag)
        }

    }

}
