/*
 * Holds the keys shared by the service, its intents and its notification: action strings that
 * choose a branch in onStartCommand, extra names for the parcelled data and an optional string,
 * and the channel and notification ids.
 */
@file:JvmName("PlayerServiceKt")

package com.pelratra.v2.ui.exoplayer.service

import com.pelratra.PelratraApplication

const val PLAYER_SERVICE_CHANNEL_ID = "player_service_channel_id"
const val PLAYER_SERVICE_NOTIFICATION_ID = 1339

const val SERVICE_ACTION_CONTENT_TRACK_LIST = "service_action_content_track_list"
const val SERVICE_ACTION_CONTENT_TRACK = "service_action_content_track"
const val SERVICE_ACTION_PLAY = "service_action_play"
const val SERVICE_EXTRA_DATA = "service_extra_data"
const val SERVICE_EXTRA_STRING = "service_extra_string"

/**
 * Read when this file's class loads, so the application context must already exist.
 */
private val PACKAGE = PelratraApplication.getAppContext().packageName
const val ACTION_METADATA = "action_metadata"

const val NOTIFICATION_ACTION = "notification_action"
private const val TAG = "PlayerService"
