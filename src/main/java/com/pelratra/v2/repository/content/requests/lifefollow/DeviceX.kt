/*
 * Immutable device description with numeric ids, a name, a UUID and a MAC address.
 */
package com.pelratra.v2.repository.content.requests.lifefollow

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the MACAddress key to mACAddress through the SerializedName annotation.
 */
data class DeviceX(
    val deviceId: Int,
    val deviceName: String,
    val customerId: Int,
    val uuid: String,
    val accountId: Int,
    @SerializedName("MACAddress")
    val mACAddress: String
)
