/*
 * Renders one pager page of the timeline review screen from the page index the pager supplies. The
 * type's raw ordinal picks the branch: the live branch obtains a Hilt DorleRaViewModel keyed to
 * the item and calls dorleRaScreen with the item's live ids, details and chat history, while the
 * other branch calls MindfulnessReviewPage. Both branches compare selectedPage with the page
 * index. Each also remembers an IndexedMapUpdater bound to that index, through which the called
 * screen writes its registration into liveCallbacks or mindfulnessCallbacks; every page shares
 * these two maps.
 */
package app.emotion.detail;

import android.app.Activity;

import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType;
import com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function5;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import app.mindfulness.launcher.MindfulnessLauncher;

import app.history.bracelet.MindfulnessTimelineItem;

/**
 * The per-page content of TimelineReviewScreen's pager. For each page it branches on the ordinal of
 * the page's {@link MindfulnessTimelineType}: ordinal 1 renders the emotion detail screen with a
 * view model keyed by the item id, ordinal 0 renders the mindfulness review page. Each page
 * registers its callbacks in the shared per-index maps. The pager supplies the scope, the page
 * index, the composer, and the changed-flags.
 */
public final class TimelineReviewPage implements Function4 {

  /** param 0: the timeline items, one per page. */
  public final List cards;
  /** param 1: onBack callback. */
  public final Function0 onBack;
  /** param 2: passed on to the emotion detail screen. */
  public final Function5 callbacks;
  /** param 3: launch activity. */
  public final Activity activity;
  /** param 4: passed on to the mindfulness review page. */
  public final MindfulnessLauncher repository;
  /** param 5: passed on to the mindfulness review page. */
  public final Map labels;
  /** param 6: index of the selected page; a page compares it with its own index. */
  public final State selectedPage;
  /** param 7: per-index map of {@link Function0} registrations. */
  public final SnapshotStateMap liveCallbacks;
  /** param 8: per-index map of overlay-host registrations. */
  public final SnapshotStateMap mindfulnessCallbacks;

  public TimelineReviewPage(List cards, Function0 onBack, Function5 callbacks, Activity activity,
      MindfulnessLauncher repository, Map labels, State selectedPage,
      SnapshotStateMap liveCallbacks, SnapshotStateMap mindfulnessCallbacks) {
    this.cards = cards;
    this.onBack = onBack;
    this.callbacks = callbacks;
    this.activity = activity;
    this.repository = repository;
    this.labels = labels;
    this.selectedPage = selectedPage;
    this.liveCallbacks = liveCallbacks;
    this.mindfulnessCallbacks = mindfulnessCallbacks;
  }

  @Override
  public final Object invoke(Object scope, Object page, Object composer, Object changed) {
    PagerScope pagerScope = (PagerScope) scope;
    int pageIndex = ((Number) page).intValue();
    Composer c = (Composer) composer;
    int changedFlags = ((Number) changed).intValue();
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventStart(745541945, changedFlags, -1, "com.soltarex.somo.feature.history.ui.screen.TimelineReviewScreen.<anonymous>.<anonymous> (TimelineReviewScreen.kt:187)");
    }
    // cards.get throws IndexOutOfBoundsException when the pager reports an index at or beyond the
    // list size, so the pager's page count must follow cards.size().
    MindfulnessTimelineItem item = (MindfulnessTimelineItem) cards.get(pageIndex);
    MindfulnessTimelineType type = item.type;
    // The case labels are raw ordinals, so they depend on the declaration order of
    // MindfulnessTimelineType rather than on the LIVE and MINDFULNESS mapping held in the ordinal
    // tables.
    switch (type.ordinal()) {
      case 1:
        {
          c.startReplaceGroup(1164351439);
          Long liveCardId = item.liveCardId;
          // A missing card or event id becomes 0L, so dorleRaScreen receives 0 rather than null.
          long cardIdValue = liveCardId != null ? liveCardId.longValue() : 0L;
          Long liveEventId = item.liveEventId;
          long eventIdValue = liveEventId != null ? liveEventId.longValue() : 0L;
          // Keying by item id gives each live item its own DorleRaViewModel in this store
          // owner, instead of one shared by every page.
          String viewModelKey = "timeline_live_" + item.id;
          int outerGroupKey = 1890788296;
          c.startReplaceableGroup(outerGroupKey);
          LocalViewModelStoreOwner localOwner = LocalViewModelStoreOwner.INSTANCE;
          int localOwnerStable = LocalViewModelStoreOwner.$stable;
          ViewModelStoreOwner owner = localOwner.getCurrent(c, localOwnerStable);
          // Without a ViewModelStoreOwner in the composition no view model can be obtained, so the
          // page fails at once with this message.
          if (owner == null) {
            throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
          }
          ViewModelProvider.Factory factory = HiltViewModelKt.createHiltViewModelFactory(owner, c, 8);
          CreationExtras defaultViewModelCreationExtras;
          int innerGroupKey = 1729797275;
          c.startReplaceableGroup(innerGroupKey);
          // Owners that expose default creation extras pass them on; any other owner gets
          // CreationExtras.Empty.
          if (owner instanceof HasDefaultViewModelProviderFactory) {
            HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) owner;
            defaultViewModelCreationExtras = hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
          } else {
            defaultViewModelCreationExtras = CreationExtras.Empty.INSTANCE;
          }
          // Repeated compositions of the same page with the same owner and key get back the
          // instance created first; e.g. item id 42 always maps to "timeline_live_42".
          ViewModel viewModel = androidx.lifecycle.viewmodel.compose.ViewModelKt.viewModel(
            DorleRaViewModel.class, owner, viewModelKey, factory, defaultViewModelCreationExtras, c, 36936, 0);
          // The inner group, opened before reading the extras, and the outer group, opened before
          // the owner lookup, close here in reverse order.
          c.endReplaceableGroup();
          c.endReplaceableGroup();
          DorleRaViewModel dorleRaViewModel = (DorleRaViewModel) viewModel;
          List cardDetail = item.liveCardDetail;
          List chatHistory = item.liveChatHistory;
          int selected = ((Number) selectedPage.getValue()).intValue();
          // isSelected is true only for the page whose index equals selectedPage's current value.
          boolean isSelected = selected == pageIndex;
          c.startReplaceGroup(-1633490746);
          // Trace of the invalidation test: changedFlags 0 gives pageBits 0 and flipped 48 > 32,
          // so c.changed(pageIndex) decides; changedFlags 32 gives flipped 16, no changed call,
          // and pageForced true; changedFlags 16 gives flipped 32 and pageForced false, so only an
          // empty slot creates a new updater.
          int pageBits = changedFlags & 112;
          int pageBitsFlipped = pageBits ^ 48;
          int changedMarker = 32;
          boolean pageChanged = pageBitsFlipped > changedMarker && c.changed(pageIndex);
          boolean pageForced = (changedFlags & 48) == changedMarker;
          boolean invalid = pageChanged;
          invalid |= pageForced;
          Object remembered = c.rememberedValue();
          Object empty = Composer.Companion.getEmpty();
          // A fresh IndexedMapUpdater is stored when the test above asks for one or the slot is
          // still empty; otherwise the updater from the previous composition is reused, with the
          // page index it was built for.
          if (invalid || remembered == empty) {
            remembered = new IndexedMapUpdater(liveCallbacks, pageIndex, 0);
            c.updateRememberedValue(remembered);
          }
          Function1 captureLiveFetcher = (Function1) remembered;
          c.endReplaceGroup();
          long eventIdForScreen = eventIdValue;
          long cardIdForScreen = cardIdValue;
          List cardDetailForScreen = cardDetail;
          List chatHistoryForScreen = chatHistory;
          Function0 onBackForScreen = onBack;
          // The expanded argument is always false from this page.
          boolean isExpandedForScreen = false;
          boolean isDwellSelectedForScreen = isSelected;
          Function1 onLiveFetcherAvailableForScreen = captureLiveFetcher;
          Function5 timelineCallbacksForScreen = callbacks;
          DorleRaViewModel dorleRaViewModelForScreen = dorleRaViewModel;
          // The changed and default masks here are fixed constants rather than derived from
          // changedFlags.
          int $changedForScreen = 196608;
          int $defaultForScreen = 0;
          DorleRaScreenKt.dorleRaScreen(cardIdForScreen, eventIdForScreen,
            cardDetailForScreen, chatHistoryForScreen, onBackForScreen, isExpandedForScreen,
            isDwellSelectedForScreen, onLiveFetcherAvailableForScreen, timelineCallbacksForScreen,
            dorleRaViewModelForScreen, c, $changedForScreen, $defaultForScreen);
          c.endReplaceGroup();
          break;
        }
      case 0:
        {
          c.startReplaceGroup(1165443011);
          int selected = ((Number) selectedPage.getValue()).intValue();
          boolean isSelected = selected == pageIndex;
          c.startReplaceGroup(-1633490746);
          int pageBits = changedFlags & 112;
          int pageBitsFlipped = pageBits ^ 48;
          int changedMarker = 32;
          boolean pageChanged = pageBitsFlipped > changedMarker && c.changed(pageIndex);
          boolean pageForced = (changedFlags & 48) == changedMarker;
          boolean invalid = pageChanged;
          invalid |= pageForced;
          Object remembered = c.rememberedValue();
          Object composerEmpty = Composer.Companion.getEmpty();
          if (invalid || remembered == composerEmpty) {
            // Kind 1 makes the updater store a MindfulnessOverlayHost under this page index in
            // mindfulnessCallbacks, or remove it on null.
            remembered = new IndexedMapUpdater(mindfulnessCallbacks, pageIndex, 1);
            c.updateRememberedValue(remembered);
          }
          Function1 updateOverlayCallbacks = (Function1) remembered;
          c.endReplaceGroup();
          // A second group with the same key and the same test keeps its own remembered slot, so
          // this page holds two updaters that are rebuilt under the same conditions.
          c.startReplaceGroup(-1633490746);
          boolean outerPredicate = pageBitsFlipped > changedMarker && c.changed(pageIndex);
          boolean innerPredicate = (changedFlags & 48) == changedMarker;
          boolean invalidAgain = outerPredicate;
          invalidAgain |= innerPredicate;
          Object rememberedAgain = c.rememberedValue();
          Object composerEmpty2 = Composer.Companion.getEmpty();
          if (invalidAgain || rememberedAgain == composerEmpty2) {
            // Kind 2 writes a Function0 under this page index in liveCallbacks, the same map the
            // live branch fills through kind 0, so a page of either type can register there.
            rememberedAgain = new IndexedMapUpdater(liveCallbacks, pageIndex, 2);
            c.updateRememberedValue(rememberedAgain);
          }
          Function1 registerLiveFetcher = (Function1) rememberedAgain;
          c.endReplaceGroup();
          Map pageLabels = labels;
          TimelineReviewScreenKt.MindfulnessReviewPage(item, pageIndex, isSelected, activity, repository,
            updateOverlayCallbacks, onBack, registerLiveFetcher, pageLabels, c, pageBits);
          c.endReplaceGroup();
          break;
        }
      default:
        c.startReplaceGroup(-793725437);
        c.endReplaceGroup();
        // Any other ordinal opens and closes an empty replace group before throwing, so the groups
        // are closed before the exception leaves.
        throw new NoWhenBranchMatchedException();
    }
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventEnd();
    }
    return Unit.INSTANCE;
  }
}
