/*
 * Builds a bottom input panel for entering retry text. It has an EditText prefilled with the hint,
 * a weighted character counter, a send button whose opacity tracks whether sending is allowed, and
 * a blurred rounded background. The constructor wires listeners and initial state;
 * onAttachedToWindow sizes the container from the window insets and sets up the blur and the
 * keyboard-inset callback; onDetachedFromWindow releases pending callbacks. The flags focusLocked
 * and inputLocked gate enableEditing, refreshBlur and updateClearButton, while hasInitialText
 * marks prefilled text that does not count as typed input.
 */
package chat.imagepreview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.media3.exoplayer.video.PostedAction;

import app.chat.ChatActionLambda;
import app.mindfulness3.InputTextWatcher;
import app.mindfulness3.ViewActionRunnable;
import app.ui.callbacks.RoundRectOutlineProvider;
import blur.BlurConfig;
import blur.GpuBlurAlgorithm;
import textutil.LogMessageBuilder;
import util.StringUtilsKt;

import com.soltarex.somo.basework.common.font.FontManagerKt;
import com.soltarex.somo.basework.common.font.SomoFont;
import com.soltarex.somo.basework.common.utils.KeyboardFallbackDetector;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.databinding.DialogTryAgainInputBinding;
import com.soltarex.somo.feature.chat.ui.imagepreview.TryAgainInputDialog$setupKeyboardAnimationListener$1;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import kotlin.jvm.functions.Function1;

/**
 * 「重新尝试」输入弹窗：输入框、字数统计、发送按钮与模糊背景。
 */
public final class TryAgainInputDialog extends FrameLayout {


    public final String hint;
    public final ChatActionLambda callback;
    public final int maxLength;
    /**
     * maxLength is counted in displayed characters. hardLimit is the same limit in
     * countWeightedChars units, where a CJK character costs 2.
     */
    public final int hardLimit;
    public final DialogTryAgainInputBinding binding;
    public final KeyboardFallbackDetector keyboardDetector = new KeyboardFallbackDetector();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A delayed task on the main-looper handler; it is removed on detach so it cannot run after
     * the view leaves the window.
     */
    public final DismissRunnable hideKeyboardTask = new DismissRunnable(this, 2);
    /**
     * While focusLocked is true, enableEditing and refreshBlur return without doing anything.
     */
    public boolean focusLocked = false;
    /**
     * While inputLocked is true, updateClearButton leaves the send button untouched; enableEditing
     * clears it.
     */
    public boolean inputLocked = false;
    /**
     * This is true when the dialog opened with non-empty hint text in the field. That text shows
     * in the hint colour while the field is unfocused and never enables sending.
     */
    public boolean hasInitialText = false;
    public boolean pendingBlurUpdate = false;
    public boolean touchPressed = false;

    /**
     * 待取消的布局回调及其所在 View。
     */
    public PostedAction pendingLayoutCallback;
    public View pendingCallbackView;

    /**
     * Android 12（API 31）以下为 true，此时使用 RenderScriptBlur，需要手动刷新模糊背景。
     */
    public final boolean useLegacyBlur;
    /**
     * This holds the last offset given to setFloatingBottomPx, stored even while the keyboard is
     * showing.
     */
    public int floatingBottomPx = 0;

    public TryAgainInputDialog(Context context, String hint, Integer maxLength, ChatActionLambda callback) {
        super(context);
        this.hint = hint;
        this.callback = callback;
        // A null maxLength falls back to 30, which gives a hardLimit of 60 weighted units.
        this.maxLength = maxLength != null ? maxLength.intValue() : 30;
        this.hardLimit = this.maxLength * 2;
        LayoutInflater inflater = LayoutInflater.from(context);
        DialogTryAgainInputBinding binding = DialogTryAgainInputBinding.inflate(inflater, this, true);
        ImageView sendButton = binding.btnSend;
        EditText input = binding.etInput;
        this.binding = binding;
        SomoLog somoLog = SomoLog.INSTANCE;
        somoLog.d("SomoCardContent", "[TryAgainInputDialog] setupUI: dismissOnKeyboardHide=false hintLen=" + hint.length() + " hintPreview='" + StringUtilsKt.take(40, hint) + "'");
        // The hint is inserted as real text with the caret at its end, not as an EditText hint, so
        // it is counted by updateCharCount.
        if (hint.length() > 0) {
            input.setText(hint);
            input.setSelection(hint.length());
            input.setTextColor(getContext().getColor(R.color.chat_edit_input_hint));
            this.hasInitialText = true;
        } else {
            this.hasInitialText = false;
            input.setTextColor(getContext().getColor(R.color.chat_edit_input_text));
        }
        input.setOnFocusChangeListener(new com.google.android.material.datepicker.c_2(this, 2));
        updateCharCount();
        this.binding.tvOverLimitToast.setTypeface(FontManagerKt.getFont(getContext(), SomoFont.PING_FANG_SC_MEDIUM));
        // The send button is laid out visible (0 is View.VISIBLE) but fully transparent and not
        // clickable, until updateClearButton raises its alpha.
        sendButton.setVisibility(0);
        sendButton.setAlpha(0.0f);
        sendButton.setClickable(false);
        input.setFilters(new InputFilter[]{new MindfulnessPage(this)});
        input.addTextChangedListener(new InputTextWatcher(this, 1));
        this.binding.llInputContainer.setOnClickListener(new BubbleModifierKt());
        sendButton.setOnClickListener(new com.google.android.material.datepicker.d_2(this, 10));
        this.useLegacyBlur = Build.VERSION.SDK_INT >= 31 ? false : true;
    }

    public static void onClickNoop(View it) {
        setupClickListeners$lambda$9(it);
    }

    public static void disableBlurAutoUpdate(TryAgainInputDialog dialog) {
        setupBlurBackground$lambda$5(dialog);
    }

    private static final void setupBlurBackground$lambda$5(TryAgainInputDialog this$0) {
        try {
            // Any Throwable from the blur view is swallowed and does not propagate to the caller.
            this$0.binding.blurInputContainer.a.b(false);
        } catch (Throwable th) {
        }
    }

    /**
     * 计算加权字符数：中日韩文字及全角符号计 2，其余计 1。
     */
    public static int countWeightedChars(String s) {
        int weight = 0;
        int index = 0;
        int length = s.length();
        while (index < length) {
            char ch = s.charAt(index);
            // The ranges are U+4E00–U+9FA5, U+3000–U+303F and U+FF01–U+FF60. For example, "你好a"
            // weighs 2+2+1 = 5. Each UTF-16 char is weighed separately, so a surrogate-pair emoji
            // counts 2.
            if ((ch >= 19968 && ch < 40870) || (ch >= 12288 && ch < 12352) || (ch >= 65281 && ch < 65377)) {
                weight += 2;
            } else {
                weight++;
            }
            index++;
        }
        return weight;
    }

    private static final void setupClickListeners$lambda$9(View it) {
    }

    public final void updateHintColor(boolean isFocused) {
        // Prefilled text uses the hint colour only while unfocused; once focused, or with no
        // prefilled text, the normal text colour applies.
        int color = this.hasInitialText && !isFocused ? getContext().getColor(R.color.chat_edit_input_hint) : getContext().getColor(R.color.chat_edit_input_text);
        this.binding.etInput.setTextColor(color);
    }

    public final void translateContainer(float y) {
        this.binding.llInputContainer.setTranslationY(y);
        // Listeners learn of every translation, including the one applied by setFloatingBottomPx.
        Function1 function1 = this.onTranslationYChanged;
        if (function1 != null) {
            function1.invoke(Float.valueOf(y));
        }
    }

    /**
     * 取消挂起的布局回调
     */
    public final void cancelPendingLayout() {
        PostedAction pending = this.pendingLayoutCallback;
        if (pending != null) {
            View cView = this.pendingCallbackView;
            if (cView != null) {
                // The callback is removed from the view it was posted on. Both fields are cleared
                // even when nothing was pending, so repeated calls do nothing further.
                cView.removeCallbacks(pending);
            }
        }
        this.pendingLayoutCallback = null;
        this.pendingCallbackView = null;
    }

    public final void hideKeyboard() {
        Object systemService = getContext().getSystemService("input_method");
        InputMethodManager imm = (InputMethodManager) systemService;
        DialogTryAgainInputBinding dialogTryAgainInputBinding = this.binding;
        imm.hideSoftInputFromWindow(dialogTryAgainInputBinding.etInput.getWindowToken(), 0);
        // Focus is cleared after hiding the soft keyboard, so the field no longer holds the caret.
        dialogTryAgainInputBinding.etInput.clearFocus();
    }

    /**
     * 容器高度确定后的回调
     */
    public Function1 onContainerHeightReady;
    /**
     * 输入容器 translationY 变化时的回调
     */
    public Function1 onTranslationYChanged;

    public final Function1 getOnContainerHeightReady() {
        return this.onContainerHeightReady;
    }

    public final Function1 getOnTranslationYChanged() {
        return this.onTranslationYChanged;
    }

    public final void refreshBlur() {
        // Only the pre-API-31 RenderScript path is refreshed by hand, and only while focus is not
        // locked; errors from the blur view are ignored.
        if (this.useLegacyBlur && !this.focusLocked) {
            BlurView blurView = this.binding.blurInputContainer;
            try {
                blurView.a.b(true);
                blurView.post(new ViewActionRunnable(this, blurView));
            } catch (Throwable th) {
            }
        }
    }

    public final void enableEditing() {
        if (this.focusLocked) {
            return;
        }
        // inputLocked is cleared before updateClearButton, which would otherwise return early and
        // leave the send button's state stale.
        this.inputLocked = false;
        EditText input = this.binding.etInput;
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.setCursorVisible(true);
        input.setClickable(true);
        input.setLongClickable(true);
        updateClearButton(false);
    }

    public final void updateCharCount() {
        DialogTryAgainInputBinding dialogTryAgainInputBinding = this.binding;
        Editable text = dialogTryAgainInputBinding.etInput.getText();
        String text2 = text != null ? text.toString() : null;
        if (text2 == null) {
            text2 = "";
        }
        // In hint mode the field still holds the prefilled text and is unfocused, so the number is
        // drawn in the suffix colour.
        boolean hintMode = this.hasInitialText && !dialogTryAgainInputBinding.etInput.isFocused();
        int weightedLen = countWeightedChars(text2);
        boolean isOverLimit = weightedLen > this.hardLimit;
        // Weighted units are halved and rounded up for display. With maxLength 30, 59 or 60 units
        // show 30/30. 61 units show 31/30 and also exceed hardLimit, which switches the number to
        // the over-limit colour.
        int displayCount = (weightedLen + 1) / 2;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String numberPart = String.valueOf(displayCount);
        int numberColor = isOverLimit ? getContext().getColor(R.color.chat_try_char_count_over) : hintMode ? getContext().getColor(R.color.chat_try_char_count_suffix) : getContext().getColor(R.color.chat_try_char_count_normal);
        sb.append(numberPart);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so each colour covers only its own part of the
        // text.
        sb.setSpan(new ForegroundColorSpan(numberColor), 0, numberPart.length(), 33);
        String suffix = LogMessageBuilder.concat("/", this.maxLength);
        int suffixColor = getContext().getColor(R.color.chat_try_char_count_suffix);
        int start = sb.length();
        sb.append(suffix);
        sb.setSpan(new ForegroundColorSpan(suffixColor), start, sb.length(), 33);
        dialogTryAgainInputBinding.tvCharCount.setText(sb);
    }

    public final void updateClearButton(boolean immediate) {
        if (this.inputLocked) {
            return;
        }
        DialogTryAgainInputBinding dialogTryAgainInputBinding = this.binding;
        EditText eText = dialogTryAgainInputBinding.etInput;
        View send = dialogTryAgainInputBinding.btnSend;
        Editable text = eText.getText();
        String text2 = text != null ? text.toString() : null;
        if (text2 == null) {
            text2 = "";
        }
        String trimmed = StringUtilsKt.trim(text2).toString();
        // Prefilled text never counts as sendable, and input made only of whitespace is treated as
        // empty after trimming.
        boolean hasText = trimmed.length() > 0 && !this.hasInitialText;
        boolean isOverLimit = hasText && countWeightedChars(trimmed) > this.hardLimit;
        // Alpha is 0 with no text, 1 within the limit and 0.2 over it. Clickability follows
        // hasText alone, so the button stays clickable when over the limit.
        float targetAlpha = hasText ? isOverLimit ? 0.2f : 1.0f : 0.0f;
        send.setClickable(hasText);
        if (send.getAlpha() != targetAlpha) {
            send.animate().cancel();
            // Any running alpha animation is cancelled first. When immediate is true, the change
            // animates over 200 ms; when false, the alpha is set at once.
            if (immediate) {
                send.animate().alpha(targetAlpha).setDuration(200L).start();
            } else {
                send.setAlpha(targetAlpha);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        int statusTop;
        int navBottom;
        super.onAttachedToWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(this);
        Insets it = rootInsets != null ? rootInsets.getInsets(WindowInsetsCompat.Type.statusBars()) : null;
        if (it != null) {
            statusTop = it.top;
        } else {
            statusTop = 0;
        }
        int statusBarHeightPx = statusTop;
        Insets it2 = rootInsets != null ? rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars()) : null;
        if (it2 != null) {
            navBottom = it2.bottom;
        } else {
            navBottom = 0;
        }
        int navigationBarHeightPx = navBottom;
        // Screen height minus the status and navigation bar insets, floored at 0; missing insets
        // count as 0.
        int availableHeightPx = dm.heightPixels - statusBarHeightPx - navigationBarHeightPx;
        float available = availableHeightPx >= 0 ? availableHeightPx : 0.0f;
        // For example, 2400 − 100 − 50 = 2250 px available gives 308 px. That value is passed to k
        // together with the pixel values of 96 dp and 140 dp to get the container height.
        int targetHeightPx = (int) (available * 0.13729978f);
        int finalHeightPx = com.facebook.imagepipeline.nativecode.b.k(targetHeightPx, (int) (96 * density), (int) (140 * density));
        DialogTryAgainInputBinding binding = this.binding;
        View container = binding.llInputContainer;
        BlurView blurView = binding.blurInputContainer;
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // Layout params are reassigned only when the height changes, which avoids a redundant
        // layout request on re-attach.
        if (lp.height != finalHeightPx) {
            lp.height = finalHeightPx;
            container.setLayoutParams(lp);
            SomoLog.INSTANCE.d("TryAgainInputDialog", "applyDynamicContainerHeight: safeArea=" + (available / density) + "dp target=" + (targetHeightPx / density) + "dp final=" + (finalHeightPx / density) + "dp");
        }
        Context context = getContext();
        Activity ctx = context instanceof Activity ? (Activity) context : null;
        // Without an Activity there is no decor view to blur, so the blur setup is skipped, but
        // the keyboard callback below is still installed.
        if (ctx == null) {
            SomoLog.INSTANCE.e("TryAgainInputDialog", "setupBlurBackground: context 不是 Activity，BlurView 初始化跳过");
        } else {
            View decorView = ctx.getWindow().getDecorView();
            ViewGroup windowContent = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
            if (windowContent != null) {
                int overlayColor = Color.argb(64, 255, 255, 255);
                boolean blurFailed = false;
                try {
                    // API 31 and above use GPU blur with radius 20; older versions use
                    // RenderScript with radius 14. Both get a white overlay at alpha 64 of 255.
                    if (Build.VERSION.SDK_INT >= 31) {
                        BlurConfig config = blurView.b(windowContent, new GpuBlurAlgorithm());
                        config.radius = 20.0f;
                        config.setAutoUpdate(true);
                        config.setOverlayColor(overlayColor);
                    } else {
                        BlurConfig config2 = blurView.b(windowContent, new RenderScriptBlur(getContext()));
                        config2.radius = 14.0f;
                        config2.setAutoUpdate(true);
                        config2.setOverlayColor(overlayColor);
                    }
                    blurView.invalidate();
                } catch (Exception e) {
                    SomoLog.INSTANCE.e("TryAgainInputDialog", "BlurView 初始化失败，降级为纯色背景: " + e.getMessage());
                    // 8 is View.GONE, so the blur layer is removed from layout entirely.
                    blurView.setVisibility(8);
                    blurFailed = true;
                }
                // 初始化失败时不再设置圆角裁剪
                if (!blurFailed) {
                    if (this.useLegacyBlur) {
                        // Posted so it runs on a later turn of the main loop, after attachment has
                        // finished.
                        blurView.post(new DismissRunnable(this, 5));
                    }
                    float cornerRadius = getResources().getDimension(R.dimen.chat_try_input_corner_radius);
                    RoundRectOutlineProvider provider = new RoundRectOutlineProvider(cornerRadius, 2);
                    blurView.setOutlineProvider(provider);
                    blurView.setClipToOutline(true);
                    // One provider instance is shared by the blur view and the container, so both
                    // clip to the same rounded rectangle.
                    container.setOutlineProvider(provider);
                    container.setClipToOutline(true);
                }
            }
        }
        // Installed on every attach and set back to null in onDetachedFromWindow.
        ViewCompat.setWindowInsetsAnimationCallback(this, new TryAgainInputDialog$setupKeyboardAnimationListener$1(this));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detach releases the pending layout callback, the insets animation callback, the delayed
        // hide-keyboard task and the keyboard detector, so none of them fires on a detached view.
        cancelPendingLayout();
        ViewCompat.setWindowInsetsAnimationCallback(this, null);
        this.handler.removeCallbacks(this.hideKeyboardTask);
        this.keyboardDetector.stop();
    }

    public final void setBlurAutoUpdate(boolean enabled) {
        DialogTryAgainInputBinding binding = this.binding;
        try {
            BlurView blurView = binding.blurInputContainer;
            boolean z = false;
            // Auto-update is passed as true only on the API 31 path. The legacy path always gets
            // false and, when enabling, relies on refreshBlur instead.
            if (enabled && !this.useLegacyBlur) {
                z = true;
            }
            blurView.a.b(z);
            if (enabled) {
                binding.blurInputContainer.invalidate();
                refreshBlur();
            }
        } catch (Exception e) {
            SomoLog.INSTANCE.e("TryAgainInputDialog", "setBlurAutoUpdate(" + enabled + ") failed", e);
        }
    }

    public final void setFloatingBottomPx(int px) {
        this.floatingBottomPx = px;
        WindowInsetsCompat imeInsets = ViewCompat.getRootWindowInsets(this);
        boolean imeShowing = imeInsets != null && imeInsets.isVisible(WindowInsetsCompat.Type.ime());
        // While the IME is visible, the offset is only recorded, and the container stays where it
        // is.
        if (imeShowing) {
            return;
        }
        // The negative translation lifts the container by px. A positive px also forces the
        // container fully opaque, while 0 leaves its alpha unchanged.
        translateContainer(-px);
        if (px > 0) {
            this.binding.llInputContainer.setAlpha(1.0f);
        }
    }

    public final void setOnContainerHeightReady(Function1 onContainerHeightReady) {
        this.onContainerHeightReady = onContainerHeightReady;
    }

    public final void setOnTranslationYChanged(Function1 onTranslationYChanged) {
        this.onTranslationYChanged = onTranslationYChanged;
    }
}
