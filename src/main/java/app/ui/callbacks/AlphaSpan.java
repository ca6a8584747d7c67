/*
 * Text span that draws its characters with a fixed paint alpha, 0 transparent to 255 opaque,
 * changing only appearance so the text layout is not measured again.
 */
package app.ui.callbacks;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class AlphaSpan extends CharacterStyle implements UpdateAppearance {
    public final int alpha;

    public AlphaSpan(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setAlpha(alpha);
    }
}
