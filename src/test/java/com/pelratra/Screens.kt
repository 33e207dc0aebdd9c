package com.pelratra

import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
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

    /**
     * Taps this view, which a user must be able to tap (shown, sized, inside the window), as a finger does:
     * down and up at the centre of its visible part, sent through its window. The view that takes the touch
     * must be this one, one inside it or, for a view that is not clickable itself, a clickable one around it.
     */
    fun tap(view: View) {
        if (find(view) { it === view } == null) throw AssertionError("Not tappable: $view")
        val root = view.rootView
        above(root)?.let { throw AssertionError("Not tappable: $view lies under the window of $it") }
        val shown = Rect()
        view.getGlobalVisibleRect(shown)
        val time = SystemClock.uptimeMillis()
        fun send(action: Int) = root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, shown.exactCenterX(), shown.exactCenterY(), 0))
        val taken = send(MotionEvent.ACTION_DOWN)
        var taker: View = root
        while (taker is ViewGroup) taker = (TOUCH_TARGET.get(taker) ?: break).let { TARGET_CHILD.get(it) as View }
        val inside = { v: View, group: View -> generateSequence(v.parent) { it.parent }.any { it === group } }
        if (!taken || !(taker === view || inside(taker, view) || !view.isClickable && taker.isClickable && inside(view, taker))) {
            send(MotionEvent.ACTION_CANCEL)
            throw AssertionError("Not tappable: $view; the touch is taken by ${if (taken) taker else "nothing"}")
        }
        send(MotionEvent.ACTION_UP)
        // A click inside a scrolling parent is posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val TOUCH_TARGET = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }
    private val TARGET_CHILD = TOUCH_TARGET.type.getDeclaredField("child").apply { isAccessible = true }

    /** A shown window of the same activity (a dialog, a popup) added over this root's window, if any. */
    @Suppress("UNCHECKED_CAST")
    private fun above(root: View): View? {
        val global = WindowManagerGlobal.getInstance()
        fun <T> list(name: String) = WindowManagerGlobal::class.java.getDeclaredField(name).apply { isAccessible = true }.get(global) as List<T>
        val roots = list<View>("mViews")
        val params = list<WindowManager.LayoutParams>("mParams")
        val i = roots.indexOf(root)
        if (i < 0) return null
        val tokens = setOfNotNull(params[i].token, root.windowToken)
        return (i + 1 until roots.size).lastOrNull { roots[it].isShown && params[it].token in tokens }?.let { roots[it] }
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
