/*
 * Runs one of two coroutine bodies for the conversation activity, picked by mode. Mode 0 receives
 * each emitted list of chat bubbles, logs a summary when debugging is enabled, and submits a copy
 * to the conversation adapter with a commit callback. Mode 1 receives a CoroutineScope and
 * launches four BoundaryRefreshCallback coroutines in it. In both modes create copies the mode
 * into a fresh instance and stores the argument in payload, and invoke runs that instance
 * immediately. Neither body suspends.
 */
package app.chat3;

import android.util.Log;

import androidx.media3.exoplayer.video.DispatchRunnable;
import androidx.recyclerview.widget.ListAdapter;

import app.chat.bubble.Bubble;
import app.chat.bubble.BubbleType;
import app.collections.CollectionUtils;
import app.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.dispatch4.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.facebook.imagepipeline.nativecode.SomoHelpers;
import com.soltarex.somo.basework.common.utils.DebugLog;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

import util.StringUtilsKt;

public final class ConversationCollectCoroutine extends SuspendLambda implements Function2 {
    /**
     * Holds the argument given to create: the bubble list in mode 0, the CoroutineScope otherwise.
     * invokeSuspend reads it back with the matching cast.
     */
    public Object payload;
    public final int mode;
    public final ConversationActivity activity;

    // mode 0 collects the cell list, any other mode launches the activity's collectors
    public ConversationCollectCoroutine(ConversationActivity activity,
                                        Continuation continuation,
                                        int mode) {
        super(2, continuation);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A new instance per call keeps each run's payload separate, so overlapping invocations do
        // not overwrite each other's argument.
        switch (this.mode) {
            case 0: {
                ConversationCollectCoroutine coroutine = new ConversationCollectCoroutine(this.activity, continuation, 0);
                coroutine.payload = value;
                return coroutine;
            }
            default: {
                ConversationCollectCoroutine coroutine = new ConversationCollectCoroutine(this.activity, continuation, 1);
                coroutine.payload = value;
                return coroutine;
            }
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0: {
                ConversationCollectCoroutine coroutine = (ConversationCollectCoroutine) create((List) first, (Continuation) second);
                Unit unit = Unit.INSTANCE;
                // The body has no suspension point, so calling invokeSuspend directly finishes all
                // its work before Unit is returned.
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                ConversationCollectCoroutine coroutine = (ConversationCollectCoroutine) create((CoroutineScope) first, (Continuation) second);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                CoroutineSingletons suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resume value is a failure result, before any list work starts.
                SomoHelpers.throwOnFailure(obj);
                List list = (List) this.payload;
                // Each summary entry reads <kind>@seq<expireAt>@<shortened source id>, with null
                // in place of the id when the bubble has none.
                if (DebugLog.enabled) {
                    int size = list.size();
                    Iterable iterable = list;
                    ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(iterable, 10));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        Object obj2 = it.next();
                        Bubble bubble = (Bubble) obj2;
                        BubbleType kind = bubble.getKind();
                        long expireAt = bubble.getExpireAt();
                        String sourceMessageId = ((Bubble) obj2).getSourceMessageId();
                        String str = sourceMessageId != null ? StringUtilsKt.shorten(6, sourceMessageId) : null;
                        arrayList.add(kind + "@seq" + expireAt + "@" + str);
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    Log.d("SomoImgFlowDebug",
                            "[Activity-collect] receivedCells=" + size + " summary=" + arrayList + " t="
                            + currentTimeMillis);
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                ConversationActivity conversationActivity = this.activity;
                // The generation and the start time are captured before submitting. This way the
                // commit callback gets the values that were current when this list was handed
                // over, even if they change while the diff runs in the background.
                long generation = conversationActivity.scrollGeneration;
                ListAdapter listAdapter = conversationActivity.conversationAdapter;
                if (listAdapter == null) {
                    listAdapter = null;
                }
                // A fresh copy is submitted because AsyncListDiffer returns early when given the
                // same list instance it already holds. Passing the emitted object itself could
                // therefore skip the update if that object is emitted again.
                listAdapter.submitList(CollectionsKt.toList((Iterable) list), new DispatchRunnable(conversationActivity, list, 3, generation, currentTimeMillis2));
                break;
            default:
                CoroutineSingletons suspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
                SomoHelpers.throwOnFailure(obj);
                CoroutineScope scope = (CoroutineScope) this.payload;
                ConversationActivity owner = this.activity;
                // Each collector gets its own launch, so the four run concurrently in the scope,
                // one suspending does not delay the others, and all are cancelled with the scope.
                CoroutineLauncher.launch(scope, null, null, new BoundaryRefreshCallback(owner, null, 19), 3);
                CoroutineLauncher.launch(scope, null, null, new BoundaryRefreshCallback(owner, null, 20), 3);
                CoroutineLauncher.launch(scope, null, null, new BoundaryRefreshCallback(owner, null, 21), 3);
                CoroutineLauncher.launch(scope, null, null, new BoundaryRefreshCallback(owner, null, 22), 3);
                break;
        }
        return unit;
    }
}
