/*
 * Chooses and composes a screen for a navigation back stack entry. It is invoked with an
 * AnimatedContentScope, the NavBackStackEntry, the Composer and a changed mask. It resolves a card
 * id and an event id from the entry's arguments, using startArgs as the fallback. It also
 * remembers a back callback and a route callback keyed on navController. When historyState holds
 * items it shows TimelineReviewScreen; otherwise it shows dorleRaScreen with the resolved ids and
 * the two URL lists.
 */
package com.soltarex.somo;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import app.emotion.detail.DorleRaScreenKt;
import app.emotion.detail.TimelineReviewScreenKt;
import app.mindfulness.launcher.MindfulnessLauncher;
import app.review.TimelineReviewPayload;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class HistoryNavContent implements kotlin.jvm.functions.Function4 {
  /**
   * Supplies the card id and event id whenever the back stack entry has no arguments or carries
   * zero for either key.
   */
  public final StartArgs startArgs;
  public final NavHostController navController;
  public final Function0 onBack;
  /**
   * May be null; it decides which screen is shown, and only its items and initialIndex are read.
   */
  public final TimelineReviewPayload historyState;
  public final MindfulnessLauncher actionHandler;
  /**
   * This list and sourceImageUrls are passed only to dorleRaScreen, never to the timeline screen.
   */
  public final List watermarkList;
  public final List sourceImageUrls;

  public HistoryNavContent(
      StartArgs startArgs,
      NavHostController navController,
      Function0 onBack,
      TimelineReviewPayload historyState,
      MindfulnessLauncher actionHandler,
      List<String> watermarkList,
      List<String> sourceImageUrls) {
    this.startArgs = startArgs;
    this.navController = navController;
    this.onBack = onBack;
    this.historyState = historyState;
    this.actionHandler = actionHandler;
    this.watermarkList = watermarkList;
    this.sourceImageUrls = sourceImageUrls;
  }

  @Override
  public Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
    AnimatedContentScope scope = (AnimatedContentScope) arg1;
    NavBackStackEntry entry = (NavBackStackEntry) arg2;
    Composer composer = (Composer) arg3;

    // The changed mask is read only for the trace event and is not passed to either screen.
    int changed = ((Number) arg4).intValue();
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventStart(
          -1221868995,
          changed,
          -1,
          "com.soltarex.somo.HistoryActivityNavHost"
              + ".<anonymous>.<anonymous>.<anonymous> (HistoryActivity.kt:406)");
    }

    // With no arguments on the entry, both ids come straight from startArgs.
    BaseBundle extras = entry.getArguments();
    StartArgs target = this.startArgs;
    // 参数为 0 时视为未传，回退到启动参数
    long cardId;
    if (extras != null) {
      // Bundle.getLong returns 0 for a missing key, so an absent key and an explicit 0 both fall
      // back: cardId 0 in the arguments with startArgs.cardId 42 gives 42, while cardId 7 gives 7.
      long cardId1 = extras.getLong("cardId");
      Long cardId2 = cardId1;
      if (cardId1 == 0L) {
        cardId2 = null;
      }

      if (cardId2 != null) {
        cardId = cardId2;
      } else {
        cardId = target.cardId;
      }
    } else {
      cardId = target.cardId;
    }

    long eventId;
    // Resolved independently of cardId, so one id may come from the entry and the other from
    // startArgs.
    if (extras != null) {
      long eventId1 = extras.getLong("eventId");
      Long event = eventId1;
      if (eventId1 == 0L) {
        event = null;
      }

      if (event != null) {
        eventId = event;
      } else {
        eventId = target.eventId;
      }
    } else {
      eventId = target.eventId;
    }

    // The back callback is rebuilt only when the controller instance or onBack changes, or when
    // the slot still holds the Empty marker on first composition; otherwise the stored instance is
    // reused.
    composer.startReplaceGroup(-1633490746);
    NavHostController controller = this.navController;
    boolean invalidated = composer.changedInstance(controller);
    Function0 action = this.onBack;
    invalidated |= composer.changed(action);
    Object remembered = composer.rememberedValue();
    if (invalidated || remembered == Composer.Companion.getEmpty()) {
      remembered = new BackStackPopAction(controller, action, 1);
      composer.updateRememberedValue(remembered);
    }

    Function0 historyAction = (Function0) remembered;
    composer.endReplaceGroup();
    // Keyed on the controller alone, because NavigateRouteAction captures nothing else.
    composer.startReplaceGroup(5004770);
    boolean controllerChanged = composer.changedInstance(controller);
    remembered = composer.rememberedValue();
    if (controllerChanged || remembered == Composer.Companion.getEmpty()) {
      remembered = new NavigateRouteAction(controller);
      composer.updateRememberedValue(remembered);
    }

    kotlin.jvm.functions.Function5 followUpAction = (kotlin.jvm.functions.Function5) remembered;
    composer.endReplaceGroup();
    TimelineReviewPayload payload = this.historyState;
    // The timeline screen is chosen only for a non-null payload with at least one item; a null
    // payload or an empty list falls through to dorleRaScreen.
    if (payload != null) {
      List items = payload.items;
      if (!items.isEmpty()) {
        composer.startReplaceGroup(-850243398);
        TimelineReviewScreenKt.TimelineReviewScreen(
            items,
            payload.initialIndex,
            this.actionHandler,
            historyAction,
            followUpAction,
            composer,
            0);
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
          ComposerKt.traceEventEnd();
        }

        // Returning here, after closing the group and the trace, keeps the fallback screen from
        // also being composed.
        return kotlin.Unit.INSTANCE;
      }
    }

    // Each branch opens and closes its own replace group with a distinct key, so the two screens
    // occupy separate groups.
    composer.startReplaceGroup(-849877350);
    DorleRaScreenKt.dorleRaScreen(
        cardId,
        eventId,
        this.watermarkList,
        this.sourceImageUrls,
        historyAction,
        false,
        false,
        null,
        followUpAction,
        null,
        composer,
        0,
        736);
    composer.endReplaceGroup();
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventEnd();
    }

    return kotlin.Unit.INSTANCE;
  }
}
