/*
 * Refreshes the long-link DNS configuration. In the foreground it requests the config through a
 * Retrofit API built from the "edith" client, choosing the V1 or V2 endpoint by a LongLinkDns
 * flag, and parses the response text on TaskScheduler's thread. In the background it clears
 * LongLinkDns's scheduled task and stops. Exceptions thrown while building or subscribing are only
 * logged, and so are request errors.
 */
package app.longlink;

import com.lorvodex.longlink.GlobalContext;

import com.lorvodex.skynet.Skynet;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import logging.LogCategory;
import logging.LogLevel;
import logging.Logger2;

public final class DnsQueryTask implements Runnable {

    @Override
    public void run() {
        try {
            if (!LongLinkDns.INSTANCE.isForeground()) {
                Logger2.log("LongLink/"+"LongLinkDNS", "app in background, cancel dns task");
                // Returns before any request is built.
                LongLinkDns.INSTANCE.setScheduledTask(null);
                return;
            }
            Observable<ResponseBody> responseBody;
            // V1 also sends the login uid and the device id; V2 sends only the global domain and
            // "rtp".
            if (!LongLinkDns.INSTANCE.getUseV2Config()) {
                responseBody = Skynet.getXYRetrofit("edith")
                        .create(LongLinkDns.ConfigApi.class)
                        .fetchConfig(
                                GlobalContext.INSTANCE.getGlobalDomain(),
                                "rtp",
                                GlobalContext.INSTANCE.getInitInfo().getLoginInfo().getUid(),
                                GlobalContext.INSTANCE.getDeviceId()
                        );
            } else {
                responseBody = Skynet.getXYRetrofit("edith")
                        .create(LongLinkDns.ConfigApi.class)
                        .fetchConfigV2(
                                GlobalContext.INSTANCE.getGlobalDomain(),
                                "rtp"
                        );
            }
            // Parsing runs on TaskScheduler rather than on the thread that delivers the response
            // body.
            responseBody.subscribe(
                    body -> TaskScheduler.submit(() -> LongLinkDns.INSTANCE.parseConfigResponse(readBody(body), false)),
                    error -> Logger2.logException(LogCategory.APP_LOG, "LongLink/LongLinkDNS", "dns request error", error, LogLevel.INFO));
        } catch (Throwable e) {
            Logger2.logException(LogCategory.APP_LOG, "LongLink/LongLinkDNS", "dns error", e, LogLevel.INFO);
        }
    }

    /** The response text; an unreadable body counts as empty (the parser then logs the failure). */
    private static String readBody(ResponseBody body) {
        try {
            return body.string();
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
