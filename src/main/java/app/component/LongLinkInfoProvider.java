package app.component;

import com.soltarex.somo.App;
import com.soltarex.somo.basework.common.DeviceUtils;
import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.longlink.LongLinkHelper;
import com.soltarex.somo.basework.common.utils.SomoKV;

/** Supplies device, session and user ids to the long link. */
public final class LongLinkInfoProvider implements LongLinkHelper.Provider {

    public final App app;

    public LongLinkInfoProvider(App app) {
        this.app = app;
    }

    @Override
    public String getDeviceId() {
        // The device id is only read once the privacy policy has been agreed to.
        if (SomoKV.INSTANCE.isPrivacyPolicyAgreed()) {
            return DeviceUtils.INSTANCE.getDeviceId(this.app);
        }
        // Empty string, never null, until the privacy policy is agreed to.
        return "";
    }

    @Override
    public String getSessionId() {
        String id = this.app.getSessionManager().getSessionId();
        // A null session id is reported as an empty string.
        if (id == null) {
            return "";
        }
        return id;
    }

    @Override
    public String getUserId() {
        SessionManager sessionManager = this.app.getSessionManager();
        // No null fallback here, unlike the session id.
        return sessionManager.getUserId();
    }
}
