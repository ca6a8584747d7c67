/*
 * A self-reposting tick that animates one playback session on a widget. Each run checks the stored
 * session in SomoKV and the service's active anchor, and stops silently if either no longer
 * matches. It then finds the phase for the time since startMs and works out a fade alpha. It
 * partially updates the widget's phase images, swapping bitmaps only when the phase changes.
 * Finally it reports capped progress to the service and posts itself again 83 ms later. Once time
 * passes the final phase, it finishes playback and refreshes the widgets instead of reposting.
 */
package app.privarex;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import kotlin.ranges.RangesKt;
import com.soltarex.somo.basework.common.utils.SomoKV;
import com.soltarex.somo.feature.history.R;
import com.soltarex.somo.feature.history.mindfulness.widget.content.RefreshTrigger;
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRefresher;
import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexPlaybackService;

import kotlin.NoWhenBranchMatchedException;

public final class WidgetTicker implements Runnable {
    /**
     * Progress carried over from earlier playback. It is added to elapsed time before reporting.
     */
    public final long accumulatedMs;
    public final PhaseBitmaps bitmaps;
    /**
     * Wall-clock start of this run. Phase timing is measured from it.
     */
    public final long startMs;
    public final PlaybackSession session;
    public final PrivaRexPlaybackService service;
    /**
     * Anchor of the session this ticker belongs to. It must still equal the service's
     * activeAnchorMillis for a tick to do anything.
     */
    public final long anchorMillis;
    /**
     * Widget that receives the partial updates.
     */
    public final int widgetId;

    public WidgetTicker(PrivaRexPlaybackService service, long anchorMillis, PlaybackSession session, long startMs, int widgetId, PhaseBitmaps bitmaps, long accumulatedMs) {
        this.service = service;
        this.anchorMillis = anchorMillis;
        this.session = session;
        this.startMs = startMs;
        this.widgetId = widgetId;
        this.bitmaps = bitmaps;
        this.accumulatedMs = accumulatedMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SomoKV somoKV = SomoKV.INSTANCE;
        long phaseElapsed = 0;
        // A stored widgetId of 0 means no session is recorded as playing.
        int playingWidgetId = (int) somoKV.getLong("widget.privarex.playing.widgetId", 0L);
        somoKV.getLong("widget.privarex.playing.anchorMs", 0L);
        int revision = (int) somoKV.getLong("widget.privarex.playing.revision", 0L);
        somoKV.getLong("widget.privarex.playing.accumulatedMs", 0L);
        // Stop ticking once the service has moved on to another session or the stored session changed
        if (this.service.activeAnchorMillis != this.anchorMillis || playingWidgetId == 0 || revision != this.session.revision) {
            return;
        }
        // Clamps a negative value to 0, so a clock set back before startMs still shows the start
        // of the introduction.
        long elapsed = System.currentTimeMillis() - this.startMs;
        if (elapsed < 0) {
            elapsed = 0;
        }
        GlowPhase phase = PhaseThresholds.phaseAt(elapsed);
        // Elapsed time has passed 18750 ms. The ticker finishes playback, refreshes content and
        // widgets, and returns without reposting, which ends the loop.
        if (phase == null) {
            this.service.finishPlayback();
            Context applicationContext = this.service.getApplicationContext();
            WidgetContentRefresher.launchRefresh(applicationContext, RefreshTrigger.MANUAL);
            PrivaRexWidgets.refreshWidgets(applicationContext);
            return;
        }
        float alpha = 1.0f;
        if (phase != null) {
            long phaseStart = 4000;
            long phaseDuration;
            // The start and length of each phase match phaseAt: introduction 0 to 4000, reflection
            // 4000 to 10000, final 10000 to 18750.
            switch (phase) {
                case INTRODUCTION:
                    phaseDuration = 4000;
                    phaseStart = 0;
                    break;
                case REFLECTION:
                    phaseDuration = 6000;
                    break;
                case FINAL:
                    phaseStart = 10000;
                    phaseDuration = 8750;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            long sincePhaseStart = elapsed - phaseStart;
            if (sincePhaseStart >= 0) {
                phaseElapsed = sincePhaseStart;
            }
            // Fade in over the first 500 ms of a phase and out over its last 500 ms; the final phase only fades in
            long fadeMs = 500;
            // Example at elapsed 9800: reflection, phaseElapsed 5800, fadeIn 1, fade-out (6000 −
            // 5800)/500 = 0.4, so alpha is 0.4. At elapsed 10250: final, phaseElapsed 250, alpha
            // 0.5.
            float fadeIn = RangesKt.coerceIn(((float) phaseElapsed) / ((float) fadeMs), 0.0f, 1.0f);
            if (phase == GlowPhase.FINAL) {
                alpha = fadeIn;
            } else {
                alpha = Math.min(fadeIn, RangesKt.coerceIn(((float) (phaseDuration - phaseElapsed)) / ((float) fadeMs), 0.0f, 1.0f));
            }
        }
        // Alpha is scaled to 0–255, so 0.5 gives 127.
        int alphaValue = (int) (alpha * 255.0f);
        // Bitmaps are sent only when the phase changes. A partial update merges with the widget's
        // current views, so the image set earlier stays and later ticks change only alpha and
        // visibility.
        boolean phaseChanged = phase != this.service.lastPhase;
        PhaseBitmaps phaseBitmaps = this.bitmaps;
        int targetWidgetId = this.widgetId;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.service);
        if (appWidgetManager != null) {
            RemoteViews remoteViews = new RemoteViews(this.service.getPackageName(), R.layout.widget_privarex_2x2);
            // Hides the effect image and the centre block and shows the phase container for the
            // whole playback.
            remoteViews.setViewVisibility(R.id.iv_widget_privarex_fx, View.GONE);
            remoteViews.setViewVisibility(R.id.ll_widget_privarex_center, View.GONE);
            remoteViews.setViewVisibility(R.id.ll_widget_privarex_phase, View.VISIBLE);
            int phaseAlpha = RangesKt.coerceIn(alphaValue, 0, 255);
            if (phase == GlowPhase.FINAL) {
                if (phaseChanged) {
                    Bitmap bitmap = phaseBitmaps.echoBitmap;
                    if (bitmap != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_widget_privarex_phase_echo, bitmap);
                    }
                    Bitmap phaseBitmap = phaseBitmaps.forPhase(phase);
                    if (phaseBitmap != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_widget_privarex_phase, phaseBitmap);
                    }
                }
                remoteViews.setViewVisibility(R.id.iv_widget_privarex_phase_echo, View.VISIBLE);
                // The echo image runs at 80% of the phase alpha, so a phase alpha of 127 gives
                // 101.
                int echoAlpha = RangesKt.coerceIn((int) (phaseAlpha * 0.8f), 0, 255);
                try {
                    remoteViews.setInt(R.id.iv_widget_privarex_phase_echo, "setImageAlpha", RangesKt.coerceIn(echoAlpha, 0, 255));
                } catch (Throwable ignored) {
                }
                try {
                    remoteViews.setInt(R.id.iv_widget_privarex_phase, "setImageAlpha", RangesKt.coerceIn(phaseAlpha, 0, 255));
                } catch (Throwable ignored) {
                }
            } else {
                if (phaseChanged) {
                    Bitmap phaseBitmap = phaseBitmaps.forPhase(phase);
                    if (phaseBitmap != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_widget_privarex_phase, phaseBitmap);
                    }
                }
                remoteViews.setViewVisibility(R.id.iv_widget_privarex_phase_echo, View.GONE);
                try {
                    remoteViews.setInt(R.id.iv_widget_privarex_phase, "setImageAlpha", RangesKt.coerceIn(phaseAlpha, 0, 255));
                } catch (Throwable ignored) {
                }
            }
            try {
                // Update failures are swallowed so the tick still records the phase and
                // reschedules.
                appWidgetManager.partiallyUpdateAppWidget(targetWidgetId, remoteViews);
            } catch (Throwable ignored) {
            }
        }
        // Recorded after the update, so the next tick sees no change and skips resending the
        // bitmaps.
        this.service.lastPhase = phase;
        long accumulated = this.accumulatedMs;
        long progressMs = accumulated + elapsed;
        long anchor = this.anchorMillis;
        // Progress is accumulated plus elapsed time, capped at 12000, the last step threshold. For
        // example, 3000 + 10500 is reported as 12000.
        if (progressMs > 12000) {
            progressMs = 12000;
        }
        this.service.reportAudible(anchor, progressMs);
        // Reposts on the service's handler about 12 times a second. Only the session check or the
        // end of the final phase stops the loop.
        this.service.handler.postDelayed(this, 83L);
    }
}
