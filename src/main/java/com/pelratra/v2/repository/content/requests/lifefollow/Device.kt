/*
 * Identifies a device by its required uuid and display name.
 */
package com.pelratra.v2.repository.content.requests.lifefollow

data class Device(
    val uuid: String,
    val deviceName: String
)
