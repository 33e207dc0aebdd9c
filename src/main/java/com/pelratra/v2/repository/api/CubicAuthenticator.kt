package com.pelratra.v2.repository.api

import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 of the smart-TV service once with the service's basic credentials; a request that
 * already carried them and still got a 401 is given up.
 */
open class CubicAuthenticator : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.request.header("Authorization") != null) {
            return null
        }
        return response.request.newBuilder()
            .header("Authorization", Credentials.basic(SERVICE_USER, SERVICE_PASSWORD))
            .build()
    }

    companion object {
        const val SERVICE_USER = "smarttv-user"
        const val SERVICE_PASSWORD = "PASSWORD_PLACEHOLDER"
    }
}
