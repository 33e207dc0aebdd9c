package com.pelratra.v2.repository.lifecell

/**
 * Request body for a push token; setDeviceTokenForPush passes "1" as sendPush.
 */
data class SetDeviceTokenForPushRequest(val customerId: String, val token: String, val sendPush: String)
