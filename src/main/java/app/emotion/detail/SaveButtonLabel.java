/*
 * Emits the inside of a save button row from one captured boolean state:
 * PureSaveScreenKt.readBooleanState is called once to decide whether a 20 dp circular indicator
 * with a 2 dp stroke and an 8 dp spacer come first, and once more to pick the label, which is set
 * in the captured font family at 14 sp.
 */
package app.emotion.detail;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import com.soltarex.somo.feature.history.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Save button content (RowScope, Composer, $changed). While a save is in progress it shows a
 * progress indicator plus a "保存中..." label, otherwise the label "保存到相册".
 */
public final class SaveButtonLabel implements Function3 {

  /** label font family (capture slot 0). */
  public final FontFamily fontFamily;
  /** save-in-progress state (capture slot 1). */
  public final MutableState saving;

  public SaveButtonLabel(FontFamily fontFamily, MutableState saving) {
    this.fontFamily = fontFamily;
    this.saving = saving;
  }

  @Override
  public final Object invoke(Object rowScope, Object composer, Object digest) {
    RowScope rowScope2 = (RowScope) rowScope;
    Composer composer2 = (Composer) composer;
    int integer = ((Number) digest).intValue();
    // The body is skipped only when digest & 17 equals 16 and the composer is skipping; e.g. 16 &
    // 17 = 16 may skip, while 17 or 0 always runs the body.
    if ((integer & 17) != 16 || !composer2.getSkipping()) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-1212636990, integer, -1, "com.soltarex.somo.feature.history.ui.screen.PureSaveScreen.<anonymous>.<anonymous>.<anonymous> (PureSaveScreen.kt:399)");
      }
      // Wrapping the optional indicator and spacer in their own replace group lets them appear and
      // vanish without moving the Text that follows.
      composer2.startReplaceGroup(-1408009259);
      if (PureSaveScreenKt.readBooleanState(saving)) {
        Modifier row = SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(20));
        ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(row, ColorResources_androidKt.colorResource(R.color.save_btn_text, composer2, 0), Dp.constructor_impl(2), 0L, 0, composer2, 390, 24);
        SpacerKt.Spacer(SizeKt.width_3ABfNKs(Modifier.Companion, Dp.constructor_impl(8)), composer2, 6);
      }
      composer2.endReplaceGroup();
      TextKt.Text__4IGK_g(PureSaveScreenKt.readBooleanState(saving) ? "保存中..." : "保存到相册", null, 0L, TextUnitKt.getSp(14), null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3072, 0, 130998);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    } else {
      // Skipping keeps whatever indicator and label the previous composition emitted.
      composer2.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
