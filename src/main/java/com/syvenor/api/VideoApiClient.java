/*
 * Wraps the backend's HTTP endpoints in one shared client. Each request method builds a parameter
 * map, sends it through getRequest or postRequest, parses the reply into BaseModel and hands it to
 * a ResultCallback. routeMode decides the transport: either the full URL goes through OkHttpUtil,
 * or SdkManager receives a short key from toCacheKey. Every request carries a fresh map from
 * headers(), which reads language, device id, signature, VIP flag and bearer token from shared
 * config and preferences when the call is made. Parse errors and transport failures go through
 * handleFailure, and non-200 codes go through reportErrorCode; both write log lines with password
 * values masked. A few methods store their result in AppConfig or CmsConfigUtils instead of
 * returning it.
 */
package com.syvenor.api;

import android.text.TextUtils;

import com.syvenor.utils.CmsConfigUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.AppInfoBean;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.SignatureVerifier;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.MacAndWifiUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.OkHttpUtil;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.DeviceIdentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import okhttp3.Request;

public class VideoApiClient {

    /**
     * Selects the transport for getRequest and postRequest. 0 sends the full URL through
     * OkHttpUtil; any other value, 1 by default, sends the key from toCacheKey through SdkManager.
     * It is a plain public field read at the start of each request, so changing it affects only
     * requests started afterwards.
     */
    public int routeMode = 1;

    /**
     * Prefix of every endpoint URL built below. handleFailure and reportErrorCode strip it to
     * shorten log lines. The case labels in toCacheKey repeat it literally, so if it changes here
     * and those labels do not, every lookup falls through to the default and the full URL is
     * passed on.
     */
    private static final String BASE_URL = "https://as.videoapi.example/api/v1/";

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a reference to a partly constructed client.
     */
    public static volatile VideoApiClient instance;

    /**
     * Creates the shared client lazily. The first, unsynchronized check skips the lock once the
     * instance exists. The second check, inside the class lock, stops two threads that both saw
     * null from each creating a client.
     */
    public static VideoApiClient getInstance() {
        if (instance == null) {
            synchronized (VideoApiClient.class) {
                if (instance == null) {
                    instance = new VideoApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Dispatches a GET. In mode 0 the URL and params go to OkHttpUtil unchanged; in any other mode
     * SdkManager gets the short key in place of the URL. params is null for getAppCode and
     * checkAppUpdate and an empty map for several others, so both transports see both shapes.
     */
    public final void getRequest(String url, Map<String, String> headers, Map<String, String> params, OkHttpUtil.ResponseCallback responseCallback) {

        if (routeMode == 0) {
            OkHttpUtil.getWithHeaders(url, headers, params, responseCallback);
        } else {
            SdkManager.getInstance().getWithQuery(toCacheKey(url), headers, params, responseCallback);
        }
    }


    /**
     * Same routing as getRequest, but for POST. p is the JSON body, already serialized by the
     * caller, which matches the application/json Content-Type set in headers().
     */
    public final void postRequest(String url, Map<String, String> headers, String p, OkHttpUtil.ResponseCallback responseCallback) {
        if (routeMode == 0) {
            OkHttpUtil.postJsonWithHeaders(url, headers, p, responseCallback);
        } else {
            SdkManager.getInstance().postWithHeaders(toCacheKey(url), headers, p, responseCallback);
        }
    }

    /**
     * Maps each endpoint URL to the short key used when routeMode is not 0. The switch compares
     * whole strings, so a URL with an extra slash, a query or a different prefix matches no case.
     * A new endpoint needs its own case here to get a key. Example: BASE_URL + "app/check" returns
     * "psk_app_nf_check".
     */
    public final String toCacheKey(String url) {
        switch (url) {
            case "https://as.videoapi.example/api/v1/app/info":
                return "psk_app_nf_info";
            case "https://as.videoapi.example/api/v1/config/key":
                return "psk_app_nf_v_key";
            case "https://as.videoapi.example/api/v1/support/config":
                return "psk_app_nf_s_config";
            case "https://as.videoapi.example/api/v1/app/check":
                return "psk_app_nf_check";
            case "https://as.videoapi.example/api/v1/app/code":
                return "psk_app_nf_code";
            case "https://as.videoapi.example/api/v1/live-collection/banner":
                return "psk_app_nf_live_c_banner";
            case "https://as.videoapi.example/api/v1/live-collection/list":
                return "psk_app_nf_live_c_list";
            case "https://as.videoapi.example/api/v1/live-collection/channel/list":
                return "psk_app_nf_live_c_c_list";
            case "https://as.videoapi.example/api/v1/live/channels/adult":
                return "psk_app_nf_live_c_adult";
            case "https://as.videoapi.example/api/v1/collection/list":
                return "psk_app_nf_l_list";
            case "https://as.videoapi.example/api/v1/collection/live/list":
                return "psk_app_nf_c_live_list";
            case "https://as.videoapi.example/api/v1/collection/media/list":
                return "psk_app_nf_l_mlist";
            case "https://as.videoapi.example/api/v1/video/list":
                return "psk_app_nf_v_list";
            case "https://as.videoapi.example/api/v1/live/categories/list":
                return "psk_app_nf_list";
            case "https://as.videoapi.example/api/v1/live/category":
                return "psk_app_nf_live_category";
            case "https://as.videoapi.example/api/v1/live/channels/properties":
                return "psk_app_nf_prop";
            case "https://as.videoapi.example/api/v1/live/channels":
                return "psk_app_nf_live_channels";
            case "https://as.videoapi.example/api/v1/live/channels/list":
                return "psk_app_nf_c_list";
            case "https://as.videoapi.example/api/v1/live/channels/hot":
                return "psk_app_nf_c_hot";
            case "https://as.videoapi.example/api/v1/live/channels/play":
                return "psk_app_nf_c_play";
            case "https://as.videoapi.example/api/v1/video/top":
                return "psk_app_nf_v_top";
            case "https://as.videoapi.example/api/v1/video/random":
                return "psk_app_nf_v_random";
            case "https://as.videoapi.example/api/v1/play":
                return "psk_app_nf_play";
            case "https://as.videoapi.example/api/v1/search":
                return "psk_app_nf_search";
            case "https://as.videoapi.example/api/v1/video/info":
                return "psk_app_nf_v_info";
            case "https://as.videoapi.example/api/v1/live/channels/epgs":
                return "psk_app_nf_c_epgs";
            case "https://as.videoapi.example/api/v1/app/active":
                return "psk_app_nf_active";
            case "https://as.videoapi.example/api/v1/app/device/token":
                return "psk_app_nf_token";
            case "https://as.videoapi.example/api/v1/users/url":
                return "psk_app_nf_u_url";
            case "https://as.videoapi.example/api/v1/video/episodes":
                return "psk_app_nf_v_episodes";
            case "https://as.videoapi.example/api/v1/email/reg":
                return "psk_app_nf_reg";
            case "https://as.videoapi.example/api/v1/email/login":
                return "psk_app_nf_e_login";
            case "https://as.videoapi.example/api/v1/user/lock":
                return "psk_app_nf_u_lock";
            case "https://as.videoapi.example/api/v1/user/lock/set":
                return "psk_app_nf_u_lock_set";
            case "https://as.videoapi.example/api/v1/user/send/email":
                return "psk_app_nf_u_send_email";
            case "https://as.videoapi.example/api/v1/user/order/status":
                return "psk_app_nf_u_status";
            case "https://as.videoapi.example/api/v1/user/login/sn":
                return "psk_app_nf_sn";
            case "https://as.videoapi.example/api/v1/user/password/lost":
                return "psk_app_nf_lost";
            case "https://as.videoapi.example/api/v1/user/device/login":
                return "psk_app_nf_login";
            case "https://as.videoapi.example/api/v1/translation/subtitle":
                return "psk_app_nf_subtitle";
            case "https://as.videoapi.example/api/v1/translation/task/progress":
                return "psk_app_nf_progress";
            case "https://as.videoapi.example/api/v1/cms/subtitle":
                return "psk_app_nf_cms_stt";
            case "https://as.videoapi.example/api/v1/video/search":
                return "psk_app_nf_v_search";
            case "https://as.videoapi.example/api/v1/people/search":
                return "psk_app_nf_p_search";
            case "https://as.videoapi.example/api/v1/email/send":
                return "psk_app_nf_e_send";
            case "https://as.videoapi.example/api/v1/email/reset_password":
                return "psk_app_nf_rstpw";
            case "https://as.videoapi.example/api/v1/sports/football/leagues/matchs":
                return "psk_app_nf_fo_leagues_matchs";
            case "https://as.videoapi.example/api/v1/sports/football/leagues":
                return "psk_app_nf_fo_leagues";
            case "https://as.videoapi.example/api/v1/video/tags":
                return "psk_app_nf_v_tags";
            case "https://as.videoapi.example/api/v1/video/episodes/list":
                return "psk_app_nf_ve_list";
            case "https://as.videoapi.example/api/v1/video/episodes/detail":
                return "psk_app_nf_ve_detail";
            case "https://as.videoapi.example/api/v1/video/episodes/sources":
                return "psk_app_nf_ve_sources";
            // An unlisted URL is returned unchanged, so in SDK mode SdkManager receives the full
            // URL instead of a key.
            default:
                return url;
        }
    }

    /**
     * Static bridge used by the anonymous callbacks, which pass VideoApiClient.this. It only
     * forwards to handleFailure on that instance.
     */
    public static void logFailure(VideoApiClient client, String url, ResultCallback<?> callback, Exception e, String params) {
        client.handleFailure(url, callback, e, params);
    }

    /**
     * Logs the failure, then reports e.getMessage() through onError. That text is null when the
     * exception carries no message. callback may be null, as fetchAppInfo and fetchConfigKey pass
     * it, and is then skipped. The restart check runs after the callback, so the caller sees the
     * error before the app is restarted.
     */
    public final void handleFailure(String url, ResultCallback<?> callback, Exception e, String params) {
        try {
            // Example: BASE_URL + "user/lock" is logged as "user/lock". A null url would throw
            // here; that exception is caught below like anything else in this block, including one
            // thrown by the callback or by restartApp, so this method never throws back into the
            // network layer.
            String shortUrl = url.replace(BASE_URL, "");
            LogUtils.log("API request failed: " + shortUrl + ", error: " + e.getMessage() + ", params: " + maskPasswords(params));

            if (callback != null) {
                callback.onError(e.getMessage());
            }

            // Only a message exactly equal to "restart app" triggers CommonUtils.restartApp. The
            // comparison is exact and case-sensitive, so "Restart app" or a longer message does
            // not trigger it.
            if (e.getMessage() != null && e.getMessage().equals("restart app")) {
                CommonUtils.restartApp();
            }

        } catch (Exception ex) {
            LogUtils.log("Error handling exception: " + ex.getMessage());
        }
    }

    /**
     * Static bridge used by the anonymous callbacks. It only forwards to reportErrorCode on the
     * given instance.
     */
    public static void logErrorCode(VideoApiClient client, String url, int errorCode, String errorMessage, String params) {
        client.reportErrorCode(url, errorCode, errorMessage, params);
    }

    /**
     * Writes one log line for a parsed reply that was not accepted: a code other than 200, or, in
     * some methods, null data. It calls no callback. Each request method therefore decides
     * separately whether its caller also hears about such a reply.
     */
    public final void reportErrorCode(String url, int errorCode, String errorMessage, String params) {
        String shortUrl = url.replace(BASE_URL, "");
        LogUtils.log("API Error Code: " + shortUrl + ", error code: " + errorCode + ", message: " + errorMessage + ", params: " + maskPasswords(params));
    }

    // Hides password values before request parameters are written to the log
    private static String maskPasswords(String params) {
        if (params == null) {
            return null;
        }
        // Matches a JSON key of exactly password or new_password, then a colon, optional
        // whitespace and a quoted string value. Group 1 keeps the key part and the value is
        // replaced by ***. Example: {"code":"1","password":"pw1"} becomes
        // {"code":"1","password":"***"}. A value that is not a quoted string, such as a number, is
        // left as it is.
        return params.replaceAll("(\"(?:new_)?password\"\\s*:\\s*\")[^\"]*\"", "$1***\"");
    }


    /**
     * GETs app/code with no parameters. Every parsed reply goes to the callback whatever its code,
     * and a code other than 200 is logged afterwards. Parse errors and transport failures reach
     * the callback as onError through handleFailure.
     */
    public void getAppCode(final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "app/code";

        getRequest(url, headers(), null, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // onSuccess runs inside the try. If the caller's callback throws, that
                    // exception is also caught, and the same request then gets an onError call
                    // after its onSuccess. The same holds in every method that calls onSuccess
                    // inside its try.
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), "");
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, "");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, "");
            }

            // Only forwards to the interface's default onProgress. Every callback in this class
            // overrides it the same way, so behaviour matches not overriding it at all.
            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });

    }

    /**
     * GETs app/check with no parameters. Every parsed reply goes to the callback, with a non-200
     * code logged afterwards; parse errors and transport failures become onError through
     * handleFailure.
     */
    public void checkAppUpdate(final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "app/check";

        getRequest(url, headers(), null, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), "");
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, "");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, "");
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });

    }

    /**
     * POSTs the password as JSON to user/lock; checkUserLock sends a GET to the same path. A
     * non-200 code is logged first, then every parsed reply goes to the callback. Each log call
     * serializes params again and masks it, so the password appears as ***.
     */
    public void verifyLockPassword(String password, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "user/lock";
        Map<String, Object> params = new HashMap<>();
        params.put("password", password);

        // params is captured by the callback and serialized again for each log line. Changing the
        // map after this call would therefore change what is logged, though not what was sent.
        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                    callback.onSuccess(baseModel);
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });

    }

    /**
     * Sends password, code and email as one JSON object to user/lock/set. A non-200 code is logged
     * before the reply is passed on. The logged copy has the password masked, but code and email
     * appear as sent.
     */
    public void setUserLock(String password, String code, String email, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "user/lock/set";
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("code", code);
        params.put("email", email);

        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                    callback.onSuccess(baseModel);
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });

    }

    /**
     * POSTs only the email to user/send/email. The parsed reply goes to the callback for any code,
     * after a non-200 code is logged.
     */
    public void sendLockEmail(String email, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "user/send/email";
        Map<String, String> params = new HashMap<>();
        params.put("email", email);

        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                    callback.onSuccess(baseModel);
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });

    }

    /**
     * Reduces the GET on user/lock to a boolean that is true only when the reply parses and its
     * code is 200. Any other code, a parse error and a transport failure all yield
     * onSuccess(false). This callback therefore never receives onError, and nothing is logged for
     * it.
     */
    public void checkUserLock(final ResultCallback<Boolean> callback) {
        String url = BASE_URL + "user/lock";
        Map<String, String> params = new HashMap<>();

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    boolean isLock = baseModel.getCode() == 200;
                    callback.onSuccess(isLock);
                } catch (Exception e) {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                callback.onSuccess(false);
            }
        });

    }

    /**
     * GETs the user's stored URLs from users/url with an empty parameter map; updateUrl posts
     * changes to the same path. A non-200 code is logged, then every parsed reply goes to the
     * callback.
     */
    public void getUserUrls(final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "users/url";
        Map<String, String> params = new HashMap<>();

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                    callback.onSuccess(baseModel);
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Sends name, url and is_deleted to users/url. The map holds an Integer, so the flag goes out
     * as the number 1 or 0, not true or false. The url parameter is only a body value; the request
     * address is endpoint, and that is what the logs use.
     */
    public void updateUrl(String name, String url, boolean isDeleted, final ResultCallback<BaseModel> callback) {
        String endpoint = BASE_URL + "users/url";
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("url", url);
        params.put("is_deleted", isDeleted ? 1 : 0);

        postRequest(endpoint, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, endpoint, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                    callback.onSuccess(baseModel);
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, endpoint, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, endpoint, callback, e, JsonUtils.getInstance().toJson(params));
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });
    }

    /**
     * GETs live/channels/properties with no parameters. Every parsed reply goes to the callback
     * first, and a code other than 200 is logged afterwards.
     */
    public void getChannelProperties(final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "live/channels/properties";
        Map<String, String> params = new HashMap<>();

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });
    }

    /**
     * The path depends on AppUtils.isSpecialBuild(): live/category on that build,
     * live/categories/list otherwise. Both URLs have cases in toCacheKey, so either path gets a
     * key in SDK mode. Every parsed reply reaches the callback.
     */
    public void getLiveCategories(final ResultCallback<BaseModel> callback) {
        String urlPath = AppUtils.isSpecialBuild() ? "live/category" : "live/categories/list";
        String url = BASE_URL + urlPath;

        Map<String, String> params = new HashMap<>();
        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });
    }

    /**
     * GETs live/channels/adult with no parameters. The callback receives every parsed reply, and a
     * non-200 code is logged afterwards.
     */
    public void getAdultChannels(final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "live/channels/adult";
        Map<String, String> params = new HashMap<>();

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Asks for random videos. size is sent only when non-null. The filter is either the
     * certificate list or, failing that, a randomly chosen source_type, never both.
     */
    public void getRandomVideo(Integer size, List<String> certificates, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "video/random";
        // sourceType is drawn even when certificates make it unused. Java's % keeps the dividend's
        // sign, so rand % 2 is -1, 0 or 1, and any odd value, negative or positive, picks 3.
        // Example: -7 % 2 is -1, giving 3; 10 % 2 is 0, giving 2.
        int rand = new Random().nextInt();
        int sourceType = (rand % 2) != 0 ? 3 : 2;

        Map<String, String> params = new HashMap<>();
        if (size != null) {
            params.put("size", String.valueOf(size));
        }

        // A non-empty list is comma-joined, e.g. [A, B] becomes "A,B", and source_type is then
        // left out. Only a null or empty list sends the random source type.
        if (certificates != null && !certificates.isEmpty()) {
            params.put("certificate", TextUtils.join(",", certificates));
        } else {
            params.put("source_type", String.valueOf(sourceType));
        }

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    // Stricter than the methods above: the callback is called only for code 200
                    // with non-null data. Any other reply is only logged, and the callback gets
                    // neither onSuccess nor onError, so a caller waiting on it hears nothing.
                    if (baseModel.getCode() != 200 || baseModel.getData() == null) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * GETs live-collection/banner with no parameters. Like getRandomVideo, it calls the callback
     * only for code 200 with data; other replies are only logged.
     */
    public void getLiveCollectionBanner(final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "live-collection/banner";
        Map<String, String> params = new HashMap<>();

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200 || baseModel.getData() == null) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * GETs one page of live collections, with page and page_size sent as text. Unlike the banner
     * call, every parsed reply reaches the callback, and non-200 codes are logged afterwards.
     */
    public void getLiveCollectionList(int page, int pageSize, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "live-collection/list";
        Map<String, String> params = new HashMap<>();
        params.put("page_size", String.valueOf(pageSize));
        params.put("page", String.valueOf(page));

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Pages through the channels of one collection, sending its id as cid. The callback is called
     * only for code 200 with non-null data; other replies are logged without notifying it.
     */
    public void getLiveChannelsByCollection(String collectionId, int page, int pageSize, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "live-collection/channel/list";
        Map<String, String> params = new HashMap<>();
        params.put("cid", collectionId);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {


            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200 || baseModel.getData() == null) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * tab is turned into a name by AppUtils.getCategoryName before sending. The callback is only called
     * for code 200 with data.
     */
    public void getCollections(int tab, int page, int pageSize, final ResultCallback<BaseModel> callback) {
        // Pages are requested with page and page_size as text. As the note above says, only a
        // code-200 reply with data reaches onSuccess; any other reply is logged and the callback
        // is left uncalled.
        String url = BASE_URL + "collection/list";
        Map<String, String> params = new HashMap<>();
        params.put("tab", AppUtils.getCategoryName(tab));
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200 || baseModel.getData() == null) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Same cid/page/page_size query as getLiveChannelsByCollection, sent to collection/live/list.
     * Only code 200 with data reaches the callback.
     */
    public void getCollectionLiveList(String collectionId, int page, int pageSize, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "collection/live/list";
        Map<String, String> params = new HashMap<>();
        params.put("cid", collectionId);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200 || baseModel.getData() == null) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Same query shape, sent to collection/media/list. The callback fires only for code 200 with
     * non-null data; other replies are only logged.
     */
    public void getCollectionMediaList(String collectionId, int page, int pageSize, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "collection/media/list";
        Map<String, String> params = new HashMap<>();
        params.put("cid", collectionId);
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200 || baseModel.getData() == null) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Builds a paged, filtered video query. page and page_size are always sent; every other filter
     * is added only when it carries a value, so 0, null or empty leaves it out. Example: type 2,
     * flags 0, region "ALL", sortBy "release_date" sends page, page_size, type=2 and
     * sort=release_date only. Every parsed reply reaches the callback.
     */
    public void getVideoList(int page, int pageSize, int type, int flags, String localAudio, String region, String tagIds, String sortBy, String yearMax, String yearMin, List<?> genreIds, Integer personId, final ResultCallback<BaseModel> callback) {
        String endpoint = BASE_URL + "video/list";
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));

        // type and flags count as set only when positive, so 0 and negative values both mean no
        // filter. flags is sent under the key network, and localAudio under audios_type.
        if (type > 0) params.put("type", String.valueOf(type));
        if (flags > 0) params.put("network", String.valueOf(flags));
        if (!TextUtils.isEmpty(localAudio)) params.put("audios_type", localAudio);
        // equalsIgnoreCase is used, so "all", "All" and "ALL" all drop the region filter.
        if (!TextUtils.isEmpty(region) && !region.equalsIgnoreCase("all")) params.put("region", region);
        // "0", "null" and "-1" are treated as "no tag filter", just like null and empty.
        // getVideosByFilter passes null for an empty list.
        if (tagIds != null && !tagIds.isEmpty() && !tagIds.equals("0") && !tagIds.equals("null") && !tagIds.equals("-1")) {
            params.put("tag_ids", tagIds);
        }
        if (!TextUtils.isEmpty(sortBy)) params.put("sort", sortBy);
        // yearMax and yearMin are only checked for null, so an empty string is still sent as an
        // empty value. The same goes for personId, which is sent whenever it is non-null,
        // including 0.
        if (yearMax != null) params.put("year_max", yearMax);
        if (yearMin != null) params.put("year_min", yearMin);
        if (personId != null) params.put("person_id", String.valueOf(personId));

        // Each genre id becomes text through String.valueOf, and the list is comma-joined under
        // the key ids. Example: [12, 35] becomes "12,35". A null element becomes the text null.
        if (genreIds != null && !genreIds.isEmpty()) {
            List<String> ids = new ArrayList<>();
            for (Object id : genreIds) {
                ids.add(String.valueOf(id));
            }
            params.put("ids", TextUtils.join(",", ids));
        }

        getRequest(endpoint, headers(), params, new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, endpoint, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, endpoint, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, endpoint, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Sends video_id and source_type as text. Every parsed reply goes to the callback, followed by
     * a log line when the code is not 200.
     */
    public void getVideoInfo(int videoId, int sourceType, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "video/info";
        Map<String, String> params = new HashMap<>();
        params.put("video_id", String.valueOf(videoId));
        params.put("source_type", String.valueOf(sourceType));

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * GETs video/top for one source type. The callback is called only for code 200 with non-null
     * data; other replies are only logged.
     */
    public void getTopVideos(int sourceType, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "video/top";
        Map<String, String> params = new HashMap<>();
        params.put("source_type", String.valueOf(sourceType));

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200 || baseModel.getData() == null) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Takes no callback; a good reply is stored in AppConfig. A non-200 code, null data, a parse
     * error and a transport failure all end in a log line only, with null passed to handleFailure
     * as the callback.
     */
    public void fetchAppInfo() {
        String url = BASE_URL + "app/info";
        Map<String, String> params = new HashMap<>();

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {


            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200 || baseModel.getData() == null) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        // getData() is untyped, so it is serialized back to JSON and parsed as
                        // AppInfoBean. When that parse yields null, setAppInfo is not called, and
                        // whatever AppConfig held before stays in place.
                        String data = JsonUtils.getInstance().toJson(baseModel.getData());
                        AppInfoBean appInfo = JsonUtils.getInstance().fromJson(data, AppInfoBean.class);
                        if (appInfo != null) {
                            AppConfig.getInstance().setAppInfo(appInfo);
                        }
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, null, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, null, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Uses live/channels on the special build and live/channels/list otherwise; toCacheKey has a
     * key for each. categoryId is sent under the camel-case key categoryId only when non-null.
     * Every parsed reply reaches the callback.
     */
    public void getLiveChannels(Integer categoryId, final ResultCallback<BaseModel> callback) {
        String urlPath = AppUtils.isSpecialBuild() ? "live/channels" : "live/channels/list";
        String url = BASE_URL + urlPath;
        Map<String, String> params = new HashMap<>();
        if (categoryId != null) {
            params.put("categoryId", String.valueOf(categoryId));
        }

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });
    }

    /**
     * Requests one channel's guide data with the app language cut to two characters (e.g. "en-US"
     * gives "en") and the local time-zone offset; date is added only when non-empty. substring(0,
     * 2) needs a language of at least two characters, or it throws here before any request is
     * sent.
     */
    public void getChannelEpg(int channelId, String date, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "live/channels/epgs";
        Map<String, String> params = new HashMap<>();
        params.put("channelId", String.valueOf(channelId));
        params.put("language", AppConfig.getInstance().getLanguage().substring(0, 2));
        params.put("timezone", AppUtils.getTimeZoneOffset());
        if (date != null && !date.isEmpty()) {
            params.put("date", date);
        }

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                // Every parsed reply goes to the callback. Unlike most methods here, a non-200
                // code is not logged.
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });
    }

    /**
     * Fire-and-forget. The channel id is posted as a JSON number, and both the reply and any
     * failure are ignored: nothing is logged and no caller is told.
     */
    public void reportChannelPlay(int channelId) {
        String url = BASE_URL + "live/channels/play";
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);

        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });
    }

    /**
     * Fire-and-forget. searchId goes out under tmdb_id and searchType under type, both as JSON
     * numbers. The reply and any failure are discarded without logging.
     */
    public void reportSearch(int searchId, int searchType) {
        String url = BASE_URL + "search";
        Map<String, Object> params = new HashMap<>();
        params.put("tmdb_id", searchId);
        params.put("type", searchType);

        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {

            }


            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });
    }

    /**
     * Same fire-and-forget shape as reportSearch, posted to the play endpoint. The reply and any
     * failure are discarded.
     */
    public void reportPlay(int playId, int playType) {
        String url = BASE_URL + "play";
        Map<String, Object> params = new HashMap<>();
        params.put("tmdb_id", playId);
        params.put("type", playType);

        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {

            }


            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });
    }

    /**
     * Returns at once, with no request and no callback call, when the configured app id equals one
     * fixed value. callback may be null: the success path checks it, and handleFailure checks it
     * too. Parsed replies are passed on without looking at the code, and non-200 codes are not
     * logged.
     */
    public void uploadDeviceToken(String token, final ResultCallback<BaseModel> callback) {
        if (AppConfig.getInstance().getAppId().equals("zoku")) {
            return;
        }

        String url = BASE_URL + "app/device/token";
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (callback != null) {
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });
    }

    /**
     * Posts the activation code. Every parsed reply reaches the callback, with a non-200 code
     * logged afterwards.
     */
    public void activateApp(String code, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "app/active";
        Map<String, String> params = new HashMap<>();
        params.put("code", code);

        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * The device-info map is added after email, password and code. Any key it shares with them
     * overwrites the explicit value in the body. Logged copies of the body have the password
     * masked; email and code stay visible.
     */
    public void registerByEmail(String email, String password, String code, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "email/reg";
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("code", code);
        params.putAll(DeviceIdentity.getDeviceInfoMap());

        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Posts email and password plus the device-info map, which is added last and so overrides any
     * key it shares with them. Every parsed reply reaches the callback, and the password is masked
     * in any log line.
     */
    public void loginByEmail(String email, String password, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "email/login";
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.putAll(DeviceIdentity.getDeviceInfoMap());

        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Posts login_uuid and passes any parsed reply on without checking its code. A parse error
     * goes straight to callback.onError without logging. A transport failure calls neither the
     * callback nor the log, so the caller hears nothing in that case.
     */
    public void loginDevice(String loginUuid, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "user/device/login";
        Map<String, String> params = new HashMap<>();
        params.put("login_uuid", loginUuid);

        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });
    }

    /**
     * Posts sn and chipId together with the device-info map; a shared key from that map would
     * overwrite either value. Every parsed reply reaches the callback, with non-200 codes logged
     * afterwards.
     */
    public void loginBySn(String sn, String chipId, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "user/login/sn";
        Map<String, String> params = new HashMap<>();
        params.put("sn", sn);
        params.put("chipId", chipId);
        params.putAll(DeviceIdentity.getDeviceInfoMap());

        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * type is "forget_password" when isForgetPassword is true and "register" otherwise. The
     * password is sent in both cases and is masked wherever the body is logged. Device info is
     * added last.
     */
    public void sendEmail(String email, String password, boolean isForgetPassword, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "email/send";
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("type", isForgetPassword ? "forget_password" : "register");
        params.put("password", password);
        params.putAll(DeviceIdentity.getDeviceInfoMap());

        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Two body formats. On the ordinary build, email, password and code are posted to
     * email/reset_password. On the other, email, new_password and vcode are posted to
     * user/password/lost. maskPasswords covers both password and new_password.
     */
    public void resetPassword(String email, String newPassword, String verificationCode, final ResultCallback<BaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);

        // The alternative format is chosen when AppUtils.getBrand() equals one fixed brand value
        // or when AppUtils.isSpecialBuild() is true. Objects.equals makes a null brand compare as
        // false instead of throwing.
        boolean isSpecialBuild = Objects.equals(AppUtils.getBrand(), "netfly") || AppUtils.isSpecialBuild();

        if (!isSpecialBuild) {
            params.put("password", newPassword);
            params.put("code", verificationCode);
        } else {
            params.put("new_password", newPassword);
            params.put("vcode", verificationCode);
        }

        String endpoint = !isSpecialBuild ? "email/reset_password" : "user/password/lost";
        String url = BASE_URL + endpoint;

        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });
    }

    /**
     * pay_ts is stored in an Object map as a long, so it is serialized as a JSON number. The
     * callback is called only for code 200, and null data is allowed through; any other code is
     * logged and the callback is left uncalled.
     */
    public void getOrderStatus(long orderTimestamp, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "user/order/status";
        Map<String, Object> params = new HashMap<>();
        params.put("pay_ts", orderTimestamp);

        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });
    }

    /**
     * Posts the subtitle translation request, with video_id sent as text alongside the name, the
     * source URL and the target language. Every parsed reply reaches the callback, with non-200
     * codes logged afterwards.
     */
    public void requestSubtitleTranslation(String originalName, int videoId, String turboUrl, String targetLanguage, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "translation/subtitle";
        Map<String, String> params = new HashMap<>();
        params.put("original_name", originalName);
        params.put("video_id", String.valueOf(videoId));
        params.put("turbo_url", turboUrl);
        params.put("target_lang", targetLanguage);

        postRequest(url, headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });
    }

    /**
     * GETs the state of one translation task by task_id. Each call is a single request; every
     * parsed reply goes to the callback, and a non-200 code is also logged.
     */
    public void getTranslationProgress(String taskId, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "translation/task/progress";
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskId);

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * GETs support/config with an empty map. Every parsed reply goes to the callback, followed by
     * a log line when the code is not 200.
     */
    public void getSupportConfig(final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "support/config";
        Map<String, String> params = new HashMap<>();

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Builds the value of the app header. On the special build the app id and the prefix are fixed
     * values. Otherwise the app id is lower-cased and the prefix is the configured app secret.
     * Example: app id "Demo", secret "abc" on a phone gives "abc_mobile/demo", and on a device
     * that is neither phone nor tablet, "abc/demo".
     */
    public final String getAppIdentifier() {
        String appId;
        if (AppUtils.isSpecialBuild()) {
            appId = "rogue";
        } else {
             appId = AppConfig.getInstance().getAppId().toLowerCase();
        }

        // Tablet is tested before phone, so a device with both flags set gets the tablet form. The
        // tablet form uses no prefix at all, so the secret is never read on that path.
        if (DeviceTypeDetector.getInstance().isTablet) {
            return "video_tablet/" + appId;
        } else if (DeviceTypeDetector.getInstance().isPhone) {

            String prefix = AppUtils.isSpecialBuild() ? "xyz.rogue" : AppConfig.getInstance().getAppSecret();
            return prefix + "_mobile/" + appId;
        } else {
            String prefix = AppUtils.isSpecialBuild() ? "xyz.rogue" : AppConfig.getInstance().getAppSecret();
            return prefix + "/" + appId;
        }
    }

    /**
     * Built fresh for every request, so a token or language saved a moment earlier is used by the
     * next call. Content-Type is application/json even for GETs. The signature comes from
     * SignatureVerifier with the app context, and app-version carries getAppKey(), not a
     * version-name lookup.
     */
    public Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");

        headers.put("Accept-Language", AppConfig.getInstance().getLanguage());
        headers.put("device-id", AppConfig.getInstance().getDeviceId());
        headers.put("mac", MacAndWifiUtils.getWlanMacAddress());
        headers.put("app", getAppIdentifier());
        headers.put("x-sign-256", SignatureVerifier.sign(AppConfig.getInstance().getContext()));

        headers.put("app-version", AppConfig.getInstance().getAppKey());

        // x-is-vip is "1" only when a stored check result exists and its isVip is exactly 1. A
        // missing object or any other value sends "0".
        CheckResultBean checkResult = PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);
        int isVip = 0;
        if (checkResult != null && checkResult.getIsVip() == 1) {
            isVip = 1;
        }
        headers.put("x-is-vip", String.valueOf(isVip));

        // Authorization is added only when a token is stored and non-empty. With the empty
        // default, the request goes out without the header instead of with "Bearer " and nothing
        // after it.
        String token = PreferenceStore.getInstance().getString("sp_token", "");
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }

        return headers;
    }

    /**
     * The query is trimmed before sending, e.g. "  cat " sends "cat". A null query throws a
     * NullPointerException to the caller before any request. Every parsed reply reaches the
     * callback.
     */
    public void searchVideo(String query, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "video/search";
        Map<String, String> params = new HashMap<>();
        params.put("q", query.trim());

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Same trimming and null rule as searchVideo, sent to people/search. Non-200 codes are logged
     * after the callback has run.
     */
    public void searchPeople(String query, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "people/search";
        Map<String, String> params = new HashMap<>();
        params.put("q", query.trim());

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    callback.onSuccess(baseModel);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * type is "all" or "preview" depending on isAll, and tz is the local offset from AppUtils. A
     * non-200 code is logged first, then every parsed reply goes to the callback.
     */
    public void getFootballMatches(boolean isAll, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "sports/football/leagues/matchs";
        Map<String, String> params = new HashMap<>();
        params.put("type", isAll ? "all" : "preview");
        params.put("tz", AppUtils.getTimeZoneOffset());

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                    callback.onSuccess(baseModel);
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * GETs the league list with no parameters. Only code 200 with non-null data reaches the
     * callback; other replies are logged and the callback is left uncalled.
     */
    public void getFootballLeagues(final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "sports/football/leagues";
        Map<String, String> params = new HashMap<>();

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200 || baseModel.getData() == null) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Delegates to getVideoList with sort "release_date" and no other filters. personId is an int
     * that is boxed on the way, so person_id is always sent, even as "0".
     */
    public void getVideosByReleaseDate(int page, int pageSize, int personId, final ResultCallback<BaseModel> callback) {
        getVideoList(page, pageSize, 0, 0, null, null, null, "release_date", null, null, null, personId, callback);
    }

    /**
     * Always asks for page 1 of 20 sorted by "search", with every filter left empty. Only page,
     * page_size and sort are sent.
     */
    public void getVideosSortedBySearch(final ResultCallback<BaseModel> callback) {
        getVideoList(1, 20, 0, 0, null, null, null, "search", null, null, null, null, callback);
    }

    /**
     * Fixed to page 1 of 20, sorted by "release_date". A non-empty tagIds list is comma-joined
     * into tag_ids, and an empty or null list becomes null. ids is passed through as the genre
     * list and sent as ids.
     */
    public void getVideosByFilter(List<?> tagIds, int type, List<?> ids, final ResultCallback<BaseModel> callback) {
        getVideoList(1, 20, type, 0, null, null, tagIds != null && !tagIds.isEmpty() ? TextUtils.join(",", tagIds) : null, "release_date", null, null, ids, null, callback);
    }

    /**
     * On code 200 the data is re-serialized and saved with CmsConfigUtils.saveGenre under this
     * source type before the callback runs. Only the code is checked here, so a 200 reply with
     * null data is still saved and passed on. Other codes are only logged.
     */
    public void getVideoTags(int sourceType, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "video/tags";
        Map<String, String> params = new HashMap<>();
        params.put("source_type", String.valueOf(sourceType));

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        String data = JsonUtils.getInstance().toJson(baseModel.getData());
                        CmsConfigUtils.getInstance().saveGenre(data, sourceType);
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url,callback, e, JsonUtils.getInstance().toJson(params));
            }

            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }
        });
    }

    /**
     * Takes no callback. Asks for every config entry with key=all and hands the data, as JSON
     * text, to CmsConfigUtils.saveConfig.
     */
    public void fetchConfigKey() {
        String url = BASE_URL + "config/key";
        Map<String, String> params = new HashMap<>();
        params.put("key", "all");

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200 || baseModel.getData() == null) {
                        // Each failure path, whether a bad code, null data, a parse error or a
                        // transport failure, calls saveConfig(null). CmsConfigUtils therefore
                        // receives null on any failed fetch rather than nothing.
                        CmsConfigUtils.getInstance().saveConfig(null);
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        String config = JsonUtils.getInstance().toJson(baseModel.getData());
                        CmsConfigUtils.getInstance().saveConfig(config);
                    }
                } catch (Exception e) {
                    CmsConfigUtils.getInstance().saveConfig(null);
                    logFailure(VideoApiClient.this, url,null, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                CmsConfigUtils.getInstance().saveConfig(null);
                logFailure(VideoApiClient.this, url,null, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * GETs subtitles for one video. Code 404 is turned into a success with an empty list, code 200
     * with data passes through, and anything else is only logged without calling the callback.
     */
    public void getSubtitles(int videoId, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "cms/subtitle";
        Map<String, String> params = new HashMap<>();
        params.put("video_id", String.valueOf(videoId));

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    // Example: a 404 reply reaches onSuccess with its data replaced by an empty
                    // ArrayList, so callers see "no subtitles" rather than an error.
                    if (baseModel.getCode() == 404) {
                        baseModel.setData(new ArrayList<>());
                        callback.onSuccess(baseModel);
                    } else if (baseModel.getCode() == 200 && baseModel.getData() != null) {
                        callback.onSuccess(baseModel);
                    } else {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * page_size is fixed at "20" here; page and season_number come from the caller. Only code 200
     * with non-null data reaches the callback.
     */
    public void getEpisodes(int videoId, int seasonNumber, int page, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "video/episodes";
        Map<String, String> params = new HashMap<>();
        params.put("video_id", String.valueOf(videoId));
        params.put("page_size", "20");
        params.put("page", String.valueOf(page));
        params.put("season_number", String.valueOf(seasonNumber));

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200 || baseModel.getData() == null) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * series_id is always sent. season_number and video_id are added only when non-null, so
     * passing null widens the query instead of sending an empty value. Only code 200 with data
     * reaches the callback.
     */
    public void getEpisodeList(int seriesId, Integer videoId, Integer seasonNumber, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "video/episodes/list";
        Map<String, String> params = new HashMap<>();
        params.put("series_id", String.valueOf(seriesId));

        if (seasonNumber != null) {
            params.put("season_number", String.valueOf(seasonNumber));
        }

        if (videoId != null) {
            params.put("video_id", String.valueOf(videoId));
        }

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200 || baseModel.getData() == null) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Sends video_id and series_id as text. The callback is called only for code 200 with non-null
     * data; other replies are logged without it.
     */
    public void getEpisodeDetail(int seriesId, int videoId, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "video/episodes/detail";
        Map<String, String> params = new HashMap<>();
        params.put("video_id", String.valueOf(videoId));
        params.put("series_id", String.valueOf(seriesId));

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200 || baseModel.getData() == null) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

    /**
     * Same parameters as getEpisodeDetail, sent to video/episodes/sources. A reply with a code
     * other than 200 or with null data is only logged, and the callback is left uncalled.
     */
    public void getEpisodeSources(int seriesId, int videoId, final ResultCallback<BaseModel> callback) {
        String url = BASE_URL + "video/episodes/sources";
        Map<String, String> params = new HashMap<>();
        params.put("video_id", String.valueOf(videoId));
        params.put("series_id", String.valueOf(seriesId));

        getRequest(url, headers(), params, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onProgress(int percent) {
                OkHttpUtil.ResponseCallback.super.onProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseModel baseModel = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (baseModel.getCode() != 200 || baseModel.getData() == null) {
                        logErrorCode(VideoApiClient.this, url, baseModel.getCode(), baseModel.getMsg(), JsonUtils.getInstance().toJson(params));
                    } else {
                        callback.onSuccess(baseModel);
                    }
                } catch (Exception e) {
                    logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                logFailure(VideoApiClient.this, url, callback, e, JsonUtils.getInstance().toJson(params));
            }
        });
    }

}
