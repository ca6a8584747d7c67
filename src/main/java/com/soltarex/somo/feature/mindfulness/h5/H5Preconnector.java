package com.soltarex.somo.feature.mindfulness.h5;

import android.net.Uri;

import androidx.room.c_2;

import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest;

import java.util.LinkedHashSet;

import kotlin.Result.Failure;
import kotlin.Lazy;

/**
 * Warms DNS and the connection for the manifest's bundle URL, at most once per URL and with one
 * DNS lookup per host.
 */
public final class H5Preconnector {
    public final MindfulnessH5ManifestStore manifestStore;
    public final LinkedHashSet resolvedHosts;
    public final LinkedHashSet preconnectedUrls;
    public final Object lock;
    public final Lazy gsonHolder;

    public H5Preconnector(MindfulnessH5ManifestStore manifestStore) {
        this.manifestStore = manifestStore;
        this.resolvedHosts = new LinkedHashSet<>();
        this.preconnectedUrls = new LinkedHashSet<>();
        this.lock = new Object();
        H5LazyInitializer initializer = new H5LazyInitializer(0);
        this.gsonHolder = kotlin.LazyKt.lazy(initializer);
    }

    public final void preconnect() {
        // Uses the same order as loadManifest: the advertised manifest first, then the current
        // one.
        MindfulnessH5Manifest manifest = this.manifestStore.readManifest("mindfulness_h5_advertised_manifest");
        if (manifest == null && (manifest = this.manifestStore.readManifest("mindfulness_h5_current_manifest")) == null) {
            return;
        }
        String bundleUrl = manifest.getBundleUrl();
        // An empty URL leaves nothing to preconnect.
        if (!(bundleUrl.length() > 0)) {
            bundleUrl = null;
        }
        if (bundleUrl == null) {
            return;
        }
        Object hostResult;
        try {
            String host = Uri.parse(bundleUrl).getHost();
            hostResult = host;
            if (host == null || host.length() <= 0) {
                hostResult = null;
            }
        } catch (Throwable th) {
            // Parse errors become a Failure and are then treated the same as a missing host.
            hostResult = new Failure(th);
        }
        String host = (String) (hostResult instanceof Failure ? null : hostResult);
        if (host == null) {
            return;
        }
        boolean urlAdded;
        // Both sets are guarded by lock; add returns false for duplicates, which is what stops
        // repeated work.
        synchronized (this.lock) {
            urlAdded = this.preconnectedUrls.add(bundleUrl);
        }
        if (urlAdded) {
            boolean hostAdded;
            synchronized (this.lock) {
                hostAdded = this.resolvedHosts.add(host);
            }
            if (hostAdded) {
                Thread dnsThread = new Thread(new H5Warmer(host, 0), "mdf-h5-dns");
                // Daemon threads never keep the process alive.
                dnsThread.setDaemon(true);
                dnsThread.start();
            }
            Thread netThread = new Thread(new c_2(8, bundleUrl, this), "mdf-h5-preconnect");
            netThread.setDaemon(true);
            netThread.start();
        }
    }
}
