package com.valsafen.android.internal.util;

/** Receives the result of an asynchronous call (null where the call gives none). */
@FunctionalInterface
public interface ResultCallback<T> {
    void onResult(T result);
}
