/*
 * Runs one of fourteen small coroutine bodies, chosen by the `kind` value fixed at construction,
 * over four untyped captured slots. The bodies cover copying an image into the cache, white-noise
 * catalog state, chat bubble deletion and message merging, Lottie fonts, wallpaper persisting and
 * preloading, a mindfulness start callback, settings and login effects, nickname focus, and a
 * white-noise onboarding request. `create` rebuilds a fresh instance with the same kind and slots,
 * and `invoke` creates one and runs `invokeSuspend` with `Unit`. Each body reads its inputs back
 * from `first` to `fourth` by casting. Each cast depends on the slot layout that the constructor
 * call for that kind used.
 */
package app.coroutine;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavHostController;

import app.flow.TaskContinuation;
import app.chat.bubble.Bubble;
import app.chat.continuation.ResultTransformCoroutine;
import app.chat.deletion.BubbleDeletionRepository;
import app.chat.deletion.BubbleDeletionState;
import app.chat.deletion.BubbleDeletionType;
import app.chat.deletion.DeletionLease;
import app.chat.deletion.PendingBubbleDeletion;
import app.chat.model.ChatMessage;
import app.greeting.GreetingOwner;
import app.greeting.HomeDataPreloader;
import app.load.OneClickLoginUiState;
import app.load.SmsLoginUiState;
import app.login.model.LoginStep;
import app.mindfulness.launcher.MindfulnessLauncher;
import app.settings.state.AccountEffectState;
import app.settings.state.ConfirmEvent;
import app.settings.state.SettingsDoneEvent;
import app.settings.state.SettingsEffect;
import app.settings.state.SettingsNavigateEvent;
import app.settings.state.SettingsUiState;
import app.settings.state.ShowMessageToast;
import app.settings.state.ShowToast;
import app.whitenoise3.OnboardingStartRequestFactory;
import app.whitenoise3.WhiteNoiseOnboardingPlayer;

import kotlinx.coroutines.flow.MutableStateFlow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.soltarex.somo.basework.common.ui.toast.SomoToastState;
import com.soltarex.somo.basework.common.utils.DebugLog;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTarget;
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel;
import com.soltarex.somo.feature.home.model.SomoGreetingModel;
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel;
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel;
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStartPayload;
import com.soltarex.somo.feature.settings.viewmodel.AccountPrivacyViewModel;
import com.soltarex.somo.feature.settings.viewmodel.SettingsViewModel;
import com.soltarex.somo.feature.whitenoise.ui.DragState;
import com.soltarex.somo.feature.whitenoise.ui.EasingCurves;
import com.soltarex.somo.feature.whitenoise.ui.LoadStateHolder;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseUiState;
import com.lorvodex.xhs.xhsstorage.XhsKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import login.ui.LoginNavGraphKt;


/**
 * Several suspend lambdas merged into one class; {@code kind} selects the body
 * that runs and how the captured values are read.
 */
public final class TaskCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {

    /**
     * Selects both the slot casts in `create` and the body in `invokeSuspend`. Values 0 to 12 have
     * their own branches, and any other value falls through to the onboarding body, which `create`
     * always rebuilds as kind 13.
     */
    public final int kind;
    /**
     * Not final because kinds 0, 5 and 9 are built with this slot empty, and `create` then fills
     * it with the coroutine scope. The other kinds receive a captured object here through their
     * constructor.
     */
    public Object first;
    /**
     * Together with `third` and `fourth`, this holds a captured value that is never reassigned.
     * What it holds and its type depend on `kind`.
     */
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Leaves `first` null. `create` uses this form for kinds 0, 5 and 9 and then stores the scope
     * value in `first` on the new instance. Each of those bodies casts `first` to
     * `CoroutineScope`, so it must be set before `invokeSuspend` runs.
     */
    public TaskCoroutine(Object second, Object third, Object fourth, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Copies the four slots into a new instance bound to the given continuation, so every launch
     * runs on its own state. Kinds 0, 5 and 9 also keep the incoming value (the scope) in `first`.
     * Kinds 6 and 13 go through the `String`-typed constructor, whose parameter order differs, but
     * each slot still ends up in the same field.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                TaskCoroutine task = new TaskCoroutine((Context) this.second, (String) this.third, (Uri) this.fourth, continuation, 0);
                task.first = value;
                return task;
            case 1:
                return new TaskCoroutine((WhiteNoiseUiState) this.first, (LoadStateHolder) this.second, (MutableFloatState) this.third, (MutableState) this.fourth, continuation, 1);
            case 2:
                return new TaskCoroutine((BubbleDeletionRepository) this.first, (DeletionLease) this.second, (ConversationViewModel) this.third, (BubbleDeletionState) this.fourth, continuation, 2);
            case 3:
                return new TaskCoroutine((ConversationViewModel) this.first, (DeletionLease) this.second, (List) this.third, (List) this.fourth, continuation, 3);
            case 4:
                return new TaskCoroutine((com.airbnb.lottie.LottieComposition) this.first, (Context) this.second, (String) this.third, (String) this.fourth, continuation, 4);
            case 5:
                TaskCoroutine task2 = new TaskCoroutine((HomeDataPreloader) this.second, (GreetingOwner) this.third, (SomoGreetingModel) this.fourth, continuation, 5);
                task2.first = value;
                return task2;
            case 6:
                return new TaskCoroutine((MindfulnessLauncher) this.first, (String) this.third, (Function2) this.second, (MindfulnessStartPayload) this.fourth, continuation, 6);
            case 7:
                return new TaskCoroutine((SomoToastState) this.first, (AccountPrivacyViewModel) this.second, (Function0) this.third, (State) this.fourth, continuation, 7);
            case 8:
                return new TaskCoroutine((SomoToastState) this.first, (SettingsViewModel) this.second, (Function0) this.third, (State) this.fourth, continuation, 8);
            case 9:
                TaskCoroutine task3 = new TaskCoroutine((MutableState) this.second, (State) this.third, (FocusRequester) this.fourth, continuation, 9);
                task3.first = value;
                return task3;
            case 10:
                return new TaskCoroutine((LoginRouterViewModel) this.first, (NavHostController) this.second, (Function0) this.third, (State) this.fourth, continuation, 10);
            case 11:
                return new TaskCoroutine((SomoToastState) this.first, (Function0) this.second, (OneClickLoginViewModel) this.third, (State) this.fourth, continuation, 11);
            case 12:
                return new TaskCoroutine((SomoToastState) this.first, (Function0) this.second, (SmsLoginViewModel) this.third, (State) this.fourth, continuation, 12);
            default:
                // Any `kind` not matched above lands here and is rebuilt as kind 13. This branch
                // expects `first` to be the player and slots two to four to be strings.
                return new TaskCoroutine((WhiteNoiseOnboardingPlayer) this.first, (String) this.third, (String) this.second, (String) this.fourth, continuation, 13);
        }
    }

    /**
     * Kinds 0, 5 and any kind above 12 return whatever `invokeSuspend` returns: a `File` or null,
     * a preload result or `Integer`, or the store result. Every other kind discards that value and
     * returns `Unit`, which those bodies also return themselves.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.kind) {
            case 0:

                return ((TaskCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
            case 1:
                TaskCoroutine task = (TaskCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            case 2:
                TaskCoroutine task2 = (TaskCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                task2.invokeSuspend(unit2);
                return unit2;
            case 3:
                TaskCoroutine task3 = (TaskCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
                kotlin.Unit unit3 = kotlin.Unit.INSTANCE;
                task3.invokeSuspend(unit3);
                return unit3;
            case 4:
                TaskCoroutine task4 = (TaskCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
                kotlin.Unit unit4 = kotlin.Unit.INSTANCE;
                task4.invokeSuspend(unit4);
                return unit4;
            case 5:

                return ((TaskCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
            case 6:
                TaskCoroutine task5 = (TaskCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
                kotlin.Unit unit5 = kotlin.Unit.INSTANCE;
                task5.invokeSuspend(unit5);
                return unit5;
            case 7:
                TaskCoroutine task6 = (TaskCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
                kotlin.Unit unit6 = kotlin.Unit.INSTANCE;
                task6.invokeSuspend(unit6);
                return unit6;
            case 8:
                TaskCoroutine task7 = (TaskCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
                kotlin.Unit unit7 = kotlin.Unit.INSTANCE;
                task7.invokeSuspend(unit7);
                return unit7;
            case 9:
                TaskCoroutine task8 = (TaskCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
                kotlin.Unit unit8 = kotlin.Unit.INSTANCE;
                task8.invokeSuspend(unit8);
                return unit8;
            case 10:
                TaskCoroutine task9 = (TaskCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
                kotlin.Unit unit9 = kotlin.Unit.INSTANCE;
                task9.invokeSuspend(unit9);
                return unit9;
            case 11:
                TaskCoroutine task10 = (TaskCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
                kotlin.Unit unit10 = kotlin.Unit.INSTANCE;
                task10.invokeSuspend(unit10);
                return unit10;
            case 12:
                TaskCoroutine task11 = (TaskCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
                kotlin.Unit unit11 = kotlin.Unit.INSTANCE;
                task11.invokeSuspend(unit11);
                return unit11;
            default:
                return ((TaskCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Serves as the file index in kind 0 and as the hour of day in kind 5. Kind 0 relies on it
        // starting at 0.
        int i = 0;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                // Copies the content at `uri` into `cacheDir/somo_upload` and returns the new
                // `File`. It returns null if the directory cannot be made, the stream is null, the
                // copy is empty, or any `Throwable` is thrown.
                Context context = (Context) second;
                Uri uri = (Uri) fourth;
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.first;
                try {
                    File uploadDir = new File(context.getCacheDir(), "somo_upload");
                    // `exists` is checked first, so `mkdirs` runs only when the directory is
                    // missing. A `false` from `mkdirs` on a missing directory stops the copy.
                    if (!uploadDir.exists() && !uploadDir.mkdirs()) {
                        SomoLog.INSTANCE.e("CardImageUploader", "copyUriToCache: mkdirs failed, dir=" + uploadDir.getAbsolutePath());
                        return null;
                    }
                    // Remove cached copies older than an hour.
                    try {
                        // For example, with the clock at 10,000,000 ms the cut-off is 6,400,000
                        // ms. A file last modified at 6,399,999 ms is deleted and one at 6,400,000
                        // ms is kept. Directories are skipped. Any failure here is swallowed so
                        // the new copy still goes ahead.
                        long staleBefore = System.currentTimeMillis() - 3600000;
                        File[] files = uploadDir.listFiles();
                        if (files != null) {
                            int length = files.length;
                            while (i < length) {
                                File cachedFile = files[i];
                                if (cachedFile.isFile() && cachedFile.lastModified() < staleBefore) {
                                    cachedFile.delete();
                                }
                                i++;
                            }
                        }
                    } catch (Throwable ignored) {
                    }

                    // `nanoTime` in the name keeps two copies with the same prefix from `third`
                    // from overwriting each other within one process.
                    File targetFile = new File(uploadDir, ((String) third) + "_" + System.nanoTime() + ".img");
                    InputStream input = context.getContentResolver().openInputStream(uri);
                    if (input == null) {
                        SomoLog.INSTANCE.e("CardImageUploader", "copyUriToCache: openInputStream null, uri=" + uri);
                        return null;
                    }
                    // Each stream is closed on failure, keeping the original error.
                    try {
                        // The output stream is closed before the input stream. A failure while
                        // copying closes `output` and then `input` through `closeFinally` before
                        // it is rethrown to the outer catch, which logs it and returns null.
                        OutputStream output = new FileOutputStream(targetFile);
                        try {
                            kotlin.io.ByteStreamsKt.copyTo$default(input, output, 0, 2, null);
                        } catch (Throwable copyError) {
                            kotlin.io.CloseableKt.closeFinally(output, copyError);
                            throw copyError;
                        }
                        output.close();
                    } catch (Throwable writeError) {
                        kotlin.io.CloseableKt.closeFinally(input, writeError);
                        throw writeError;
                    }
                    input.close();
                    // A zero-length result is treated as a failed copy. The empty file is deleted
                    // so it does not sit in the cache until the hourly sweep.
                    if (targetFile.length() == 0) {
                        SomoLog.INSTANCE.e("CardImageUploader", "copyUriToCache: copied file empty, uri=" + uri);
                        targetFile.delete();
                        return null;
                    }
                    return targetFile;
                } catch (Throwable error) {
                    SomoLog.INSTANCE.e("CardImageUploader", "copyUriToCache exception, uri=" + uri, error);
                    return null;
                }
            case 1:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                DebugLog debugLog = DebugLog.INSTANCE;
                // Keeps an overlay flag and a `LoadStateHolder` phase in step with
                // `showAllScenes`. The logging runs only while `DebugLog.enabled` is set.
                WhiteNoiseUiState whiteNoiseUiState = (WhiteNoiseUiState) this.first;
                LoadStateHolder loadStateHolder = (LoadStateHolder) second;
                MutableState mutableState = (MutableState) fourth;
                if (DebugLog.enabled) {
                    boolean showAllScenes = whiteNoiseUiState.showAllScenes;
                    DragState loadState = loadStateHolder.getLoadState();
                    CubicBezierEasing cubicBezierEasing = EasingCurves.easeOut;
                    Log.i("WhiteNoiseCatalog", "showAllScenes=" + showAllScenes + " phase=" + loadState + " overlay=" + ((Boolean) mutableState.getValue()));
                }
                // Showing all scenes turns the flag on. It moves the phase to COMMITTED and bumps
                // `retryToken` only when the phase is not already COMMITTED, so repeated runs do
                // not bump it again. For example, a token of 4 in phase IDLE becomes 5 in
                // COMMITTED.
                if (whiteNoiseUiState.showAllScenes) {
                    EasingCurves.setStateFlag(mutableState, true);
                    DragState loadState2 = loadStateHolder.getLoadState();
                    MutableLongState mutableLongState = loadStateHolder.retryToken;
                    DragState dragState = DragState.COMMITTED;
                    if (loadState2 != dragState) {
                        mutableLongState.setLongValue(mutableLongState.getLongValue() + 1);
                        loadStateHolder.loadStateFlow.setValue(dragState);
                    }
                } else if (loadStateHolder.getLoadState() == DragState.COMMITTED) {
                    EasingCurves.setStateFlag(mutableState, false);
                    DragState dragState2 = DragState.IDLE;
                    loadStateHolder.loadStateFlow.setValue(dragState2);
                    ((MutableFloatState) third).setFloatValue(0.0f);
                }
                return unit;
            case 2:
                // Installs a pending bubble deletion on the view model and starts a new flush job
                // for it. The lease check comes first, so a stale lease throws
                // `CancellationException` before any view-model field is touched.
                BubbleDeletionState bubbleDeletionState = (BubbleDeletionState) fourth;
                ConversationViewModel conversationViewModel = (ConversationViewModel) third;
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons3 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                BubbleDeletionRepository bubbleDeletionRepository = (BubbleDeletionRepository) this.first;
                DeletionLease deletionLease = (DeletionLease) second;
                if (!bubbleDeletionRepository.isSessionValid(deletionLease)) {
                    throw new CancellationException("Message account changed");
                }
                // Any earlier flush job gets `a(null)` called on it before the field is replaced
                // by the launch further down.
                kotlinx.coroutines.Job cancellableJob = conversationViewModel.flushJob;
                if (cancellableJob != null) {
                    cancellableJob.a(null);
                }
                // Pending message ids are cleared before `updateSendEnabled`, so that call sees
                // the emptied set.
                conversationViewModel.pendingMessageIds.clear();
                conversationViewModel.updateSendEnabled();
                PendingBubbleDeletion pendingBubbleDeletion = bubbleDeletionState.pending;
                PendingBubbleDeletion pendingBubbleDeletion2 = bubbleDeletionState.pending;
                // When no deletion is pending, boundUserId becomes null and the key set falls back
                // to kotlin.collections.EmptySet.INSTANCE.
                conversationViewModel.boundUserId = pendingBubbleDeletion != null ? pendingBubbleDeletion.batchId : null;
                // The targets' keys go into a `LinkedHashSet`, which keeps their first-seen order
                // and drops duplicate keys.
                LinkedHashSet linkedHashSet = null;
                if (pendingBubbleDeletion != null) {
                    Iterable<BubbleDeleteTarget> iterable = pendingBubbleDeletion.targets;
                    linkedHashSet = new LinkedHashSet();
                    for (BubbleDeleteTarget bubbleDeleteTarget : iterable) {
                        linkedHashSet.add(bubbleDeleteTarget.getKey());
                    }
                }
                conversationViewModel.deletionKeySet = linkedHashSet == null ? kotlin.collections.EmptySet.INSTANCE : linkedHashSet;
                // The lease, the armed flag and the emitted state are set before the job launch,
                // so the job starts with them already in place.
                conversationViewModel.conversationRecord = deletionLease;
                conversationViewModel.deletionArmed = true;
                MutableStateFlow mutableStateFlow = conversationViewModel.bubbleDeletionFlow;
                mutableStateFlow.getClass();
                mutableStateFlow.k(null, bubbleDeletionState);
                // The job runs in `viewModelScope` with the same repository, lease and view model,
                // using `TaskContinuation` kind 7. Its handle is kept in `flushJob` so a later run
                // of this body reaches it first.
                conversationViewModel.flushJob = kotlinx.coroutines.BuildersKt.launch$default(ViewModelKt.getViewModelScope(conversationViewModel), null, null, new TaskContinuation(bubbleDeletionRepository, deletionLease, conversationViewModel, null, 7), 3, null);
                // A result is posted when the reason is READY or OUTCOME_UNKNOWN, or when it
                // reports `getNeedsCalibration`. With no pending deletion the reason is null,
                // which is not in the list, so nothing is posted.
                if (kotlin.collections.CollectionsKt.contains((Iterable) kotlin.collections.ArraysKt.asList(new BubbleDeletionType[]{BubbleDeletionType.READY, BubbleDeletionType.OUTCOME_UNKNOWN}), pendingBubbleDeletion2 != null ? pendingBubbleDeletion2.reason : null)) {
                    conversationViewModel.postResult(new ResultTransformCoroutine(false, null));
                } else if (pendingBubbleDeletion2 != null) {
                    BubbleDeletionType bubbleDeletionType = pendingBubbleDeletion2.reason;
                    if (bubbleDeletionType != null) {
                        if (bubbleDeletionType.getNeedsCalibration()) {
                            conversationViewModel.postResult(new ResultTransformCoroutine(false, null));
                        }
                    }
                }
                return unit;
            case 3:
                // `fourth` holds the incoming bubbles to merge, and `third` holds the chat
                // messages whose `clientMsgId` is recorded in `visibleIds`. The account check runs
                // first and the merge follows it.
                List list = (List) fourth;
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons4 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                ConversationViewModel conversationViewModel2 = (ConversationViewModel) this.first;
                conversationViewModel2.checkAccountUnchanged((DeletionLease) second);
                Iterator messages = ((Iterable) third).iterator();
                while (messages.hasNext()) {
                    conversationViewModel2.visibleIds.add(((ChatMessage) messages.next()).clientMsgId);
                }
                Collection collection = (Collection) conversationViewModel2.messagesFlow.getValue();
                ArrayList arrayList = new ArrayList(collection);
                // The incoming list goes in front of the current messages before the id filter
                // runs. For example, current [A(id1), B(id2)] plus new [A2(id1)] gives [A2, B].
                arrayList.addAll(0, list);
                // Keep the first bubble for each id, so the newly added ones win.
                LinkedHashSet seenIds = new LinkedHashSet();
                ArrayList arrayList2 = new ArrayList();
                for (Object candidate : arrayList) {
                    if (seenIds.add(((Bubble) candidate).getId())) {
                        arrayList2.add(candidate);
                    }
                }
                conversationViewModel2.applyMessages(arrayList2);
                // Only the incoming list is passed on here, not the merged one.
                conversationViewModel2.requestMissingSeqs(list);
                return unit;
            case 4:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons5 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                // Gives each font of the Lottie composition a `Typeface` loaded from the app
                // assets. The path is built by `a0.b.C` from `third`, the font's `a` value and
                // `fourth`.
                Iterator fonts = ((com.airbnb.lottie.LottieComposition) this.first).getFonts().values().iterator();
                while (fonts.hasNext()) {
                    h3.d_2 fontAsset = (h3.d_2) fonts.next();

                    AssetManager assets = ((Context) second).getAssets();
                    String assetDir = (String) third;
                    String extension = (String) fourth;
                    String family = fontAsset.a;
                    String path = a0.b.C(assetDir, family, extension);

                    // Each font is tried on its own. A missing asset or any other exception skips
                    // only that font and leaves its `d` untouched.
                    try {
                        Typeface typeface = Typeface.createFromAsset(assets, path);
                        try {
                            String style = fontAsset.c;
                            // Both checks are case-sensitive, so "bold" in lower case does not
                            // count. For example, a style of "Bold Italic" gives 3
                            // (`BOLD_ITALIC`), "Italic" gives 2, "Bold" gives 1 and anything else
                            // gives 0 (`NORMAL`).
                            boolean italic = kotlin.text.StringsKt.contains(style, "Italic", false);
                            boolean bold = kotlin.text.StringsKt.contains(style, "Bold", false);
                            int typefaceStyle = italic ? bold ? 3 : 2 : bold ? 1 : 0;
                            // `Typeface.create` runs only when the loaded face's style differs, so
                            // a face that already matches is stored as loaded.
                            if (!(typeface.getStyle() == typefaceStyle)) {
                                typeface = Typeface.create(typeface, typefaceStyle);
                            }
                            fontAsset.d = typeface;
                        } catch (Exception ignored) {
                        }
                    } catch (Exception ignored) {
                    }

                }
                return unit;
            case 5:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons6 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                // Saves the greeting's wallpaper URL under a day or night key and then starts a
                // Glide download of it. The session is checked before each step, so a changed
                // owner stops the work.
                kotlinx.coroutines.CoroutineScope coroutineScope2 = (kotlinx.coroutines.CoroutineScope) this.first;
                HomeDataPreloader homeDataPreloader = (HomeDataPreloader) second;
                GreetingOwner greetingOwner = (GreetingOwner) third;
                homeDataPreloader.checkSessionValid(greetingOwner);
                SomoGreetingModel somoGreetingModel = (SomoGreetingModel) fourth;
                String wallpaperUrl = somoGreetingModel.getWallpaperUrl();
                // For example, with night mode off, 17:59 uses the day key and 18:00 uses the
                // night key. With night mode on (`uiMode & 48 == 32`), the night key is always
                // used and the hour is never read.
                try {
                    // Day key only outside night mode and between 6:00 and 18:00.
                    String wallpaperKey = ((Resources.getSystem().getConfiguration().uiMode & 48) != 32 && (i = Calendar.getInstance().get(11)) >= 6 && i < 18) ? "SomoLastWallpaperUrlDay" : "SomoLastWallpaperUrlNight";
                    ((XhsKV) homeDataPreloader.kvLazy.getValue()).putString(wallpaperKey, wallpaperUrl);
                    Log.d("HomeDataPreloader", "壁纸 URL 已持久化 (key=" + wallpaperKey + "): " + wallpaperUrl);
                } catch (Exception e) {
                    Log.w("HomeDataPreloader", "持久化壁纸 URL 失败", e);
                }
                // A failure to save the URL is only logged and does not block this preload
                // attempt.
                try {
                    kotlinx.coroutines.CoroutineScopeKt.ensureActive(coroutineScope2);
                    homeDataPreloader.checkSessionValid(greetingOwner);
                    Log.d("HomeDataPreloader", "Glide 预下载壁纸: " + somoGreetingModel.getWallpaperUrl());

                    RequestBuilder<File> load = Glide.with(homeDataPreloader.context).downloadOnly().load(somoGreetingModel.getWallpaperUrl());
                    // The scope is checked again after the request is built and before `preload`,
                    // so a cancellation in between stops it from starting.
                    kotlinx.coroutines.JobKt.ensureActive(coroutineScope2.getCoroutineContext());
                    homeDataPreloader.checkSessionValid(greetingOwner);
                    return load.preload();
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception e) {
                    int logResult = Log.w("HomeDataPreloader", "壁纸预下载启动失败，保留首页数据", e);
                    return new Integer(logResult);
                }
            case 6:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons7 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                // The user check runs first, so a changed user stops the callback from receiving
                // the payload's practice index and focused days.
                MindfulnessLauncher.checkUserUnchanged((MindfulnessLauncher) this.first, (String) third);
                Function2 function2 = (Function2) second;
                MindfulnessStartPayload mindfulnessStartPayload = (MindfulnessStartPayload) fourth;
                function2.invoke(mindfulnessStartPayload.getPracticeIndex(), mindfulnessStartPayload.getFocusedDays());
                return unit;
            case 7:
                // Handles the current account-privacy effect. A toast shows its message and then
                // `j(null)` is called on the event flow. A confirm calls `j(null)` before the
                // callback runs. A null effect does nothing.
                MutableStateFlow mutableStateFlow2 = ((AccountPrivacyViewModel) second).mutableEvent;
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons8 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                State state = (State) fourth;
                AccountEffectState accountEffectState = (AccountEffectState) state.getValue();
                if (accountEffectState instanceof ShowToast) {
                    ((SomoToastState) this.first).show(((ShowToast) ((AccountEffectState) state.getValue())).message);
                    mutableStateFlow2.j(null);
                } else if (accountEffectState instanceof ConfirmEvent) {
                    mutableStateFlow2.j(null);
                    ((Function0) third).invoke();
                } else if (accountEffectState != null) {
                    // Any other `AccountEffectState` subtype fails loudly, so a new effect type
                    // has to get a branch here.
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 8:
                // Works like the account handler with three effect types. A done event only calls
                // `j(null)`, and a navigate event calls `j(null)` before the callback is invoked.
                MutableStateFlow mutableStateFlow3 = ((SettingsViewModel) second).mutableEvent;
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons9 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                State state2 = (State) fourth;
                SettingsEffect settingsEffect = (SettingsEffect) state2.getValue();
                if (settingsEffect instanceof ShowMessageToast) {
                    ((SomoToastState) this.first).show(((ShowMessageToast) ((SettingsEffect) state2.getValue())).message);
                    mutableStateFlow3.j(null);
                } else if (settingsEffect instanceof SettingsNavigateEvent) {
                    mutableStateFlow3.j(null);
                    ((Function0) third).invoke();
                } else if (settingsEffect instanceof SettingsDoneEvent) {
                    mutableStateFlow3.j(null);
                } else if (settingsEffect != null) {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 9:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons10 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                kotlinx.coroutines.CoroutineScope coroutineScope3 = (kotlinx.coroutines.CoroutineScope) this.first;
                // Focus is requested only when the boolean state and `isEditingNickname` are both
                // true. Any `Throwable` from `requestFocus` is swallowed.
                if (((Boolean) ((MutableState) second).getValue()).booleanValue()) {
                    if (((SettingsUiState) ((State) third).getValue()).isEditingNickname) {
                        try {
                            ((FocusRequester) fourth).requestFocus();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                return unit;
            case 10:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons11 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                State state3 = (State) fourth;
                // Navigates only when the step is known and is not PRIVACY. A null step or PRIVACY
                // leaves the current destination in place, and "privacy" is passed as both string
                // arguments.
                if (((LoginStep) state3.getValue()) != null && ((LoginStep) state3.getValue()) != LoginStep.PRIVACY) {
                    LoginNavGraphKt.navigateToCurrentStep((LoginRouterViewModel) this.first, (NavHostController) second, "privacy", (Function0) third, "privacy");
                }
                return unit;
            case 11:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons12 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                State state4 = (State) fourth;
                // On success it shows a toast, calls the callback and then writes a copy of the UI
                // state. The copy keeps the fields chosen by mask 191 and takes the given values
                // for the rest.
                if (((OneClickLoginUiState) state4.getValue()).loginSuccess) {
                    ((SomoToastState) this.first).show("登录成功");
                    ((Function0) second).invoke();
                    MutableStateFlow mutableStateFlow4 = ((OneClickLoginViewModel) third).uiState;
                    // Re-reads the current value and retries the write until `i` returns true.
                    // Changes made by others in between are therefore copied, not overwritten with
                    // an older state.
                    while (true) {
                        Object value = mutableStateFlow4.getValue();
                        OneClickLoginUiState oneClickLoginUiState = (OneClickLoginUiState) value;
                        if (mutableStateFlow4.i(value, OneClickLoginUiState.copy$default(oneClickLoginUiState, null, false, false, false, false, false, false, false, 191))) {
                            break;
                        }
                    }
                }
                return unit;
            case 12:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons13 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                State state6 = (State) fourth;
                // Same sequence as the one-click branch, for the SMS state, with its own copy mask
                // 7167.
                if (((SmsLoginUiState) state6.getValue()).loginSuccess) {
                    ((SomoToastState) this.first).show("登录成功");
                    ((Function0) second).invoke();
                    MutableStateFlow mutableStateFlow5 = ((SmsLoginViewModel) third).uiState;
                    // Retries against the latest value until `i` accepts the copied state.
                    while (true) {
                        Object value2 = mutableStateFlow5.getValue();
                        SmsLoginUiState smsLoginUiState = (SmsLoginUiState) value2;
                        if (mutableStateFlow5.i(value2, SmsLoginUiState.copy$default(smsLoginUiState, null, null, false, false, false, null, false, false, false, false, false, null, null, 7167))) {
                            break;
                        }
                    }
                }
                return unit;
            default:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons14 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                // Passes `third`, then `second`, then `fourth` to `execute` along with the
                // player's `sessionId`. The request factory gets `second` and `fourth`. The result
                // of `execute` is returned as is.
                WhiteNoiseOnboardingPlayer whiteNoiseOnboardingPlayer = (WhiteNoiseOnboardingPlayer) this.first;
                return whiteNoiseOnboardingPlayer.welcomeStore.execute((String) third, (String) second, (String) fourth, whiteNoiseOnboardingPlayer.sessionId, new OnboardingStartRequestFactory(whiteNoiseOnboardingPlayer, (String) second, (String) fourth, 0));
        }
    }

    /**
     * Fills every slot in order. Kinds 1 to 4, 7, 8 and 10 to 12 are rebuilt through this form.
     */
    public TaskCoroutine(Object first, Object second, Object third, Object fourth, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Stores the same fields as the previous constructor, with the `String` value taken in second
     * position. Kinds 6 and 13 use it: kind 6 puts a `String` in `third`, and kind 13 puts strings
     * in slots two to four.
     */
    public TaskCoroutine(Object first, String third, Object second, Object fourth, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
    }
}
