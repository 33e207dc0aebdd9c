package com.pelratra.views.widgets

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun asyncImageLoadsItsUrl() {
        val file = File.createTempFile("thumb", ".png")
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val view = AsyncImageView(activity)
        view.layout(0, 0, 4, 4)
        view.setImageUrl(file.toURI().toString())
        for (i in 0 until 100) {
            if (view.drawable != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(view.drawable)
    }

    @Test
    fun swipeKeepsThePage() {
        val pager = NonSwipeViewPager(activity)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 2
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int) = View(activity).also { container.addView(it) }
        }
        activity.setContentView(pager)
        pager.layout(0, 0, 400, 400)
        val t = SystemClock.uptimeMillis()
        val consumed = pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 380f, 200f, 0))
        for (i in 1..10) pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 5, MotionEvent.ACTION_MOVE, 380f - i * 36, 200f, 0))
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 20f, 200f, 0))
        assertFalse(consumed)
        assertEquals(0, pager.currentItem)
        pager.currentItem = 1
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun lockTogglesOnlyWithoutPin() {
        val button = ParentalControlButton(activity)
        button.setContentId("lock-1")
        button.performClick()
        assertFalse(button.state)
        button.setAskForPin(false)
        button.performClick()
        assertTrue(button.state)
        button.performClick()
        assertFalse(button.state)
    }

    @Test
    fun favouriteFollowsItsContent() {
        val button = FavouritesButton(activity)
        button.setContentId("fav-1")
        button.performClick()
        assertTrue(button.isSelected)
        button.setIsVod(true)
        assertFalse(button.isSelected)
        button.setIsVod(false)
        button.setContentId("fav-2")
        assertFalse(button.isSelected)
        button.setContentId("fav-1")
        assertTrue(button.isSelected)
    }
}
