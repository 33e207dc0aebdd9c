package com.pelratra

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.ui.views.CarouselItemView
import ua.lifecell.tv.R

/** Views of a screen looked up as a user sees them: shared by the job tests. */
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
}
