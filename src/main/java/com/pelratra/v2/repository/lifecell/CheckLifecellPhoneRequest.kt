package com.pelratra.v2.repository.lifecell

/**
 * Request body that carries the phone number checked by step1Auth.
 */
data class CheckLifecellPhoneRequest(val mobilePhone: String)
