/*
 * A content type and a list of type strings, either of which may be null.
 */
package com.pelratra.v2.repository.content.requests.videoasset.tvseries.series

data class MetadataItem(
    val contentType: String?,
    val types: List<String>?
)
