/*
 * Bundles device and app identity strings with a nullable enabled flag into one immutable value;
 * every other field is required.
 */
package com.pelratra.v2.repository.content.requests.autoprovision

data class LoginBody(
    val uuid: String,
    val type: String,
    val serialNumber: String,
    val model: String,
    val firmwareVersion: String,
    val appVersion: String,
    val name: String,
    val brand: String,
    val platform: String,
    val platformVersion: String,
    val enabled: Boolean?,
)
