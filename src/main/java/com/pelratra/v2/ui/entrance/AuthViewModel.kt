package com.pelratra.v2.ui.entrance

private const val TAG = "AuthViewModel"
