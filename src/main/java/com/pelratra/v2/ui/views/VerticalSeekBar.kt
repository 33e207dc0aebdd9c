/*
 * Draws and drives a seek bar that can run bottom to top: in vertical mode onMeasure and
 * onSizeChanged give the base class swapped dimensions and onDraw rotates the canvas. onTouchEvent
 * replaces the base touch handling and maps the finger position linearly to progress. A touch
 * listener installed with the change listener then adjusts the final value on lift through
 * processTouch.
 */
package com.pelratra.v2.ui.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar which, once set to vertical position, swaps its dimensions and rotates its canvas
 * so that it is drawn from bottom to top instead of left to right.
 */
class VerticalSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatSeekBar(context, attrs, defStyle) {

    /**
     * Whether this view is going to be drawn vertically instead of horizontally.
     */
    var mIsVertical = true

    /**
     * Listener reacting to the user changing the progress level
     */
    private var changeListener: SeekBar.OnSeekBarChangeListener? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (mIsVertical) {
            super.onSizeChanged(h, w, oldh, oldw)
        } else {
            super.onSizeChanged(w, h, oldw, oldh)
        }
    }

    override fun setOnSeekBarChangeListener(mListener: SeekBar.OnSeekBarChangeListener) {
        changeListener = mListener
        // The listener returns false, so after it sets progress on ACTION_UP the same event still
        // reaches onTouchEvent, which ends tracking.
        setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                processTouch(event)
            }
            false
        }
    }

    private fun processTouch(event: MotionEvent) {
        val h = height.toFloat()
        // сколько процентов (по высоте) в сумме
        val p = Math.round(100.0f - 100.0f * event.y / h)
        // если сумма из 40 то ок
        // если меньше тогда -5
        val x = when (p) {
            in 0..39 -> -5
            in 40..60 -> 0
            in 61..100 -> 7
            else -> 0
        }
        // на каждый процент, который в сумме
        progress = (p + x) * max / 100
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mIsVertical) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec)
            // The base class measured a horizontal bar against the swapped specs; reporting that
            // size swapped makes the view tall and narrow.
            setMeasuredDimension(measuredHeight, measuredWidth)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(measuredWidth, measuredHeight)
        }
    }

    override fun onDraw(c: Canvas) {
        if (mIsVertical) {
            c.rotate(-90f)
            // Rotating by -90 degrees alone would paint the bar above the view; shifting by
            // -height brings it back so it starts at the bottom.
            c.translate(-height.toFloat(), 0f)
        }
        super.onDraw(c)
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // Re-applying the size makes the base class lay out its drawing again for the new value;
        // the listener hears fromUser false here, so during a drag each change is reported twice.
        onSizeChanged(width, height, 0, 0)
        if (changeListener != null) changeListener?.onProgressChanged(this, progress, false)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isSelected = true
                    isPressed = true
                    changeListener?.onStartTrackingTouch(this)
                }
                MotionEvent.ACTION_MOVE -> {
                    var i: Int
                    if (mIsVertical) {
                        // The top edge maps to max and the bottom to 0; e.g. max 100, height 400,
                        // y 100 gives 75.
                        i = max - (max * event.y / height).toInt()
                        progress = i
                        onSizeChanged(width, height, 0, 0)
                    } else {
                        i = (max * event.x / width).toInt()
                        progress = i
                        onSizeChanged(width, height, 0, 0)
                    }
                    if (changeListener != null) {
                        this.changeListener?.onProgressChanged(this, i, true)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    isSelected = false
                    isPressed = false
                    changeListener?.onStopTrackingTouch(this)
                }
            }
            return true
        }
        return false
    }

    fun setIsVertical(isVertical: Boolean) {
        mIsVertical = isVertical
        requestLayout()
    }
}
