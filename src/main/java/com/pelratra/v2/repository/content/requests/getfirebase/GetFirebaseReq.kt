/*
 * Immutable request with user, task, click, phone number and link fields.
 */
package com.pelratra.v2.repository.content.requests.getfirebase

/**
 * Key and DeviceType use their default values when callers omit them.
 */
data class GetFirebaseReq(
    val userId: String,
    val taskId: String,
    val tsClick: String,
    val msisdn: String,
    val dynamicLink: String,
    val uid: String,
    val Key:String="hello",
    val DeviceType:String="ANDROID"

)
