/*
 * Answers the long-link client's session queries from the App's session manager. The session id
 * falls back to an empty string when null, and the device id is given only after the privacy
 * policy is agreed, otherwise an empty string.
 */
package com.soltarex.somo;

import com.soltarex.somo.basework.common.DeviceUtils;
import com.soltarex.somo.basework.common.longlink.LongLinkHelper;
import com.soltarex.somo.basework.common.utils.SomoKV;

/**
 * 为长连接提供当前会话信息。
 */
public final class SessionInfoProvider implements LongLinkHelper.Provider {

    public final App app;

    public SessionInfoProvider(App app) {
        this.app = app;
    }

    @Override
    public final String getUserId() {
        return app.sessionManager.getUserId();
    }

    @Override
    public final String getSessionId() {
        final String sessionId = app.sessionManager.getSessionId();
        return sessionId != null ? sessionId : "";
    }

    @Override
    public final String getDeviceId() {
        if (SomoKV.INSTANCE.isPrivacyPolicyAgreed()) {
            return DeviceUtils.INSTANCE.getDeviceId(app);
        }
        return "";
    }

}
