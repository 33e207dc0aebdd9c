/*
 * One page of EPG assets, with the total page count for paging.
 */
package com.pelratra.v2.repository.content.requests.channels.notification

data class EpgAssetsResponse(
    val content: List<EpgAssetContentItem>,
    val totalPages: Int
)
