/*
 * Implements many single-method callback interfaces from AndroidX, Media3, Material, OkHttp and
 * app libraries, so one object type can be passed to any of them. kind is fixed at construction
 * and chooses a branch in the methods several interfaces share. target is cast to whatever that
 * branch expects, so pairing a kind with the wrong target throws ClassCastException only when the
 * callback fires. Most methods simply forward to a helper on target, while the window-insets path
 * does the layout work for three screens.
 */
package app.flow;

import android.graphics.Canvas;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.os.CancellationSignal;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.fragment.app.SpecialEffectsController;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.video.VideoFrameReleaseHelper;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewOutcomeReceiver;
import androidx.webkit.WebViewStartUpResult;
import androidx.webkit.internal.WebViewProviderFactoryAdapter;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.common.collect.h0_2;
import com.soltarex.somo.AppSupplier;
import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStateView;
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionRootView;
import com.soltarex.somo.feature.history.ui.SolveVelActivity;
import com.lorvodex.httpdns.V2.internal.DnsEngine;
import com.lorvodex.net.probe.task.concrete.HttpProbeTask;
import com.lorvodex.skynet.call.XYCallBodyImpl;
import com.lorvodex.skynet.gateway.edith.XYEdithCallBodyImpl;
import com.lorvodex.skynet.gateway.jarvis.XYJarvisCallBodyImpl;
import com.lorvodex.tiny.ExtraInfoProvider;
import com.lorvodex.uploader.api.internal.UploadFlowImpl;
import com.lorvodex.utils.async.LightExecutor;
import com.lorvodex.utils.core.PermissionUtils;
import com.lorvodex.widgets.floatlayer.anim.AnimEndCallback;
import com.lorvodex.widgets.floatlayer.anim.AnimLoopLimitCallback;
import com.lorvodex.widgets.floatlayer.anim.UpDownLoopLimitAnimation;
import com.lorvodex.widgets.floatlayer.viewer.TipFollowFloatWindow;

import app.callback.ObjectMatcher;
import app.functions.TaskRunner;
import app.functions.ValueFilter;
import app.functions.ValueMapper;
import app.reminder.DispatchFunction;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mindfulness.WebViewImeAdjuster;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.EventListener;

import retrofit2.Response;

public final class CallbackAdapter implements OnApplyWindowInsetsListener, CancellationSignal.OnCancelListener, VideoFrameReleaseHelper.DisplayHelper.Listener, ValueMapper, AccessibilityViewCommand,
        CanvasCompat.CanvasOperation, Dns, TaskRunner, PermissionUtils.OnRationaleListener.ShouldRequest, AnimLoopLimitCallback,
        AnimEndCallback, WebViewCompat.WebViewStartUpCallback, ProgressiveMediaExtractor.Factory, ValueFilter, ExtraInfoProvider, EventListener.Factory,
        BinarySearchSeeker.SeekTimestampConverter, ObjectMatcher,
        InputConnectionCompat.OnCommitContentListener, Consumer {
    /**
     * Chooses the branch in accept, apply, lookup, onApplyWindowInsets, onSuccess and run(Canvas);
     * every other method ignores it.
     */
    public final int kind;
    /**
     * Receives every forwarded call; its required type depends on the method invoked and, for the
     * branching methods, on kind.
     */
    public final Object target;

    public CallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Cue consumer: kind 28 sends the cues to SubtitleExtractor's static helper with the target,
     * and any other kind sends them to the target's own a.
     */
    public final void accept(Object obj) {
        switch (this.kind) {
            case 28:
                SubtitleExtractor.a((SubtitleExtractor) this.target, (CuesWithTiming) obj);
                return;
            default:
                ((h0_2) this.target).a((CuesWithTiming) obj);
                return;
        }
    }

    public final void again(boolean z) {
        PermissionUtils.a((PermissionUtils) this.target, z);
    }

    /**
     * kind 3 runs a DispatchFunction, 7 passes a String to the upload flow, 20 to 22 map a
     * Retrofit Response through one of three call-body types, and every other kind rewrites a
     * Media3 Track with modifyTrack.
     */
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 3:
                // A result that is not a String throws ClassCastException here, at the cast.
                return (String) ((DispatchFunction) this.target).invoke(obj);
            case 7:
                return UploadFlowImpl.m((UploadFlowImpl) this.target, (String) obj);
            case 20:
                return XYCallBodyImpl.a((XYCallBodyImpl) this.target, (Response) obj);
            case 21:
                return XYEdithCallBodyImpl.a((XYEdithCallBodyImpl) this.target, (Response) obj);
            case 22:
                return XYJarvisCallBodyImpl.a((XYJarvisCallBodyImpl) this.target, (Response) obj);
            default:
                return ((FragmentedMp4Extractor) this.target).modifyTrack((Track) obj);
        }
    }

    /**
     * Builds the listener for each call from the target listener and that Call.
     */
    public final EventListener create(Call call) {
        return EventListener.a((EventListener) this.target, call);
    }

    /**
     * Invokes the target supplier and casts its result, so a result that is not a Map throws
     * ClassCastException.
     */
    public final Map get() {
        return (Map) ((AppSupplier) this.target).invoke();
    }

    /**
     * kind 6 resolves through DnsEngine; any other kind treats target as an ArrayList given to
     * HttpProbeTask.c with the host, and UnknownHostException from either reaches the caller.
     */
    public final List lookup(String str) throws UnknownHostException {
        switch (this.kind) {
            case 6:
                return DnsEngine.a((DnsEngine) this.target, str);
            default:
                return HttpProbeTask.c(str, (ArrayList) this.target);
        }
    }

    /**
     * kind 0 updates SolveVelActivity, 17 a WebViewImeAdjuster and any other kind
     * ConversationActivity; the insets object is returned as received.
     */
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                applySolveVelInsets((SolveVelActivity) obj, windowInsetsCompat);
                break;
            case 17:
                applyImeInsets((WebViewImeAdjuster) obj, windowInsetsCompat);
                break;
            default:
                applyConversationInsets((ConversationActivity) obj, windowInsetsCompat);
                break;
        }
        return windowInsetsCompat;
    }

    public final void onCancel() {
        SpecialEffectsController.Operation.a((SpecialEffectsController.Operation) this.target);
    }

    public final void onEnd() {
        TipFollowFloatWindow.e((TipFollowFloatWindow) this.target);
    }

    public final int onLoopCount() {
        return UpDownLoopLimitAnimation.c((UpDownLoopLimitAnimation) this.target);
    }

    /**
     * kind 13 hands the result to an outcome receiver, and other kinds pass it to the provider
     * adapter's static helper with the target as the wrapped callback.
     */
    public final void onSuccess(WebViewStartUpResult result) {
        switch (this.kind) {
            case 13:
                ((WebViewOutcomeReceiver) this.target).onResult(result);
                return;
            default:
                WebViewProviderFactoryAdapter.e((WebViewCompat.WebViewStartUpCallback) this.target, result);
                return;
        }
    }

    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view);
    }

    public final void run() {
        LightExecutor.j((com.lorvodex.rocketboost.utils.b) this.target);
    }

    /**
     * Calls equals on the argument, so a null argument throws NullPointerException, while a null
     * target simply never matches.
     */
    public final boolean test(Object obj) {
        return obj.equals(this.target);
    }

    /**
     * Turns a time in microseconds into a FLAC sample number, which serves as the seeker's search
     * target.
     */
    public final long timeUsToTargetTime(long j) {
        return ((FlacStreamMetadata) this.target).getSampleNumber(j);
    }

    /**
     * Reads the status-bar top and navigation-bar bottom and refreshes only what each change
     * affects. A new top updates the profile, top scrim, state-view margin and skeleton safe area,
     * a new bottom updates the bottom scrim, and either change redoes the recycler padding.
     */
    private static void applySolveVelInsets(SolveVelActivity solveVelActivity, WindowInsetsCompat insets) {
        int i = SolveVelActivity.CLASS_INIT;
        Insets i2 = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets i3 = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        MindfulnessStoneCollectionRootView rootView = solveVelActivity.collectionRoot;
        if (rootView == null) {
            rootView = null;
        }
        int i4 = i2.top;
        int i5 = i3.bottom;
        // The change flags are computed before the new insets are stored; doing it the other way
        // round would leave both flags false and skip every update.
        boolean z = rootView.topInset != i4;
        boolean z2 = rootView.bottomInset != i5;
        rootView.topInset = i4;
        rootView.bottomInset = i5;
        if (z) {
            rootView.updateProfileLayout();
            rootView.updateTopScrimLayout();
            MindfulnessStateView stateView = rootView.stateView;
            // For example, a top inset going from 0 to 24 sets topInsetPx to 24 and moves the
            // state view, while an unchanged value skips that relayout.
            if (stateView.topInsetPx != i4) {
                stateView.topInsetPx = i4;
                stateView.updateTopMargin();
            }
            rootView.skeletonView.setSafeAreaTop(i4);
        }
        if (z2) {
            rootView.updateBottomScrimLayout();
        }
        if (z || z2) {
            rootView.updateRecyclerPadding();
        }
    }

    private static void applyImeInsets(WebViewImeAdjuster webViewImeAdjuster, WindowInsetsCompat insets) {
        // The keyboard's bottom inset, which is 0 when no keyboard shows, is stored before the
        // WebView margin is recomputed.
        webViewImeAdjuster.fallbackImeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        webViewImeAdjuster.updateMargin();
    }

    /**
     * Handles, in this order, status-bar padding for the navigation bar, a one-time disclaimer
     * margin from the navigation bar, and the keyboard inset, which the fallback detector and the
     * suppression flag can override.
     */
    private static void applyConversationInsets(ConversationActivity conversationActivity, WindowInsetsCompat windowInsetsCompat) {
        ActivityChatConversationBinding activityChatConversationBinding = null;
        boolean z = ConversationActivity.sFromDeepLink;
        int i = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        if (i != conversationActivity.lastTopInset) {
            conversationActivity.lastTopInset = i;
            ActivityChatConversationBinding activityChatConversationBinding2 = conversationActivity.binding;
            if (activityChatConversationBinding2 == null) {
                activityChatConversationBinding2 = null;
            }
            // Only a changed status-bar height re-pads the top bar, adding the inset to the lazy
            // base padding, so 16 + 24 gives 40 px.
            activityChatConversationBinding2.clNavigationBar.setPadding(0, ((Number) conversationActivity.topPaddingLazy.getValue()).intValue() + i, 0, 0);
            conversationActivity.updateTopOverlayHeights();
        }
        // Read before the flag is set so the first pass always applies the IME inset
        boolean insetApplied = conversationActivity.bottomInsetApplied;
        if (!insetApplied) {
            conversationActivity.bottomInsetApplied = true;
            // The navigation-bar bottom is read only on this first pass, so later changes to it
            // are not applied here.
            conversationActivity.navigationBarBottom = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            ActivityChatConversationBinding activityChatConversationBinding3 = conversationActivity.binding;
            if (activityChatConversationBinding3 == null) {
                activityChatConversationBinding3 = null;
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) activityChatConversationBinding3.tvAiDisclaimer.getLayoutParams();
            // The margin is the lazy base plus the navigation bar, so 12 + 48 gives 60; the params
            // are set again only if that differs, which avoids a needless layout request.
            int intValue = ((Number) conversationActivity.bottomMarginLazy.getValue()).intValue() + conversationActivity.navigationBarBottom;
            if (marginLayoutParams.bottomMargin != intValue) {
                marginLayoutParams.bottomMargin = intValue;
                ActivityChatConversationBinding activityChatConversationBinding4 = conversationActivity.binding;
                if (activityChatConversationBinding4 != null) {
                    activityChatConversationBinding = activityChatConversationBinding4;
                }
                activityChatConversationBinding.tvAiDisclaimer.setLayoutParams(marginLayoutParams);
            }
        }
        int i2 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        // A recorded keyboard height above 0 lets a zero IME inset be ignored instead of being
        // taken as the keyboard closing.
        boolean z2 = conversationActivity.keyboardFallbackDetector.getLastKeyboardHeight() > 0;
        // With detector 300 and inset 0 nothing changes, whereas suppression with no detected
        // keyboard only records the inset. With no suppression and a non-zero inset, the bottom is
        // updated on the first pass or whenever the value changed.
        if (!conversationActivity.keyboardSuppressed && (!z2 || i2 != 0)) {
            if (!insetApplied || i2 != conversationActivity.lastImeBottom) {
                conversationActivity.lastImeBottom = i2;
                conversationActivity.updateBottomInsets(i2);
            }
        } else if (!z2) {
            conversationActivity.lastImeBottom = i2;
        }
        // Uses the last stored IME bottom, which can be older than this pass's inset when the
        // update above was skipped.
        if (conversationActivity.hasSelection()) {
            conversationActivity.updateSelectionInsets(conversationActivity.lastImeBottom);
        }
    }

    public final void a(Display display) {
        // Passes the display to VideoFrameReleaseHelper's static helper together with the target.
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) this.target, display);
    }

    /**
     * kind 5 draws through NavigationView's helper, and any other kind through
     * MaskableFrameLayout's.
     */
    public final void run(Canvas canvas) {
        switch (this.kind) {
            case 5:
                NavigationView.a((NavigationView) this.target, canvas);
                return;
            default:
                MaskableFrameLayout.b((MaskableFrameLayout) this.target, canvas);
                return;
        }
    }
}
