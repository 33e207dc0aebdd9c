/*
 * Request fields for listing social accounts, all required strings.
 */
package com.pelratra.v2.ui.profile.personaldata.model

data class SocialAccountsRequest(
    val appName: String,
    val contractCode: String,
    val language: String
)
