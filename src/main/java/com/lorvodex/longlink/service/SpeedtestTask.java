/*
 * A Runnable that carries the arguments for one of three deferred calls, chosen by kind. Kind 0
 * forwards a server address change to LongLinkServiceStub, kind 1 runs a TCP probe, and any other
 * kind runs an HTTPS probe through SpeedtestHelper. The fields are loosely typed slots, and run()
 * casts them back according to kind. The first constructor always sets kind 0, while the second
 * takes kind from the caller and passes the CountDownLatch on to the probe.
 */
package com.lorvodex.longlink.service;

import com.lorvodex.net.measurement.HttpMetric;
import com.lorvodex.net.measurement.SpeedMetric;
import com.lorvodex.net.measurement.SpeedtestHelper;
import com.lorvodex.net.measurement.TcpHandshakeMetric;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class SpeedtestTask
        implements Runnable {

    public final int kind;

    public final Object extra;

    public final int port;

    public final String host;

    public final int retries;

    public final Serializable target;

    public final Object metric;

    /**
     * target and metric are stored as Strings and extra as a List, matching the casts in case 0.
     */
    public SpeedtestTask(int port, String host, String target, int retries, List extra, String metric) {
        this.kind = 0;
        this.port = port;
        this.host = host;
        this.target = target;
        this.retries = retries;
        this.extra = extra;
        this.metric = metric;
    }

    /**
     * The metric must be a TcpHandshakeMetric when kind is 1 and an HttpMetric for other non-zero
     * kinds. Passing kind 0 here would make run() cast the InetAddress to String and throw
     * ClassCastException.
     */
    public SpeedtestTask(InetAddress inetAddress, String host, int port, int retries, SpeedMetric httpMetric, CountDownLatch countDownLatch, int kind) {
        this.kind = kind;
        this.target = inetAddress;
        this.host = host;
        this.port = port;
        this.retries = retries;
        this.metric = httpMetric;
        this.extra = countDownLatch;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LongLinkServiceStub.forwardChangeServerAddress(this.port, this.host, (String) this.target, this.retries, (List) this.extra, (String) this.metric);
                return;
            }
            case 1: {
                SpeedtestHelper.runTcpProbe((InetAddress) target, host, this.port, this.retries, (TcpHandshakeMetric) this.metric, (CountDownLatch) this.extra);
                return;
            }
            // Catches every kind other than 0 and 1, for example 2.
            default: {
                SpeedtestHelper.runHttpsProbe((InetAddress) target, host, this.port, this.retries, (HttpMetric) this.metric, (CountDownLatch) this.extra);
                return;
            }
        }
    }
}
