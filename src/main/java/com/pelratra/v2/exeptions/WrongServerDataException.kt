/*
 * Unchecked exception with a message and no wrapped cause.
 */
package com.pelratra.v2.exeptions

class WrongServerDataException(message: String) : RuntimeException(message)
