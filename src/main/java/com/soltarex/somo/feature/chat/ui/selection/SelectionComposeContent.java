package com.soltarex.somo.feature.chat.ui.selection;

import android.content.Context;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import app.chat3.ConversationActionHandler;

import app.home.DispatchSupplier;

import login.ui.DispatchLambda;

import app.mindfulness3.ActionInvoker;
import app.mindfulness3.MindfulnessStoneCollectionHeaderView;

import app.util.CommonUtils;

import com.soltarex.somo.ComposeContentLambda;
import com.soltarex.somo.NicknameTextLambda;
import com.soltarex.somo.basework.common.music.IndexedSupplier;
import com.soltarex.somo.basework.common.ui.BlurDialogKt;
import com.soltarex.somo.basework.common.ui.BlurDialogStyle;
import com.soltarex.somo.basework.common.ui.SomoGlassButtonKt;
import com.soltarex.somo.basework.common.ui.toast.SomoToastState;
import com.soltarex.somo.basework.common.ui.toast.SomoToastStateKt;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;
import com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.MindfulnessWidgetSetupActivity;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActionLambda3;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActivity;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseComposeLambda;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import celebration.MindfulnessFirstStoneCelebrationKt;

import kotlin.Unit;

/**
 * One composable body shared by six screens; the index fixed at construction chooses what it
 * renders and the type target is cast to. Index 0 shows the message delete confirmation dialog.
 * Index 1 shows the white-noise screen root with a toast state, and 2 the sleep settings root.
 * Index 3 shows the first-stone celebration overlay, 4 the scroll-to-bottom glass button, 5 the
 * widget setup screen with an animated how-to switch, and any other index a settings button in the
 * stone collection header. A target of the wrong type for its index fails with ClassCastException.
 */
public final class SelectionComposeContent implements Function2 {
    /**
     * Values 0 to 5 each have their own branch; anything else, negatives included, uses the
     * default branch.
     */
    public final int index;
    /**
     * Must be an instance of the type the chosen branch casts to.
     */
    public final Object target;

    public SelectionComposeContent(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (index) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // The branch renders unless the low two bits of the changed mask are 2 and the
                // composer may skip, in which case it jumps to the group end. Every branch uses
                // this same rule.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1349981016, changed, -1, "com.soltarex.somo.feature.chat.ui.selection.ChatMessageDeleteDialog.show.<anonymous> (ChatMessageDeleteDialog.kt:26)");
                    }
                    com.facebook.cache.disk.g_2 chatMessageDeleteDialog = (com.facebook.cache.disk.g_2) target;
                    // The dialog's b_3 is cast to ConversationActivity and used only as the
                    // Context for the four localized strings.
                    Context context = (ConversationActivity) chatMessageDeleteDialog.b_3;
                    String title = context.getString(R.string.chat_message_delete_dialog_title);
                    String message = context.getString(R.string.chat_message_delete_dialog_message);
                    String cancelText = context.getString(R.string.chat_message_selection_cancel);
                    String confirmText = context.getString(R.string.chat_message_delete_dialog_confirm);
                    BlurDialogStyle blurDialogStyle = BlurDialogStyle.DIVIDED;
                    composer.startReplaceGroup(5004770);
                    // Keyed on the dialog instance, so the confirm callback is rebuilt only when a
                    // different dialog object is passed; otherwise the remembered one is reused.
                    boolean changedInstance = composer.changedInstance(chatMessageDeleteDialog);
                    Object confirmValue = composer.rememberedValue();
                    if (changedInstance || confirmValue == Composer.Companion.getEmpty()) {
                        confirmValue = new SelectionActionCallback(chatMessageDeleteDialog, 0);
                        composer.updateRememberedValue(confirmValue);
                    }
                    composer.endReplaceGroup();
                    Function0 function0 = (Function0) confirmValue;
                    // This replace group stays open across the second callback and both suppliers
                    // below, and closes just before BlurDialog is called.
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance2 = composer.changedInstance(chatMessageDeleteDialog);
                    Object otherValue = composer.rememberedValue();
                    if (changedInstance2 || otherValue == Composer.Companion.getEmpty()) {
                        otherValue = new SelectionActionCallback(chatMessageDeleteDialog, 1);
                        composer.updateRememberedValue(otherValue);
                    }
                    Function0 function02 = (Function0) otherValue;
                    Object rememberedValue = CommonUtils.rememberValue(composer, 1849434622);
                    Composer.Companion companion = Composer.Companion;
                    if (rememberedValue == companion.getEmpty()) {
                        // These suppliers capture nothing from this scope, so they are remembered
                        // once with no key and never rebuilt.
                        rememberedValue = new IndexedSupplier(22);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function03 = (Function0) rememberedValue;
                    Object rememberedValue2 = CommonUtils.rememberValue(composer, 1849434622);
                    if (rememberedValue2 == companion.getEmpty()) {
                        rememberedValue2 = new IndexedSupplier(23);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    composer.endReplaceGroup();
                    // Strings come first, then the action 0 and action 1 callbacks in that order,
                    // then the first supplier; the second supplier goes in a later slot, and the
                    // style is DIVIDED.
                    BlurDialogKt.BlurDialog_bjA24Ys(title, message, cancelText, confirmText, function0, function02, function03, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, false, false, 0L, null, null, null, null, blurDialogStyle, false, (Function0) rememberedValue2, composer, 1572864, 0, 390, 3145600);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(96837208, changed, -1, "com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActivity.onCreate.<anonymous> (WhiteNoiseActivity.kt:51)");
                    }
                    WhiteNoiseActivity whiteNoiseActivity = (WhiteNoiseActivity) target;
                    composer.startReplaceGroup(1849434622);
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        // Remembered without keys, so one toast state lives as long as this
                        // composition; it is both provided as LocalSomoToast and handed to the
                        // content lambda.
                        rememberedValue = new SomoToastState();
                        composer.updateRememberedValue(rememberedValue);
                    }
                    SomoToastState somoToastState = (SomoToastState) rememberedValue;
                    composer.endReplaceGroup();
                    CompositionLocalKt.CompositionLocalProvider(SomoToastStateKt.getLocalSomoToast().provides(somoToastState), ComposableLambdaKt.rememberComposableLambda(273887640, true, new ComposeContentLambda(whiteNoiseActivity, somoToastState, 1), composer, 54), composer, ProvidedValue.$stable | 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1471217180, changed, -1, "com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsActivity.onCreate.<anonymous> (WhiteNoiseSleepSettingsActivity.kt:51)");
                    }
                    WhiteNoiseSleepSettingsActivity whiteNoiseSleepSettingsActivity = (WhiteNoiseSleepSettingsActivity) target;
                    int flags = WhiteNoiseSleepSettingsActivity.DEFAULT_FLAGS;
                    // Collecting the view model's uiState as State lets the content lambda that
                    // receives it recompose when a new value is emitted.
                    State uiState = SnapshotStateKt.collectAsState(whiteNoiseSleepSettingsActivity.getViewModel().uiState, null, composer, 0, 1);
                    composer.startReplaceGroup(1849434622);
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new SomoToastState();
                        composer.updateRememberedValue(rememberedValue);
                    }
                    SomoToastState somoToastState = (SomoToastState) rememberedValue;
                    composer.endReplaceGroup();
                    // Runs on every composition of this branch, before the content is provided,
                    // with the toast state and the localized bedtime-notify success text.
                    whiteNoiseSleepSettingsActivity.syncOnResume(somoToastState, StringResources_androidKt.stringResource(com.soltarex.somo.feature.whitenoise.R.string.white_noise_bedtime_notify_success, composer, 0), composer, SomoToastState.$stable);
                    CompositionLocalKt.CompositionLocalProvider(SomoToastStateKt.getLocalSomoToast().provides(somoToastState), ComposableLambdaKt.rememberComposableLambda(-52362916, true, new WhiteNoiseComposeLambda(whiteNoiseSleepSettingsActivity, somoToastState, uiState, 1), composer, 54), composer, ProvidedValue.$stable | 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-399494953, changed, -1, "com.soltarex.somo.feature.history.mindfulness.ui.celebration.MindfulnessFirstStoneCelebration.show.<anonymous> (MindfulnessFirstStoneCelebration.kt:105)");
                    }
                    // All rendering is left to the overlay function, which receives target cast to
                    // WhiteNoiseActionLambda3.
                    MindfulnessFirstStoneCelebrationKt.firstStoneOverlay((WhiteNoiseActionLambda3) target, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-97353455, changed, -1, "com.soltarex.somo.feature.chat.ui.ConversationActivity.setupScrollToBottomButton.<anonymous> (ConversationActivity.kt:1686)");
                    }
                    Painter painter = PainterResources_androidKt.painterResource(R.drawable.ic_scroll_down_arrow, composer, 0);
                    ConversationActivity conversationActivity = (ConversationActivity) target;
                    composer.startReplaceGroup(5004770);
                    // The click handler is rebuilt only when the activity instance changes, which
                    // keeps the button's lambda stable across recompositions.
                    boolean changedInstance = composer.changedInstance(conversationActivity);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ConversationActionHandler(conversationActivity, 6);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceGroup();
                    // The arrow painter and the remembered handler are passed in, with two sizes
                    // given as Dp values of 22 and 30.
                    SomoGlassButtonKt.SomoGlassButton_urURRRE(painter, null, (Function0) rememberedValue, null, false, Dp.constructor_impl(22), null, Dp.constructor_impl(30), null, null, composer, 14352432, 792);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(374207580, changed, -1, "com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup.MindfulnessWidgetSetupActivity.onCreate.<anonymous> (MindfulnessWidgetSetupActivity.kt:49)");
                    }
                    // An empty inputs array means the saveable state is never reset because of
                    // changed inputs; it is restored from saved state, and its first value comes
                    // from the remembered DispatchSupplier(28).
                    Object[] inputs = new Object[0];
                    composer.startReplaceGroup(1849434622);
                    Object rememberedValue = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    if (rememberedValue == companion.getEmpty()) {
                        rememberedValue = new DispatchSupplier(28);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceGroup();
                    State howToState = (MutableState) RememberSaveableKt.rememberSaveable(inputs, null, null, (Function0) rememberedValue, composer, 3072, 6);
                    // This Boolean is AnimatedContent's target state, so each flip of the saved
                    // state animates between the two contents.
                    boolean showHowTo = ((Boolean) howToState.getValue()).booleanValue();
                    MindfulnessWidgetSetupActivity mindfulnessWidgetSetupActivity = (MindfulnessWidgetSetupActivity) target;
                    composer.startReplaceGroup(1849434622);
                    Object transitionValue = composer.rememberedValue();
                    if (transitionValue == companion.getEmpty()) {
                        transitionValue = new DispatchLambda(6);
                        composer.updateRememberedValue(transitionValue);
                    }
                    composer.endReplaceGroup();
                    // DispatchLambda(6) fills the transitionSpec slot, the label is
                    // widgetSetupHowTo, and the content lambda receives the same saveable state
                    // plus the activity.
                    AnimatedContentKt.AnimatedContent(Boolean.valueOf(showHowTo), null, (Function1) transitionValue, null, "widgetSetupHowTo", null, ComposableLambdaKt.rememberComposableLambda(-1450256225, true, new NicknameTextLambda(2, howToState, mindfulnessWidgetSetupActivity), composer, 54), composer, 1597824, 42);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(751255742, changed, -1, "com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionHeaderView.setupButtons.<anonymous>.<anonymous> (MindfulnessStoneCollectionHeaderView.kt:171)");
                    }
                    MindfulnessStoneCollectionHeaderView mindfulnessStoneCollectionHeaderView = (MindfulnessStoneCollectionHeaderView) target;
                    int iconSetting = com.soltarex.somo.feature.history.R.drawable.icon_setting;
                    composer.startReplaceGroup(5004770);
                    boolean changedInstance = composer.changedInstance(mindfulnessStoneCollectionHeaderView);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        // Rebuilt only when the header view instance changes; GlassNavButton
                        // receives it together with the settings icon and a size argument of 20.
                        rememberedValue = new ActionInvoker(mindfulnessStoneCollectionHeaderView, 2);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceGroup();
                    mindfulnessStoneCollectionHeaderView.GlassNavButton(iconSetting, 20, (Function0) rememberedValue, composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
