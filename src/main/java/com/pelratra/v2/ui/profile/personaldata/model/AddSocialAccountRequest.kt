/*
 * Request fields for adding a social account; all five are non-null strings.
 */
package com.pelratra.v2.ui.profile.personaldata.model

data class AddSocialAccountRequest(
    val token: String,
    val language: String,
    val contractCode: String,
    val socialNetwork: String,
    val appName: String
)
