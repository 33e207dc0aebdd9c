package com.pelratra.v2.repository.content.requests.seostat

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One statistics event, kept locally until it is sent. The device fields stay null unless a
 * caller fills them; addInfo is built from the content ids when it is sent, if still null.
 */
@Entity
data class SeoStatEvent(
    val eventTime: Date,
    val eventGroup: String?,
    val eventName: String?,
    val eventValue: String?
) {
    /**
     * The row id of the local table; 0 until the event is saved.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    var sourceName: String? = null
    var sourceVersion: String? = null
    var deviceId: String? = null
    var deviceType: String? = null
    var deviceFullType: String? = null
    var deviceVendor: String? = null
    var deviceModel: String? = null
    var deviceOs: String? = null
    var deviceOsVersion: String? = null
    var deviceFirmwareVersion: String? = null
    var deviceDiagonal: String? = null
    var deviceIpAddress: String? = null
    var deviceMacAddress: String? = null
    var deviceUuid: String? = null
    var device3d: Boolean? = null
    var deviceUhd: Boolean? = null
    var deviceHdr: Boolean? = null
    var deviceReleaseDate: String? = null
    var isVoliaClient: Boolean? = null
    var screenActivity: String? = null
    var contractCode: String? = null
    var nickname: String? = null
    var profileId: Int? = null
    var addInfo: String? = null
    var typeOfConnection: String? = null
    var lastFollowUpdate: String? = null
    var lastModifiedDateTimestamp: String? = null
    var vodAssetId: String? = null
    var channelId: String? = null
    var contentType: String? = null
    var type: String? = null
    var epgEventState: String? = null

    /**
     * screenActivity is the time spent on a screen, e.g. "2,5 min".
     */
    @Ignore
    constructor(
        eventTime: Date, eventGroup: String?, eventName: String?, eventValue: String?,
        screenActivity: String?
    ) : this(eventTime, eventGroup, eventName, eventValue) {
        this.screenActivity = screenActivity
    }

    @Ignore
    constructor(
        eventTime: Date, eventGroup: String?, eventName: String?, eventValue: String?,
        vodAssetId: String?, channelId: String?, contentType: String?
    ) : this(eventTime, eventGroup, eventName, eventValue) {
        this.vodAssetId = vodAssetId
        this.channelId = channelId
        this.contentType = contentType
    }

    @Ignore
    constructor(
        eventTime: Date, eventGroup: String?, eventName: String?, eventValue: String?,
        vodAssetId: String?, channelId: String?, type: String?, contentType: String?,
        epgEventState: String?
    ) : this(eventTime, eventGroup, eventName, eventValue, vodAssetId, channelId, contentType) {
        this.type = type
        this.epgEventState = epgEventState
    }
}
