/*
 * Receives push data messages. Each one posts its type field, which may be null, to the default
 * EventBus as a TextHolder. A type of "2" also runs CommonUtils.checkPlan with the application
 * context. New tokens are ignored.
 */
package com.syvenor.utils;

import app.events.TextHolder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syvenor.MyApplication;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (!message.getData().isEmpty()) {
            String type = message.getData().get("type");
            EventBus.getDefault().post(new TextHolder(type));
            if (type != null && type.equals("2")) {
                CommonUtils.checkPlan(MyApplication.getAppContext());
            }
        }

    }
}
