/*
 * Picks one of four composable bodies by caseIndex and draws it from state held on the captured
 * ImagePreviewModalView. Each body first checks $dirty and the composer to skip unchanged work,
 * and brackets its drawing with trace events when tracing is on. It caches its callbacks in the
 * composition, keyed on the view object instance, so recompositions pass the same callback objects
 * to the widgets. The like and dislike bodies read the shared feedback state and nest a
 * ReactionIconLambda as button content, while the dialog body adds a disposable effect tied to the
 * dialog's visibility.
 */
package chat.imagepreview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.soltarex.somo.basework.common.ui.BlurDialogKt;
import com.soltarex.somo.basework.common.ui.SomoGlassButtonKt;
import com.soltarex.somo.basework.common.ui.SomoGlassSegmentedControlKt;
import com.soltarex.somo.basework.common.ui.SomoGlassSegmentedItem;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content of ImagePreviewModalView: edit-mode tab control (0),
 * like button (1), dislike button (2) and the discard confirmation dialog (other).
 */
public final class ImagePreviewLambda implements Function2 {
    /**
     * Selects the body: 0, 1 and 2 map to their own cases, and every other value, negative ones
     * included, reaches the default body.
     */
    public final int caseIndex;
    /**
     * The view object that supplies state and is captured by each cached callback; it is also what
     * every changedInstance check compares against.
     */
    public final ImagePreviewModalView viewModel;

    public ImagePreviewLambda(ImagePreviewModalView viewModel, int index) {
        this.caseIndex = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composer, Object index) {
        // Every case casts composer to Composer and index to a Number holding the change flags, so
        // callers must pass those types.
        switch (this.caseIndex) {
            case 0:
                {
                    Composer $composer = (Composer) composer;
                    int $dirty = ((Number) index).intValue();
                    // $dirty carries change flags, and the body is skipped only when its low two
                    // bits are 2 and the composer can skip. For example, 10 & 3 = 2 may skip, but
                    // 11 & 3 = 3 always recomposes.
                    if (($dirty & 3) == 2 && $composer.getSkipping()) {
                        $composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1817085419, $dirty, -1,
                                    "com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView.enterEditMode.<anonymous> (ImagePreviewModalView.kt:1163)");
                        }
                        // Start and end of this replace group must stay paired, so that the slots
                        // read after it keep their positions.
                        $composer.startReplaceGroup(1832602968);
                        // Resources.getDimension returns pixels, which LocalDensity converts to a
                        // packed sp value. At density 3.0 and font scale 1.0, 42 px becomes 14 sp.
                        long tabTextSize = $composer.consume(CompositionLocalsKt.getLocalDensity())
                                .toSp_kPz2Gy4($composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())
                                .getResources().getDimension(R.dimen.chat_edit_tab_text_size));
                        $composer.endReplaceGroup();
                        // Two segments with the fixed keys edit_text and replace_image, each
                        // paired with a localized label; the keys stay constant across languages
                        // while the labels change.
                        List tabs = kotlin.collections.CollectionsKt.listOf(new SomoGlassSegmentedItem[]{new SomoGlassSegmentedItem("edit_text",
                                StringResources_androidKt.stringResource(R.string.chat_edit_tab_edit_text, $composer, 0)),
                                new SomoGlassSegmentedItem("replace_image",
                                StringResources_androidKt.stringResource(R.string.chat_edit_tab_replace_image, $composer,
                                0))});
                        ImagePreviewModalView viewModel = this.viewModel;
                        // The currently selected segment key is read from the view object on every
                        // recomposition of this body.
                        String selectedTab = ImagePreviewModalView.getSelectedEditTab(viewModel);
                        // All sizes below come from dimension resources as Dp values, so the
                        // control's geometry follows the resource configuration without code
                        // edits.
                        float containerWidth = PrimitiveResources_androidKt.dimensionResource(R.dimen.chat_edit_tab_container_width,
                                $composer, 0);
                        float containerHeight = PrimitiveResources_androidKt.dimensionResource(R.dimen.chat_edit_tab_container_height,
                                $composer, 0);
                        float containerCorner = PrimitiveResources_androidKt.dimensionResource(R.dimen.chat_edit_tab_container_corner,
                                $composer, 0);
                        float itemWidth = PrimitiveResources_androidKt.dimensionResource(R.dimen.chat_edit_tab_item_width,
                                $composer, 0);
                        float itemHeight = PrimitiveResources_androidKt.dimensionResource(R.dimen.chat_edit_tab_item_height,
                                $composer, 0);
                        float itemCorner = PrimitiveResources_androidKt.dimensionResource(R.dimen.chat_edit_tab_item_corner,
                                $composer, 0);
                        float itemPadding = PrimitiveResources_androidKt.dimensionResource(R.dimen.chat_edit_tab_item_padding,
                                $composer, 0);
                        // colorResource yields packed Color longs for the selected text, the
                        // unselected text and the selected item's background.
                        long selectedTextColor = ColorResources_androidKt.colorResource(R.color.chat_edit_tab_text_selected,
                                $composer, 0);
                        long unselectedTextColor = ColorResources_androidKt.colorResource(R.color.chat_edit_tab_text_unselected,
                                $composer, 0);
                        long selectedItemBackground = ColorResources_androidKt.colorResource(R.color.chat_edit_tab_item_bg_selected,
                                $composer, 0);
                        // The tab-selection callback, PreviewFunction1 case 2, is created only
                        // when no value is stored yet or changedInstance reports a different view
                        // object; otherwise the remembered instance is reused.
                        $composer.startReplaceGroup(5004770);
                        boolean changedInstance = $composer.changedInstance(viewModel);
                        Object onTabSelected = $composer.rememberedValue();
                        if (changedInstance || onTabSelected == Composer.Companion.getEmpty()) {
                            onTabSelected = new PreviewFunction1(viewModel, 2);
                            $composer.updateRememberedValue(onTabSelected);
                        }
                        Function1 onTabSelectedFunction = (Function1) onTabSelected;
                        $composer.endReplaceGroup();
                        // The control is passed !isEditProcessing(), so it receives false while an
                        // edit is being processed; the item spacing is read inline as the last
                        // size argument.
                        SomoGlassSegmentedControlKt.SomoGlassSegmentedControl_3fW1PqM(tabs, selectedTab, containerWidth,
                                containerHeight, containerCorner, itemWidth, itemHeight,
                                itemCorner, itemPadding, tabTextSize, selectedTextColor, unselectedTextColor,
                                selectedItemBackground, onTabSelectedFunction, null, !viewModel.isEditProcessing(),
                                PrimitiveResources_androidKt.dimensionResource(R.dimen.chat_edit_tab_item_spacing,
                                $composer, 0), $composer, SomoGlassSegmentedItem.$stable, 0, 16384);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer $composer = (Composer) composer;
                    int $dirty = ((Number) index).intValue();
                    if (($dirty & 3) == 2 && $composer.getSkipping()) {
                        $composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1820138256, $dirty, -1,
                                    "com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView.setupBlurBackground.<anonymous> (ImagePreviewModalView.kt:801)");
                        }
                        ImagePreviewModalView viewModel = this.viewModel;
                        // A null state leaves liked false, as does any value other than 1.
                        Integer feedbackState = ImagePreviewModalView.getFeedbackState(viewModel);
                        // 1 marks the image as liked
                        boolean liked = feedbackState != null && feedbackState.intValue() == 1;
                        // The button receives the default like drawable as its painter and a
                        // ReactionIconLambda as its content slot.
                        Painter painter = PainterResources_androidKt.painterResource(R.drawable.icon_like_default,
                                $composer, 0);
                        // A 24 dp icon inside a 44 dp button; the dislike case uses the same pair,
                        // so both reaction buttons match in size.
                        float iconSize = Dp.constructor_impl(24);
                        float buttonSize = Dp.constructor_impl(44);
                        // Unboxes the submitting flag, so the button is passed enabled false while
                        // the flag holds true.
                        boolean enabled = !(Boolean) viewModel.feedbackSubmitting.getValue();
                        // PreviewFunction0 case 7 becomes the click action. It is cached like the
                        // other callbacks and rebuilt only when the view object instance changes.
                        $composer.startReplaceGroup(5004770);
                        boolean changedInstance = $composer.changedInstance(viewModel);
                        Object onClick = $composer.rememberedValue();
                        if (changedInstance || onClick == Composer.Companion.getEmpty()) {
                            onClick = new PreviewFunction0(viewModel, 7);
                            $composer.updateRememberedValue(onClick);
                        }
                        Function0 onClickFunction = (Function0) onClick;
                        $composer.endReplaceGroup();
                        // rememberComposableLambda keeps the icon content across recompositions;
                        // ReactionIconLambda with case 0 draws the like drawables and gets the
                        // liked flag computed above.
                        SomoGlassButtonKt.SomoGlassButton_urURRRE(painter, null, onClickFunction, null, enabled, iconSize,
                                null, buttonSize, null,
                                ComposableLambdaKt.rememberComposableLambda(266278420, true, new ReactionIconLambda(liked, 0), $composer,
                                54), $composer, 819658800, 264);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer $composer = (Composer) composer;
                    int $dirty = ((Number) index).intValue();
                    if (($dirty & 3) == 2 && $composer.getSkipping()) {
                        $composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(532650575, $dirty, -1,
                                    "com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView.setupBlurBackground.<anonymous> (ImagePreviewModalView.kt:821)");
                        }
                        ImagePreviewModalView viewModel = this.viewModel;
                        // The same nullable read as the like case, but the button counts as
                        // selected only for the value 2.
                        Integer feedbackState = ImagePreviewModalView.getFeedbackState(viewModel);
                        // 2 marks the image as disliked
                        boolean disliked = feedbackState != null && feedbackState.intValue() == 2;
                        Painter painter = PainterResources_androidKt.painterResource(R.drawable.icon_dislike_default,
                                $composer, 0);
                        float iconSize = Dp.constructor_impl(24);
                        float buttonSize = Dp.constructor_impl(44);
                        // Reads the same submitting flag as the like button, so both reaction
                        // buttons get enabled false together.
                        boolean enabled = !(Boolean) viewModel.feedbackSubmitting.getValue();
                        $composer.startReplaceGroup(5004770);
                        boolean changedInstance = $composer.changedInstance(viewModel);
                        Object onClick = $composer.rememberedValue();
                        if (changedInstance || onClick == Composer.Companion.getEmpty()) {
                            // PreviewFunction0 case 8 is the dislike click action, remembered in
                            // its own slot per view object instance.
                            onClick = new PreviewFunction0(viewModel, 8);
                            $composer.updateRememberedValue(onClick);
                        }
                        Function0 onClickFunction = (Function0) onClick;
                        $composer.endReplaceGroup();
                        // ReactionIconLambda with any nonzero case, here 1, draws the dislike
                        // drawables with the disliked flag.
                        SomoGlassButtonKt.SomoGlassButton_urURRRE(painter, null, onClickFunction, null, enabled, iconSize,
                                null, buttonSize, null,
                                ComposableLambdaKt.rememberComposableLambda(-1675900045, true, new ReactionIconLambda(disliked, 1), $composer,
                                54), $composer, 819658800, 264);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer $composer = (Composer) composer;
                    int $dirty = ((Number) index).intValue();
                    // Kept in a local because Unit serves both as the DisposableEffect key and as
                    // the return value.
                    Unit unit = Unit.INSTANCE;
                    if (($dirty & 3) == 2 && $composer.getSkipping()) {
                        $composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1409527890, $dirty, -1,
                                    "com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView.setupBlurBackground.<anonymous> (ImagePreviewModalView.kt:842)");
                        }
                        ImagePreviewModalView viewModel = this.viewModel;
                        // When the dialog flag is false, nothing is emitted here. If the flag
                        // turns false after being true, the block leaves the composition and the
                        // disposable effect below is disposed.
                        if (ImagePreviewModalView.isDiscardDialogVisible(viewModel)) {
                            // The effect body, PreviewFunction1 case 3, is cached like the click
                            // callbacks and recreated only for a new view object instance.
                            $composer.startReplaceGroup(5004770);
                            boolean changedInstance = $composer.changedInstance(viewModel);
                            Object effect = $composer.rememberedValue();
                            if (changedInstance || effect == Composer.Companion.getEmpty()) {
                                effect = new PreviewFunction1(viewModel, 3);
                                $composer.updateRememberedValue(effect);
                            }
                            Function1 effectFunction = (Function1) effect;
                            $composer.endReplaceGroup();
                            // Keyed on Unit, which never changes, so the effect starts once when
                            // the dialog enters the composition, and its dispose result runs when
                            // the dialog leaves.
                            EffectsKt.DisposableEffect(unit, effectFunction, $composer, 6);
                            String message = StringResources_androidKt.stringResource(R.string.chat_edit_discard_confirm_message,
                                    $composer, 0);
                            String cancelText = StringResources_androidKt.stringResource(R.string.chat_edit_discard_confirm_cancel,
                                    $composer, 0);
                            String confirmText = StringResources_androidKt.stringResource(R.string.chat_edit_discard_confirm_ok,
                                    $composer, 0);
                            // The dialog height comes from a resource and is later boxed with
                            // Dp.box_impl, giving the object form of Dp that its argument position
                            // takes.
                            float dialogHeight = PrimitiveResources_androidKt.dimensionResource(R.dimen.chat_edit_discard_dialog_height,
                                    $composer, 0);
                            // The cancel and confirm callbacks each sit in their own replace group
                            // with a separate remembered slot, so one never overwrites the other.
                            $composer.startReplaceGroup(5004770);
                            boolean changedInstance1 = $composer.changedInstance(viewModel);
                            Object cancelAction = $composer.rememberedValue();
                            if (changedInstance1 || cancelAction == Composer.Companion.getEmpty()) {
                                // PreviewFunction0 case 9 is the cancel action handed to the
                                // dialog.
                                cancelAction = new PreviewFunction0(viewModel, 9);
                                $composer.updateRememberedValue(cancelAction);
                            }
                            Function0 cancelFunction = (Function0) cancelAction;
                            $composer.endReplaceGroup();
                            $composer.startReplaceGroup(5004770);
                            boolean changedInstance2 = $composer.changedInstance(viewModel);
                            Object confirmAction = $composer.rememberedValue();
                            if (changedInstance2 || confirmAction == Composer.Companion.getEmpty()) {
                                // Case 10 is the confirm action.
                                confirmAction = new PreviewFunction0(viewModel, 10);
                                $composer.updateRememberedValue(confirmAction);
                            }
                            Function0 confirmFunction = (Function0) confirmAction;
                            $composer.endReplaceGroup();
                            // The dialog gets the message, both labels, their two actions and the
                            // height; the other positions receive null, zero or false.
                            BlurDialogKt.BlurDialog_bjA24Ys(null, message, cancelText, confirmText, cancelFunction, confirmFunction, null, 0.0F, 0.0F,
                                    0.0F, 0.0F, 0.0F, Dp.box_impl(dialogHeight), false, false, 0L, null, null,
                                    null, null, null, false, null, $composer, 0, 24576, 0, 8368065);
                        }
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    // Returns the same Unit instance whether the body ran, was skipped or the
                    // dialog was hidden.
                    return unit;
                }
        }
    }
}
