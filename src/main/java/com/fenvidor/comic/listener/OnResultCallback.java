/*
 * A one-method callback, generic over the type of result it delivers.
 */
package com.fenvidor.comic.listener;

/**
 * Hands the result of an asynchronous piece of work back to its caller.
 */
public interface OnResultCallback<T> {
    void onResult(T t);
}
