/*
 * Holds five boolean notification settings in a plain value class with generated equality.
 */
package com.pelratra.v2.repository.content.requests.login

data class NotificationPreferences(
    val allowNotification: Boolean,
    val yourLibrary: Boolean,
    val recommendedForYou: Boolean,
    val newAppFeatures : Boolean,
    val specialOffers : Boolean
)
