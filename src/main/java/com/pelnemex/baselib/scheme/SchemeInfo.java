package com.pelnemex.baselib.scheme;

/**
 * The query of the deep link that started the app, if any.
 */
public class SchemeInfo {
    /**
     * Starts empty, so with no link the query is empty rather than null.
     */
    public static String query = "";
}
