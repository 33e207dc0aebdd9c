/*
 * Aggregate follow-up payload nesting user, localization, device, multiscreen, recording,
 * analytics and service-package objects beside a server version and a reverseEpg integer.
 */
package com.pelratra.v2.repository.content.requests.lifefollow

/**
 * copy() is shallow, so a copy shares these nested objects with the original.
 */
data class FollowUp(
    val userData: UserData,
    val localization: Localization,
    val device: DeviceX,
    val multiscreenData: MultiscreenData,
    val serverversion: String,
    val deviceRecordData: DeviceRecordData,
    val analytics: Analytics,
    val servicePackages: ServicePackages,
    val reverseEpg: Int
)
