/*
 * Carries a phone, locale, sales channel, brand and model, all non-null.
 */
package com.pelratra.v2.repository.content.requests.registration

data class CreateSmartTVContractRequest(
    val phone: String,
    val locale: String,
    val salesChannel: String,
    val brand: String,
    val model: String
)
