package com.pelratra.v2.repository.lifecell

/**
 * Reply from step1Auth, holding an error that may be null.
 */
data class CheckLifecellPhoneResponse(val error: Error?)
