package com.pelratra.v2.repository.lifecell

/**
 * Request body for setDeviceLanguage; the language itself is sent separately.
 */
data class SetDeviceLanguageRequest(val customerId: String)
