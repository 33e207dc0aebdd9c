package com.pelratra

import android.animation.ValueAnimator
import android.os.Looper
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubserver.BackendServer
import java.time.Duration

/**
 * What the app's host (a device) gives it and Robolectric's does not, plus the backend stand-in:
 * shared by the start command and the tests that run screens against the server.
 */
object Host {
    private var port = 0

    /** Prepares the device and starts the backend stand-in in this process, unless api.base.url names one. */
    fun start(): BackendServer? {
        // A device draws a frame every 16 ms; the host's default of 1 ms makes running animations crawl.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // Animations off, as on a test device: the endless preloader dots then cost one step a frame.
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        val app = RuntimeEnvironment.getApplication()
        // A device has an ANDROID_ID; the host's settings start without one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "host-device")
        if (System.getProperty("api.base.url") != null) return null
        // The app fixes most base URLs at their first use (ApiFactory), so every test of one run
        // gets its fresh server on the port of the first.
        val server = BackendServer(BackendServer.loadData(null)).start("127.0.0.1", port)
        port = server.port()
        System.setProperty("api.base.url", "http://127.0.0.1:$port")
        return server
    }

    /** Lets network answers arrive (other threads) and the main looper run what they post, the clock moving on. */
    fun settle(steps: Int = 20) {
        repeat(steps) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
