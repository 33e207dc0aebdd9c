/*
 * Request wrapper carrying one device; as a data class, it compares by value.
 */
package com.pelratra.v2.repository.content.requests.lifefollow

data class LifeFollowReq(
    val device: Device
)
