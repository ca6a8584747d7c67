/*
 * Builds three lookup tables that turn enum ordinals into small case numbers, for lifecycle
 * events, wish analytics events and submit states, so switch statements can branch on a dense int.
 */
package mindfulness;

import androidx.lifecycle.Lifecycle;

import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge;

public abstract class MindfulnessSwitchMaps {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;
    public static final int[] $SwitchMap$com$soltarex$somo$feature$mindfulness$bridge$MindfulnessBridge$WishAnalyticsEvent;
    public static final int[] $SwitchMap$mindfulness$SubmitState;

    static {
        // Sized by values().length so every ordinal is a valid index; unlisted events keep 0,
        // which matches no case.
        int[] events = new int[Lifecycle.Event.values().length];
        // Each entry has its own try, so a constant absent at runtime throws NoSuchFieldError for
        // that entry only and the others are still filled.
        try {
            events[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            events[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            events[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = events;
        int[] analytics = new int[MindfulnessBridge.WishAnalyticsEvent.values().length];
        try {
            analytics[MindfulnessBridge.WishAnalyticsEvent.EDIT_ENTRY_CLICK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            analytics[MindfulnessBridge.WishAnalyticsEvent.EDIT_ENTRY_IMPRESSION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            analytics[MindfulnessBridge.WishAnalyticsEvent.INPUT_IMPRESSION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            analytics[MindfulnessBridge.WishAnalyticsEvent.AFFIRM_CLICK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$soltarex$somo$feature$mindfulness$bridge$MindfulnessBridge$WishAnalyticsEvent = analytics;
        // Only SUBMITTING (1) and FAILED (2) are mapped; IDLE and any other state read 0.
        int[] states = new int[SubmitState.values().length];
        try {
            states[SubmitState.SUBMITTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            states[SubmitState.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$mindfulness$SubmitState = states;
    }
}
