/*
 * Lets a screen wire a SwipeRefreshLayout to its own refreshAction, and optionally hide the pull
 * spinner by reaching into the layout's private circle view.
 */
package com.pelratra.v2.ui.common

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import android.widget.ImageView

interface IRefresh {

    val refreshLayout: SwipeRefreshLayout

    fun refreshProgressSetAlpha() {
        try {
            // getDeclaredField searches only the runtime class, so a subclass of
            // SwipeRefreshLayout throws NoSuchFieldException and the spinner stays visible.
            val mCircleViewField = refreshLayout.javaClass.getDeclaredField("mCircleView")
            mCircleViewField.isAccessible = true
            val mCircleView = mCircleViewField.get(refreshLayout) as ImageView
            mCircleView.alpha = 0.0f
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }

    }

    fun refreshAction()

    fun setRefresh() {
        with(refreshLayout) {
            setOnRefreshListener {
                // Stops the indicator at once, so refreshAction runs with no spinner shown.
                isRefreshing = false
                refreshAction()
            }
        }
    }
}
