package com.pelnemex.common.logger;


/**
 * The printer's settings: the level and the writer, which writes to logcat until one is set.
 */
public final class LogSettings {

    /**
     * FULL by default, so logs print until a level is set.
     */
    private LogLevel logLevel = LogLevel.FULL;
    private LogWriter logWriter = new FileLogger(null, true, false);

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public LogSettings setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public LogWriter getLogWriter() {
        return logWriter;
    }

    /**
     * The setters return this so that calls can be chained.
     */
    public LogSettings setLogWriter(LogWriter logWriter) {
        this.logWriter = logWriter;
        return this;
    }
}
