/*
 * Wraps four lock-related VideoApiClient calls, each with a fresh MutableLiveData stored in its
 * result field before the request starts. On success the callback's value is posted unchanged. On
 * failure checkLogin posts false and the other three post null, so observers must treat null as an
 * error.
 */
package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.base.AppViewModel;

import com.syvenor.api.ResultCallback;
import com.syvenor.api.VideoApiClient;
import com.syvenor.utils.bean.BaseModel;

public class UserViewModel extends AppViewModel {

    /**
     * These fields are raw LiveData: checkResult carries a Boolean, and the others carry a
     * BaseModel or null.
     */
    public LiveData checkResult;
    public LiveData submitResult;
    public LiveData detailResult;
    public LiveData listResult;

    public void checkLogin() {
        MutableLiveData result = new MutableLiveData();
        checkResult=result;
        // Calls checkUserLock; the posted value is that call's Boolean, or false on error.
        VideoApiClient.getInstance().checkUserLock(new ResultCallback<Boolean>(){

            @Override
            public void onSuccess(Boolean model) {
                result.postValue(model);
            }

            @Override
            public void onError(String message) {
                result.postValue(false);
            }
        });
    }

    public void fetchDetail(String account) {
        MutableLiveData result = new MutableLiveData();
        detailResult =result;
        // Calls sendLockEmail with the given account.
        VideoApiClient.getInstance().sendLockEmail(account, new ResultCallback<BaseModel>(){

            @Override
            public void onSuccess(BaseModel model) {
                result.postValue(model);
            }

            @Override
            public void onError(String message) {
                result.postValue(null);
            }
        });
    }

    public void submitFeedback(String msg, String account, String unid) {
        MutableLiveData result = new MutableLiveData();
        submitResult =result;
        // Passes account, unid and msg to setUserLock in that order, even though this method takes
        // msg first.
        VideoApiClient.getInstance().setUserLock(
                account, unid, msg, new ResultCallback<BaseModel>() {

            @Override
            public void onSuccess(BaseModel model) {
                result.postValue(model);
            }

            @Override
            public void onError(String message) {
                result.postValue(null);
            }
        });
    }

    public void fetchList(String account) {
        MutableLiveData result = new MutableLiveData();
        listResult =result;
        // Calls verifyLockPassword with the given account.
        VideoApiClient.getInstance().verifyLockPassword(account, new ResultCallback<BaseModel>(){

            @Override
            public void onSuccess(BaseModel model) {
                result.postValue(model);
            }

            @Override
            public void onError(String message) {
                result.postValue(null);
            }
        });
    }
}
