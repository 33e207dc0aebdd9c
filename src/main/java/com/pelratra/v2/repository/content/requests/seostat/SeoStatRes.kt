/*
 * Holds a single nullable message, the only field of this answer.
 */
package com.pelratra.v2.repository.content.requests.seostat

data class SeoStatRes(
    val message: String?
)
