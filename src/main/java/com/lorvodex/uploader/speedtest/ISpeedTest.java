/*
 * Contract for a speed-test upload of one file with a permit, plus cancellation.
 */
package com.lorvodex.uploader.speedtest;

import android.content.Context;

import com.lorvodex.uploader.api.RobusterTokenPermit;

interface ISpeedTest{
    boolean upload(Context context, RobusterTokenPermit tokenInfo, String path, long sizeKb);

    void cancel();
}
