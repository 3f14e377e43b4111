/*
 * Represents a load status as Loading, NoData, Success or Error, each created through a static
 * factory because the subclass constructors are private. The from methods turn a Data result into
 * a State: a null Data gives NoData, a failure gives Error, and a success gives NoData or Success
 * depending on whether its value is empty.
 */
package com.pelnemex.account.bean;

import java.util.Collection;
import java.util.Map;

public abstract class State {
    public static State loading() {
        return new Loading();
    }

    public static State error(int httpResponseCode, int status, String errorMessage) {
        return new Error(httpResponseCode, status, errorMessage);
    }

    public static State noData() {
        return new NoData();
    }

    public static State success() {
        return new Success();
    }

    public static State from(Data<?> data) {
        return from(data, false);
    }

    public static State from(Data<?> data, boolean allowEmpty) {
        if (data == null) {
            return noData();
        }

        // A failure becomes an Error with the fixed code 10001 and status 0, carrying the
        // throwable's message, which may be null.
        if (!data.isSuccess()) {
            return new Error(10001, 0, data.getFailure().getMessage());
        }

        // When allowEmpty is true, every successful Data becomes Success, even one holding null or
        // an empty collection.
        if (!allowEmpty) {
            Object value = data.getValue();
            if (value == null) {
                return noData();
            }

            // 集合类型的判空
            if (value instanceof Collection) {
                // For example, a success holding an empty List gives NoData, while a List with one
                // element falls through to Success; other types, such as an empty String, are not
                // checked for emptiness.
                Collection<?> col = (Collection<?>) value;
                if (col == null || col.size() == 0) {
                    return noData();
                }
            }

            // Map 类型的判空
            if (value instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) value;
                if (map == null || map.size() == 0) {
                    return noData();
                }
            }
        }

        // 数据正常，归成功
        return success();
    }


    public static class Loading extends State {
        private Loading() {
        }
    }

    public static class NoData extends State {
        private NoData() {
        }
    }

    public static class Success extends State {
        private Success() {
        }
    }

    public static class Error extends State {
        /**
         * These fields are set only by error(), or by from() for a failed Data, and never change
         * afterwards.
         */
        private int status;
        private String errorMessage;
        private int httpResponseCode;

        public String getErrorMessage() {
            return errorMessage;
        }

        public int getHttpResponseCode() {
            return httpResponseCode;
        }

        public int getStatus() {
            return status;
        }

        private Error(int httpResponseCode, int status, String errorMessage) {
            this.status = status;
            this.httpResponseCode = httpResponseCode;
            this.errorMessage = errorMessage;
        }
    }

    public static class NetError extends State {
        private String message;

        private NetError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
