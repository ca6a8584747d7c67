/*
 * Bundles many single-method callback interfaces from media playback, Compose text and animation,
 * networking and reactive code into one class. The constructor fixes an integer selector, and each
 * method that has variants switches on it to pick one static helper to delegate to. Methods with
 * one variant ignore the selector and always call the same helper. One instance can therefore
 * serve as any of these interfaces, but only the selector values a method lists, or its default,
 * give a meaningful result.
 */
package adapters;

import android.os.Bundle;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionLayout;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.media3.common.Bundleable;
import androidx.media3.common.FlagSet;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;
import androidx.media3.extractor.DefaultExtractorsFactory;

import functions.ValueMapper;

import com.lorvodex.foundation.framework.v2.ext.LifecycleScopeProviderExtensionKt;

import java.lang.reflect.Constructor;
import java.util.List;

import okhttp3.Authenticator;
import okhttp3.Dns;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class SwitchAdapter implements ValueMapper, ListenerSet.IterationFinishedEvent, TextInclusionStrategy, Consumer, DrmSessionManager.DrmSessionReference, Bundleable.Creator, Easing, VisualTransformation, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Authenticator, Dns, SelectionAdjustment {
    /**
     * Set once in the constructor and read by every switch below. A value a method does not list
     * falls to that method's default branch, so no selector value ever makes a call fail at the
     * switch.
     */
    public final int selector;

    public SwitchAdapter(int selector) {
        this.selector = selector;
    }

    /**
     * The listener must be a DrmSessionEventListener.EventDispatcher or the cast throws
     * ClassCastException. Selector 6 calls drmKeysRemoved, 7 calls drmKeysLoaded, and any other
     * value, for example 0 or 8, calls drmKeysRestored.
     */
    @Override // androidx.media3.common.util.Consumer
    public void accept(Object listener) {
        switch (this.selector) {
            case 6:
                ((DrmSessionEventListener.EventDispatcher) listener).drmKeysRemoved();
                break;
            case 7:
                ((DrmSessionEventListener.EventDispatcher) listener).drmKeysLoaded();
                break;
            default:
                ((DrmSessionEventListener.EventDispatcher) listener).drmKeysRestored();
                break;
        }
    }

    /**
     * Selectors 26, 27 and 28 route to the companion's d, e and a helpers; every other value
     * routes to b, and the helper's Selection is returned unchanged.
     */
    @Override // androidx.compose.foundation.text.selection.SelectionAdjustment
    public Selection adjust(SelectionLayout selectionLayout) {
        switch (this.selector) {
            case 26:
                return SelectionAdjustment.Companion.d(selectionLayout);
            case 27:
                return SelectionAdjustment.Companion.e(selectionLayout);
            case 28:
                return SelectionAdjustment.Companion.a(selectionLayout);
            default:
                return SelectionAdjustment.Companion.b(selectionLayout);
        }
    }

    /**
     * Selector 0 maps the tick through mapIntervalTick and every other value through mapTimerTick.
     * A non-Long input throws ClassCastException.
     */
    @Override // functions.ValueMapper
    public Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                return LifecycleScopeProviderExtensionKt.mapIntervalTick((Long) obj);
            default:
                return LifecycleScopeProviderExtensionKt.mapTimerTick((Long) obj);
        }
    }

    /**
     * Ignores the selector and hands route and response straight to the interface's static helper,
     * returning its Request.
     */
    @Override // okhttp3.Authenticator
    public Request authenticate(Route route, Response response) {
        return Authenticator.a(route, response);
    }

    /**
     * Selector 10 rebuilds a TrackGroupArray, 18 a DefaultTrackSelector.Parameters, and any other
     * value a SelectionOverride from the same bundle.
     */
    @Override // androidx.media3.common.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.selector) {
            case 10:
                return TrackGroupArray.a(bundle);
            case 18:
                return DefaultTrackSelector.Parameters.a(bundle);
            default:
                return DefaultTrackSelector.SelectionOverride.a(bundle);
        }
    }

    /**
     * Selector 22 takes the constructor from DefaultExtractorsFactory.b; all other values take it
     * from c.
     */
    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public Constructor getConstructor() {
        switch (this.selector) {
            case 22:
                return DefaultExtractorsFactory.b();
            default:
                return DefaultExtractorsFactory.c();
        }
    }

    /**
     * Ignores the selector; the listener must be an AnalyticsListener and is passed with the flags
     * to the collector's static h0.
     */
    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object listener, FlagSet flags) {
        DefaultAnalyticsCollector.h0((AnalyticsListener) listener, flags);
    }

    /**
     * Selector 3 uses the companion's c test, 4 uses a, and any other value uses b; both
     * rectangles pass through unchanged.
     */
    @Override // androidx.compose.ui.text.TextInclusionStrategy
    public boolean isIncluded(Rect rect, Rect rect2) {
        switch (this.selector) {
            case 3:
                return TextInclusionStrategy.Companion.c(rect, rect2);
            case 4:
                return TextInclusionStrategy.Companion.a(rect, rect2);
            default:
                return TextInclusionStrategy.Companion.b(rect, rect2);
        }
    }

    /**
     * Ignores the selector and returns the address list from the static helper for the given host
     * name.
     */
    @Override // okhttp3.Dns
    public List lookup(String str) {
        return Dns.b(str);
    }

    @Override // androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference
    public void release() {
        DrmSessionManager.DrmSessionReference.c();
    }

    /**
     * Selectors 11 through 16 map to six EasingFunctionsKt curves, and any other value uses
     * EasingKt.a. For example, an instance built with selector 0 for apply still eases through
     * EasingKt.a here.
     */
    @Override // androidx.compose.animation.core.Easing
    public float transform(float fraction) {
        switch (this.selector) {
            case 11:
                return EasingFunctionsKt.a(fraction);
            case 12:
                return EasingFunctionsKt.d(fraction);
            case 13:
                return EasingFunctionsKt.c(fraction);
            case 14:
                return EasingFunctionsKt.b(fraction);
            case 15:
                return EasingFunctionsKt.f(fraction);
            case 16:
                return EasingFunctionsKt.e(fraction);
            default:
                return EasingKt.a(fraction);
        }
    }
}
