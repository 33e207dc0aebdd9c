package com.pelratra.v2.ui.epg

/**
 * Values are milliseconds per dp, so a larger value scrolls slower and INSTANT is the fastest.
 */
enum class Speed(val value: Float) {
    INSTANT(0.1f), //dp
    MEDIUM(1f), //dp
    SMOOTH(2f) //dp
}
