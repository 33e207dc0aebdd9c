package com.pelratra.v2.repository.api

import com.pelratra.v2.utils.PreferenceUtil

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored session cookie of LifecellApp's login with every request, and stores the new one when the
 * server sets another.
 */
class LifeCookieInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .apply { PreferenceUtil.lifeCookie.takeUnless { it.isNullOrEmpty() }?.let { header("Cookie", it) } }
            .build()
        val response = chain.proceed(request)
        response.headers["Set-Cookie"]?.let {
            PreferenceUtil.lifeCookie = it
        }
        return response
    }
}
