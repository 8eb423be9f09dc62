/*
 * Drives the account screens. Each public method shows a loading indicator, calls one
 * VideoApiClient endpoint and reports the outcome through a LiveData pair created fresh for that
 * call. On code 200, the login, snLogin and phoneLogin flows turn the response data into a
 * LoginModel and write the token, login flag, account, account type and unid into PreferenceStore
 * before posting. Failures show the server or transport message through showMessage, and every
 * error path except resetPassword's posts a result carrying the failure. Each call replaces its
 * source and result fields, so observers must read the result field after calling the method, not
 * before.
 */
package com.syvenor.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.base.AppViewModel;

import com.syvenor.api.ResultCallback;
import com.syvenor.api.VideoApiClient;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.LoginModel;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.SystemConfig;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.Logger;
import com.syvenor.view.UiHelper;
import com.syvenor.view.DialogUtils;

public class LoginViewModel extends AppViewModel {

    /**
     * Each feature keeps a mutable source that the API callbacks post to, and a read-only result
     * that points at the same object; both are reassigned on every call.
     */
    public MutableLiveData<BaseModel> loginSource;
    public LiveData<BaseModel> loginResult;

    public MutableLiveData<BaseModel> phoneLoginSource;
    public LiveData<BaseModel> phoneLoginResult;

    public MutableLiveData<BaseModel> registerSource;
    public LiveData<BaseModel> registerResult;

    /**
     * Unlike the other pairs, SN login reports only success or failure as a Boolean, not the
     * server model.
     */
    public MutableLiveData<Boolean> snLoginSource;
    public LiveData<Boolean> snLoginResult;

    public MutableLiveData<BaseModel> passwordSource;
    public LiveData<BaseModel> passwordResult;


    public void login(Activity activity, String account, String password) {
        // A new LiveData per attempt means an observer attached to an earlier attempt never sees
        // this one's outcome, so callers observe loginResult after calling login.
        loginResult = loginSource = new MutableLiveData();
        UiHelper.showDefaultLoading(activity);
        // Outcomes are delivered with postValue, which is legal from any thread and hands the
        // value to observers on the main thread.
        VideoApiClient.getInstance().loginByEmail(account, password, new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel response) {
                handleResponse(response);
            }

            @Override
            public void onError(String errorMessage) {
                showMessage(activity, errorMessage);

                // Transport errors are wrapped into a BaseModel with code 500 and the error text,
                // so observers handle them the same way as a server-side failure.
                BaseModel baseModel = new BaseModel();
                baseModel.setCode(500);
                baseModel.setMsg(errorMessage);

                loginSource.postValue(baseModel);
            }

            public void handleResponse(BaseModel baseModel) {
                UiHelper.dismissLoading();
                // Only code 200 counts as success; any other code shows the server's msg and is
                // still posted below so the screen can react.
                if (baseModel.getCode() == 200) {
                    //登录成功，保存token
                    String json = JsonUtils.getInstance().toJson(baseModel.getData());
                    LoginModel loginModel = JsonUtils.getInstance().fromJson(
                            json, LoginModel.class);
                    PreferenceStore.getInstance().putString(
                            "sp_token", loginModel.getToken());
                    PreferenceStore.getInstance().putBoolean(
                            "sp_is_login_new", true);
                    PreferenceStore.getInstance().putString(
                            "sp_account", account);
                    // Account type 0 marks an account-name login; snLogin stores 1 instead when a
                    // serial number is present.
                    PreferenceStore.getInstance().putInt(
                            "sp_account_type", 0);
                    PreferenceStore.getInstance().putString(
                            "sp_unid", loginModel.getUnid());
                } else {
                    showMessage(activity, baseModel.getMsg());
                }

                // Posted for both outcomes and only after the preference writes have been issued.
                loginSource.postValue(baseModel);
            }
        });
    }

    public void register(Context context, String account, String nickname, String password) {
        registerResult = registerSource = new MutableLiveData();
        UiHelper.showDefaultLoading(context);
        // Registration is sent through the client's resetPassword endpoint with account, password
        // and nickname; on success nothing is stored locally, only the model is reported.
        VideoApiClient.getInstance().resetPassword(
                account, password, nickname, new ResultCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showMessage(context, errorMessage);
                        BaseModel baseModel = new BaseModel();
                        baseModel.setCode(500);
                        baseModel.setMsg(errorMessage);

                        registerSource.postValue(baseModel);
                    }

                    public void handleResponse(BaseModel baseModel) {
                        UiHelper.dismissLoading();
                        // Both branches post the same model; the failure branch also shows the
                        // server message.
                        if (baseModel.getCode() == 200) {
                            registerSource.postValue(baseModel);
                        } else {
                            registerSource.postValue(baseModel);
                            showMessage(context, baseModel.getMsg());
                        }
                    }
                });
    }

    /**
     * sn登录
     */
    public void snLogin(Activity activity) {
        snLoginResult = snLoginSource = new MutableLiveData();
        UiHelper.showDefaultLoading(activity);
        // Serial number and chip id come from SystemConfig and are written to the log before the
        // request is made.
        String sn = SystemConfig.getSerialNumber();
        String chipId = SystemConfig.getChipId();
        Logger.getInstance().log("checkSnLogin sn: " + sn + ", chipId: " + chipId);
        VideoApiClient.getInstance().loginBySn(sn, chipId, new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel response) {
                handleResponse(response);
            }

            @Override
            public void onError(String errorMessage) {
                showMessage(activity, errorMessage);
                // On a transport error the message appears twice, once through showMessage and
                // once as an error dialog, and then false is posted.
                DialogUtils.showErrorTip(activity, errorMessage);
                snLoginSource.postValue(false);
            }

            public void handleResponse(BaseModel baseModel) {
                UiHelper.dismissLoading();
                if (baseModel.getCode() == 200) {
                    //登录成功，保存token
                    String json = JsonUtils.getInstance().toJson(baseModel.getData());
                    LoginModel loginModel = JsonUtils.getInstance().fromJson(json, LoginModel.class);
                    PreferenceStore.getInstance().putString("sp_token", loginModel.getToken());
                    PreferenceStore.getInstance().putBoolean("sp_is_login_new", true);
                    // With a non-empty serial number such as "ABC", account type 1 and "ABC" as
                    // the account are stored; with an empty or null sn, type 0 and the account
                    // returned by the server are stored instead.
                    PreferenceStore.getInstance().putInt("sp_account_type", !TextUtils.isEmpty(sn) ? 1 : 0);
                    PreferenceStore.getInstance().putString(
                            "sp_account", !TextUtils.isEmpty(sn) ? sn : loginModel.getAccount());
                    PreferenceStore.getInstance().putString("sp_unid", loginModel.getUnid());

                    snLoginSource.postValue(true);
                } else {
                    showMessage(activity, baseModel.getMsg());
                    snLoginSource.postValue(false);
                }

            }
        });
    }

    public void phoneLogin(Context context, String account, String nickname, String password) {
        phoneLoginResult = phoneLoginSource = new MutableLiveData();
        UiHelper.showDefaultLoading(context);
        // The request sent is registerByEmail; on code 200 the response is treated as a login, and
        // the session is saved exactly as in login.
        VideoApiClient.getInstance().registerByEmail(
                account, password, nickname, new ResultCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showMessage(context, errorMessage);
                        BaseModel baseModel = new BaseModel();
                        baseModel.setCode(500);
                        baseModel.setMsg(errorMessage);

                        phoneLoginSource.postValue(baseModel);
                    }

                    public void handleResponse(BaseModel baseModel) {
                        UiHelper.dismissLoading();
                        if (baseModel.getCode() == 200) {
                            //登录成功，保存token
                            String json = JsonUtils.getInstance().toJson(baseModel.getData());
                            LoginModel loginModel
                                    = JsonUtils.getInstance().fromJson(
                                    json, LoginModel.class);
                            PreferenceStore.getInstance().putString(
                                    "sp_token", loginModel.getToken());
                            PreferenceStore.getInstance().putBoolean(
                                    "sp_is_login_new", true);
                            PreferenceStore.getInstance().putString(
                                    "sp_account", account);
                            PreferenceStore.getInstance().putInt(
                                    "sp_account_type", 0);
                            PreferenceStore.getInstance().putString(
                                    "sp_unid", loginModel.getUnid());

                            phoneLoginSource.postValue(baseModel);
                        } else {
                            phoneLoginSource.postValue(baseModel);
                            showMessage(context, baseModel.getMsg());
                        }
                    }
                });
    }

    public void resetPassword(Activity activity, boolean isPhone, String account, String codeOrSerial) {
        UiHelper.showDefaultLoading(activity);
        passwordResult = passwordSource = new MutableLiveData();
        // sendEmail receives the account, the code or serial, and the isPhone flag that chooses
        // between them; here the loading indicator is shown before the result field is replaced.
        VideoApiClient.getInstance().sendEmail(
                account, codeOrSerial, isPhone, new ResultCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseModel baseModel) {
                        UiHelper.dismissLoading();
                        if (baseModel.getCode() == 200) {
                            // The Toast is posted to the main looper so it is shown on the UI
                            // thread whichever thread delivers the callback; on success the
                            // server's msg is the toast text.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                Toast.makeText(activity, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                            });
                            passwordSource.postValue(baseModel);
                        } else {
                            passwordSource.postValue(baseModel);
                            showMessage(activity, baseModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showMessage(activity, errorMessage);
                        DialogUtils.showErrorTip(activity, errorMessage);
                    }
                });
    }
}
