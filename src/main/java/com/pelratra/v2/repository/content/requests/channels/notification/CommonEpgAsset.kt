package com.pelratra.v2.repository.content.requests.channels.notification

/**
 * An EPG item a reminder can be set on: a saved reminder or an EPG asset from the server.
 */
interface CommonEpgAsset {
    fun retrieveId(): Int?
    fun retrieveStartTime(): String?
    fun retrieveEndTime(): String?
    fun retrieveTitle(): String?
    fun retrieveState(): String?
    fun retrieveImageUrl(): String?
}
