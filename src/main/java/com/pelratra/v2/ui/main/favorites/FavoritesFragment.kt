/*
 * Shows a list of dashboard carousels from FavoritesViewModel in a RecyclerView through
 * MainAdapter, or a sign-in/sign-up panel when PreferenceUtil.isPrivate is false.
 * onActivityCreated reads the arguments, builds the adapter and buttons in initUi, then subscribes
 * in initObservers to the view model's LiveData and to the shared VideoAssetScreenEventsStream. A
 * list with exactly one non-channel carousel is not shown inline: its content is fetched, and this
 * screen is replaced by a CarousellVerticalFragment. Every click that navigates shows a
 * clickBlocker overlay, which a Handler hides after one second; onPause cancels that pending hide.
 */
package com.pelratra.v2.ui.main.favorites

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelratra.v2.repository.DbTabInfo
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.carousellvertical.CarousellVerticalFragment
import com.pelratra.v2.ui.common.ApiError
import com.pelratra.v2.ui.common.OneButtonDialog
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.ui.epg.EpgFragment
import com.pelratra.v2.ui.main.MainAdapter
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEvent
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream
import com.pelratra.v2.utils.FragmentTransactions
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.showOneButtonDialog
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.favorites_fragment.*
import ua.lifecell.tv.R
import javax.inject.Inject

/**
 * Implements OneButtonDialog.Callback so that the first button of either error dialog reloads the
 * data.
 */
class FavoritesFragment : Fragment(), OneButtonDialog.Callback {
    @Inject
    lateinit var eventsStream: VideoAssetScreenEventsStream

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory is injected in onCreate, so the view model can only be first touched after
     * onCreate has run.
     */
    private val viewModel: FavoritesViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[FavoritesViewModel::class.java]
    }

    /**
     * Kept as a field so onDestroy can remove it, because it is registered with the activity as
     * owner and would otherwise outlive this fragment. After reloading, it resets the stream to
     * DefaultStateEvent so an observer attached later does not get the same ItemsUpdatedEvent
     * again as the current value.
     */
    private val itemsUpdatedObserver = Observer<Any?> {
        if (it is VideoAssetScreenEvent.ItemsUpdatedEvent) {
            viewModel.updateData()
            eventsStream.events.value = VideoAssetScreenEvent.DefaultStateEvent
        }
    }

    private lateinit var adapter: MainAdapter

    /**
     * Set only when the host context implements Callback. While it is null, the click handlers
     * fall back to EPG or TabsActivity navigation.
     */
    private var callback: Callback? = null

    private var listSize: Int = 0

    /**
     * Filled from the arguments in onActivityCreated. These become null if the fragment has no
     * arguments bundle.
     */
    var detailsUrl: String? = ""
    var dashboardTag: String? = ""
    var title: String? = ""

    private var listMainAdapterItem: List<MainAdapter.Item> = emptyList()

    val handler = Handler()

    // Hides the click blocker overlay once the delay has passed.
    val clickBlockerCallback = Runnable {
        clickBlocker.visibility = View.GONE
    }

    /**
     * Read once, when the fragment is constructed. A later change to PreferenceUtil.isPrivate is
     * not seen by this instance.
     */
    var isPrivate: Boolean = PreferenceUtil.isPrivate

    interface Callback {
        fun allChannelsFavoritesClick()
        fun channelFavoritesClick(item: CarouselItem)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Callback) callback = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.favorites_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // getString with a default returns "" when the key is absent or maps to null. So a null
        // title from newInstance ends up as "".
        detailsUrl = arguments?.getString(DETAILS_URL, "")
        dashboardTag = arguments?.getString(DASHBOARD_TAG, "")
        title = arguments?.getString(TITLE, "")
        // initUi must run first, because the observers call adapter.setData and adapter is a
        // lateinit assigned in initUi.
        initUi()
        initObservers()
    }


    private fun initObservers() {
        eventsStream.events.observe(viewLifecycleOwner, Observer {
            if (it is VideoAssetScreenEvent.CacheResetEvent) {
                viewModel.updateData()
                // postValue defers the reset to the main thread's queue, unlike the direct value
                // assignment in itemsUpdatedObserver.
                eventsStream.events.postValue(VideoAssetScreenEvent.DefaultStateEvent)
            }
        })
        // Casting to TabsActivity throws if the fragment is hosted by any other activity. The
        // activity owner keeps this observer active after the fragment's view is destroyed.
        eventsStream.events.observe(activity as TabsActivity, itemsUpdatedObserver)

        viewModel.dbItemsLd.observe(viewLifecycleOwner, Observer { items ->
            Log.d("FavoritesViewModel", "items.size() = " + items.size.toString())


            (activity as TabsActivity?)?.showPreloader(false, null)

            listMainAdapterItem = items
            listSize = items.size

            // The empty panel is shown only when loadingLd is exactly false. If it is still null
            // or true, the list is hidden and the panel stays as it was.
            if (items.isEmpty()) {
                mfListRv.visibility = View.GONE

                if (viewModel.loadingLd.value == false) {
                    label_my_watchlist.visibility = View.VISIBLE
                    updateDynamicHeight(linEmpty)
                    linEmpty.visibility = View.VISIBLE
                }
            } else if (items.size == 1) {
                val dashboardItem = items[0].dashboardItem

                if (dashboardItem != null) {
                    if (isChannelsDashboard(dashboardItem)) {
                        label_my_watchlist.visibility = View.VISIBLE
                        mfListRv.visibility = View.VISIBLE
                        linEmpty.visibility = View.GONE
                        adapter.setData(items)
                    } else {
                        val tabTag = dashboardItem.tabTag ?: return@Observer
                        viewModel.getCarousellContent(tabTag, dashboardItem.carousel.id)
                    }
                }

            } else {
                label_my_watchlist.visibility = View.VISIBLE
                mfListRv.visibility = View.VISIBLE
                linEmpty.visibility = View.GONE
                adapter.setDataForce(items)
            }
        })

        // Receives the content fetched for the single non-channel carousel. If that content is
        // empty, the empty panel is shown instead of navigating. Otherwise the top back stack
        // entry is popped and the vertical carousel is pushed, so the new entry takes the place of
        // the popped one rather than stacking on top of it.
        viewModel.carousellContent.observe(viewLifecycleOwner, Observer { item ->

            val carouselContent = item.carouselContent ?: return@Observer
            if (carouselContent.content.isEmpty()) {
                label_my_watchlist.visibility = View.VISIBLE
                mfListRv.visibility = View.GONE
                linEmpty.visibility = View.VISIBLE
                return@Observer
            }
            activity?.supportFragmentManager?.popBackStack()
            if (listMainAdapterItem[0].dashboardItem != null) {
                requireActivity().supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.fragmentContainer, CarousellVerticalFragment.newInstance(
                            item.id,
                            dashboardTag
                        )
                    )
                    .addToBackStack("CarousellVerticalLarge")
                    .commit()
            }
        })

        // On true, the progress view is sized to 80% of the screen height before it is shown.
        viewModel.loadingLd.observe(viewLifecycleOwner, Observer { boolean ->
            if (boolean) {
                ffProgressPv.apply {
                    updateDynamicHeight(this)
                    visibility = View.VISIBLE
                }.showProgress()
            } else {
                ffProgressPv.visibility = View.GONE
                ffProgressPv.hideProgress()
            }
        })
        viewModel.apiErrorLd.observe(viewLifecycleOwner, Observer { apiError ->
            when (apiError) {
                // A 403 sets autoLoginError and restarts at StartActivity, finishing the current
                // activity.
                ApiError.API_403 -> {
                    PreferenceUtil.autoLoginError = true
                    requireActivity().apply {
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
                else -> {
                }
            }
        })
    }

    /**
     * Builds ConstraintLayout params from the view's current ones and sets the height to 80% of
     * the stored screen height. For example, 2000 px becomes (2000 * 0.8).toInt() = 1600 px.
     */
    private fun updateDynamicHeight(view: View) {
        val layoutParams = ConstraintLayout.LayoutParams(view.layoutParams)
        layoutParams.height =
            (PreferenceUtil.screenHeightPixels * 0.8).toInt()
        view.layoutParams = layoutParams
    }

    /**
     * Each click posts another delayed hide. removeCallbacks in onPause drops every pending copy
     * of the runnable.
     */
    private fun clickBlockerGoneTimer() {
        handler.postDelayed(clickBlockerCallback, 1000L)
    }


    /**
     * Differs from showLostInternetDialog only in the message and in the eighth argument.
     */
    private fun showAnyErrorDialog() {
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
            false,
            false
        )
    }

    override fun obdFirstButtonClick() {
        viewModel.updateData()
    }

    /**
     * Hides the overlay in case the fragment resumes before the one-second timer, which onPause
     * cancelled, could fire.
     */
    override fun onResume() {
        super.onResume()
        clickBlocker.visibility = View.GONE
        if (isPrivate) {
            viewModel.updateDataIfReady(DbTabInfo.MY_WATCHLIST.tag)
        }
        // Paired with endTimer in onPause under the same "favorites" key.
        EventManager.startTimer("favorites", System.currentTimeMillis())
    }

    override fun onPause() {
        super.onPause()
        viewModel.clearLd()
        handler.removeCallbacks(clickBlockerCallback)
        EventManager.endTimer("favorites", System.currentTimeMillis())
    }

    override fun onDestroy() {
        // Needed because this observer's owner is the activity, not the fragment's view lifecycle.
        eventsStream.events.removeObserver(itemsUpdatedObserver)
        super.onDestroy()
    }

    /**
     * Only the first content element decides. For example, [CHANNEL, MOVIE] gives true, [MOVIE,
     * CHANNEL] gives false, and null or empty content gives false.
     */
    private fun isChannelsDashboard(item: DashboardItem): Boolean {
        val content = item.carouselContent?.content
        if (content != null && content.isNotEmpty()) {
            return content[0].type == "CHANNEL"
        }
        return false
    }

    private fun initUi() {

        label_my_watchlist.text = title
        beginWatch.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()

        }

        login.setOnClickListener {
            // The analytics event is saved only when dashboardTag maps to a tab id. Sign-in
            // proceeds either way.
            val tabId = dashboardTag?.let {
                PreferenceUtil.tabIdsMap[it]
            }
            if (tabId != null) {
                EventManager.saveDashboardEvent(
                    Event.DASHBOARD_MW_SIGN_IN_M,
                    "MY WATCHLIST",
                    tabId
                )
            }
            onLoginClicked()
        }

        registration.setOnClickListener {
            val tabId = dashboardTag?.let {
                PreferenceUtil.tabIdsMap[it]
            }
            if (tabId != null) {
                EventManager.saveDashboardEvent(
                    Event.DASHBOARD_MW_SIGN_UP_M,
                    "MY WATCHLIST",
                    tabId
                )
            }
            // Passes true so StartActivity opens for registration rather than login.
            onLoginClicked(true)
        }

        // The adapter is created on every initUi call, and the list observers reference it through
        // the lateinit field.
        adapter = MainAdapter(object : MainAdapter.Action {

            override fun needNextPage(dashboardItem: DashboardItem, nextPage: Int) {
                viewModel.needNextPage(dashboardItem, nextPage)
            }

            override fun carouselTabItemClick(
                dashboardTab: DashboardTab,
            ) {
                // Tags other than watchlist and continue-watching do nothing, but the overlay
                // still blocks clicks for a second.
                clickBlocker.visibility = View.VISIBLE
                clickBlockerGoneTimer()
                when (dashboardTab.dashboardTag) {
                    DbTabInfo.MY_WATCHLIST.tag -> {
                        (activity as TabsActivity).favoritesClick(dashboardTab)
                    }
                    DbTabInfo.CONTINUE_WATCHING.tag -> {
                        (activity as TabsActivity).historyClick(dashboardTab)
                    }
                }
            }

            override fun onCarouselAllClick(item: DashboardItem) {
                clickBlocker.visibility = View.VISIBLE
                clickBlockerGoneTimer()
                // For channel carousels, the host callback wins. Without one, the EPG fragment is
                // shown through FragmentTransactions instead.
                if (isChannelsDashboard(item)) {
                    if (callback != null) {
                        callback!!.allChannelsFavoritesClick()
                    } else {
                        FragmentTransactions.replaceFragmentEpg(
                            activity,
                            EpgFragment.newInstance(null, false),
                            "EPG_FRAGMENT",
                            true
                        )
                    }
                } else {
                    (activity as TabsActivity).carousellAllClick(item)
                }
            }

            override fun onCarouselItemClick(
                dashboardItem: DashboardItem,
                carouselItem: CarouselItem,
                position: Int
            ) {
                // The analytics event needs both a dashboardTag and a tab id mapped from it.
                // Navigation below happens regardless.
                dashboardTag?.let {
                    val tabId = PreferenceUtil.tabIdsMap[it]
                    if (tabId != null) {
                        EventManager.saveDashboardAssetEvent(
                            event = Event.DASHBOARD_CLICK_ASSET_M,
                            dashboardMarker = it,
                            dashboardId = tabId,
                            carouselType = dashboardItem.contentSize,
                            carouselId = dashboardItem.carousel.id,
                            targetId = carouselItem.targetId.toString(),
                            channelId = carouselItem.channelId,
                            contentType = carouselItem.contentType,
                            type = carouselItem.type,
                            epgEventState = carouselItem.epgEventState
                        )
                    }
                }
                clickBlocker.visibility = View.VISIBLE
                clickBlockerGoneTimer()
                // Channels and EPG events go to the callback only when one exists, and the clicked
                // position is stored first. Without a callback they go through TabsActivity, where
                // a null tabTag becomes the string "null".
                if ((carouselItem.type == "CHANNEL" || carouselItem.type == "EPG_EVENT") && callback != null) {
                    PreferenceUtil.savedFavoritesTvChannelPosition = position
                    callback!!.channelFavoritesClick(carouselItem)
                } else {
                    (activity as TabsActivity).carousellClick(
                        carouselItem,
                        dashboardItem.contentSize,
                        dashboardItem.tabTag.toString()
                    )
                }
            }

            // Order clicks on carousels and banners do nothing on this screen.
            override fun carouselOrderClick(dashboardItem: DashboardItem, carouselItem: CarouselItem) {

            }

            override fun bannerOrderClick(dashboardItem: DashboardItem, carouselItem: CarouselItem) {

            }

        }, null, "favorites")

        mfListRv.adapter = adapter
        mfListRv.layoutManager = LinearLayoutManager(context)

        // When isPrivate is false, the sign-in/sign-up panel is shown at 80% of the screen height
        // and a notification-show event is recorded.
        if (!isPrivate) {
            EventManager.saveEvent(Event.NOTIFICATION_SITUF_SHOW)
            updateDynamicHeight(linPublic)
            linPublic?.visibility = View.VISIBLE
            if (PreferenceUtil.isWa) {
                // INVISIBLE hides the button but keeps its space in the layout.
                registration.visibility = View.INVISIBLE
            }
        } else {
            linPublic?.visibility = View.GONE
        }
    }

    /**
     * Defaults to login. The overlay blocks further clicks while StartActivity launches.
     */
    private fun onLoginClicked(isRegistration: Boolean = false) {
        clickBlocker.visibility = View.VISIBLE
        clickBlockerGoneTimer()
        requireActivity().also {
            StartActivity.start(it, isRegistration)
        }
    }

    companion object {
        const val DASHBOARD_TAG = "dashboardTag"
        const val DETAILS_URL = "detailsUrl"
        const val TITLE = "title"

        /**
         * Stores all three values in the arguments bundle, which onActivityCreated reads back
         * using the same keys.
         */
        fun newInstance(title: String?, dashboardTag: String, detailsUrl: String): FavoritesFragment {
            val args = Bundle()
            args.putString(DASHBOARD_TAG, dashboardTag)
            args.putString(DETAILS_URL, detailsUrl)
            args.putString(TITLE, title)
            val fragment = FavoritesFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
