/*
 * Wallet, renewal, pay-order and wallet-info calls each read the stored "sp_unid" value (empty if
 * unset) and pass it to WalletApiUtils. They post the returned bean, or null on error, to a new
 * LiveData kept in a public field. Purchase confirmation runs separately: startPurchasePolling
 * creates a single-thread scheduler that calls queryPurchase at once and again 10 seconds after
 * each run ends. This continues until a response with data is turned into a PayOrderBean and
 * posted, and stopPolling shuts the scheduler down. The scheduler field is the shared state that
 * lets a second start call return early while a loop is active.
 */
package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.reflect.TypeToken;
import com.syvenor.api.ResultCallback;
import com.syvenor.api.VideoApiClient;
import com.syvenor.api.WalletApiUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.PayOrderBean;
import com.syvenor.utils.bean.RenewalBean;
import com.syvenor.utils.bean.WalletBean;
import ui.base.AppViewModel;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Wallet ViewModel
 */
public class WalletViewModel extends AppViewModel {
    
    public LiveData<WalletBean> walletData;
    public LiveData<RenewalBean> renewalData;
    public LiveData<PayOrderBean> payOrderData;
    public LiveData<PayOrderBean> purchaseData;
    public LiveData<WalletBean> walletInfoData;
    
    /**
     * Null when no polling is running. stopPolling sets it back to null so polling can start
     * again.
     */
    public ScheduledExecutorService scheduler;
    
    public void loadWallet() {
        MutableLiveData<WalletBean> trigger = new MutableLiveData<>();
        walletData = trigger;
        
        String unid = PreferenceStore.getInstance().getString("sp_unid", "");
        
        WalletApiUtils.getInstance().fetchWallet(unid, new ResultCallback<WalletBean>() {
            @Override
            public void onSuccess(WalletBean bean) {
                trigger.postValue(bean);
            }
            
            @Override
            public void onError(String errorMsg) {
                // Observers receive null on failure and must treat it as an error.
                trigger.postValue(null);
            }
        });
    }
    
    public void loadRenewal() {
        MutableLiveData<RenewalBean> trigger = new MutableLiveData<>();
        renewalData = trigger;
        
        String unid = PreferenceStore.getInstance().getString("sp_unid", "");
        
        WalletApiUtils.getInstance().fetchRenewal(unid, new ResultCallback<RenewalBean>() {
            @Override
            public void onSuccess(RenewalBean bean) {
                trigger.postValue(bean);
            }
            
            @Override
            public void onError(String errorMsg) {
                trigger.postValue(null);
            }
        });
    }
    
    public void createPayOrder(String packageId, String paymentId) {
        MutableLiveData<PayOrderBean> trigger = new MutableLiveData<>();
        payOrderData = trigger;
        
        String unid = PreferenceStore.getInstance().getString("sp_unid", "");
        
        WalletApiUtils.getInstance().submitPayOrder(unid, packageId, paymentId,
            new ResultCallback<PayOrderBean>() {
                @Override
                public void onSuccess(PayOrderBean bean) {
                    trigger.postValue(bean);
                }
                
                @Override
                public void onError(String errorMsg) {
                    trigger.postValue(null);
                }
            });
    }
    
    /**
     * Polls the purchase status every 10 seconds until a result arrives
     */
    public void startPurchasePolling(RenewalBean.ServiceListDTO.PriceListDTO packageDTO) {
        // While a loop is active, the call returns without replacing purchaseData, so callers keep
        // observing the existing LiveData.
        if (scheduler != null && !scheduler.isShutdown()) {
            return;
        }
        
        MutableLiveData<PayOrderBean> trigger = new MutableLiveData<>();
        purchaseData = trigger;
        
        scheduler = Executors.newSingleThreadScheduledExecutor();
        
        // Holds seconds, not milliseconds: 5,123 ms becomes 5 by integer division. It stays fixed
        // for the whole loop, so every query sends the same start time.
        final long startTime = System.currentTimeMillis() / 1000;
        
        // scheduleWithFixedDelay measures the 10 seconds from the end of one run to the start of
        // the next, and the first run starts with no delay.
        scheduler.scheduleWithFixedDelay(
            () -> queryPurchase(startTime, packageDTO, trigger),
            0,
            10,
            TimeUnit.SECONDS
        );
    }
    
    /**
     * Query purchase status
     */
    public final void queryPurchase(long startTime, RenewalBean.ServiceListDTO.PriceListDTO packageDTO,
                               MutableLiveData<PayOrderBean> trigger) {
        VideoApiClient.getInstance().getOrderStatus(startTime, 
            new ResultCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel models) {
                    // A null response or null data posts nothing, and the loop keeps polling.
                    if (models != null && models.getData() != null) {
                        // Guava's TypeToken supplies the Map type for the JSON round trip that
                        // turns the generic data into a map.
                        Map<String, Object> params = JsonUtils.getInstance()
                                .fromJson(JsonUtils.getInstance().toJson(models.getData()),
                                        new TypeToken<Map<String, Object>>() {}.getType());
                        
                        // When updated_at is missing, the current UTC time in the same pattern is
                        // used, so the parse below still has a value.
                        String updatedAt = (params.get("updated_at") != null)
                                ? Objects.requireNonNull(params.get("updated_at")).toString()
                                : DateUtils.formatNowUtc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        
                        long timestamp = DateUtils.parseMillisUtc(updatedAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        
                        PayOrderBean purchase = new PayOrderBean();
                        // Amount and program name come from the package chosen when polling began,
                        // not from the response; only the date comes from updated_at.
                        purchase.setAmount(packageDTO.getPrice());
                        purchase.setProgramName(packageDTO.getName());
                        purchase.setDate(timestamp);
                        purchase.setActivationDate(DateUtils.formatNowWith("yyyy-MM-dd"));
                        
                        trigger.postValue(purchase);
                        // The first successful answer is posted once and then the scheduler stops,
                        // so no further queries run.
                        stopPolling();
                    }
                }
                
                // Errors are ignored, so the next scheduled run simply queries again.
                @Override
                public void onError(String errorMsg) {
                }
            });
    }
    
    public void loadWalletInfo(String infoUrl) {
        MutableLiveData<WalletBean> trigger = new MutableLiveData<>();
        walletInfoData = trigger;
        
        String unid = PreferenceStore.getInstance().getString("sp_unid", "");
        
        WalletApiUtils.getInstance().fetchWalletInfo(unid, infoUrl,
            new ResultCallback<WalletBean>() {
                @Override
                public void onSuccess(WalletBean bean) {
                    trigger.postValue(bean);
                }
                
                @Override
                public void onError(String errorMsg) {
                    trigger.postValue(null);
                }
            });
    }
    
    public void stopPolling() {
        if (scheduler != null) {
            // shutdownNow cancels the pending run and interrupts one in progress. Clearing the
            // field lets the guard in startPurchasePolling allow a new loop.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }
}
