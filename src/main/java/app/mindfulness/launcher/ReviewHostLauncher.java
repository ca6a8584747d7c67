/*
 * When invoked, checks that its coroutine is still active and that the activity and container are
 * still usable, then prepares the background controller from the launch args and asks the overlay
 * host to show the review. Each failed check logs the session id and throws CancellationException,
 * which coroutines treat as cancellation, not as a crash. On success it rebuilds the launch args
 * with the given background controller and keepAlive flag and passes them to show2 with the
 * container, loader, callback and the container's activated state.
 */
package app.mindfulness.launcher;

import android.app.Activity;
import android.view.ViewGroup;

import com.soltarex.somo.StateUpdateAction;
import com.soltarex.somo.basework.common.h5.CaseLambda;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Package;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession;
import com.soltarex.somo.feature.mindfulness.h5.MindfulnessH5BackgroundAsset;

import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScope;
import app.mindfulness.ui.BackgroundImageController;
import mindfulness.MindfulnessLaunchArgs;
import mindfulness.MindfulnessOverlayHost;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * resultReview 的加载回调：容器仍在屏时准备背景并挂载 Host，否则取消加载。
 */
public final class ReviewHostLauncher implements Function0 {
    /**
     * Used only for its context, to check for cancellation before any work.
     */
    public final CoroutineScope scope;
    public final Activity activity;
    public final ViewGroup container;
    public final String sessionId;
    /**
     * May be null; background preparation is then skipped but the host is still shown.
     */
    public final BackgroundImageController host;
    public final MindfulnessLaunchArgs request;
    public final MindfulnessOverlayHost presenter;
    /**
     * Put into the rebuilt launch args in place of the request's own value.
     */
    public final boolean keepAlive;
    public final StateUpdateAction hostLoader;
    public final CaseLambda callback;

    public ReviewHostLauncher(CoroutineScope coroutineScope, Activity activity, ViewGroup viewGroup, String sessionId, BackgroundImageController bgController, MindfulnessLaunchArgs mindfulnessLaunchArgs, MindfulnessOverlayHost mindfulnessOverlayHost, boolean keepAlive, StateUpdateAction stateUpdateAction, CaseLambda caseLambda) {
        this.scope = coroutineScope;
        this.activity = activity;
        this.container = viewGroup;
        this.sessionId = sessionId;
        this.host = bgController;
        this.request = mindfulnessLaunchArgs;
        this.presenter = mindfulnessOverlayHost;
        this.keepAlive = keepAlive;
        this.hostLoader = stateUpdateAction;
        this.callback = caseLambda;
    }

    @Override
    public final Object invoke() {
        CoroutineScope coroutineScope = this.scope;
        // Throws CancellationException if the scope's job has been cancelled, so nothing below
        // runs after a cancel.
        JobKt.ensureActive(coroutineScope.getCoroutineContext());
        Activity activity = this.activity;
        // Finishing and destroyed are checked one after the other but lead to the same log and
        // exception.
        if (activity.isFinishing()) {
            SomoLog.INSTANCE.i("MDF/Launcher", "[resultReview] 容器已离屏，取消加载 sessionId=" + this.sessionId);
            throw new CancellationException("Mindfulness review host is no longer available");
        } else if (activity.isDestroyed()) {
            SomoLog.INSTANCE.i("MDF/Launcher", "[resultReview] 容器已离屏，取消加载 sessionId=" + this.sessionId);
            throw new CancellationException("Mindfulness review host is no longer available");
        } else {
            ViewGroup viewGroup = this.container;
            // A container that is no longer attached to a window falls through to the cancel at
            // the end.
            if (viewGroup.isAttachedToWindow()) {
                BackgroundImageController host = this.host;
                MindfulnessLaunchArgs mindfulnessLaunchArgs = this.request;
                if (host != null) {
                    Map runtimeConfig = mindfulnessLaunchArgs.runtimeConfig;
                    MindfulnessH5BackgroundAsset mindfulnessH5BackgroundAsset = mindfulnessLaunchArgs.backgroundAsset;
                    // A destroyed controller is left alone; otherwise it is switched to the local
                    // background asset, given the runtime config map and told to load the
                    // background from it.
                    boolean destroyed = host.destroyed;
                    if (!destroyed) {
                        host.useLocalFile = true;
                        host.localSource = mindfulnessH5BackgroundAsset;
                        if (!destroyed) {
                            host.sourceCache = runtimeConfig;
                            host.loadBackground(runtimeConfig);
                        }
                    }
                }
                SomoLog.INSTANCE.i("MDF/Launcher", "[resultReview] 准备完成，挂载 Host sessionId=" + this.sessionId);
                String entrySource = mindfulnessLaunchArgs.entrySource;
                MindfulnessH5Package mindfulnessH5Package = mindfulnessLaunchArgs.h5Package;
                MindfulnessSession mindfulnessSession = mindfulnessLaunchArgs.session;
                Map config = mindfulnessLaunchArgs.runtimeConfig;
                String appVersion = mindfulnessLaunchArgs.appVersion;
                MindfulnessH5BackgroundAsset mindfulnessH5BackgroundAsset2 = mindfulnessLaunchArgs.backgroundAsset;
                Long loadingRevealAt = mindfulnessLaunchArgs.loadingRevealAtUptimeMillis;
                boolean readOnlyReview = mindfulnessLaunchArgs.isReadOnlyReview;
                String practiceUserId = mindfulnessLaunchArgs.practiceUserId;
                Function0 function0 = mindfulnessLaunchArgs.onRestartRequested;
                // Copies entrySource, package, session, config, version, background asset, reveal
                // time, read-only flag, user id and restart callback from the request, and puts
                // host in the sixth position and this.keepAlive in the ninth.
                MindfulnessLaunchArgs copy = new MindfulnessLaunchArgs(entrySource, mindfulnessH5Package, mindfulnessSession, config, appVersion, host, mindfulnessH5BackgroundAsset2, loadingRevealAt, this.keepAlive, readOnlyReview, practiceUserId, function0);
                // Read at the moment of showing and passed as the last argument of show2.
                boolean isActivated = viewGroup.isActivated();
                this.presenter.show2(copy, viewGroup, this.hostLoader, this.callback, isActivated);
                return Unit.INSTANCE;
            }
            // Reached only when the activity is alive but the container is detached.
            SomoLog.INSTANCE.i("MDF/Launcher", "[resultReview] 容器已离屏，取消加载 sessionId=" + this.sessionId);
            throw new CancellationException("Mindfulness review host is no longer available");
        }
    }
}
