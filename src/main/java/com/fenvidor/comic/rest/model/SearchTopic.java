package com.fenvidor.comic.rest.model;

/**
 * The topics of an author in a search result. The author card hides its topic area, so nothing
 * of it is read and the server sends none.
 */
public class SearchTopic {
}
