package com.pelratra.v2.repository.content.requests.getfirebase

/**
 * Key and DeviceType take default values when omitted; every other field must be given.
 */
data class GetFirebaseReq(
    val UserId: String,
    val TaskId: String,
    val DateCallback: String,
    val DeviceId: String,
    val ShortLink: String,
    val Event: String,
    val Key:String="hello",
    val DeviceType:String="ANDROID"

)
