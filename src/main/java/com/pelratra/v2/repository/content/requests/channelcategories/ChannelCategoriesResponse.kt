/*
 * Models a channel category, with a derived favorite flag and a locale-based title lookup.
 */
package com.pelratra.v2.repository.content.requests.channelcategories

data class ChannelCategoriesResponse(
    val id: Int,
    val name: String,
    val names: Names?,
    val channelIds: List<Int>?,
    val global: Boolean
) {

    /**
     * This property is declared in the body, so data-class equals, hashCode and copy ignore it.
     */
    var allChannels: Boolean = false

    val favorite: Boolean
        get() = !global

}


const val ALL_CHANNELS_ID = 0
val UNAUTHORIZED_FAVORITE_CHANNEL_CATEGORY = ChannelCategoriesResponse(-1, "", null, emptyList(), false)


/**
 * "uk" selects the UA name, and any unknown code falls back to RU; the result is null when names
 * is null.
 */
fun ChannelCategoriesResponse.titleLocale(locale: String): String? {
    return when(locale) {
        "uk" -> names?.uA
        "en" -> names?.eN
        "ru" -> names?.rU
        else -> names?.rU
    }
}
