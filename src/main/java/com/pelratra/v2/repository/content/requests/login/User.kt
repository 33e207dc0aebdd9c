/*
 * Holds an account's id, login, flags, language, contact and nested settings; as a data class, its
 * equality and copy cover every listed field.
 */
package com.pelratra.v2.repository.content.requests.login

data class User(
    val id: Int,
    val login: String,
    val pinProtected: Boolean,
    val enabled: Boolean,
    val language: String,
    val contact: ContactX,
    val usePersonalData: Boolean,
    val cookiesAccepted: Boolean,
    val confirmedCountryResidence: Boolean,
    val userSettings: UserSettings,
    val mustChangePassword: Boolean
)
