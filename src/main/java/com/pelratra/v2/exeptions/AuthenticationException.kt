/*
 * Unchecked exception carrying only a message, with no cause attached.
 */
package com.pelratra.v2.exeptions

class AuthenticationException(message: String) : RuntimeException(message)
