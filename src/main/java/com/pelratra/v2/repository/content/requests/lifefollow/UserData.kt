package com.pelratra.v2.repository.content.requests.lifefollow

/**
 * Account profile bundling identity, address, service and login flags, lineup ids and nested
 * parental data.
 */
data class UserData(
    val userName: Int,
    val accountId: Int,
    val lastName: String,
    val address: Address,
    val customerId: Long,
    val accountType: String,
    val hasVOD: Boolean,
    val hasPromoChannel: Boolean,
    val parentalControlDefault: Boolean,
    val localizationId: Int,
    val channelLineupId: Int,
    val blockedChannels: List<Any>,
    val parentalData: ParentalData,
    val totalAttainableBandwidth: Int,
    val requiresPin: Boolean,
    val hasPPV: Boolean,
    val loginRequired: Boolean
)
