package com.pelratra.v2.ui.common

import java.net.NetworkInterface
import java.net.SocketException

/**
 * Tells a location restriction from a lost connection: an HTTP error from the WA check counts as a
 * restriction only while the device is online.
 */
object WaErrorHandler {

    /**
     * Online means some network interface other than loopback is up and has an address. Needs no
     * context, so it can run on any thread inside an Rx chain.
     */
    fun isOnline(): Boolean {
        return try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().any {
                it.isUp && !it.isLoopback && it.inetAddresses.hasMoreElements()
            }
        } catch (e: SocketException) {
            false
        }
    }
}
