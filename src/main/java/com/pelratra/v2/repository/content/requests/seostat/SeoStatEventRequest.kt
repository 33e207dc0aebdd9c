/*
 * Turns a SeoStatEvent into the request object sent for statistics. The companion factory copies
 * every field across in constructor order, formats the event time as a UTC string, and builds
 * addInfo from the asset, channel and content fields when the event carries none. Gson writes the
 * three id fields under the snake_case names in their annotations.
 */
package com.pelratra.v2.repository.content.requests.seostat

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * The factory passes arguments by position, so reordering these properties would silently swap
 * same-typed values such as the many String fields.
 */
data class SeoStatEventRequest(
    val eventTime: String,

    var sourceName: String?,
    var sourceVersion: String?,
    var deviceId: String?,
    var deviceType: String?,
    var deviceFullType: String?,
    var deviceVendor: String?,
    var deviceModel: String?,
    var deviceOs: String?,
    var deviceOsVersion: String?,
    var deviceFirmwareVersion: String?,
    var deviceDiagonal: String?,
    var deviceIpAddress: String?,
    var deviceMacAddress: String?,
    var deviceUuid: String?,
    var device3d: Boolean?,
    var deviceUhd: Boolean?,
    var deviceHdr: Boolean?,
    var deviceReleaseDate: String?,
    var isVoliaClient: Boolean?,

    var eventGroup: String?,
    var eventName: String?,
    var eventValue: String?,
    var screenActivity: String?,
    var contractCode: String?,

    var nickname: String?,
    var profileId: Int?,
    var addInfo: String?,
    var typeOfConnection: String?,
    var lastFollowUpdate: String?,
    var lastModifiedDateTimestamp: String?,

    @SerializedName("vod_asset_id")
    var vodAssetId: String?,
    @SerializedName("channel_id")
    var channelId: String?,
    @SerializedName("content_type")
    var contentType: String?,
) {
    companion object {
        /**
         * addInfo keeps the event's own value when it is non-null; otherwise it is generated, and
         * that result can itself be null.
         */
        fun createFromSeoStatEvent(origin: SeoStatEvent): SeoStatEventRequest {
            return SeoStatEventRequest(
                dateToString(origin.eventTime),
                origin.sourceName,
                origin.sourceVersion,
                origin.deviceId,
                origin.deviceType,
                origin.deviceFullType,
                origin.deviceVendor,
                origin.deviceModel,
                origin.deviceOs,
                origin.deviceOsVersion,
                origin.deviceFirmwareVersion,
                origin.deviceDiagonal,
                origin.deviceIpAddress,
                origin.deviceMacAddress,
                origin.deviceUuid,
                origin.device3d,
                origin.deviceUhd,
                origin.deviceHdr,
                origin.deviceReleaseDate,
                origin.isVoliaClient,
                origin.eventGroup,
                origin.eventName,
                origin.eventValue,
                origin.screenActivity,
                origin.contractCode,
                origin.nickname,
                origin.profileId,
                origin.addInfo ?:generateAddInfo(
                    origin.vodAssetId,
                    origin.channelId,
                    origin.contentType,
                    origin.type,
                    origin.epgEventState
                ),
                origin.typeOfConnection,
                origin.lastFollowUpdate,
                origin.lastModifiedDateTimestamp,
                origin.vodAssetId,
                origin.channelId,
                origin.contentType
            )
        }

        @SuppressLint("SimpleDateFormat")
        private fun dateToString(date: Date): String {
            // A new formatter is made on each call because SimpleDateFormat holds mutable state
            // and must not be shared across threads without care. The pattern has no zone suffix,
            // so readers must assume UTC.
            val dateFormat: DateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
            // Without this, the device's default time zone would be used.
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            return dateFormat.format(date)
        }

        private fun generateAddInfo(
            vodAssetId: String?,
            channelId: String?,
            contentType: String?,
            type: String?,
            epgEventState: String?,
        ): String? {
            // Null is returned only when all three ids are null; type and epgEventState alone
            // never produce text.
            if (vodAssetId == null && channelId == null && contentType == null) {
                return null
            }
            val builder = StringBuilder()
            if (vodAssetId != null) {
                builder.append("vod_asset_id=$vodAssetId")
                builder.append(";")
            }
            // channel_id is always written, even when it is null. For example, vodAssetId "42",
            // type "movie" and everything else null give
            // "vod_asset_id=42;channel_id=null;type=movie;epgEventState=null".
            builder.append("channel_id=$channelId")
            builder.append(";")
            if (contentType != null) {
                builder.append("content_type=$contentType")
                builder.append(";")
            }

            builder.append("type=$type").append(";")
            // The last pair gets no trailing semicolon, unlike the earlier ones.
            builder.append("epgEventState=$epgEventState")

            return builder.toString()
        }
    }
}
