/*
 * Forwards only custom push messages: their extras JSON is copied into an in-process broadcast,
 * and every other push action is ignored.
 */
package com.ixrilia.slaughter.client.ads.module.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push service's custom messages and hands their extras on to MainActivity's
 * MessageReceiver as its local broadcast.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // This action must match, character for character, the one the in-app receiver
            // registers for.
            Intent msgIntent = new Intent("com.ixrilia.slaughter.client.ads.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("extras", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            // Only receivers registered with LocalBroadcastManager for this action get the
            // message; if none is registered at that moment, it is dropped.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
