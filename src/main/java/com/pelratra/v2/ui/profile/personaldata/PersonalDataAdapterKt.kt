/*
 * View-type codes the adapter assigns to enabled and disabled account rows.
 */
@file:JvmName("PersonalDataAdapterKt")

package com.pelratra.v2.ui.profile.personaldata

internal const val itemTypePresent = 0
internal const val itemTypeAbsent = 1
