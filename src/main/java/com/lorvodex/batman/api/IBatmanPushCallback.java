package com.lorvodex.batman.api;

import android.content.Context;

import com.lorvodex.batman.bean.BatmanAccountInfo;
import com.lorvodex.batman.bean.BatmanJumpData;
import com.lorvodex.batman.bean.PushType;
import com.lorvodex.skynet.client.XYRetrofit;

/**
 * What the host gives the push SDK: its client, its account, and where a click goes.
 */
public interface IBatmanPushCallback {

    void createPushChannel(Context context, PushType type);

    XYRetrofit getRetrofit();

    BatmanAccountInfo getAccountInfo();

    boolean isPad();

    void jumpToTargetPage(Context context, BatmanJumpData data);
}
