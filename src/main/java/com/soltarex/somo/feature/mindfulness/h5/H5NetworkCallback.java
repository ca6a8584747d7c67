/*
 * Routes Android network callbacks to one of three targets chosen by type. Type 0 holds a
 * MindfulnessH5PackageManager and retries the preload of its cached manifest when a network
 * becomes available. Type 1 holds an org.chromium.net.l and runs the same check for availability,
 * link changes and loss. Type 2 forwards availability and loss to NetworkSessionHub. The target is
 * stored as Object and cast per type, so a mismatched pair fails with ClassCastException only when
 * a callback fires.
 */
package com.soltarex.somo.feature.mindfulness.h5;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest;
import app.network.NetworkSessionHub;

public final class H5NetworkCallback extends ConnectivityManager.NetworkCallback {
    public final int type;
    public final Object target;

    public H5NetworkCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                MindfulnessH5Manifest manifest = ((MindfulnessH5PackageManager) obj).cachedManifest;
                // With no cached manifest there is nothing to retry, so availability is ignored.
                if (manifest != null) {
                    SomoLog.INSTANCE.i("MDF/H5PkgMgr", "网络恢复，重试上一次失败的 preload: version=" + manifest.getVersion());
                    ((MindfulnessH5PackageManager) obj).preload(manifest);
                    return;
                }
                return;
            case 1:
                org.chromium.net.l monitor = (org.chromium.net.l) obj;
                if (monitor.i) {
                    monitor.b(monitor.d());
                    return;
                }
                return;
            // Every type other than 0 and 1 lands here, so its target must be a NetworkSessionHub.
            default:
                NetworkSessionHub.onNetworkAvailabilityChanged((NetworkSessionHub) obj, network, true);
                return;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        switch (this.type) {
            case 1:
                // Link changes and loss both funnel into onAvailable with a null network; the type
                // 1 branch there never reads the network.
                onAvailable(null);
                return;
            default:
                super.onLinkPropertiesChanged(network, linkProperties);
                return;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLost(Network network) {
        switch (this.type) {
            case 1:
                onAvailable(null);
                return;
            case 2:
                NetworkSessionHub.onNetworkAvailabilityChanged((NetworkSessionHub) this.target, network, false);
                return;
            // Type 0 and any type other than 1 and 2 keep the base behaviour, so losses do nothing
            // for them.
            default:
                super.onLost(network);
                return;
        }
    }
}
