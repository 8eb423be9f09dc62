package com.syvenor.api;

/**
 * AppInitManager invokes both methods on the main thread.
 */
public interface ResultCallback {
    void onSuccess(Object payload);

    void onError(String errorMessage);
}
