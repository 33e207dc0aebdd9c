/*
 * Draws a progress bar that asks a callback how much width its container offers and, before each
 * draw, shrinks or hides itself to fit. The width at first draw is kept as a reference. If the
 * offered width drops below half of that, or the screen is under five inches, the bar becomes
 * GONE.
 */
package com.pelratra.v2.ui.epg

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import com.pelratra.v2.utils.PreferenceUtil

/**
 * Окно -ширина; родительский блок (где находится прогресс бар)
 */

class SmartProgressView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    themeId : Int = 0
) : ProgressBar(context, attributeSet, themeId) {

    /**
     * Returns the width available in pixels. While it is null, onDraw never resizes or hides the
     * bar.
     */
    var listener: (() -> Int)? =null

    private var cachedMaxAvailableWidth : Int = 0
    private var initialWidth: Int = 0
    private var hasDrawn = false

    override fun onDraw(canvas: Canvas) {
        if(!hasDrawn){
            initialWidth = width
            hasDrawn = true
        }

        listener?.let{listener->
            val maxAvailableWidth = listener()
            // Twenty dp in pixels kept free; with density 2.0 this is 40 px.
            val paddingBetweenProgressContainer = ((1/* dp */*20)*PreferenceUtil.density).toInt()
            val maxDesiredWidth = maxAvailableWidth - paddingBetweenProgressContainer
            //скрывается при совпадении
            if(maxDesiredWidth<width){
                // With a first drawn width of 300 px, the bar hides once less than 150 px is
                // offered.
                val minWidth = initialWidth/2
                if(maxAvailableWidth<minWidth || PreferenceUtil.screenInches<5){
                    visibility=View.GONE
                    return
                }
                // Setting layoutParams requests a new layout, so it is rewritten only when the
                // offered width changes.
                if(maxAvailableWidth!=cachedMaxAvailableWidth) {
                    cachedMaxAvailableWidth = maxAvailableWidth
                    val lpWrapper = layoutParams
                    lpWrapper.width=maxDesiredWidth
                    layoutParams = lpWrapper
                }
            }
        }


        super.onDraw(canvas)
    }
}
