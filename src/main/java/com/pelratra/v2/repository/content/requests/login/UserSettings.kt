/*
 * Groups notification and streaming preferences so that a user carries both together.
 */
package com.pelratra.v2.repository.content.requests.login

data class UserSettings(
    val notificationPreferences: NotificationPreferences,
    val streamingPreferences: StreamingPreferences
)
