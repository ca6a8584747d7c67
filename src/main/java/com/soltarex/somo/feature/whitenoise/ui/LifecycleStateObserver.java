/*
 * Reacts to lifecycle events in one of four ways chosen by kind, reading its three captured
 * objects as different types per kind. The four ways are tracking pauses and resumed state for an
 * owner, re-checking notification permission and reminder settings when a sleep-settings activity
 * resumes, reporting a back stack entry's started and resumed state, and handing the event to
 * MenuHostHelper. The field names do not fit every kind. The casts in each branch show what each
 * slot must hold, and a mismatch throws ClassCastException on the first event.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

import com.soltarex.somo.basework.common.ui.toast.SomoToastState;

import kotlin.jvm.functions.Function1;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object host;
    public final Object lifecycle;
    public final Object contentPadding;

    /**
     * kind is the last argument; the first three fill host, lifecycle and contentPadding in order.
     */
    public LifecycleStateObserver(Object var1, Object var2, Object var3, int var4) {
        this.kind = var4;
        this.host = var1;
        this.lifecycle = var2;
        this.contentPadding = var3;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Object host = this.host;
        Object lifecycle = this.lifecycle;
        Object contentPadding = this.contentPadding;
        switch (kind) {
            case 0: {
                LifecycleOwner owner = (LifecycleOwner) host;
                MutableIntState pauseCount = (MutableIntState) lifecycle;
                MutableState isResumed = (MutableState) contentPadding;
                if (event == Lifecycle.Event.ON_PAUSE) {
                    // Every ON_PAUSE raises the count by 1, so two pauses raise it by 2, and
                    // nothing here resets it.
                    pauseCount.setIntValue(pauseCount.getIntValue() + 1);
                }
                // This is re-read from the owner's current state on every event, so after ON_PAUSE
                // it becomes false and after ON_RESUME it becomes true.
                isResumed.setValue(owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
                return;
            }
            case 1: {
                WhiteNoiseSleepSettingsActivity activity = (WhiteNoiseSleepSettingsActivity) host;
                SomoToastState toastState = (SomoToastState) lifecycle;
                State message = (State) contentPadding;
                if (event == Lifecycle.Event.ON_RESUME) {
                    boolean areNotificationsEnabled = NotificationManagerCompat.from(activity)
                            .areNotificationsEnabled();
                    // Resume has three outcomes. If notifications are on and a request is pending,
                    // the grant is confirmed and the message is shown. If notifications are off,
                    // the reminder is disabled when the UI state has it on. If notifications are
                    // on with no pending request, the reminder is rescheduled only when the stored
                    // preference has it enabled.
                    if (areNotificationsEnabled && ((WhiteNoiseSleepSettingsUiState) activity.getViewModel().uiStateHolder.state.getValue()).permissionRequested) {
                        activity.getViewModel().confirmPermissionGranted();
                        toastState.show((String) message.getValue());
                    } else if (!areNotificationsEnabled) {
                        WhiteNoiseSleepSettingsViewModel model = activity.getViewModel();
                        if (((WhiteNoiseSleepSettingsUiState) model.uiState.getValue()).reminderEnabled) {
                            model.disableReminder();
                        }
                    } else {
                        WhiteNoiseSleepSettingsViewModel model = activity.getViewModel();
                        if (model.preferences.isReminderEnabled()) {
                            model.reminderScheduler.schedule();
                        }
                    }
                }
                return;
            }
            case 2: {
                NavBackStackEntry entry = (NavBackStackEntry) host;
                Function1 onResumedChange = (Function1) lifecycle;
                MutableState started = (MutableState) contentPadding;
                // started only ever becomes true here, so it stays true even after the entry drops
                // below STARTED.
                if (entry.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    started.setValue(Boolean.TRUE);
                }
                // This runs on every event and passes true only while the state is exactly
                // RESUMED.
                onResumedChange.invoke(Boolean.valueOf(entry.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED));
                return;
            }
            default:
                MenuHostHelper.a((MenuHostHelper) host, (Lifecycle.State) lifecycle, (MenuProvider) contentPadding, source, event);
                return;
        }
    }
}
