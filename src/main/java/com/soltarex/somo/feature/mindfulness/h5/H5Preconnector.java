/*
 * Warms the network path to the H5 bundle ahead of use. preconnect takes the advertised manifest,
 * falling back to the current one, and extracts the bundle URL and its host. It then starts daemon
 * threads, one resolving the host's DNS and one sending a HEAD request to the URL. Two sets
 * guarded by lock remember URLs and hosts already handled, so repeated calls do not repeat work.
 */
package com.soltarex.somo.feature.mindfulness.h5;

import android.net.Uri;

import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.LinkedHashSet;

import kotlin.Result.Failure;
import kotlin.Lazy;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class H5Preconnector {
    public final MindfulnessH5ManifestStore manifestStore;
    public final LinkedHashSet resolvedHosts;
    public final LinkedHashSet preconnectedUrls;
    public final Object lock;
    public final Lazy httpClient;

    public H5Preconnector(MindfulnessH5ManifestStore manifestStore) {
        this.manifestStore = manifestStore;
        this.resolvedHosts = new LinkedHashSet<>();
        this.preconnectedUrls = new LinkedHashSet<>();
        this.lock = new Object();
        this.httpClient = kotlin.LazyKt.lazy(new H5HttpClientFactory());
    }

    public final void preconnect() {
        // Same fallback order as MindfulnessH5ManifestStore.loadManifest; these literal keys must
        // stay equal to that store's key constants.
        MindfulnessH5Manifest manifest = this.manifestStore.readManifest("mindfulness_h5_advertised_manifest");
        if (manifest == null && (manifest = this.manifestStore.readManifest("mindfulness_h5_current_manifest")) == null) {
            return;
        }
        String bundleUrl = manifest.getBundleUrl();
        if (!(bundleUrl.length() > 0)) {
            bundleUrl = null;
        }
        if (bundleUrl == null) {
            return;
        }
        // A parsing error is captured as a Kotlin Result.Failure and turned into null below, so a
        // malformed URL ends the call quietly, as does a missing or empty host.
        Object hostResult;
        try {
            String host = Uri.parse(bundleUrl).getHost();
            hostResult = host;
            if (host == null || host.length() <= 0) {
                hostResult = null;
            }
        } catch (Throwable th) {
            hostResult = new Failure(th);
        }
        String host = (String) (hostResult instanceof Failure ? null : hostResult);
        if (host == null) {
            return;
        }
        boolean urlAdded;
        synchronized (this.lock) {
            // Example: the first call with a URL adds it and continues; a later call with the same
            // URL gets false and returns without any network work.
            urlAdded = this.preconnectedUrls.add(bundleUrl);
        }
        if (urlAdded) {
            boolean hostAdded;
            synchronized (this.lock) {
                hostAdded = this.resolvedHosts.add(host);
            }
            // A new bundle URL on an already seen host still gets its HEAD request but no second
            // DNS lookup.
            if (hostAdded) {
                Thread dnsThread = new Thread(() -> resolveHost(host), "mdf-h5-dns");
                // Daemon threads do not keep the JVM alive, and nothing joins them; their failures
                // are only logged.
                dnsThread.setDaemon(true);
                dnsThread.start();
            }
            String url = bundleUrl;
            Thread netThread = new Thread(() -> headRequest(url), "mdf-h5-preconnect");
            netThread.setDaemon(true);
            netThread.start();
        }
    }

    private static void resolveHost(String host) {
        try {
            SomoLog.INSTANCE.i("MDF/H5Warmer", "DNS 预解析成功 host=" + host + ", addrs=" + Arrays.toString(InetAddress.getAllByName(host)));
        } catch (Throwable th) {
            SomoLog.INSTANCE.w("MDF/H5Warmer", "DNS 预解析失败 host=" + host + ": " + th);
        }
    }

    private void headRequest(String url) {
        // try-with-resources closes the response, letting OkHttp return the connection to its
        // pool.
        try (Response response = ((OkHttpClient) httpClient.getValue()).newCall(new Request.Builder().url(url).head().build()).execute()) {
            SomoLog.INSTANCE.i("MDF/H5Warmer", "CDN preconnect HEAD 完成 code=" + response.code() + ", url=" + url);
        } catch (Throwable error) {
            SomoLog.INSTANCE.w("MDF/H5Warmer", "CDN preconnect 失败: " + error);
        }
    }
}
