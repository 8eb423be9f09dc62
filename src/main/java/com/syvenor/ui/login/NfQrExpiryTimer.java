package com.syvenor.ui.login;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Expiry timer for NFLoginActivity's QR code. Only onFinish acts, clearing isLoadingQr and showing
 * qrRefresh.
 */
public class NfQrExpiryTimer extends CountDownTimer {
    public final NFLoginActivity activity;

    public NfQrExpiryTimer(NFLoginActivity host, long millis, long interval) {
        super(millis, interval);
        activity = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.isLoadingQr = false;
        activity.openLogin.qrRefresh.setVisibility(View.VISIBLE);
    }
}
