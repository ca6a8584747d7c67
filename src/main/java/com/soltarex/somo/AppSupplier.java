/*
 * Supplies a lazily evaluated value or action for App, with kind selecting which one. The options
 * are session and user lookups, a device-id query gated on consent, a widget pause broadcast,
 * widget-process network setup, and session expiry. Each invoke reads the session manager again,
 * so results follow the current login state rather than the state at construction. AppStartupTask
 * hands kind 0 to SomoEventTrack.install.
 */
package com.soltarex.somo;

import android.util.Log;

import com.soltarex.somo.basework.common.DeviceUtils;
import com.soltarex.somo.basework.common.utils.SomoKV;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function0;

// 按编号为 App 提供会话、用户与设备信息等的延迟取值与操作
public final class AppSupplier implements Function0 {
    public final int kind;
    public final App app;

    public AppSupplier(App app, int kind) {
        this.kind = kind;
        this.app = app;
    }

    @Override
    public final Object invoke() {
        String empty = "";
        switch (this.kind) {
            case 0: {
                Map map;
                // Logged out yields kotlin.collections.EmptyMap.INSTANCE rather than a map holding a user_id entry.
                if (app.sessionManager.isUserLogin()) {
                    map = Collections.singletonMap("user_id", app.sessionManager.getUserId());
                } else {
                    map = Collections.emptyMap();
                }
                return map;
            }
            case 1:
                return app.sessionManager.getUserId();
            // A null session id becomes an empty string, so this case always returns a String.
            case 2: {
                String sessionIdOrDefault = app.sessionManager.getSessionId();
                return sessionIdOrDefault == null ? empty : sessionIdOrDefault;
            }
            case 3:
                // setPackage limits delivery of the broadcast to receivers inside this app's own
                // package.
                app.sendBroadcast(new android.content.Intent(
                        "com.soltarex.somo.action.WIDGET_PRIVAREX_PAUSE").setPackage(app.getPackageName()));
                return kotlin.Unit.INSTANCE;
            // This runs the same session refresh and network init as AppStartupTask. Any Throwable
            // from either call is caught and logged as a warning, and Unit is returned either way,
            // so a failure never reaches the caller.
            case 4: {
                Object result;
                try {
                    app.refreshSessionInfo();
                    app.initNetwork();
                    // Log.i returns an int, so result holds a non-Throwable on success, and only a
                    // caught failure passes the instanceof check below.
                    result = Log.i("SomoApp", "widget process network ready");
                } catch (Throwable t) {
                    result = t;
                }
                Throwable failure = result instanceof Throwable ? (Throwable) result : null;
                if (failure != null) {
                    Log.w("SomoApp", "widget process network init failed, fallback to render-only", failure);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                // This behaves the same as case 2: a null session id is returned as an empty
                // string.
                String sessionIdOrDefault2 = app.sessionManager.getSessionId();
                return sessionIdOrDefault2 == null ? empty : sessionIdOrDefault2;
            }
            case 6:
                // The device id is read only after consent. Before that, an empty string comes
                // back.
                return SomoKV.INSTANCE.isPrivacyPolicyAgreed() ? DeviceUtils.INSTANCE.getDeviceId(app) : empty;
            case 7: {
                String sessionIdOrDefault3 = app.sessionManager.getSessionId();
                // For example, a logged-in user with no session id gets sid "", uid from
                // getUserId, and device_id "" while consent is missing.
                kotlin.Pair sid = new kotlin.Pair("sid", sessionIdOrDefault3 == null ? "" : sessionIdOrDefault3);
                kotlin.Pair uid = new kotlin.Pair("uid", app.sessionManager.getUserId());
                String deviceId = SomoKV.INSTANCE.isPrivacyPolicyAgreed() ? DeviceUtils.INSTANCE.getDeviceId(app) : empty;
                return kotlin.collections.MapsKt.mapOf(sid, uid, new kotlin.Pair("device_id", deviceId));
            }
            case 8:
                return app.sessionManager.isRealUser();
            // Any kind outside 0 to 8 lands here and expires the session.
            default:
                app.sessionManager.handleSessionExpired();
                return kotlin.Unit.INSTANCE;
        }
    }
}
