/*
 * Upload callback that stores the token it was built with under sp_firebase_token only after a
 * reply with code 200; errors are ignored.
 */
package com.syvenor.utils;

import com.syvenor.api.ResultCallback;
import com.syvenor.utils.bean.BaseModel;

public class FirebaseTokenCallback implements ResultCallback {

    private final String token;

    public FirebaseTokenCallback(String token) {
        this.token = token;
    }

    @Override
    public void onSuccess(Object data) {
        BaseModel result = (BaseModel) data;
        handleTokenResponse(result);
    }

    @Override
    public void onError(String msg) {
    }

    public void handleTokenResponse(BaseModel result) {
        if (result != null && result.getCode() == 200) {
            PreferenceStore.getInstance().putString("sp_firebase_token", token);
        }
    }
}
