package com.pelratra.v2.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * The current time in the given SimpleDateFormat pattern and the device time zone, with Latin
     * digits whatever the device language, e.g. "yyyy-MM-dd'T'HH:mm:ssZ" gives
     * "2024-03-01T20:00:00+0200".
     */
    fun getStringDateInFormat(format: String): String {
        return SimpleDateFormat(format, Locale.US).format(Date())
    }
}
