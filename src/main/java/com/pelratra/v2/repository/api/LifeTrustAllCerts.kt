/*
 * Inherits every check unchanged from BaseTrustAllCerts, which defers to the platform.
 */
package com.pelratra.v2.repository.api

class LifeTrustAllCerts : BaseTrustAllCerts()
