/*
 * Stand-in for the Baidu push SDK's PushMessageReceiver: a BroadcastReceiver whose subclass gets the
 * push callbacks. Broadcasts with the PushConstants actions and extras are handed to onBind/onUnbind,
 * onMessage or onNotificationClicked.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    /**
     * onNotificationArrived, onSetTags, onDelTags and onListTags are never called by this stub,
     * unlike the Baidu SDK, which reports arrived notifications and tag results through them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction(), custom = intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT);
        int code = intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        String request = intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID);
        if (PushConstants.ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(PushConstants.EXTRA_MESSAGE), custom);
        } else if (PushConstants.ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(PushConstants.EXTRA_TITLE),
                    intent.getStringExtra(PushConstants.EXTRA_DESCRIPTION), custom);
        } else if (PushConstants.ACTION_RECEIVE.equals(action)) {
            String method = intent.getStringExtra(PushConstants.EXTRA_METHOD);
            if ("onBind".equals(method)) {
                onBind(context, code, intent.getStringExtra(PushConstants.EXTRA_APP_ID), intent.getStringExtra(PushConstants.EXTRA_USER_ID),
                        intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID), request);
            } else if ("onUnbind".equals(method)) {
                onUnbind(context, code, request);
            }
        }
    }
}
