/*
 * Holds dashboard tab titles in three languages; the field names UA, RU and EN match their keys
 * directly.
 */
package com.pelratra.v2.repository.content.requests.dashboardtype

data class Titles(
    val UA: String?,
    val RU: String?,
    val EN: String?
)
