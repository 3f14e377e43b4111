package com.pelnemex.common.logger;

public final class Logger {

    /**
     * Replaced by withTag, so earlier tag and settings are lost on every call.
     */
    private static Printer printer = new DefaultPrinter();

    /**
     * Log debug message.
     *
     * @param message message.
     */
    public static void debug(String message) {
        printer.debug(message);
    }

    public static void debugTagged(String tag, String message) {
        // The tag is folded into the message text, so it goes out under the printer's global tag.
        printer.debug(tag + " " + message);
    }

    /**
     * Log error message.
     *
     * @param message message.
     */
    public static void error(String message) {
        printer.error(message);
    }

    public static void errorTagged(String tag, String message) {
        printer.error(tag + " " + message);
    }

    /**
     * Log exception for a given message.
     *
     * @param throwable exception.
     * @param message   message.
     */
    public static void logException(Throwable throwable, String message) {
        printer.logException(throwable, message);
    }

    /**
     * @param tag tag
     * @return LogSettings
     */
    public static LogSettings withTag(String tag) {
        // A new printer is built on every call, which drops any thread tag and writer set before.
        printer = new DefaultPrinter();
        return printer.withTag(tag);
    }
}
