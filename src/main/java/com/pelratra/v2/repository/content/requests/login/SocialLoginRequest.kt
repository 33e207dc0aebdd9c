/*
 * Social login request. Gson writes deviceUUID under the JSON key callback, and loginType and
 * state have fixed defaults.
 */
package com.pelratra.v2.repository.content.requests.login

import com.google.gson.annotations.SerializedName

data class SocialLoginRequest(
    val username: String,
    val password: SocialType,
    val language: String,
    val loginType: String = "social",
    @SerializedName("callback")
    val deviceUUID: String,
    val state: String = "Mobile Android",
    val code: Int,
    val external: String
){
    enum class SocialType{
        Facebook,
        Google
    }
    enum class LoginType(val value: Int){
        REGISTRATION(0),
        AUTHORIZATION(1)
    }
}
