/*
 * Checks the whole string against Android's email pattern.
 */
package com.pelratra.v2.utils

import android.util.Patterns

fun String.isEmail() = Patterns.EMAIL_ADDRESS.matcher(this).matches()
