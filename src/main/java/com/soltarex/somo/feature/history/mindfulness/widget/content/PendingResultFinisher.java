/*
 * Wraps a broadcast's PendingResult in a no-argument callback that finishes it, letting
 * asynchronous work release the broadcast when it is done. Variant 0 swallows any Throwable from
 * finish; every other variant lets it reach the caller. Android allows finish only once per
 * PendingResult and throws IllegalStateException on a second call, so only variant 0 tolerates
 * being invoked after the result is already finished.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content;

import android.content.BroadcastReceiver;

import com.soltarex.somo.feature.history.mindfulness.widget.calendar.MindfulnessCalendarWidgetProvider;
import com.soltarex.somo.feature.history.mindfulness.widget.dailysign.StaticDailyWidgetProvider;
import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexWidgetProvider;
import com.soltarex.somo.feature.history.mindfulness.widget.weekmindfulness.WeekMindfulnessWidgetProvider;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class PendingResultFinisher implements Function0<Unit> {
    public final int variant;
    public final BroadcastReceiver.PendingResult pendingResult;

    /**
     * The variant is stored as given. Values outside 0 to 16 land in the default branch, which
     * behaves like cases 1 to 16.
     */
    public PendingResultFinisher(BroadcastReceiver.PendingResult pendingResult, int variant) {
        this.variant = variant;
        this.pendingResult = pendingResult;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.variant) {
            case 0: {
                // Errors here are dropped, so a caller running this after other cleanup is not
                // interrupted by a repeated or failing finish.
                try {
                    this.pendingResult.finish();
                } catch (Throwable ignoredError) {
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // No catch here: an exception from finish propagates out of invoke.
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 2: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 3: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 4: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 5: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 6: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 7: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 8: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 9: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 10: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 11: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 12: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 13: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 14: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 15: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            case 16: {
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
            default: {
                // Also reached by negative variants.
                this.pendingResult.finish();
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes the variant at 0, so callbacks built this way swallow errors from finish.
     */
    public PendingResultFinisher(WidgetInternalActionReceiver receiver, BroadcastReceiver.PendingResult pendingResult) {
        this.variant = 0;
        this.pendingResult = pendingResult;
    }
}
