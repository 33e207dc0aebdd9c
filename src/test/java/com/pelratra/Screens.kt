package com.pelratra

import android.content.ComponentName
import android.content.Intent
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
    /** The first shown view under root (root included) that passes the test. */
    fun find(root: View, test: (View) -> Boolean): View? {
        if (root.isShown && test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    /**
     * The carousel item with this title, the carousels scrolled to it as a user would. Small
     * carousels show posters only; the item's name is in its (hidden) name view.
     */
    fun carouselItem(root: View, title: String): View {
        val test = { v: View -> v is CarouselItemView && v.findViewById<TextView>(R.id.iclNameTv).text.toString() == title }
        find(root, test)?.let { return it }
        val carousels = mutableListOf<RecyclerView>()
        find(root) { if (it is RecyclerView && it.layoutManager?.canScrollHorizontally() == true) carousels.add(it); false }
        for (carousel in carousels) for (position in 0 until carousel.adapter!!.itemCount) {
            carousel.scrollToPosition(position)
            Host.settle(1)
            find(root, test)?.let { return it }
        }
        throw AssertionError("No carousel item $title")
    }

    /** Taps an asset screen's play area, with the player service bound and started as a device does. */
    fun play(asset: View): PlayerService = playing { asset.findViewById<View>(R.id.click_area).performClick() }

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
