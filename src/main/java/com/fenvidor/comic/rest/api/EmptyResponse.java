package com.fenvidor.comic.rest.api;

/**
 * The body of a call whose answer carries nothing but its success.
 */
public class EmptyResponse {
}
