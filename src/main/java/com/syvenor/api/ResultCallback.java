/*
 * Receives an asynchronous outcome, either a typed payload or an error message.
 */
package com.syvenor.api;

public interface ResultCallback<T> {
    void onSuccess(T payload);

    void onError(String errorMessage);
}
