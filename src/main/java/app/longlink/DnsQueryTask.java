package app.longlink;

import com.lorvodex.longlink.GlobalContext;

import app.network.RetrofitRegistry;
import callbacks.DispatchConsumer;
import logging.LogCategory;
import logging.LogLevel;
import logging.Logger2;
import reactive.Pipeline;

/**
 * Fetches the long-link config from the "edith" client. The response goes to ResultConsumer type 0
 * and errors go to DispatchConsumer(1).
 */
public final class DnsQueryTask implements Runnable {

    @Override
    public void run() {
        // Any Throwable, including one from the GlobalContext lookups, is logged at INFO and
        // swallowed, so run() never throws.
        try {
            // In background the request is skipped and LongLinkDns.scheduledTask is cleared.
            if (LongLinkDns.isBackground) {
                Logger2.log("LongLink/"+"LongLinkDNS", "app in background, cancel dns task");
                LongLinkDns.scheduledTask = null;
                return;
            }
            Pipeline responseBody;
            // The v2 call sends only the domain and "rtp". v1 also sends the uid and device id.
            if (!LongLinkDns.useV2Config) {
                responseBody = RetrofitRegistry.INSTANCE.getClient("edith")
                        .create(LongLinkDns.ConfigApi.class)
                        .fetchConfig(
                                GlobalContext.INSTANCE.getGlobalDomain(),
                                "rtp",
                                GlobalContext.INSTANCE.getInitInfo().getLoginInfo().getUid(),
                                GlobalContext.INSTANCE.getDeviceId()
                        );
            } else {
                responseBody = RetrofitRegistry.INSTANCE.getClient("edith")
                        .create(LongLinkDns.ConfigApi.class)
                        .fetchConfigV2(
                                GlobalContext.INSTANCE.getGlobalDomain(),
                                "rtp"
                        );
            }
            responseBody.subscribe(new ResultConsumer(0), new DispatchConsumer(1));
        } catch (Throwable e) {
            Logger2.logException(LogCategory.APP_LOG, "LongLink/LongLinkDNS", "dns error", e, LogLevel.INFO);
        }
    }
}
