/*
 * Unchecked exception holding a message; callers need not declare it.
 */
package com.pelratra.v2.exeptions

class LoginExceptions(message: String) : RuntimeException(message)
