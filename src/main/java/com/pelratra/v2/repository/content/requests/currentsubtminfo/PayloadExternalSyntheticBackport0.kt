/*
 * Declares an empty public class with no members or behaviour.
 */
package com.pelratra.v2.repository.content.requests.currentsubtminfo

public class PayloadExternalSyntheticBackport0
