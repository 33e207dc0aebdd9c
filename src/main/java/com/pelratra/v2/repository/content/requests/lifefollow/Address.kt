/*
 * Holds an optional city and street, either of which may be null.
 */
package com.pelratra.v2.repository.content.requests.lifefollow

data class Address(
    val city: String?,
    val street: String?
)
