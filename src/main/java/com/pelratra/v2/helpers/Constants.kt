package com.pelratra.v2.helpers

/**
 * Broadcast actions of the phone authorization steps.
 */
object Constants {
    const val ACTION_AUTH_DONE = "com.pelratra.v2.ACTION_AUTH_DONE"
    const val ACTION_RESEND_CODE = "com.pelratra.v2.ACTION_RESEND_CODE"
    const val ACTION_ALLOW_RESEND_CODE = "com.pelratra.v2.ACTION_ALLOW_RESEND_CODE"
}
