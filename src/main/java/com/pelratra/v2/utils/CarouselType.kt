package com.pelratra.v2.utils

/**
 * Carousel sizes as the server names them in contentSize (type), with the RecyclerView view type
 * each size is drawn with (marker).
 */
enum class CarouselType(val type: String, val marker: Int) {
    SMALL("SMALL", 0),
    MEDIUM("MEDIUM", 1),
    LARGE("LARGE", 2),
    CUSTOM_LARGE("CUSTOM_LARGE", 3),
    BANNER("BANNER", 4),
    TOP_BLOCK("TOP_BLOCK", 5)
}
