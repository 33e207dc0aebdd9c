/*
 * Holds an optional list of packages whose element type is left untyped.
 */
package com.pelratra.v2.repository.content.requests.lifefollow

data class ServicePackages(
    val packages: List<Any>?
)
