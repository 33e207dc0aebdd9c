package com.pelratra.v2.utils.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object Connectivity {

    /**
     * The network the device uses now, or null when it has none.
     */
    private fun getNetworkInfo(context: Context): NetworkInfo? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo
    }

    /**
     * True only while the device is connected and the connection is Wi-Fi.
     */
    fun isConnectedWifi(context: Context): Boolean {
        val info = getNetworkInfo(context)
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }
}
