package com.pelratra.v2.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import ua.lifecell.tv.R

// Represents custom linear layout with dots inside depending on elements count
class Paging @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val items: MutableList<ImageView> = ArrayList()
    /**
     * Index of the dot now pressed, or NOT_SELECTED until the first setSelected call.
     */
    private var prevSelectedPosition: Int = NOT_SELECTED

    fun setItems(number: Int) {
        items.clear()
        prevSelectedPosition = NOT_SELECTED
        removeAllViews()
        for (i: Int in 1..number) {
            // Inflated with no parent, so addView applies this layout's default params, not the
            // item root's.
            val imageView = layoutInflater.inflate(R.layout.banner_paging_item, null) as ImageView
            items.add(imageView)
            addView(imageView)
        }
    }

    /*
     * Position means count of scrolls, so it is wrapped by the items count.
     *
     * Example:
     * Card items count = 5. Pagination items count = 5. Position = 8. 8 % Cards items count = 3.
     */
    fun setSelected(position: Int) {
        // Needs setItems with a positive count first; with no dots the remainder divides by zero.
        val currentPosition = position % items.count()
        if (prevSelectedPosition != NOT_SELECTED) {
            items[prevSelectedPosition].isPressed = false
        }
        items[currentPosition].isPressed = true

        prevSelectedPosition = currentPosition
        requestLayout()
    }

    companion object {
        private const val NOT_SELECTED = -1
    }
}
