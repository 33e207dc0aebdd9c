/*
 * Declares an empty class with no members, body or behavior.
 */
package com.pelratra.services

class VoliatvHmsMessageService
