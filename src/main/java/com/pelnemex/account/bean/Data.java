/*
 * Wraps either a result value or a Throwable, and success is decided only by the throwable being
 * null. Instances come from success, failure or runCatching, and callers check isSuccess or
 * isFailure before reading getValue or getFailure.
 */
package com.pelnemex.account.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnemex.common.logger.Logger;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Holder for data
 */
public class Data<T> {
    private static final String TAG = "Data";

    @Nullable
    private T value;

    @Nullable
    private Throwable throwable;

    private Data(@Nullable T value) {
        this.value = value;
    }

    private Data(@NonNull Throwable throwable) {
        this.throwable = throwable;
    }

    public static <T> Data<T> failure(@NonNull Throwable throwable) {
        return new Data<>(throwable);
    }

    /**
     * Catches every Throwable, including Errors. It logs the exception wrapped in a new Throwable
     * but stores the original t in the returned failure.
     */
    public static <T> Data<T> runCatching(@NonNull Callable<T> block) {
        try {
            T result = block.call();
            return success(result);
        } catch (Throwable t) {
            Logger.logException(new Throwable(t), "DataRun failed");
            return failure(t);
        }
    }

    public static <T> Data<T> success(T value) {
        return new Data<>(value);
    }

    @Nullable
    public Throwable getFailure() {
        return throwable;
    }

    @Nullable
    public T getValue() {
        return value;
    }

    public boolean isFailure() {
        return throwable != null;
    }

    /**
     * A success may still hold a null value.
     */
    public boolean isSuccess() {
        return throwable == null;
    }

    @NonNull
    public T requireValue() {
        // Throws NullPointerException when the value is null, which is always the case for a
        // failure.
        T result = getValue();
        Objects.requireNonNull(result);
        return result;
    }
}
