/*
 * Passes every chain check and the issuer list to a platform trust manager captured at
 * construction.
 */
package com.pelratra.v2.repository.api

import android.annotation.SuppressLint
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Checks certificates against the platform's trusted ones, as the default trust manager does.
 */
@SuppressLint("CustomX509TrustManager")
open class BaseTrustAllCerts : X509TrustManager {

    /**
     * First entry of ApiFactory.defaultTrustManagers(); an empty array or a non-X509 first entry
     * makes construction throw.
     */
    private val platform = ApiFactory.defaultTrustManagers()[0] as X509TrustManager

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        platform.checkClientTrusted(chain, authType)
    }

    /**
     * A rejected chain throws the platform's CertificateException.
     */
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        platform.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = platform.acceptedIssuers
}
