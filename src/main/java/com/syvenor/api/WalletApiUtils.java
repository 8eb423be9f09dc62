/*
 * Sends the wallet requests through the VideoApiClient singleton with its headers: the two reads
 * go as GET with a parameter map, and payment and password go as POST with the map serialised to
 * JSON. Each request carries a BeanCallback, the only path back to the caller, which parses the
 * reply into the requested bean and posts onSuccess or onError to the main looper. onSuccess only
 * means the reply parsed.
 */
package com.syvenor.api;

import android.os.Handler;
import android.os.Looper;

import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.OkHttpUtil;
import com.syvenor.utils.bean.PayOrderBean;
import com.syvenor.utils.bean.RenewalBean;
import com.syvenor.utils.bean.WalletBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * The wallet endpoints, sent like VideoApiClient's (its route through SdkManager and its headers).
 * The wallet service answers with the bean itself, whose own code tells the outcome: for the
 * wallet 0 ready and 1 no payment password yet; for a payment 0 paid and 7 refused with an
 * "MC..." reason in msg. The order's paid state is polled with VideoApiClient.getOrderStatus.
 */
public class WalletApiUtils {

    private static final String BASE_URL = "https://as.videoapi.example/api/v1/";

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully built instance.
     */
    public static volatile WalletApiUtils instance;

    public static WalletApiUtils getInstance() {
        if (instance == null) {
            synchronized (WalletApiUtils.class) {
                // Checked again under the lock so that two first callers cannot both create an
                // instance.
                if (instance == null) {
                    instance = new WalletApiUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Balance and points of the account.
     */
    public void fetchWallet(String unid, final ResultCallback<WalletBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("unid", unid);
        VideoApiClient client = VideoApiClient.getInstance();
        // The URL is given to BeanCallback as well, only for the failure log.
        client.getRequest(BASE_URL + "wallet", client.headers(), params, new BeanCallback<>(BASE_URL + "wallet", WalletBean.class, callback));
    }

    /**
     * The services that can be renewed and their prices.
     */
    public void fetchRenewal(String unid, final ResultCallback<RenewalBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("unid", unid);
        VideoApiClient client = VideoApiClient.getInstance();
        client.getRequest(BASE_URL + "wallet/renewal", client.headers(), params, new BeanCallback<>(BASE_URL + "wallet/renewal", RenewalBean.class, callback));
    }

    /**
     * Pays the price with the given key from the wallet, authorised by the payment password.
     */
    public void submitPayOrder(String unid, String priceKey, String payPassword, final ResultCallback<PayOrderBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("unid", unid);
        params.put("key", priceKey);
        params.put("password", payPassword);
        VideoApiClient client = VideoApiClient.getInstance();
        client.postRequest(BASE_URL + "wallet/pay", client.headers(), JsonUtils.getInstance().toJson(params),
                new BeanCallback<>(BASE_URL + "wallet/pay", PayOrderBean.class, callback));
    }

    /**
     * Sets the wallet's payment password.
     */
    public void fetchWalletInfo(String unid, String payPassword, final ResultCallback<WalletBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("unid", unid);
        params.put("password", payPassword);
        VideoApiClient client = VideoApiClient.getInstance();
        // Like submitPayOrder, this posts the map as JSON; the reply is read as a WalletBean.
        client.postRequest(BASE_URL + "wallet/password", client.headers(), JsonUtils.getInstance().toJson(params),
                new BeanCallback<>(BASE_URL + "wallet/password", WalletBean.class, callback));
    }

    /**
     * Parses the reply into the bean; a failed request or an unreadable reply reaches onError.
     * Both are delivered on the main thread, where WalletViewModel sets its LiveData. Passwords
     * are not logged.
     */
    public static class BeanCallback<T> implements OkHttpUtil.ResponseCallback {
        /**
         * One handler on the main looper, shared by every BeanCallback, so results reach callers
         * on the UI thread in the order they were posted.
         */
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final String url;
        private final Class<T> type;
        private final ResultCallback<T> callback;

        public BeanCallback(String url, Class<T> type, ResultCallback<T> callback) {
            this.url = url;
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void onResponse(String response) {
            T bean;
            try {
                bean = JsonUtils.getInstance().fromJson(response, type);
            } catch (Exception e) {
                // A reply that cannot be parsed is reported like a failed request, with no Request
                // object.
                onFailure(null, e);
                return;
            }
            if (bean == null) {
                // A reply that parses to null also goes to onError, so onSuccess never receives
                // null.
                onFailure(null, new Exception("empty reply"));
            } else {
                MAIN.post(() -> callback.onSuccess(bean));
            }
        }

        @Override
        public void onFailure(Request request, Exception e) {
            LogUtils.log("API request failed: " + url + ", error: " + e.getMessage());
            // An exception without a message gives onError a null message.
            MAIN.post(() -> callback.onError(e.getMessage()));
        }
    }
}
