package com.pelratra.v2.utils

import android.content.Context
import com.pelratra.v2.utils.connection.Connectivity

object NetworkUtils {

    /**
     * False without a context.
     */
    fun isWifiConnected(context: Context?): Boolean {
        return context != null && Connectivity.isConnectedWifi(context)
    }
}
