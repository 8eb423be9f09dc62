/*
 * Fetches the user's server list from the remote API, brings the locally stored servers held by
 * IptvManager into line with it, and sends a server URL and account update back to the API. Each
 * of the two methods creates a new MutableLiveData and assigns it to its public field before the
 * request starts, so observers must read the field after calling the method. A loading indicator
 * is shown before each request and dismissed in each success and error callback. Every result is
 * delivered with postValue, so callbacks may arrive on any thread.
 */
package com.syvenor.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.base.AppViewModel;

import com.google.gson.reflect.TypeToken;
import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.view.UiHelper;

import app.repository.IptvManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * IPTV 视图模型
 */
public class IptvViewModel extends AppViewModel {

    public LiveData<List<ServerEntity>> serverListLive;
    public LiveData<Boolean> saveResultLive;

    public void loadServers(Context context) {
        final MutableLiveData<List<ServerEntity>> serverListLiveData = new MutableLiveData<>();
        // The field is replaced on every call, so an observer still attached to an earlier
        // LiveData will not see this request's result.
        serverListLive = serverListLiveData;

        UiHelper.showDefaultLoading(context);
        VideoApiClient.getInstance().getUserUrls(new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                UiHelper.dismissLoading();
                // newServerList starts as a copy of all stored servers, and each entry the
                // response matches is removed from it. Whatever is left after the loop is a stored
                // server the API no longer lists, and it is deleted below.
                List<ServerEntity> oldServerList = IptvManager.getInstance().getServerList();
                List<ServerEntity> newServerList = new ArrayList<>(oldServerList);
                if (result == null) {
                    // A null result posts null and returns before any stored server is added or
                    // deleted.
                    serverListLiveData.postValue(null);
                    return;
                }
                if (result.getCode() == 200) {
                    List<ServerEntity> addedServerList = new ArrayList<>();
                    // The payload is turned into JSON and parsed again, so the loosely typed data
                    // becomes a list of string maps read by their "name" and "url" keys.
                    List<Map<String, String>> serverListMap = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(result.getData()), new TypeToken<List<Map<String, String>>>() {
                    }.getType());
                    if (serverListMap != null && !serverListMap.isEmpty()) {
                        for (Map<String, String> serverMap : serverListMap) {
                            String serverName = serverMap.get("name");
                            String serverUrl = serverMap.get("url");
                            // 检查是否已存在
                            for (ServerEntity oldServer : oldServerList) {
                                // A stored server matches only when both name and URL are equal,
                                // and break removes at most one copy per response entry.
                                if (oldServer.getServerName().equals(serverName) && oldServer.getRootPath().equals(serverUrl)) {
                                    newServerList.remove(oldServer);
                                    break;
                                }
                            }

                            // An entry that lacks either key cannot match above, since equals with
                            // null is false, and it is skipped here without being inserted.
                            if (serverName == null || serverUrl == null) {
                                continue;
                            }
                            // A server already stored with this name and URL is kept but not added
                            // to addedServerList, so the posted list holds only newly created
                            // servers.
                            ServerEntity serverEntity = IptvManager.getInstance().findServer(serverName, serverUrl);
                            if (serverEntity != null) {
                                continue;
                            }
                            // The id is a random value in the range 0 to 49999999. The creation
                            // and update times are the current Unix time in seconds, cast to int,
                            // and the remaining fields take fixed defaults.
                            ServerEntity newServer = new ServerEntity(
                                    new Random().nextInt(50000000),
                                    serverName,
                                    (int) (System.currentTimeMillis() / 1000),
                                    (int) (System.currentTimeMillis() / 1000),
                                    serverUrl,
                                    "",
                                    "",
                                    "",
                                    10,
                                    "",
                                    1
                            );
                            IptvManager.getInstance().insertOrUpdateServer(newServer);
                            addedServerList.add(newServer);
                        }
                    }
                    // Example: stored A, B and C, with a response of A and D. B and C are deleted,
                    // D is inserted, and the posted list is [D].
                    for (ServerEntity oldServer : newServerList) {
                        boolean success = IptvManager.getInstance().removeServer(oldServer.getId());
                        LogUtils.info("Deleted IPTV server: " + oldServer.getServerName() + ", success: " + success);
                    }
                    serverListLiveData.postValue(addedServerList);
                } else {
                    serverListLiveData.postValue(null);
                    // For a non-200 code, stored servers are left untouched and the API's message
                    // is shown.
                    showMessage(context, result.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                // A network error posts null without showing a message.
                serverListLiveData.postValue(null);
                UiHelper.dismissLoading();
            }
        });
    }

    public void saveServer(Context context, String serverUrl, String accountName, boolean usePlaylist) {
        final MutableLiveData<Boolean> saveResultLiveData = new MutableLiveData<>();
        saveResultLive = saveResultLiveData;

        UiHelper.showDefaultLoading(context);
        // True is posted only for code 200. A null result, any other code, or an error posts
        // false, and a message is shown only for the last two.
        VideoApiClient.getInstance().updateUrl(serverUrl, accountName, usePlaylist, new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                UiHelper.dismissLoading();
                if (result == null) {
                    saveResultLiveData.postValue(false);
                    return;
                }
                if (result.getCode() == 200) {
                    saveResultLiveData.postValue(true);
                } else {
                    saveResultLiveData.postValue(false);
                    showMessage(context, result.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                saveResultLiveData.postValue(false);
                UiHelper.dismissLoading();
                showMessage(context, error);
            }
        });
    }
}
