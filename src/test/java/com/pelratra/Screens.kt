package com.pelratra

import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.ui.exoplayer.service.PlayerService
import com.pelratra.v2.ui.views.CarouselItemView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ua.lifecell.tv.R

/** Views of a screen looked up and used as a user does: shared by the job tests. */
object Screens {
    /** The first view under root (root included) that a user could tap and that passes the test. */
    fun find(root: View, test: (View) -> Boolean): View? {
        if (root.isShown && usable(root) && test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Taps the view with this id under root, as a user would: it must be shown, sized and inside the window. */
    fun tap(root: View, id: Int) {
        tap(find(root) { it.id == id } ?: throw AssertionError("No tappable ${root.resources.getResourceEntryName(id)}"))
    }

    /** Taps this view, which a user must be able to tap (shown, sized, inside the window). */
    fun tap(view: View) {
        if (find(view) { it === view } == null) throw AssertionError("Not tappable: $view")
        view.performClick()
    }

    /** Shown at least 1 px each way, and some of it inside the window. */
    private fun usable(view: View): Boolean {
        val shown = Rect()
        return view.width >= 1 && view.height >= 1 && view.getGlobalVisibleRect(shown) &&
            shown.intersect(0, 0, view.rootView.width, view.rootView.height)
    }

    /**
     * The carousel item with this title, the carousels scrolled to it as a user would: the screen's
     * vertical list (or scroll view) half a screen at a time, and at each stop the carousels shown.
     * Small carousels show posters only; the item's name is in its (hidden) name view.
     */
    fun carouselItem(root: View, title: String): View {
        val test = { v: View -> v is CarouselItemView && v.findViewById<TextView>(R.id.iclNameTv).text.toString() == title }
        val scrollers = mutableListOf<View>()
        find(root) { if (it.canScrollVertically(1) || it.canScrollVertically(-1)) scrollers.add(it); false }
        while (true) {
            find(root, test)?.let { return it }
            val carousels = mutableListOf<RecyclerView>()
            find(root) { if (it is RecyclerView && it.layoutManager?.canScrollHorizontally() == true) carousels.add(it); false }
            for (carousel in carousels) for (position in 0 until carousel.adapter!!.itemCount) {
                carousel.scrollToPosition(position)
                Host.settle(1)
                find(root, test)?.let { return it }
            }
            val scroller = scrollers.firstOrNull { it.canScrollVertically(1) } ?: break
            scroller.scrollBy(0, scroller.height / 2)
            Host.settle(1)
        }
        throw AssertionError("No carousel item $title")
    }

    /** Taps an asset screen's play area, with the player service bound and started as a device does. */
    fun play(asset: View): PlayerService = playing { tap(asset, R.id.click_area) }

    /** Does the tap that plays, with the player service bound and started as a device does. */
    fun playing(tap: () -> Unit): PlayerService {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.onBind(Intent()))
        tap()
        Host.settle()
        generateSequence { shadowOf(app).nextStartedService }.forEach { service.onStartCommand(it, 0, 1) }
        Host.settle()
        return service
    }
}
