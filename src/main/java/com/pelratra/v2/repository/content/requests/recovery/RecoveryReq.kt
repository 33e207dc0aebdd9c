/*
 * Recovery request value; externalRef sits outside the primary constructor, so equals, hashCode,
 * copy, toString and destructuring ignore it.
 */
package com.pelratra.v2.repository.content.requests.recovery

data class RecoveryReq(
        val login: String,
        val loginType: String,
        val partnerName: String,
        val country: String,
        val language: String
) {
    var externalRef: String? = null

    /**
     * Delegates to the primary constructor first, then sets externalRef; in this parameter order
     * externalRef comes before language.
     */
    constructor(login: String, loginType: String, partnerName: String, country: String, externalRef: String?, language: String) : this(login, loginType, partnerName, country, language) {
        this.externalRef = externalRef
    }

}
