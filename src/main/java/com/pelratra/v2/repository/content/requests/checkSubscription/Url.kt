/*
 * Pairs a link with its language tag, listed in CheckSubscriptionRes.
 */
package com.pelratra.v2.repository.content.requests.checkSubscription

data class Url(
    val lang: String,
    val link: String
)
