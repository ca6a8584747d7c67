/*
 * Runs one of three unrelated background jobs, chosen by constructor: applying values through
 * LongLinkGlobal.applyServerAddress, racing IPs with SpeedtestHelper, or fetching remote config
 * over HTTP. The four Object fields hold each job's arguments and are cast back in run, so each
 * constructor's slot order must match the casts in its case. The fetch job calls the API
 * synchronously. An HTTP error status, a business error or anything thrown leads to onFailure, and
 * a parsed UpdatedConfigs leads to onSuccess.
 */
package com.lorvodex.longlink;

import android.util.Log;

import com.google.gson.JsonObject;
import com.soltarex.somo.basework.common.DeviceUtils;
import com.lorvodex.configcenter.XYRemoteConfigFetcher;
import com.lorvodex.configcenter.entities.UpdatedConfigs;
import com.lorvodex.longlink.utils.LongLinkDNS;
import com.lorvodex.net.measurement.RacingParams;
import com.lorvodex.net.measurement.SpeedtestHelper;
import com.lorvodex.skynet.Skynet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import remote.config.RemoteConfigApi;
import remote.config.RemoteConfigFetcherImpl;
import util.StringUtilsKt;

import retrofit2.Response;

public final class RemoteConfigTask implements Runnable {
    public final int scene;
    /**
     * Shared slots whose type depends on the selector. For example, primary is a String for 0 and
     * 2 but a RacingParams for 1, so a wrong selector fails with ClassCastException in run.
     */
    public final Object primary;
    public final int selector;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;

    /**
     * Selector 0 fills the slots as follows: primary and secondary hold the two Strings, scene
     * holds the int, tertiary holds the DNS mode and quaternary holds the list. They reach
     * applyServerAddress in that order.
     */
    public RemoteConfigTask(String str, int i, String str2, LongLinkDNS.Mode mode, ArrayList arrayList) {
        this.selector = 0;
        this.primary = str;
        this.scene = i;
        this.secondary = str2;
        this.tertiary = mode;
        this.quaternary = arrayList;
    }

    /**
     * Selector 1 keeps the list in secondary and the CopyOnWriteArrayList and CountDownLatch in
     * tertiary and quaternary. raceIps receives them in the same order as this constructor.
     */
    public RemoteConfigTask(RacingParams racingParams, List list, int i, CopyOnWriteArrayList copyOnWriteArrayList, CountDownLatch countDownLatch) {
        this.selector = 1;
        this.primary = racingParams;
        this.secondary = list;
        this.scene = i;
        this.tertiary = copyOnWriteArrayList;
        this.quaternary = countDownLatch;
    }

    /**
     * Selector 2 puts the fetcher in tertiary because primary and secondary carry the two request
     * strings. The callback sits in quaternary, and scene is passed back with every failure.
     */
    public RemoteConfigTask(RemoteConfigFetcherImpl remoteConfigFetcherImpl, String str, String str2, int i, XYRemoteConfigFetcher.Callback callback) {
        this.selector = 2;
        this.tertiary = remoteConfigFetcherImpl;
        this.primary = str;
        this.secondary = str2;
        this.scene = i;
        this.quaternary = callback;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LongLinkGlobal.applyServerAddress((String) this.primary, this.scene, (String) this.secondary, (LongLinkDNS.Mode) this.tertiary, (ArrayList) this.quaternary);
                return;
            case 1:
                SpeedtestHelper.raceIps((RacingParams) this.primary, (List) this.secondary, this.scene, (CopyOnWriteArrayList) this.tertiary, (CountDownLatch) this.quaternary);
                return;
            default:

                try {
                    // The API is built from the "common" Retrofit instance on each run. execute()
                    // below blocks the running thread until the response arrives or fails.
                    RemoteConfigApi remoteConfigApi = Skynet.Companion.getXYRetrofit("common").create(RemoteConfigApi.class);
                    String cpuName = DeviceUtils.INSTANCE.getCpuName();
                    // A blank CPU name is sent as "unknown", and the fourth request argument is
                    // always the literal "unknown".
                    Response execute = remoteConfigApi.fetchConfig((String) this.primary, (String) this.secondary, StringUtilsKt.isBlank(cpuName) ? "unknown" : cpuName, "unknown").execute();
                    // A status outside 200 to 299 goes to onFailure without reading the body. For
                    // a 503, the message is "remote config http 503".
                    if (!execute.isSuccessful()) {
                        ((XYRemoteConfigFetcher.Callback) this.quaternary).onFailure(new IllegalStateException("remote config http " + execute.code()), this.scene);
                        return;
                    }
                    JsonObject body = (JsonObject)execute.body();
                    // A null body is thrown rather than reported here, so the catch below logs it
                    // and delivers it through onFailure.
                    if (body == null) {
                        throw new IllegalStateException("remote config response body empty");
                    }
                    // A non-null business error from the body ends the fetch as a failure even
                    // though the HTTP status was successful.
                    String businessError = RemoteConfigFetcherImpl.getBusinessError(body);
                    if (businessError != null) {
                        ((XYRemoteConfigFetcher.Callback) this.quaternary).onFailure(new IllegalStateException(businessError), this.scene);
                        return;
                    }
                    UpdatedConfigs parseUpdatedConfigs = ((RemoteConfigFetcherImpl) this.tertiary).parseUpdatedConfigs(body);
                    Log.d("SomoRemoteConfig", "fetch remote config success, scene=" + this.scene + ", count=" + parseUpdatedConfigs.getConfigs().size() + ", hash=" + parseUpdatedConfigs.getHash());
                    ((XYRemoteConfigFetcher.Callback) this.quaternary).onSuccess(parseUpdatedConfigs);
                    return;
                }
                catch (Throwable th) {
                    Log.e("SomoRemoteConfig", "fetch remote config failed, scene=" + this.scene, th);
                    ((XYRemoteConfigFetcher.Callback) this.quaternary).onFailure(th, this.scene);
                    return;
                }
        }
    }
}
