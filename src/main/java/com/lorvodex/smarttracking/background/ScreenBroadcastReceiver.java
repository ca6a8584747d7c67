/*
 * Tracks whether the screen is on from system SCREEN_ON and SCREEN_OFF broadcasts and starts or
 * stops the heartbeat to match. init registers one receiver for both actions, at most once per
 * process. onReceive updates the shared static flag that isScreenOn() returns. Only when either
 * TrackerCenter app-mode check passes does it also call XYTracking.startHeartbeat or
 * stopHeartbeat.
 */
package com.lorvodex.smarttracking.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorvodex.smarttracking.XYTracking;
import com.lorvodex.smarttracking.core.TrackerCenter;
import com.lorvodex.smarttracking.logging.AgentLog;
import com.lorvodex.smarttracking.logging.AgentLogManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A broadcast receiver to handle the SCREEN_ON and SCREEN_OFF actions.
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private static final AgentLog log = AgentLogManager.getAgentLog();
    /**
     * compareAndSet lets only the first init call register, even across threads; the flag stays
     * set if registration throws, so later calls do not retry.
     */
    private static final AtomicBoolean INIT_FLAG = new AtomicBoolean(false);
    /**
     * Starts as true, so isScreenOn() reports the screen as on until the first SCREEN_OFF
     * broadcast arrives.
     */
    private static boolean isScreenOn = true;

    public static void init(Context context){
        if (INIT_FLAG.compareAndSet(false, true)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            try {
                ScreenBroadcastReceiver receiver = new ScreenBroadcastReceiver();
                context.registerReceiver(receiver, intentFilter);
            } catch (Exception ignored) {
            }
        }

    }

    public static boolean isScreenOn() {
        return isScreenOn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null){
            String action = intent.getAction();
            if(Intent.ACTION_SCREEN_ON.equals(action)){
                isScreenOn = true;
            }else if(Intent.ACTION_SCREEN_OFF.equals(action)){
                isScreenOn = false;
            }

            // The screen flag is updated before this check, so it follows the screen even when
            // neither app mode passes and the heartbeat is left alone.
            if(TrackerCenter.isAppModeNormalFromXYUtils() || TrackerCenter.isAppModeNormalFromSessionSDK()){
                //亮屏时开启心跳，熄屏时停止心跳
                if(Intent.ACTION_SCREEN_ON.equals(action)){
                    log.info("sendHeartbeat() ACTION_SCREEN_ON startHeartbeat");
                    XYTracking.startHeartbeat();
                }else if(Intent.ACTION_SCREEN_OFF.equals(action)){
                    log.info("sendHeartbeat() ACTION_SCREEN_OFF stopHeartbeat");
                    XYTracking.stopHeartbeat();
                }
            }
        }
    }
}
