package com.pelnemex.common.logger;

/**
 * There are only two levels: every log line, or none.
 */
public enum LogLevel {
    /**
     * Prints all logs.
     */
    FULL,
    /**
     * Prints nothing.
     */
    NONE
}
