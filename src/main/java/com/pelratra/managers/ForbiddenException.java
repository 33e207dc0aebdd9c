package com.pelratra.managers;

/**
 * A request refused by the server (HTTP 403); the application treats it as lost authentication.
 */
public class ForbiddenException extends RuntimeException {
}
