package com.pelratra.v2.ui.login

import ua.lifecell.tv.R

const val ACTIVE_CONTRACT = R.id.loginContractNumTv
const val ACTIVE_PHONE = R.id.loginPhoneTv
const val ACTIVE_EMAIL = R.id.loginEmailTv
private const val PROFILE = "public_profile"
private const val EMAIL = "email"
private const val USER_FRIENDS = "user_friends"
const val ACTION_START_TABS = 1

private const val TAG = "LoginFragment"
