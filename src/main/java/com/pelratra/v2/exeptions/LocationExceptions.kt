/*
 * RuntimeException subclass that adds nothing but its message constructor.
 */
package com.pelratra.v2.exeptions

class LocationExceptions(message: String) : RuntimeException(message)
