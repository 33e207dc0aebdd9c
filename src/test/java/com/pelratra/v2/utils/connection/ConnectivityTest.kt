/*
 * Exercises the connection helpers against Robolectric's ConnectivityManager shadow.
 * ConnectionLiveData is driven by calling its registered network callbacks directly, with the main
 * looper idled in between. Connectivity.isConnectedWifi is given a faked active network.
 */
package com.pelratra.v2.utils.connection

import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ConnectivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val connectivityManager = app.getSystemService(ConnectivityManager::class.java)

    @Test
    fun liveDataFollowsTheNetworkGoingAndComing() {
        val seen = mutableListOf<Boolean>()
        // observeForever makes the live data active and registers its callbacks. The first true in
        // the list arrives here, before either callback is invoked.
        ConnectionLiveData(app).observeForever { seen.add(it) }

        val network = ShadowNetwork.newInstance(1)
        shadowOf(connectivityManager).networkCallbacks.forEach { it.onLost(network) }
        // Idling after each callback delivers any value posted to the main thread before the next
        // callback runs, so the order is kept.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        shadowOf(connectivityManager).networkCallbacks.forEach { it.onAvailable(network) }
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(listOf(true, false, true), seen)
    }

    @Test
    fun mobileConnectionIsNotWifi() {
        // A connected TYPE_MOBILE network is the active one, so the Wi-Fi check must answer false.
        shadowOf(connectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED
            )
        )

        assertFalse(Connectivity.isConnectedWifi(app))
    }
}
