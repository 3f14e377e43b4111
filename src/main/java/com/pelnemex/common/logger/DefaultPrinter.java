package com.pelnemex.common.logger;

import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * 日志打印实现类
 */
public final class DefaultPrinter implements Printer {

    /**
     * A one-shot per-thread tag: popThreadTag clears it after its first use.
     */
    private final ThreadLocal<String> threadTag = new ThreadLocal<>();
    private LogSettings settings;
    private String tag;

    public DefaultPrinter() {
        this.settings = new LogSettings();
    }

    private String format(String message, Object... args) {
        if (args.length == 0) {
            return message;
        } else {
            return String.format(message, args);
        }
    }

    private String fullTag(String tag) {
        // An empty tag, or one equal to the global tag, gives the global tag alone; any other
        // gives "global-tag".
        if (TextUtils.isEmpty(tag) || TextUtils.equals(this.tag, tag)) {
            return this.tag;
        } else {
            return this.tag + "-" + tag;
        }
    }

    /**
     * 返回线程tag，如果当前为空，则返回全局tag
     *
     * @return tag
     */
    private String popThreadTag() {
        final String currentTag = threadTag.get();
        if (currentTag != null) {
            threadTag.remove();
            return currentTag;
        }
        return tag;
    }

    /**
     * Synchronized for in order logging
     */
    private synchronized void print(int priority, String message, Object... args) {
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        String tag = popThreadTag();
        // Formatting is skipped when there are no args, so a literal '%' in a plain message is
        // safe.
        message = format(message, args);
        if (TextUtils.isEmpty(message)) {
            message = "Empty/NULL log message";
        }

        // 超过4000字节时分段输出
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        // The length is counted in UTF-8 bytes. For example, 9000 bytes go out as chunks of 4000,
        // 4000 and 1000; a chunk that would end inside a multibyte char ends before it instead.
        int length = bytes.length;
        if (length <= 4000) {
            printLines(priority, tag, message);
            return;
        }
        for (int i = 0, count; i < length; i += count) {
            count = Math.min(length - i, 4000);
            while (i + count < length && (bytes[i + count] & 0xC0) == 0x80) {
                count--;
            }
            printLines(priority, tag, new String(bytes, i, count, StandardCharsets.UTF_8));
        }
    }

    private void printLevel(int level, String tag, String line) {
        String fullTag = fullTag(tag);
        // Priorities: 0 WTF, 1 E, 2 W, 3 I, 5 V, and anything else (debug passes 4) goes to D.
        switch (level) {
            case 0: // WTF
                settings.getLogWriter().wtf(fullTag, line);
                break;
            case 1: //E
                settings.getLogWriter().e(fullTag, line);
                break;
            case 2: //W
                settings.getLogWriter().w(fullTag, line);
                break;
            case 3: //I
                settings.getLogWriter().i(fullTag, line);
                break;
            case 5: //V
                settings.getLogWriter().v(fullTag, line);
                break;
            default: //debug
                settings.getLogWriter().d(fullTag, line);
        }
    }

    private void printLines(int level, String tag, String message) {
        // Each line of the text is sent as its own log call, so a multi-line stack trace keeps its
        // layout.
        final String[] lines = message.split(System.getProperty("line.separator"));
        for (final String line : lines) {
            printLevel(level, tag, line);
        }
    }

    @Override
    public void debug(String message, Object... args) {
        print(4, message, args);
    }

    @Override
    public LogSettings withTag(String tag) {
        // Rejects a null or blank tag before any state changes.
        Objects.requireNonNull(tag, "tag may not be null");
        if (tag.trim().length() == 0) {
            throw new IllegalStateException("tag may not be empty");
        }
        this.tag = tag;
        // Any writer set on the previous settings is dropped here; callers must set it again on
        // the returned settings.
        this.settings = new LogSettings();
        return settings;
    }

    @Override
    public void error(String message, Object... args) {
        logException(null, message, args);
    }

    @Override
    public void logException(Throwable throwable, String message, Object... args) {
        // With both present, the stack trace is appended to the formatted message; with only a
        // throwable, its toString is used; with neither, a placeholder is used.
        if (throwable != null && message != null) {
            message = format(message, args) + " : " + Log.getStackTraceString(throwable);
        }
        if (throwable != null && message == null) {
            message = throwable.toString();
        }
        if (message == null) {
            message = "No message/exception is set";
        }
        // A throwable's text is never a format string, so only a message alone is formatted here.
        print(1, message, throwable == null ? args : new Object[0]);
    }
}
