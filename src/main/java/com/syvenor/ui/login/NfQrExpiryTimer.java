package com.syvenor.ui.login;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Expiry timer for NFLoginActivity's QR code. Only onFinish acts, clearing loadingQr and showing
 * refreshQrButton.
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
        activity.loadingQr = false;
        activity.loginPanel.refreshQrButton.setVisibility(View.VISIBLE);
    }
}
