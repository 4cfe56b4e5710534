/*
 * Hands each delivered broadcast to ConstantData.connectToBatteryService with the receiving
 * context.
 */
package com.mirevik.speedcharger.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirevik.speedcharger.pro.data.ConstantData;

public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and extras are ignored, so every broadcast reaching this receiver
        // makes the same call.
        ConstantData.connectToBatteryService(context);
    }

}
