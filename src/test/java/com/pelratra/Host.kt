package com.pelratra

import android.animation.ValueAnimator
import android.os.Looper
import android.provider.Settings
import org.junit.rules.ExternalResource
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
    private const val PORT = "host.server.port"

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
        // ApiFactory keeps some base URLs once built (lazy, as on a device where they never change): every
        // server of this process takes the port the first one got, so that those URLs stay valid.
        val server = BackendServer(BackendServer.loadData(null)).start("127.0.0.1", Integer.getInteger(PORT, 0))
        System.setProperty(PORT, server.port().toString())
        System.setProperty("api.base.url", "http://127.0.0.1:${server.port()}")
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

/** Each test on the host: Host.start() before it; after it, the server stopped and its URL setting cleared. */
class HostRule : ExternalResource() {
    var server: BackendServer? = null

    override fun before() {
        server = Host.start()
    }

    override fun after() {
        server?.stop()
        System.clearProperty("api.base.url")
    }
}
