package com.soltarex.somo;

import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.feature.push.PushManager;
import com.soltarex.somo.feature.push.retention.OnboardingFollowupDisplayReporter;
import com.soltarex.somo.feature.push.retention.RetentionTouchEventService;

import chat.connection.ConnectionLease;
import chat.connection.DatabaseHolder;
import app.chat.deletion.DeletionLease;
import app.dispatch.MessageMapper;
import app.lane.BetaLaneConfig;
import app.lane.ConfigProvider;
import app.util.LogMessageBuilder;

import kotlin.jvm.functions.Function0;

/**
 * Supplies one session-derived value per invoke, chosen by kind. Any kind other than 0 to 4 takes
 * the default branch, and each call queries the session manager again.
 */
public final class SessionStateProvider implements Function0 {

    public final int kind;
    public final SessionManager sessionManager;

    public SessionStateProvider(SessionManager sessionManager, int kind) {
        this.kind = kind;
        this.sessionManager = sessionManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.sessionManager.getToken();
            case 1:
                return SessionManager.createXhsKV(this.sessionManager);
            case 2:
                return PushManager.resolveUserId(this.sessionManager);
            case 3:
                return OnboardingFollowupDisplayReporter.snapshotFromManager(this.sessionManager);
            case 4:
                return RetentionTouchEventService.snapshotAccount(this.sessionManager);
            default:
                // Returns null unless both an auth lease and a database lease for that account
                // exist. No database lease is requested without an auth lease.
                SessionManager.AuthLease authLease = this.sessionManager.captureAuthLease();
                ConnectionLease connectionLease = authLease != null ? DatabaseHolder.INSTANCE.acquireLease(authLease.getAccountId()) : null;
                if (authLease == null || connectionLease == null) {
                    return null;
                }
                // The tag is the base URL (its host is the deletion's expected host), "|", then a
                // suffix. The suffix is the beta config key only when the channel is "beta", the
                // config is enabled and the key is non-null; otherwise it is "@default". For
                // example, "https://h/" with no beta lane gives "https://h/|@default". channel must be non-null, since equals is called
                // on it.
                String env = MessageMapper.getBaseUrl();
                String laneSuffix = "@default";
                if (MessageMapper.channel.equals("beta")) {
                    BetaLaneConfig config = ConfigProvider.getConfig();
                    BetaLaneConfig betaLaneConfigOrNull = config.getEnabled() ? config : null;
                    if (betaLaneConfigOrNull != null) {
                        String betaKey = betaLaneConfigOrNull.toKey();
                        laneSuffix = betaKey != null ? betaKey : "@default";
                    }
                }
                return new DeletionLease(authLease, connectionLease, LogMessageBuilder.concat(env, "|", laneSuffix));
        }
    }
}
