package com.pelratra.v2.ui.views.carousel

import android.widget.ImageView
import android.widget.TextView

/**
 * Fills one carousel page: its image and its order button.
 */
interface ImageListener {
    fun setImageForPosition(position: Int, imageView: ImageView?)
    fun setOrderButtonForPosition(position: Int, textview: TextView?)
}
