/*
 * Runs one HTTP reachability probe as a task. It builds a ProbeRequest aimed at
 * NetRecoverManager.getProbeUrl, with timeouts from the shared NetRecoverManager.config, runs it
 * through HttpProbeTask and times the call. It clears NetRecoverManager.recovering once the probe
 * returns. A status code in 100–599, received within getCallDurationCanRecover, notifies
 * NetRecoverManager's listeners with source "probe".
 */
package net.weldeza;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lorvodex.net.statusv2.NetRecoverConfig;

import kotlin.ranges.IntRange;

import logging.Logger2;

import net.alletec.HttpProbeTask;

import request.ProbeRequest;

import app.response.ProbeResult;

import tasks.Task;

public final class NetRecoverHttpProbe extends Task {
    public NetRecoverHttpProbe() {
        super("net_weldeza_probe", null, 2, null);
    }

    @Override
    public final void execute() {
        ProbeRequest.Builder builder = new ProbeRequest.Builder().name("http").tag("xhsUrl").source("net_weldeza_probe").target(NetRecoverManager.getProbeUrl());
        NetRecoverConfig netRecoverConfig = NetRecoverManager.config;
        // The config timeout is a long: it is narrowed to int for the builder but passed in full
        // in the three per-phase param entries.
        builder = builder.timeOut((int) netRecoverConfig.getProbeTimeout()).type(0);
        JsonObject param = new JsonObject();
        param.add("connect_timeout", new JsonPrimitive(Long.valueOf(netRecoverConfig.getProbeTimeout())));
        param.add("read_timeout", new JsonPrimitive(Long.valueOf(netRecoverConfig.getProbeTimeout())));
        param.add("write_timeout", new JsonPrimitive(Long.valueOf(netRecoverConfig.getProbeTimeout())));
        ProbeRequest probeBaseRequest = builder.param(param).build();
        HttpProbeTask probeTask = new HttpProbeTask(probeBaseRequest);
        long startTime = System.currentTimeMillis();
        ProbeResult result = (ProbeResult) probeTask.runProbe();
        // Cleared right after runProbe returns and before the result is judged, so the flag is
        // reset on every path that follows.
        NetRecoverManager.recovering.set(false);
        long cost = System.currentTimeMillis() - startTime;
        StringBuilder sb = new StringBuilder();
        sb.append("onProbe end，cost : ");
        sb.append(cost);
        sb.append(", errorCode：");
        sb.append(result.getStatus_code());
        sb.append(", result, ");
        sb.append(result);
        Logger2.log("NetRecoverCbMgr", sb.toString());
        // A null status code counts as a failure. IntRange is inclusive, so a 204 in 800 ms
        // against a 1000 ms limit notifies, while a status of 0 or a call taking 1200 ms does not.
        if (result.getStatus_code() != null && new IntRange(100, 599).contains(result.getStatus_code()) && cost <= netRecoverConfig.getCallDurationCanRecover()) {
            NetRecoverManager.notifyListeners("probe");
            return;
        }
        netRecoverConfig.getProbeInterval();
        throw null;
    }
}
