/*
 * Logging front end; withTag sets the tag and returns the LogSettings to configure.
 */
package com.pelnemex.common.logger;

public interface Printer {

    void debug(String message, Object... args);

    LogSettings withTag(String tag);

    void error(String message, Object... args);

    void logException(Throwable throwable, String msg, Object... args);
}
