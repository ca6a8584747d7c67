/*
 * Collects session events for the App and reacts to each kind. Every event except a stale login is
 * first forwarded to the DeepLinkDispatcher, with a flag saying whether it belongs to the current
 * session. A current login then restarts tracking, user sync, push, analytics identity and widget
 * refresh. Logout and session expiry run the app's logout cleanup, and an expiry in the current
 * session relaunches the launch activity in a fresh task, or defers that while the app is in the
 * background. User info changes rerun the login tasks.
 */
package com.soltarex.somo;

import android.content.Intent;
import android.util.Log;

import com.soltarex.somo.basework.common.SessionEvent;
import com.soltarex.somo.basework.common.track.SomoEventTrack;
import com.soltarex.somo.basework.common.track.uba.UbaHeartbeatTracker;
import com.soltarex.somo.feature.history.mindfulness.widget.content.RefreshTrigger;
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRefresher;
import com.soltarex.somo.feature.push.PushManager;
import com.soltarex.somo.feature.push.SmsDeepLink;
import com.soltarex.somo.feature.push.SmsEntryCoordinator;

import java.lang.ref.Reference;

import kotlin.NoWhenBranchMatchedException;

import app.focus.sync.LaunchLoginTaskManager;

public final class SessionEventHandler implements kotlinx.coroutines.flow.FlowCollector {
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
        if (isLogin) {
            // A login that is no longer the current one is dropped before the dispatcher sees it.
            if (!app.sessionManager.isCurrentLogin((SessionEvent.Login) event)) {
                return unit;
            }
        }
        DeepLinkDispatcher dispatcher = (DeepLinkDispatcher) app.routerProvider.get();
        boolean isCurrent;
        // A null event counts as current and still reaches the dispatcher; it then matches no
        // branch below and returns Unit.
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
            LaunchLoginTaskManager taskManager = app.loginTaskProvider.get();
            kotlin.Pair credentials = null;
            // The id and token are read under the session manager's lock, and only if the login is
            // still current. A newer login arriving between the first check and here therefore
            // skips the sync.
            synchronized (app.sessionManager) {
                if (app.sessionManager.isCurrentLogin(login)) {
                    String userId = app.sessionManager.getUserId();
                    String token = app.sessionManager.getToken();
                    credentials = new kotlin.Pair(userId, token);
                }
            }
            // 仅当登录事件仍是当前登录时才启动后续任务
            if (credentials != null) {
                new app.focus.sync.UserChangeSync(taskManager, credentials).start();
            }
            // These calls run whether or not credentials were captured above.
            PushManager.INSTANCE.onLogin();
            SomoEventTrack.INSTANCE.identify(login.getUserId());
            WidgetContentRefresher.launchRefresh(app, RefreshTrigger.LOGIN);
            return unit;
        }
        if (event instanceof SessionEvent.Logout) {
            App.logoutCleanup(app, ((SessionEvent.Logout) event).getUserIdBeforeLogout());
            return unit;
        }
        if (event instanceof SessionEvent.SessionExpired) {
            App.logoutCleanup(app, ((SessionEvent.SessionExpired) event).getUserIdBeforeLogout());
            // Cleanup runs for every expiry, but the relaunch happens only for one that belongs to
            // the current session.
            if (app.sessionManager.isCurrentSessionEvent(event)) {
                if (app.isAppInBackground()) {
                    // 不在前台时先记下，回到前台再处理
                    app.setPendingSessionExpired(true);
                } else {
                    try {
                        Intent launchIntent = app.getPackageManager()
                                .getLaunchIntentForPackage(app.getPackageName());
                        if (launchIntent != null) {
                            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            launchIntent.putExtra("extra_session_expired", true);
                            Reference activityRef = app.getLastActivityRef();
                            if (activityRef != null) {
                                MainActivity activity = (MainActivity) activityRef.get();
                                if (activity != null) {
                                    SmsEntryCoordinator coordinator = activity.smsCoordinator;
                                    if (coordinator != null) {
                                        // The SMS link is taken from the last MainActivity's
                                        // coordinator, if that activity is still reachable, so
                                        // that it survives the relaunch as an intent extra.
                                        link = coordinator.takeForLogin();
                                    }
                                }
                            }
                            if (link != null) {
                                launchIntent.putExtra("com.soltarex.somo.extra.SMS_LINK", link.toUriString());
                            }
                            app.startActivity(launchIntent);
                        }
                    } catch (Exception e) {
                        Log.e("SomoApp", "\u8df3\u8f6c\u767b\u5f55\u9875\u5931\u8d25", e);
                    }
                }
            }
        } else {
            if (event instanceof SessionEvent.UserInfoChanged) {
                app.loginTaskProvider.get().performLoginTasks();
                return unit;
            }
            if (event != null) {
                // A non-null event of any other subtype throws NoWhenBranchMatchedException out of
                // emit.
                throw new NoWhenBranchMatchedException();
            }
        }
        return unit;
    }
}
