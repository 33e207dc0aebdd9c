/*
 * Adds nothing to BaseTrustAllCerts; every check goes to the platform manager.
 */
package com.pelratra.v2.repository.api

class LcAuthTrustAllCerts : BaseTrustAllCerts()
