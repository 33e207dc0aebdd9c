package ua.lifecell.tv.authbyphone.repository

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends basic auth and the device headers (the same names the push-token calls use) with every
 * request of the ua.lifecell.tv variant's services.
 */
class BasicAuthInterceptor(
    user: String,
    password: String,
    private val os: String,
    private val appVersion: String,
    private val deviceUUID: String
) : Interceptor {

    private val credentials = Credentials.basic(user, password)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Authorization", credentials)
            .header("OS-NAME", os)
            .header("appVersion", appVersion)
            .header("X-MB-DEVICE-KEY", deviceUUID)
            .build()
        return chain.proceed(request)
    }
}
