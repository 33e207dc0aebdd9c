/*
 * File-private log tag and lowercase social network names for the personal data view model.
 */
@file:JvmName("PersonalDataViewModelKt")

package com.pelratra.v2.ui.profile.personaldata

private const val TAG: String = "PersonalDataViewModel"

private const val FACEBOOK_LOWERCASE = "facebook"
private const val GOOGLE_LOWERCASE = "google"
