/*
 * Shows a carousel's items as a grid and asks for further pages when the adapter signals that the
 * end is near. In saved mode (an id was passed), the fragment subscribes to the stored item and
 * redraws on each emission. Each fetched page is written to the database, so the redraw arrives
 * through that subscription. In direct mode, a fetched page is merged into the item object itself
 * and drawn at once. pageLoading is set by loadPage and cleared by show, a successful fetch or an
 * error, so loadNextPage sends no new request while one is pending.
 */
package com.pelratra.v2.ui.carousellvertical

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEvent
import com.pelratra.v2.ui.video_asset.events.VideoAssetScreenEventsStream
import com.pelratra.v2.utils.CarouselType
import com.pelratra.v2.utils.CrashlyticsRxErrorHandler
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * One carousel shown whole, as a vertical grid ("see all"). It shows either a dashboard item that
 * is saved in the database (by id; pages loaded later are saved into it, and the grid follows the
 * saved item) or one handed over directly (from a deep link; its pages are kept in memory).
 */
class CarousellVerticalFragment : Fragment() {

    /**
     * Filled by AndroidSupportInjection in onAttach, so it is set before onViewCreated reads it.
     */
    @Inject
    lateinit var eventsStream: VideoAssetScreenEventsStream

    /**
     * Created on first use in onViewCreated, from the login API service and the database's
     * MoviesDao.
     */
    private val repository: DataRepository by lazy {
        DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())
    }
    /**
     * Holds the view's subscriptions; onDestroyView clears it.
     */
    private val cd = CompositeDisposable()

    private lateinit var adapter: CarouselVerticalAdapter
    /**
     * Set in onCreateView and nulled in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Starts as the passed item, or as null in saved mode until the first emission; show()
     * replaces it on every redraw.
     */
    private var dashboardItem: DashboardItem? = null
    /**
     * A value other than NO_ID selects saved mode.
     */
    private var dashboardItemId: Int = NO_ID
    /**
     * Comes only from the id form of newInstance; openItem prefers it over the item's own tabTag.
     */
    private var tabTag: String? = null
    /**
     * loadNextPage does nothing while this is true.
     */
    private var pageLoading = false

    companion object {
        private const val ARG_DASHBOARD_ITEM = "dashboard_item"
        private const val ARG_ID = "id"
        private const val ARG_TAG = "tag"
        /**
         * getInt returns this value when ARG_ID is absent, which is the case for the DashboardItem
         * form.
         */
        private const val NO_ID = -1
        /**
         * Sent as the page size; page numbers start at 0.
         */
        private const val PAGE_SIZE = 20
        private const val TAG = "CarousellVertical"

        /**
         * A null item gives a fragment that neither shows nor fetches anything.
         */
        fun newInstance(dashboardItem: DashboardItem?) = CarousellVerticalFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_DASHBOARD_ITEM, dashboardItem) }
        }

        @JvmStatic
        fun newInstance(id: Int, tag: String?) = CarousellVerticalFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_ID, id)
                putString(ARG_TAG, tag)
            }
        }
    }

    /**
     * dagger.android asks for fragment injection to come before super.onAttach.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the fields keep their defaults, and the fragment behaves as a
        // direct-mode fragment with no item.
        arguments?.let {
            dashboardItem = it.getParcelable(ARG_DASHBOARD_ITEM)
            dashboardItemId = it.getInt(ARG_ID, NO_ID)
            tabTag = it.getString(ARG_TAG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        // Added over the tab's screen: opaque, and it keeps the taps.
        val background = TypedValue().also { inflater.context.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }
        // resolveRefs is true, so data holds the final colour value rather than a resource
        // reference.
        root.setBackgroundColor(background.data)
        root.isClickable = true
        val recyclerView = RecyclerView(inflater.context)
        root.addView(recyclerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        this.recyclerView = recyclerView
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is rebuilt for each view. Its needNextPage callback is what drives paging,
        // and remove does nothing here.
        adapter = CarouselVerticalAdapter(object : CarouselVerticalAdapter.CarouselAction {
            override fun itemClick(item: CarouselItem) = openItem(item)

            override fun orderClick(item: CarouselItem) = openItem(item)

            override fun needNextPage(item: CarouselItem, position: Int) = loadNextPage()

            override fun remove(item: CarouselItem, position: Int) {}
        }, CarouselType.SMALL.type)
        recyclerView?.adapter = adapter

        // Each emission is drawn on the main thread, including ones that follow a page saved by
        // loadPage.
        if (dashboardItemId != NO_ID) {
            cd.add(repository.observeDashboardItem(dashboardItemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ show(it) }, { onError(it) }))
        } else {
            dashboardItem?.let { item ->
                val content = item.carouselContent
                // A passed item that already has content is shown at once. Otherwise page 0 is
                // fetched, and the grid stays empty, with no layout manager, until the page
                // arrives.
                if (content != null) show(item) else loadPage(item, 0)
            }
        }

        // Bound to the view's lifecycle, so observation stops at onDestroyView.
        eventsStream.events.observe(viewLifecycleOwner, Observer { event ->
            // Cached content was reset (e.g. the language changed): the carousel is loaded again.
            if (event == VideoAssetScreenEvent.CacheResetEvent) {
                // Nothing happens while no item is known yet, as in saved mode before the first
                // emission.
                dashboardItem?.let { loadPage(it, 0) }
            }
        })
    }

    override fun onDestroyView() {
        // clear() disposes the subscriptions but leaves cd usable, so a view recreated from the
        // back stack can add new ones. It also stops a late result from reaching show() after the
        // view is gone.
        cd.clear()
        recyclerView = null
        super.onDestroyView()
    }

    /**
     * The only place the grid is redrawn. It also ends the pending page, because in saved mode the
     * new emission is the item updated with that page.
     */
    private fun show(item: DashboardItem) {
        dashboardItem = item
        pageLoading = false
        val span = spanCount(item.contentSize)
        // A new GridLayoutManager is set only when the span changes, because replacing it on every
        // page would lose the scroll position.
        if ((recyclerView?.layoutManager as? GridLayoutManager)?.spanCount != span) {
            recyclerView?.layoutManager = GridLayoutManager(context, span)
        }
        adapter.setParent(item.carousel.id.toString())
        // A null carouselContent shows an empty grid.
        adapter.setData(item.carouselContent?.content ?: listOf(), item.contentSize)
    }

    /**
     * SMALL gives 3 columns, MEDIUM gives 2, and any other string gives 1.
     */
    private fun spanCount(contentSize: String) = when (contentSize) {
        CarouselType.SMALL.type -> 3
        CarouselType.MEDIUM.type -> 2
        else -> 1
    }

    /**
     * The tag used is the id-form tag, then the item's tabTag, then an empty string. Outside
     * TabsActivity, a click does nothing.
     */
    private fun openItem(item: CarouselItem) {
        // SMALL is assumed while no item is known.
        val contentSize = dashboardItem?.contentSize ?: CarouselType.SMALL.type
        (activity as? TabsActivity)?.carousellClick(item, contentSize, tabTag ?: dashboardItem?.tabTag ?: "")
    }

    /**
     * The next page is asked for once the last rows are bound, until the content says it is last.
     */
    private fun loadNextPage() {
        val item = dashboardItem ?: return
        val content = item.carouselContent ?: return
        if (pageLoading || content.last) return
        // For example, with content.number 2 and last false, page 3 is requested. A missing item
        // or content, a pending page, or last = true all stop before this line.
        loadPage(item, content.number + 1)
    }

    private fun loadPage(item: DashboardItem, page: Int) {
        pageLoading = true
        var url = item.detailsUrl
        // For example, a detailsUrl of carousels/7 becomes
        // carousels/7?tenantId=1&deviceType=MOBILE&detailed=true&size=20&page=1. A URL that
        // already contains the first part gets only the second part appended.
        if (!url.contains("?tenantId=1&deviceType=MOBILE")) {
            url += "?tenantId=1&deviceType=MOBILE"
        }
        url += "&detailed=true&size=$PAGE_SIZE&page=$page"
        // Decided once per call from the mode, not from the item.
        val saved = dashboardItemId != NO_ID
        cd.add(repository.carouselElements(url)
            .map { content ->
                // A saved item takes the page into the database, and the observed item brings it
                // to the grid; an item from a deep link keeps its pages here.
                if (saved) repository.saveNextPageToDb(item, content)
                // The page is passed on unchanged, so the subscriber can merge it in direct mode.
                content
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ content ->
                if (!saved) {
                    // Page 0 starts from an empty list, which is what a cache reset needs; later
                    // pages are appended by merge.
                    item.carouselContent = merge(if (page == 0) null else item.carouselContent, content)
                    show(item)
                }
                // Cleared here as well because saved mode does not call show from this callback.
                pageLoading = false
            }, { onError(it) }))
    }

    private fun merge(old: CarouselContent?, page: CarouselContent): CarouselContent {
        if (old == null) return page
        // Items equal to one already present are skipped, and old.content is changed in place. For
        // example, old [A, B] with page [B, C] gives [A, B, C].
        page.content.filter { !old.content.contains(it) }.forEach { old.content.add(it) }
        // The paging fields follow the newest page, so loadNextPage continues from page.number and
        // stops once page.last is true.
        old.first = page.first
        old.last = page.last
        old.number = page.number
        old.numberOfElements = page.numberOfElements
        return old
    }

    private fun onError(error: Throwable) {
        // Clearing the flag lets the next bound row ask for the page again.
        pageLoading = false
        Log.d(TAG, "carousel error: ${error.message}", error)
        // The error is also passed to the app's Rx error handler.
        CrashlyticsRxErrorHandler.handleError(error)
    }
}
