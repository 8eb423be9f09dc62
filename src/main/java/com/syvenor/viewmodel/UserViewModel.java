package com.syvenor.viewmodel;

import androidx.lifecycle.q_2;
import androidx.lifecycle.s_2;

import ui.base.AppViewModel;

import com.syvenor.api.ResultCallback;
import com.syvenor.api.ApiClient;
import com.syvenor.utils.bean.BaseModel;

/**
 * Each call replaces its result field with a new object, so observers should attach again after
 * calling.
 */
public class UserViewModel extends AppViewModel {

    public q_2 checkResult;
    public q_2 submitResult;
    public q_2 detailResult;
    public q_2 listResult;

    public void checkLogin() {
        s_2 result = new s_2();
        checkResult=result;
        ApiClient.getInstance().checkUserLock(new ResultCallback<Boolean>(){

            @Override
            public void onSuccess(Boolean model) {
                result.h(model);
            }

            @Override
            public void onError(String message) {
                // Any failure counts as false, so a network error cannot be told apart from a
                // false reply.
                result.h(false);
            }
        });
    }

    public void fetchDetail(String account) {
        s_2 result = new s_2();
        detailResult =result;
        ApiClient.getInstance().sendUserEmail(account, new ResultCallback<BaseModel>(){

            @Override
            public void onSuccess(BaseModel model) {
                result.h(model);
            }

            @Override
            public void onError(String message) {
                // Errors become null, and the message is dropped. Observers of these results must
                // check for null.
                result.h(null);
            }
        });
    }

    public void submitFeedback(String msg, String account, String unid) {
        s_2 result = new s_2();
        submitResult =result;
        ApiClient.getInstance().setUserLock(
                account, unid, msg, new ResultCallback<BaseModel>() {

            @Override
            public void onSuccess(BaseModel model) {
                result.h(model);
            }

            @Override
            public void onError(String message) {
                result.h(null);
            }
        });
    }

    public void fetchList(String account) {
        s_2 result = new s_2();
        listResult =result;
        ApiClient.getInstance().verifyLockPassword(account, new ResultCallback<BaseModel>(){

            @Override
            public void onSuccess(BaseModel model) {
                result.h(model);
            }

            @Override
            public void onError(String message) {
                result.h(null);
            }
        });
    }
}
