// Stand-in for Huawei HMS Push SDK (com.huawei.hms:push): the service that receives new tokens.
// The intent it is started with carries the token under "device_token".
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntentMessage(intent);
        return START_NOT_STICKY;
    }

    public void handleIntentMessage(Intent intent) {
        if (intent != null && intent.hasExtra("device_token")) {
            onNewToken(intent.getStringExtra("device_token"));
        }
    }

    public void onNewToken(String token) {
    }
}
