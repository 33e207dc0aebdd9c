/*
 * Shows a history screen built from HistoryViewModel data: a RecyclerView list driven by
 * MainAdapter, an empty-state block, or a sign-in panel when PreferenceUtil reports the user is
 * not private. onActivityCreated reads the arguments set by newInstance, then runs initUi before
 * initObservers, because the list observer pushes items into the adapter that initUi creates. When
 * exactly one dashboard item arrives, the fragment fetches that item's carousel and, if it has
 * content, replaces itself with CarousellVerticalFragment. Clicks raise a blocking overlay that a
 * shared Handler hides one second later. API errors either send the user to StartActivity or show
 * a retry dialog whose button reloads the data.
 */
package com.pelratra.v2.ui.main.history

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.pelratra.v2.ui.main.MainAdapter
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEvent
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream
import com.pelratra.v2.ui.views.ProgressView
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.v2.utils.showOneButtonDialog
import com.pelratra.voliatv.R
import dagger.android.support.AndroidSupportInjection
import history.HistoryViewModel
import javax.inject.Inject

/**
 * Implementing OneButtonDialog.Callback lets the dialogs shown with callback = this send their
 * button press to obdFirstButtonClick.
 */
class HistoryFragment : Fragment(), OneButtonDialog.Callback{
    companion object {

        const val TITLE = "title"
        const val DASHBOARD_TAG = "dashboardTag"
        const val DETAILS_URL = "detailsUrl"

        /**
         * The title may be null. The values are read back in onActivityCreated with "" as the
         * fallback, so a null title ends up as an empty label.
         */
        fun newInstance(title: String?, dashboardTag: String, detailsUrl: String) =
            HistoryFragment().apply {
                arguments = Bundle().apply {
                    putString(DASHBOARD_TAG, dashboardTag)
                    putString(DETAILS_URL, detailsUrl)
                    putString(TITLE, title)
                }
            }
    }

    /**
     * Assigned in initUi. The dbItemsLd observer calls setDataForce on it, so initUi has to run
     * before initObservers.
     */
    lateinit var adapter: MainAdapter

    @Inject
    lateinit var eventsStream: VideoAssetScreenEventsStream


    var listSize: Int = 0
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    var detailsUrl: String? = ""
    var dashboardTag: String? = ""

    var title: String? = ""

    /**
     * Holds the last list from dbItemsLd. The carousel observer reads index 0 from it, relying on
     * the single-item branch having stored that list first.
     */
    var listMainAdapterItem: List<MainAdapter.Item> = emptyList()

    /**
     * The property initializer runs once, when the fragment is constructed, so a later change to
     * PreferenceUtil.isPrivate is not seen by this instance.
     */
    var isPrivate = PreferenceUtil.isPrivate
    /**
     * Built on first access, which needs viewModelFactory. That field is only filled by the
     * injection in onCreate, so the view model must not be touched earlier.
     */
    private val viewModel: HistoryViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HistoryViewModel::class.java)
    }

    val handler = Handler()
    /**
     * Hides the click-blocking overlay. It calls requireView, so onPause removes any pending post
     * to keep it from running once the fragment is no longer active.
     */
    val clickBlockerCallback: Runnable = Runnable {
        requireView().findViewById<View>(R.id.clickBlocker).visibility =
            View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills eventsStream and viewModelFactory. Both are used later in onActivityCreated and by
        // the lazy viewModel.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(ua.lifecell.tv.R.layout.history_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the arguments bundle itself is missing, all three fields become null rather than "".
        detailsUrl = arguments?.getString(DETAILS_URL,"")
        dashboardTag = arguments?.getString(DASHBOARD_TAG,"")
        title = arguments?.getString(TITLE,"")

        initUi()
        initObservers()
    }

    private fun initObservers() {

        // After reloading, the stream is reset to DefaultStateEvent. LiveData hands its last value
        // to every new observer, so without the reset the same cache reset would trigger another
        // reload on the next view creation.
        eventsStream.events.observe(viewLifecycleOwner, {
            when (it) {
                is VideoAssetScreenEvent.CacheResetEvent -> {
                        viewModel.updateData()
                        eventsStream.events.postValue(VideoAssetScreenEvent.DefaultStateEvent)
                }
                else -> {}
            }
        })


        // There are three outcomes. With 0 items the list is hidden and the empty state may be
        // shown; with 1 item its carousel is fetched instead of showing the list; with 2 or more
        // the list is shown and filled.
        viewModel.dbItemsLd.observe(viewLifecycleOwner, Observer { items ->

            (activity as TabsActivity?)?.showPreloader(false, null)
            Log.d("HistoryFragment", "items.size() = ${items.size}")

            listMainAdapterItem = items
            listSize = items.size
            if (items.isEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.mfListRv).visibility = View.GONE
                // The empty state appears only once loading is known to be finished. A null value
                // means loading has not been reported yet, and nothing is shown.
                if (viewModel.loadingLd.value == false) {
                    requireView().findViewById<TextView>(R.id.label_history).visibility =
                        View.VISIBLE
                    var layoutParams = requireView().findViewById<LinearLayout>(R.id.linEmpty)
                    updateDynamicHeight(layoutParams)
                    requireView().findViewById<LinearLayout>(R.id.linEmpty).visibility =
                        View.VISIBLE
                }
            } else if (items.size == 1) {
                // If the item's dashboardItem or tabTag is null, no request is made, and the views
                // stay in whatever state they were already in.
                var dbItem = items[0].dashboardItem
                dbItem?.tabTag?.let { viewModel.getCarousellContent(it, dbItem.carousel.id) }
            } else {
                requireView().findViewById<TextView>(R.id.label_history).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.mfListRv).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.linEmpty).visibility = View.GONE
                adapter.setDataForce(items)
            }
        })

        // Empty carousel content gives the same empty layout as an empty list. Non-empty content
        // leads to a navigation to the vertical carousel screen.
        viewModel.carousellContent.observe(viewLifecycleOwner, Observer { item ->
            (activity as TabsActivity?)?.showPreloader(false, null)
            item.carouselContent?.let {
                if(it.content.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.label_history).visibility =
                        View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.mfListRv).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.linEmpty).visibility = View.VISIBLE
                } else {
                    // Pops the top back-stack entry first, then replaces fragmentContainer and
                    // adds the new screen under the name "CarousellVerticalLarge".
                    activity?.supportFragmentManager?.popBackStack()
                    // Reads the first stored item, so this observer depends on listMainAdapterItem
                    // being non-empty from the single-item branch.
                    if (listMainAdapterItem[0].dashboardItem !== null)
                        requireActivity().supportFragmentManager.beginTransaction()
                            .replace(
                                ua.lifecell.tv.R.id.fragmentContainer,
                                CarousellVerticalFragment.newInstance(item.id, dashboardTag)
                            )
                            .addToBackStack("CarousellVerticalLarge").commit()
                }
            }
        })

        viewModel.loadingLd.observe(viewLifecycleOwner, Observer {
            if (it) {
                // The progress view is sized to 80% of the screen height before it is shown, the
                // same sizing used for the empty and public panels.
                var layoutParams = requireView().findViewById<ProgressView>(R.id.hfProgressPv)
                updateDynamicHeight(layoutParams)
                requireView().findViewById<ProgressView>(R.id.hfProgressPv).visibility = View.VISIBLE
                requireView().findViewById<ProgressView>(R.id.hfProgressPv).showProgress()
            } else {
                requireView().findViewById<ProgressView>(R.id.hfProgressPv).visibility = View.GONE
                requireView().findViewById<ProgressView>(R.id.hfProgressPv).hideProgress()
            }
        })
        viewModel.apiErrorLd.observe(viewLifecycleOwner, Observer {
            when(it) {
                ApiError.API_403 -> {
                    // The flag is written before StartActivity opens. The host activity is then
                    // finished, so the user does not come back to this screen.
                    PreferenceUtil.autoLoginError = true
                    val fragmentActivity = requireActivity()
                    StartActivity.start(fragmentActivity)
                    fragmentActivity.finish()
                }
                // Connection and unknown-host failures show the lost-internet dialog. Timeouts and
                // other errors show the generic dialog. Any other value is ignored.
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

    private fun updateDynamicHeight(v: View) {
        // Copying the view's current params keeps its width and other settings and changes only
        // the height. For example, a screenHeightPixels of 1920 gives a height of (1920 *
        // 0.8).toInt() = 1536.
        val layoutParams = ConstraintLayout.LayoutParams(v.layoutParams)
        layoutParams.height = (PreferenceUtil.screenHeightPixels * 0.8).toInt()
        v.layoutParams = layoutParams
    }

    private fun showAnyErrorDialog() {
        showOneButtonDialog(
            callback = this,
            messageId = ua.lifecell.tv.R.string.obd_any_error_message,
            firstButtonTextId = ua.lifecell.tv.R.string.obd_lost_internet_repeat,
            firstButtonBgId = ua.lifecell.tv.R.drawable.bg_obd_button_orange,
            null,
            null,
            isCancelable = true
        )
    }

    /**
     * Unlike the generic error dialog, this one does not pass isCancelable, so
     * showOneButtonDialog's own default for that setting applies.
     */
    private fun showLostInternetDialog() {
        showOneButtonDialog(
            callback = this,
            messageId = ua.lifecell.tv.R.string.obd_lost_internet_message,
            firstButtonTextId = ua.lifecell.tv.R.string.obd_lost_internet_repeat,
            firstButtonBgId = ua.lifecell.tv.R.drawable.bg_obd_button_orange,
            null,
            null
        )
    }

    override fun onResume() {
        super.onResume()
        // Clears an overlay that may have stayed visible because onPause removed its pending hide
        // callback.
        requireView().findViewById<View>(R.id.clickBlocker).visibility =
            View.GONE
        if (isPrivate) {
            // Only private users get a refresh here. The public path shows the sign-in panel
            // instead of data.
            viewModel.updateDataIfReady(DbTabInfo.CONTINUE_WATCHING.tag)
        }
        // Paired with endTimer in onPause under the same "continue_watching" key, so each visible
        // period is measured from resume to pause.
        EventManager.startTimer("continue_watching", System.currentTimeMillis())

    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(clickBlockerCallback)
        // Clears the view model's live data while the fragment is paused.
        viewModel.clearLd()
        EventManager.endTimer("continue_watching", System.currentTimeMillis())

    }

    private fun initUi() {

        requireView().findViewById<TextView>(R.id.label_history).text = title
        // "beginWatch" simply pops the back stack, returning to the previous screen.
        requireView().findViewById<TextView>(R.id.beginWatch).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }

        // Logs the analytics event only when dashboardTag maps to a tab id in
        // PreferenceUtil.tabIdsMap. Both this button and registration then open StartActivity
        // through onLoginClicked.
        requireView().findViewById<TextView>(R.id.login).setOnClickListener {
            val tabIdsMap = PreferenceUtil.tabIdsMap
            val tabId: Int? = tabIdsMap.get(dashboardTag)
            if (tabId != null) EventManager.saveDashboardEvent(Event.DASHBOARD_CW_SIGN_IN_M,"CONTINUE_WATCHING",tabId)
            onLoginClicked()
        }

        requireView().findViewById<TextView>(R.id.registration).setOnClickListener {
            val tabIdsMap = PreferenceUtil.tabIdsMap
            val tabId: Int? = tabIdsMap.get(dashboardTag)
            if (tabId != null) EventManager.saveDashboardEvent(Event.DASHBOARD_CW_SIGN_UP_M,"CONTINUE_WATCHING",tabId)
            onLoginClicked()

        }

        // Every navigating callback shows the blocking overlay and schedules its removal. This
        // stops a second tap for about one second while the activity handles the first.
        adapter = MainAdapter(object : MainAdapter.Action {
            override fun carouselTabItemClick(dashboardTab: DashboardTab) {
                requireView().findViewById<View>(R.id.clickBlocker).visibility =
                    View.VISIBLE
                clickBlockerGoneTimer()
                // Only the CONTINUE_WATCHING tag is passed to the activity. MY_WATCHLIST and any
                // other tag do nothing beyond raising the overlay.
                when (dashboardTab.dashboardTag) {
                    DbTabInfo.CONTINUE_WATCHING.tag -> {
                        (activity as TabsActivity).historyClick(dashboardTab)
                    }
                    DbTabInfo.MY_WATCHLIST.tag -> {

                    }
                }
            }

            override fun needNextPage(dashboardItem: DashboardItem, nextPage: Int) {
                viewModel.needNextPage(dashboardItem, nextPage)
            }

            override fun onCarouselAllClick(item: DashboardItem) {
                requireView().findViewById<View>(R.id.clickBlocker).visibility =
                    View.VISIBLE
                clickBlockerGoneTimer()
                (activity as TabsActivity).carousellAllClick(item)
            }

            override fun onCarouselItemClick(
                dashboardItem: DashboardItem,
                carouselItem: CarouselItem,
                position: Int
            ) {
                // The asset-click event is recorded only when both dashboardTag and its tab id are
                // present. The navigation below runs either way.
                dashboardTag?.let {
                    val tabIdsMap = PreferenceUtil.tabIdsMap
                    val tabId: Int? = tabIdsMap.get(it)
                    if (tabId != null) EventManager.saveDashboardAssetEvent(Event.DASHBOARD_CLICK_ASSET_M,
                        it,
                        tabId,
                        dashboardItem.contentSize,
                        dashboardItem.carousel.id,
                        carouselItem.targetId.toString(),
                        carouselItem.channelId,
                        carouselItem.contentType,
                        carouselItem.type,
                        carouselItem.epgEventState)
                }

                requireView().findViewById<View>(R.id.clickBlocker).visibility =
                    View.VISIBLE
                clickBlockerGoneTimer()
                (activity as TabsActivity).carousellClick(
                    carouselItem,
                    dashboardItem.contentSize,
                    dashboardTag.toString()
                )
            }

            override fun bannerOrderClick(dashboardItem: DashboardItem, carouselItem: CarouselItem) {

            }

            override fun carouselOrderClick(dashboardItem: DashboardItem, carouselItem: CarouselItem) {

            }

        }, null,"history")

        requireView().findViewById<RecyclerView>(R.id.mfListRv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.mfListRv).layoutManager =
            LinearLayoutManager(context)

        // Users who are not private see the sign-in panel, sized to 80% of the screen height.
        // Private users have it hidden and get their data loaded in onResume.
        if (!isPrivate) {
            val layoutParams = requireView().findViewById<LinearLayout>(R.id.linPublic)
            updateDynamicHeight(layoutParams)
            requireView().findViewById<LinearLayout>(R.id.linPublic)?.visibility = View.VISIBLE
            // INVISIBLE hides the registration button but keeps its space in the layout, so the
            // login button stays where it was.
            if (PreferenceUtil.isWa)
                requireView().findViewById<TextView>(R.id.registration).setVisibility(View.INVISIBLE)
        } else {
            requireView().findViewById<LinearLayout>(R.id.linPublic)?.visibility = View.GONE
        }
    }

    private fun onLoginClicked() {
        requireView().findViewById<View>(R.id.clickBlocker).visibility =
            View.VISIBLE
        clickBlockerGoneTimer()
        StartActivity.start(requireActivity())
    }

    private fun clickBlockerGoneTimer() {
        // Each click posts another copy of the same runnable after 1000 ms. removeCallbacks in
        // onPause drops every pending copy at once.
        handler.postDelayed(clickBlockerCallback, 1000)
    }

    //обработка клика
    override fun obdFirstButtonClick() {
        // The retry button of both error dialogs reloads the history data.
        viewModel.updateData()
    }

}
