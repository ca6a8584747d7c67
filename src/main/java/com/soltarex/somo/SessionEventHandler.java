package com.soltarex.somo;

import android.content.Intent;
import android.util.Log;

import com.soltarex.somo.basework.common.SessionEvent;
import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.track.SomoEventTrack;
import com.soltarex.somo.basework.common.track.uba.UbaHeartbeatTracker;
import com.soltarex.somo.feature.history.mindfulness.widget.content.RefreshTrigger;
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRefresher;
import com.soltarex.somo.feature.push.PushManager;
import com.soltarex.somo.feature.push.SmsDeepLink;
import com.soltarex.somo.feature.push.SmsEntryCoordinator;

import java.lang.ref.Reference;

import kotlin.NoWhenBranchMatchedException;

import lifecycle.AppForegroundState;
import sync.LoginTask;
import sync.LoginTaskManager;

public final class SessionEventHandler implements bk.i_2 {
    public final App app;

    public SessionEventHandler(App app) {
        this.app = app;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SessionEvent event = (SessionEvent) value;
        boolean isLogin = event instanceof SessionEvent.Login;
        SmsDeepLink link = null;
        // A login that is no longer the current one is dropped before the dispatcher or any login
        // task sees it.
        if (isLogin) {
            if (!app.sessionManager.isCurrentLogin((SessionEvent.Login) event)) {
                return unit;
            }
        }
        DeepLinkDispatcher dispatcher = (DeepLinkDispatcher) ((dagger.internal.DoubleCheck) app.deepLinkDispatcherProvider).get();
        boolean isCurrent;
        // A null event counts as current; it is dispatched and then falls through to the final
        // return.
        if (event != null) {
            isCurrent = app.sessionManager.isCurrentSessionEvent(event);
        } else {
            isCurrent = true;
        }
        dispatcher.onSessionEvent(event, isCurrent);
        if (isLogin) {
            SessionEvent.Login login = (SessionEvent.Login) event;
            Log.d("SomoApp", "\u767b\u5f55\u6210\u529f\u4e8b\u4ef6: userId=" + login.getUserId());
            UbaHeartbeatTracker.onAccountSwitched();
            LoginTaskManager taskManager = (LoginTaskManager) ((dagger.internal.DoubleCheck) app.loginTaskManagerProvider).get();
            SessionManager lock = taskManager.sessionManager;
            kotlin.Pair credentials = null;
            // User id and token are read under the session manager's lock after a recheck. This
            // keeps both from the same login, even if another login replaces it in between.
            synchronized (lock) {
                if (taskManager.sessionManager.isCurrentLogin(login)) {
                    String userId = taskManager.sessionManager.getUserId();
                    String token = taskManager.sessionManager.getToken();
                    credentials = new kotlin.Pair(userId, token);
                }
            }
            // 仅当登录事件仍是当前登录时才启动后续任务
            if (credentials != null) {
                yj.f0.v(taskManager.scope, null, null, new LoginTask(taskManager, credentials, null), 3);
            }
            PushManager.INSTANCE.onLogin();
            SomoEventTrack.INSTANCE.identify(login.getUserId());
            WidgetContentRefresher.refresh(app, RefreshTrigger.LOGIN);
            return unit;
        }
        if (event instanceof SessionEvent.Logout) {
            // Logout runs the logged-out cleanup with the user id captured before logout.
            App.onLoggedOut(app, ((SessionEvent.Logout) event).getUserIdBeforeLogout());
            return unit;
        }
        if (event instanceof SessionEvent.SessionExpired) {
            // Cleanup runs for every expiry, but only a current session's expiry relaunches the
            // app.
            App.onLoggedOut(app, ((SessionEvent.SessionExpired) event).getUserIdBeforeLogout());
            if (app.sessionManager.isCurrentSessionEvent(event)) {
                App application = app;
                if (!AppForegroundState.isForeground) {
                    // 不在前台时先记下，回到前台再处理
                    AppForegroundState.pendingSessionExpired = true;
                } else {
                    try {
                        Intent launchIntent = application.getPackageManager()
                                .getLaunchIntentForPackage(application.getPackageName());
                        if (launchIntent != null) {
                            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                            launchIntent.addFlags(268468224);
                            launchIntent.putExtra("extra_session_expired", true);
                            Reference activityRef = application.mainActivityRef;
                            if (activityRef != null) {
                                MainActivity activity = (MainActivity) activityRef.get();
                                if (activity != null) {
                                    // The pending SMS link is taken from MainActivity before the
                                    // task is cleared, then carried in the launch intent so it
                                    // survives the relaunch.
                                    SmsEntryCoordinator coordinator = activity.smsEntryCoordinator;
                                    if (coordinator != null) {
                                        link = coordinator.takeForLogin();
                                    }
                                }
                            }
                            if (link != null) {
                                launchIntent.putExtra("com.soltarex.somo.extra.SMS_LINK", link.toUriString());
                            }
                            application.startActivity(launchIntent);
                        }
                    } catch (Exception e) {
                        Log.e("SomoApp", "\u8df3\u8f6c\u767b\u5f55\u9875\u5931\u8d25", e);
                    }
                }
            }
        } else {
            if (event instanceof SessionEvent.UserInfoChanged) {
                app.userChangeSync.onUserInfoChanged();
                return unit;
            }
            // Any other non-null event type is unhandled and fails loudly; null returns normally.
            if (event != null) {
                throw new NoWhenBranchMatchedException();
            }
        }
        return unit;
    }
}
