/*
 * Seeds a DorleRaViewModel's UI state from data the caller already holds. create copies the
 * captured view model, card-detail list, chat history and both timestamps into a new instance
 * bound to the given continuation, and invoke runs that copy's invokeSuspend with Unit straight
 * away. invokeSuspend reads and writes the view model's preloaded, selectedCardId and eventId
 * fields and its uiState holder, and every path returns Unit without suspending.
 */
package app.emotion.detail;

import android.util.Log;

import androidx.lifecycle.ViewModelKt;

import app.flow2.c1_2;

import com.soltarex.somo.feature.history.data.model.EmotionCardDetail;
import com.soltarex.somo.feature.history.data.model.DorleRaModel;
import com.soltarex.somo.feature.history.data.model.DorleRaModelList;
import com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel;

import dorlera.DorleRaUiState;
import dorlera.LoadDorleRaAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Runs once per view model: puts card details handed in by the caller into the UI state without
 * loading, or starts a load when none were given and the state holds no detail list yet.
 */
public final class DorleRaPreloader extends SuspendLambda implements Function2 {

  public DorleRaPreloader(DorleRaViewModel viewModel, List cardDetails, List chatHistory,
      long startTimestamp, long endTimestamp, Continuation completion) {
    super(2, completion);
    this.viewModel = viewModel;
    this.cardDetails = cardDetails;
    this.chatHistory = chatHistory;
    this.startTimestamp = startTimestamp;
    this.endTimestamp = endTimestamp;
  }

  public final DorleRaViewModel viewModel;

  public final List cardDetails;

  public final List chatHistory;

  public final long startTimestamp;

  public final long endTimestamp;

  /**
   * The scope argument is not used; the new instance differs from this one only in its completion.
   */
  @Override
  public final Continuation create(Object obj, Continuation completion) {
    long start = this.startTimestamp;
    long end = this.endTimestamp;
    return new DorleRaPreloader(viewModel, cardDetails, chatHistory, start, end, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    // The value invokeSuspend returns is dropped and Unit is returned instead; invokeSuspend
    // itself only ever returns Unit.
    DorleRaPreloader preloader = (DorleRaPreloader) create(scope, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    preloader.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed result passed in is rethrown here, before any view model field is touched.
    kotlin.ResultKt.throwOnFailure(obj);
    Long start = new Long(startTimestamp);
    Long end = new Long(endTimestamp);
    c1_2 stateFlow = viewModel.uiState;
    // The flag is set before any other work, so a later run against the same view model returns at
    // once without writing the state again.
    if (!viewModel.preloaded) {
      viewModel.preloaded = true;
      // A zero start timestamp falls back to the view model's cardId, e.g. startTimestamp 0 with
      // cardId 12 selects 12, while 5 selects 5.
      viewModel.selectedCardId = (start != null && start.longValue() != 0) ? start.longValue() : viewModel.cardId;
      viewModel.eventId = end;
      if (cardDetails != null && !cardDetails.isEmpty()) {
        Iterable details = cardDetails;
        ArrayList converted = new ArrayList(CollectionsKt.collectionSizeOrDefault(details, 10));
        Iterator iterator = details.iterator();
        while (iterator.hasNext()) {
          EmotionCardDetail detail = (EmotionCardDetail) iterator.next();
          DorleRaModel model = DorleRaModel.Companion.fromCardDetail(detail);
          converted.add(model);
        }
        List models = converted;
        // collapseToLatestTry may return fewer models than it got; the log records both sizes,
        // e.g. "preload collapse: 5 -> 3", only when they differ.
        List collapsed = DorleRaModel.Companion.collapseToLatestTry(models);
        if (collapsed.size() != models.size()) {
          Log.d("DorleRaVM", "preload collapse: " + models.size() + " -> " + collapsed.size());
        }
        DorleRaModelList detailList = new DorleRaModelList(collapsed);
        Object second;
        // The read and the call to i repeat until i returns true, and each pass builds the new
        // state from the value just read.
        do {
          second = stateFlow.getValue();
        } while (!stateFlow.i(second, DorleRaUiState.copyWith((DorleRaUiState) second, false, detailList, chatHistory, 0, null, null, false, 504)));
        // Image prefetch starts only after the new detail list has been written into the state.
        viewModel.prefetchImages();
      } else {
        Object third;
        do {
          third = stateFlow.getValue();
        } while (!stateFlow.i(third, DorleRaUiState.copyWith((DorleRaUiState) third, false, null, chatHistory, 0, null, null, false, 507)));
        // The detail list is read back after the write, so a list already present in the state
        // stops the load below.
        DorleRaModelList currentList = ((DorleRaUiState) stateFlow.getValue()).detailList;
        if (currentList == null) {
          Object current;
          do {
            current = stateFlow.getValue();
          } while (!stateFlow.i(current, DorleRaUiState.copyWith((DorleRaUiState) current, true, null, null, 0, null, null, false, 510)));
          // Starts LoadDorleRaAction in the view model's scope only after the state write
          // just above.
          yj.f0.v(ViewModelKt.getViewModelScope(viewModel), null, null, new LoadDorleRaAction(viewModel, null), 3);
        }
      }
    }
    return Unit.INSTANCE;
  }
}
