/*
 * Groups three integer recording parameters in one immutable value: time interval, play time and
 * counter.
 */
package com.pelratra.v2.repository.content.requests.lifefollow

data class DeviceRecordData(
    val timeInterval: Int,
    val playTime: Int,
    val counter: Int
)
