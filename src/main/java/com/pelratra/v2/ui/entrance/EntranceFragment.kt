package com.pelratra.v2.ui.entrance

private const val TAG = "EntranceFragment"

private const val GOOGLE_SIGN_NO_INTERNET = 7

private const val GOOGLE_SIGN_IN_DISMISSED = 12501
