/*
 * Bundles many one-method callbacks into a single class that stores an integer kind and two
 * untyped slots, target and argument. Each interface call is forwarded to a static or instance
 * method, with those slots cast to the types that method expects. Where several cases share one
 * interface, kind picks the handler and unmatched values fall to the default branch; this covers
 * ListenerSet.Event, the track-info factory, the token result listeners and the task runner.
 * Methods that serve a single use ignore kind. A wrong pairing of kind and stored objects fails at
 * the casts with ClassCastException.
 */
package com.lorvodex.anim.pag;

import android.net.Uri;
import android.view.View;

import androidx.compose.foundation.text.TextRangeScopeMeasurePolicy;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import functions.TaskRunner;
import functions.ValueCallback;
import functions.ValueMapper;

import cn.com.chinatelecom.account.api.ResultListener;

import ordering.ValueComparator;
import app.whitenoise3.PlaybackController;
import app.whitenoise3.PlayerHandle;
import login.ui.DispatchAction;

import com.soltarex.somo.feature.login.account.service.impl.CtAccountServiceImpl;
import com.soltarex.somo.feature.login.account.service.impl.UniAccountServiceImpl;
import com.oplus.ocs.base.common.ConnectionResult;
import com.oplus.ocs.base.common.api.OnConnectionFailedListener;
import com.lorvodex.anim.PAGInfo;
import com.lorvodex.anim.pag_proxy.IPag;
import com.lorvodex.foundation.framework.v2.LCBActivity;
import com.lorvodex.foundation.framework.v2.LCBFragment;
import com.lorvodex.foundation.framework.v2.LCBFragmentV2;
import com.lorvodex.net.probe.entities.data.HttpParam;
import com.lorvodex.net.probe.task.concrete.HttpProbeTask;
import com.lorvodex.rocketboost.optimize.callback.InitCallBackListener;
import com.lorvodex.rocketboost.optimize.cpuboost.cpusoc.OppoBurst;
import com.lorvodex.utils.core.ScreenShotListenManager;
import com.lorvodex.widgets.floatlayer.utils.FloatViewUtils;
import com.lorvodex.widgets.floatlayer.viewer.ViewPrepareListener;

import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import io.reactivex.ObservableEmitter;

import kotlin.jvm.functions.Function1;

import okhttp3.Dns;

import framework.ButtonInsetsListener;

import media.MediaQueryResult;

/**
 * One class standing in for several callbacks; {@code kind} selects the target where an interface is shared.
 */
public final class TaggedDispatcher implements ObservableOnSubscribe,
        TaskRunner,
        OnConnectionFailedListener,
        ValueMapper,
        ViewPrepareListener,
        ListenerSet.Event,
        ListenerSet.IterationFinishedEvent,
        DefaultTrackSelector.TrackInfo.Factory,
        ValueCallback,
        Dns,
        TextRangeScopeMeasurePolicy,
        ResultListener,
        com.unicom.online.account.shield.ResultListener,
        PlayerMessage.Target {

    /**
     * Selects the handler in the switching methods, which match 1, 2, 7, 9 to 18, 20 and 25. Any
     * other value reaches a default branch; for example, kind 8 in invoke takes the
     * Player.Commands branch.
     */
    public final int kind;
    /**
     * Untyped so one class can fill every role; each method casts it to what its handler needs.
     */
    public final Object target;
    public final Object argument;

    public TaggedDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void subscribe(ObservableEmitter listener) { PAGManager.subscribePagFile((PAGInfo) target, (IPag) argument, listener); }

    @Override
    public final Object apply(Object item) { return ScreenShotListenManager.loadMediaData((ScreenShotListenManager) target, (Uri) argument, (MediaQueryResult) item); }

    @Override
    public final List create(int index, TrackGroup trackGroup, int[] trackTypes) {
        // Both branches use the same Parameters target. Kind 20 reads argument as an int array,
        // and any other kind reads it as a String.
        switch (kind) {
            case 20:
                return DefaultTrackSelector.c((DefaultTrackSelector.Parameters) target, (int[]) argument, index, trackGroup, trackTypes);
            default:
                return DefaultTrackSelector.f((DefaultTrackSelector.Parameters) target, (String) argument, index, trackGroup, trackTypes);
        }
    }

    @Override
    public final void handleMessage(int type, Object payload) { ((PlaybackController) target).bufferFactory.invoke(new DispatchAction(7, (PlaybackController) target, (PlayerHandle) argument)); }

    @Override
    public final void invoke(Object listener) {
        // Each branch pairs the EventTime in target with a different event value in argument. Kind
        // must match that value's type, for example kind 14 expects a VideoSize, or the cast
        // fails.
        switch (kind) {
            case 7:
                DefaultAnalyticsCollector.f0((AnalyticsListener.EventTime) target, (AudioAttributes) argument, (AnalyticsListener) listener);
                break;
            case 9:
                DefaultAnalyticsCollector.Y((AnalyticsListener.EventTime) target, (Metadata) argument, (AnalyticsListener) listener);
                break;
            case 10:
                DefaultAnalyticsCollector.P((AnalyticsListener.EventTime) target, (PlaybackParameters) argument, (AnalyticsListener) listener);
                break;
            case 11:
                DefaultAnalyticsCollector.T((AnalyticsListener.EventTime) target, (List) argument, (AnalyticsListener) listener);
                break;
            case 12:
                DefaultAnalyticsCollector.b0((AnalyticsListener.EventTime) target, (Tracks) argument, (AnalyticsListener) listener);
                break;
            case 13:
                DefaultAnalyticsCollector.W((AnalyticsListener.EventTime) target, (DeviceInfo) argument, (AnalyticsListener) listener);
                break;
            case 14:
                DefaultAnalyticsCollector.d((AnalyticsListener.EventTime) target, (VideoSize) argument, (AnalyticsListener) listener);
                break;
            case 15:
                DefaultAnalyticsCollector.Q((AnalyticsListener.EventTime) target, (MediaLoadData) argument, (AnalyticsListener) listener);
                break;
            case 16:
                DefaultAnalyticsCollector.x((AnalyticsListener.EventTime) target, (CueGroup) argument, (AnalyticsListener) listener);
                break;
            case 17:
                DefaultAnalyticsCollector.p((AnalyticsListener.EventTime) target, (TrackSelectionParameters) argument, (AnalyticsListener) listener);
                break;
            case 18:
                DefaultAnalyticsCollector.Z((AnalyticsListener.EventTime) target, (MediaMetadata) argument, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.d0((AnalyticsListener.EventTime) target, (Player.Commands) argument, (AnalyticsListener) listener);
                break;
        }
    }

    @Override
    public final List lookup(String hostname) { return HttpProbeTask.dnsLookupBridge((HttpProbeTask) target, (HttpParam) argument, hostname); }

    @Override
    public final void onConnectionFailed(ConnectionResult result) { OppoBurst.postConnectionResult((OppoBurst) target, (InitCallBackListener) argument, result); }

    @Override
    public final void onPrepared(View view) { FloatViewUtils.prepareViewCallback((ViewPrepareListener) argument, target, view); }

    @Override
    public final void onResult(String result) {
        // Kind 25 routes the token result to the CT account service, and any other kind uses the
        // Uni service. Target is the Function1 either way.
        switch (kind) {
            case 25:
                CtAccountServiceImpl.onTokenResult((Function1) target, (CtAccountServiceImpl) argument, result);
                break;
            default:
                UniAccountServiceImpl.onTokenResult((Function1) target, (UniAccountServiceImpl) argument, result);
                break;
        }
    }

    @Override
    public final void run() {
        // All three branches remove an activity-result subject for the same ButtonInsetsListener
        // and differ only in the host type in target. Kind 1 means an activity, 2 a fragment, and
        // anything else the V2 fragment.
        switch (kind) {
            case 1:
                LCBActivity.removeActivityResultSubject((LCBActivity) target, (ButtonInsetsListener) argument);
                break;
            case 2:
                LCBFragment.removeActivityResultSubject((LCBFragment) target, (ButtonInsetsListener) argument);
                break;
            default:
                LCBFragmentV2.removeActivityResultSubject((LCBFragmentV2) target, (ButtonInsetsListener) argument);
                break;
        }
    }

    @Override
    public final boolean test(Object value) { return ((ValueComparator) target).compare(value, argument) >= 0; }

    @Override
    public void invoke(Object listener, FlagSet state) { DefaultAnalyticsCollector.B((DefaultAnalyticsCollector) target, (Player) argument, (AnalyticsListener) listener, state); }
}
