// Stand-in for Honor Push SDK (com.hihonor.mcs:push): the service that receives new tokens and data
// messages. The intent it is started with carries the token under "push_token".
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HonorMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("push_token")) {
            onNewToken(intent.getStringExtra("push_token"));
        } else if (intent != null && intent.hasExtra("push_data")) {
            onMessageReceived(new HonorPushDataMsg(intent.getStringExtra("push_data")));
        }
        return START_NOT_STICKY;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(HonorPushDataMsg message) {
    }
}
