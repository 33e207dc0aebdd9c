/*
 * Hosts WebViewFragment in a bare activity and checks that the address given to newInstance is the
 * one its WebView loads. HostActivity supplies a FrameLayout carrying the CONTAINER id. The test
 * adds the fragment there with commitNow, runs the queued main-looper work, then reads the last
 * loaded URL from Robolectric's WebView shadow.
 */
package com.pelratra.v2.ui.video_asset

import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.pelratra.voliatv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {

    /**
     * The theme is set before super.onCreate because AppCompatActivity throws if it sets up its
     * views without an AppCompat theme.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    companion object {
        const val CONTAINER = 0x7f0f0002
    }

    @Test
    fun thePageOfTheGivenAddressIsLoaded() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(CONTAINER, WebViewFragment.newInstance("http://localhost/terms"))
            .commitNow()
        // commitNow runs the transaction at once, but work posted to the paused main looper only
        // runs when it is idled.
        shadowOf(Looper.getMainLooper()).idle()

        val webView = activity.findViewById<WebView>(R.id.webview)
        // lastLoadedUrl is the address of the most recent loadUrl call on this WebView.
        assertEquals("http://localhost/terms", shadowOf(webView).lastLoadedUrl)
    }
}
