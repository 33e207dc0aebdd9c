package com.pelratra.v2.repository.api

/**
 * The statistics service sits on the smart-TV service and answers its 401 the same way.
 */
class StatAuthenticator : CubicAuthenticator()
