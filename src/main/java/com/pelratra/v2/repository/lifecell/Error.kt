package com.pelratra.v2.repository.lifecell

/**
 * The error part of a step1Auth answer.
 */
data class Error(val code: String?, @JvmField val message: String)
