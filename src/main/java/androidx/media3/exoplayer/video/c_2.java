/*
 * Runnable that defers one of four callbacks, each carrying a target, a payload and two longs.
 * Codes 0 to 2 forward these to a video dispatcher, a TinyMapCallback and an audio dispatcher. Any
 * other code runs the conversation screen's follow-up after a list submit. It prunes the
 * selection, reloads follow-up candidates, decides whether to scroll to the bottom, scrolls to the
 * highlighted message, starts a background update per pending image generation and marks overlays
 * dirty. The scroll decision consumes one-shot flags on ConversationViewModel, and only the submit
 * matching latestSubmitId may scroll.
 */
package androidx.media3.exoplayer.video;

import android.util.Log;

import androidx.lifecycle.ViewModelKt;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.recyclerview.widget.ListAdapter;

import app.chat.bubble.ImageGenerationItem;
import app.chat.continuation.FlagUpdateCoroutine;

import com.soltarex.somo.basework.common.utils.DebugLog;
import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionViewModel;
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;
import com.lorvodex.tiny.internal.TinyMapCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;


public final class c_2 implements Runnable {
    public final int a;
    public final Object e;
    public final long b;
    public final Object d;
    public final long c;

    /**
     * Argument order differs from field order: target goes to d, payload to e, and the two longs
     * to b and c.
     */
    public c_2(Object target, Object payload, int i, long first, long second) {
        this.a = i;
        this.d = target;
        this.e = payload;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = 1;
        switch (this.a) {
            case 0:
                VideoRendererEventListener.EventDispatcher.a((VideoRendererEventListener.EventDispatcher) this.d, (String) this.e, this.b, this.c);
                return;
            case 1:
                TinyMapCallback.deliver((TinyMapCallback) this.d, (Map) this.e, this.b, this.c);
                return;
            case 2:
                AudioRendererEventListener.EventDispatcher.k((AudioRendererEventListener.EventDispatcher) this.d, (String) this.e, this.b, this.c);
                return;
            default:
                // In this case b is the submit id and c is the submit start time in milliseconds,
                // used only for the debug timing.
                ConversationActivity activity = (ConversationActivity) this.d;
                List list = (List) this.e;
                long submitId = this.b;
                long submitStartMs = this.c;
                boolean sharedFlag = ConversationActivity.sharedFlag;
                ChatMessageSelectionViewModel selectionViewModel = activity.getSelectionViewModel();
                ListAdapter adapter = activity.conversationAdapter;
                if (adapter == null) {
                    adapter = null;
                }
                // The selection is pruned against the adapter's current list before any other
                // step.
                selectionViewModel.pruneSelection(adapter.getCurrentList());
                activity.loadFollowupCandidates();
                if (DebugLog.enabled) {
                    ListAdapter adapter2 = activity.conversationAdapter;
                    // diffCostMs is the time elapsed since submitStartMs, measured when this
                    // runnable runs.
                    Log.d("SomoImgFlowDebug",
                            "[UI-submitDone] adapterSize=" + adapter2.getCurrentList().size()
                            + " diffCostMs=" + (System.currentTimeMillis() - submitStartMs) + " t="
                            + System.currentTimeMillis());
                }
                // Consume the one-shot scroll flags of the view model: first = scroll, second = scroll argument
                Pair pair2;
                // An empty submitted list never scrolls and leaves every view model flag
                // untouched.
                if (list.isEmpty()) {
                    pair2 = new Pair(Boolean.FALSE, Boolean.FALSE);
                } else {
                    ConversationViewModel viewModel = activity.getConversationViewModel();
                    // When the view model holds no messages, the scroll is skipped and
                    // pendingScrollAnimated is read but not cleared.
                    if (((List) viewModel.messages.getValue()).isEmpty()) {
                        pair2 = new Pair(Boolean.FALSE, viewModel.pendingScrollAnimated);
                    } else {
                        boolean forceScroll = viewModel.forceScrollOnNextSubmit;
                        boolean skipScroll = viewModel.skipScrollOnNextSubmit;
                        boolean animated = viewModel.pendingScrollAnimated;
                        // Each flag that was set is cleared here, so it affects only this one
                        // submit.
                        if (forceScroll) {
                            viewModel.forceScrollOnNextSubmit = false;
                        }
                        if (skipScroll) {
                            viewModel.skipScrollOnNextSubmit = false;
                        }
                        if (animated) {
                            viewModel.pendingScrollAnimated = false;
                        }
                        // Precedence is force, then skip, then isGreetingShown. Example: force,
                        // skip and animated all true clears all three flags and yields (true,
                        // true), so the list scrolls with animation.
                        if (forceScroll) {
                            pair2 = new Pair(Boolean.TRUE, animated);
                        } else if (skipScroll) {
                            pair2 = new Pair(Boolean.FALSE, animated);
                        } else {
                            pair2 = new Pair(viewModel.isGreetingShown, animated);
                        }
                    }
                }
                boolean booleanValue = ((Boolean) pair2.getFirst()).booleanValue();
                boolean booleanValue2 = ((Boolean) pair2.getSecond()).booleanValue();
                if (!activity.isScrollLocked()) {
                    // i becomes 0 when no scroll was requested or when submitId no longer matches
                    // latestSubmitId, so a superseded submit never scrolls.
                    if (!booleanValue || submitId != activity.latestSubmitId) {
                        i = 0;
                    }
                    if (i != 0) {
                        ActivityChatConversationBinding activityChatConversationBinding = activity.binding;
                        if (activityChatConversationBinding == null) {
                            activityChatConversationBinding = null;
                        }
                        // The list scrolls only when the RecyclerView is idle (state 0). After a
                        // scroll, isGreetingShown is set, so later submits without force or skip
                        // also scroll to the bottom.
                        if (activityChatConversationBinding.rvMessages.getScrollState() == 0) {
                            activity.scrollToBottom(booleanValue2);
                            activity.getConversationViewModel().isGreetingShown = true;
                        }
                    }
                }
                // This runs whether or not the bottom scroll happened.
                activity.scrollToHighlightedMessage();
                // The filters below keep image items that have no cards yet but do have a
                // generation id.
                ArrayList arrayList = new ArrayList();
                for (Object obj : list) {
                    if (obj instanceof ImageGenerationItem) {
                        arrayList.add(obj);
                    }
                }
                ArrayList arrayList2 = new ArrayList();
                for (Object obj2 : arrayList) {
                    ImageGenerationItem imageGenerationItem = (ImageGenerationItem) obj2;
                    if (imageGenerationItem.cards.isEmpty() && imageGenerationItem.message.generationId != null) {
                        arrayList2.add(obj2);
                    }
                }
                ArrayList arrayList3 = new ArrayList();
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    Long generationId = ((ImageGenerationItem) it.next()).message.generationId;
                    if (generationId != null) {
                        arrayList3.add(generationId);
                    }
                }
                // Duplicates are removed first. For example, ids [5, 5, 7] start two coroutines,
                // one for 5 and one for 7, each on the IO dispatcher in the view model's scope.
                Iterator it2 = ((List) CollectionsKt.distinct(arrayList3)).iterator();
                while (it2.hasNext()) {
                    long longValue = ((Number) it2.next()).longValue();
                    ConversationViewModel conversationViewModel = activity.getConversationViewModel();
                    kotlinx.coroutines.BuildersKt.launch$default(ViewModelKt.getViewModelScope(conversationViewModel), kotlinx.coroutines.Dispatchers.getIO(), null, new FlagUpdateCoroutine(conversationViewModel, longValue, null, 0), 2, null);
                }
                // Overlays are marked dirty last, after every list-driven change above.
                activity.markOverlaysDirty();
                return;
        }
    }
}
