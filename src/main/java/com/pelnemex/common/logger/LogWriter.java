/*
 * Destination for formatted log lines, with one method per level, each taking a tag and a message.
 */
package com.pelnemex.common.logger;

/**
 * 日志输出器
 */
public interface LogWriter {

    void wtf(String tag, String message);

    void d(String tag, String message);

    void e(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void w(String tag, String message);
}
