/*
 * File-private constants: a log tag, a sign-in request code, and two Google sign-in status values.
 */
@file:JvmName("PersonalDataFragmentKt")

package com.pelratra.v2.ui.profile.personaldata

private const val TAG: String = "PersonalDataFragment"

private const val RC_SIGN_IN: Int = 1242
private const val GOOGLE_SIGN_IN_DISMISSED = 12501
private const val GOOGLE_SIGN_NO_INTERNET = 7
