package com.pelnemex.common.callback;

/**
 * Told the result of a piece of work when it is done.
 */
public interface ResultCallback {
    /**
     * The result is untyped; what it holds depends on the work.
     */
    void onResult(Object result);
}
