/*
 * Creates the conversation input field for a Context. It inflates the layout, sets text size,
 * colors, hint, font, line and padding settings, and input and IME flags. It then attaches a
 * CharLimitTextWatcher plus focus and click listeners built from the captured states. Finally it
 * stores the new view in textState before returning it, so other code holding that state can reach
 * the live EditText.
 */
package app.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.soltarex.somo.basework.common.font.FontManagerKt;
import com.soltarex.somo.basework.common.font.SomoFont;
import com.soltarex.somo.feature.home.R;

import kotlin.jvm.functions.Function1;

public final class EditTextFactory implements Function1 {
    public final int textColor;
    public final int hintColor;
    public final String hint;
    /**
     * Applied directly as the end padding in pixels; unlike the start padding, it is not converted
     * from dp.
     */
    public final int dp;
    public final MutableState textState;
    public final MutableState focusState;
    public final State onChange;
    public final State onFocus;
    public final State onClick;
    public final State onSend;
    public final State onFocusChange;
    public final State onClickAction;

    public EditTextFactory(int textColor, int hintColor, String hint, int dp, MutableState textState, MutableState focusState, State onChange, State onFocus, State onClick, State onSend, State onFocusChange, State onClickAction) {
        this.textColor = textColor;
        this.hintColor = hintColor;
        this.hint = hint;
        this.dp = dp;
        this.textState = textState;
        this.focusState = focusState;
        this.onChange = onChange;
        this.onFocus = onFocus;
        this.onClick = onClick;
        this.onSend = onSend;
        this.onFocusChange = onFocusChange;
        this.onClickAction = onClickAction;
    }

    @Override
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        EditText editText = (EditText) LayoutInflater.from(context).inflate(R.layout.view_conversation_input_edit_text, (ViewGroup) null);
        editText.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // Unit 2 is scaled pixels, so the 14 size follows the user's font-scale setting.
        editText.setTextSize(2, 14.0f);
        editText.setTextColor(this.textColor);
        editText.setHintTextColor(this.hintColor);
        editText.setHint(this.hint);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.setTypeface(FontManagerKt.getFont(context, SomoFont.PING_FANG_SC_REGULAR));
        editText.setGravity(8388627);
        // With horizontal scrolling off, text wraps, and the field grows up to six lines before it
        // scrolls.
        editText.setMaxLines(6);
        editText.setHorizontallyScrolling(false);
        editText.setVerticalFadingEdgeEnabled(false);
        editText.setIncludeFontPadding(false);
        editText.setMinHeight(0);
        editText.setMinimumHeight(0);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Unit 1 is dp: 16 dp start and 15 dp top and bottom; at density 2.0 these become 32 and
        // 30 pixels, and the int cast truncates any fraction.
        int startPadding = (int) TypedValue.applyDimension(1, 16.0f, displayMetrics);
        int verticalPadding = (int) TypedValue.applyDimension(1, 15.0f, context.getResources().getDisplayMetrics());
        editText.setPadding(startPadding, verticalPadding, this.dp, verticalPadding);
        editText.setInputType(131073);
        editText.setImeOptions(268435457);
        // Arguments map by position, not by name: the watcher's suppressed gets focusState,
        // textState gets onChange, onChange gets onFocus, onOverLimit gets onClick, and onTrimmed
        // gets onSend.
        editText.addTextChangedListener(new CharLimitTextWatcher(this.focusState, editText, this.onChange, this.onFocus, this.onClick, this.onSend));
        editText.setOnFocusChangeListener(new com.google.android.material.datepicker.c_2(this.onFocusChange, 1));
        editText.setOnClickListener(new com.google.android.material.datepicker.d_2(this.onClickAction, 4));
        // Publishes the created view into textState; the view is also returned as the factory
        // result.
        this.textState.setValue(editText);
        return editText;
    }
}
