package com.norlelor.breaker;

/**
 * The server circuit breaker the content API client is configured with (TvApiConfig); it carries
 * no state of its own in this build.
 */
public class ServerBreaker {
}
