package com.pelratra.v2.repository.content.requests.lifefollow

/**
 * Immutable formatting settings: currency code and placement, decimal and time styles, region
 * flag.
 */
data class Localization(
    val regionHospitable: Boolean,
    val currencyCharCode: String,
    val currencyPrefixed: Boolean,
    val decimalStyle: String,
    val timeStyle: String
)
