/*
 * Sends each log line to Android logcat when logcatEnabled is set, and appends it to a file when
 * fileEnabled is set, with one method per level. Every level method writes to logcat first and
 * then calls writeToFile. writeToFile is synchronized, so lines from different threads do not
 * interleave and the shared date format and writer are used by one thread at a time. The file
 * writer is opened lazily in append mode on the first write that passes the checks, and is then
 * kept open for the life of the instance.
 */
package com.pelnemex.common.logger;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志实现类
 */
public class FileLogger implements LogWriter {

    private String filePath;
    private boolean logcatEnabled = true;
    private boolean fileEnabled = true;
    private Writer writer = null;

    /**
     * A SimpleDateFormat is not thread-safe, so each instance keeps its own and uses it only inside
     * the synchronized writeToFile. The pattern has day-of-month but no month or year.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("dd HH:mm:ss SSS", Locale.getDefault());

    public FileLogger(String filePath, boolean logcatEnabled, boolean fileEnabled) {
        this.filePath = filePath;
        this.logcatEnabled = logcatEnabled;
        this.fileEnabled = fileEnabled;
    }

    @Override
    public void wtf(String tag, String message) {
        if (logcatEnabled) {
            Log.wtf(tag, message);
        }
        writeToFile(tag, "WTF", message);
    }

    public synchronized void writeToFile(String tag, String logLevel, String message) {
        if (!fileEnabled) return;

        File file = new File(filePath);
        // canWrite is false for a file that does not exist, so the file must already exist for
        // anything to be written. The check runs on every call, so a file removed later just stops
        // output.
        if (TextUtils.isEmpty(filePath) || !file.canWrite())
            return;
        StringBuffer sbStr = new StringBuffer();
        try {
            String time = timeFormat.format(new Date());
            // A line looks like "E/07 13:05:09 042  tag  message" followed by CRLF, where the
            // level text comes from the calling method.
            sbStr.append(logLevel + "/")
                    .append(time)
                    .append("  ")
                    .append(tag)
                    .append("  ")
                    .append(message)
                    .append("\r\n");

            if (writer == null) {
                writer = new FileWriter(file, true);
            }
            writer.write(sbStr.toString());
            // Flushing after each line puts it in the file without waiting for a buffer to fill.
            // Write failures are printed and swallowed, so they never reach the caller.
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void d(String tag, String message) {
        if (logcatEnabled) {
            Log.d(tag, message);
        }
        writeToFile(tag, "D", message);
    }

    @Override
    public void e(String tag, String message) {
        if (logcatEnabled) {
            Log.e(tag, message);
        }
        writeToFile(tag, "E", message);
    }

    @Override
    public void i(String tag, String message) {
        if (logcatEnabled) {
            Log.i(tag, message);
        }
        writeToFile(tag, "I", message);
    }

    @Override
    public void v(String tag, String message) {
        if (logcatEnabled) {
            Log.v(tag, message);
        }
        writeToFile(tag, "V", message);
    }

    @Override
    public void w(String tag, String message) {
        if (logcatEnabled) {
            Log.w(tag, message);
        }
        writeToFile(tag, "W", message);
    }
}
