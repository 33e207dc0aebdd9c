/*
 * Retrofit resolves these relative paths against the base URL of the instance that creates this
 * interface. All four calls are POSTs with a request body.
 */
package com.pelratra.v2.repository.lifecell

import kotlinx.coroutines.Deferred

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The authorization service of the ua.lifecell.tv variant. Paths are the method names.
 */
interface AuthApi {

    /**
     * The Deferred return type needs a call adapter for Deferred to be registered with Retrofit.
     */
    @POST("checkLifecellPhone")
    fun checkLifecellPhone(@Body request: CheckLifecellPhoneRequest): Deferred<CheckLifecellPhoneResponse>

    /**
     * The language is sent in the Accept-Language header. The returned Call does nothing until it
     * is executed or enqueued.
     */
    @POST("setDeviceTokenForPush")
    fun setDeviceTokenForPush(
        @Header("Accept-Language") language: String,
        @Body request: SetDeviceTokenForPushRequest
    ): Call<String>

    @POST("setDeviceLanguage")
    fun setDeviceLanguage(
        @Header("Accept-Language") language: String,
        @Body request: SetDeviceLanguageRequest
    ): Call<String>

    @POST("getCraftCredentials")
    fun getCraftCredentials(@Body request: CraftData): Call<CraftResponse>
}
