/*
 * Shows a text box for sending a new line of text, styled as a floating card over a blurred copy
 * of the window. A non-empty hint is placed into the field as gray text. Length is measured in
 * display units, where common CJK and full-width characters count 2 and everything else counts 1,
 * against a threshold of twice maxCharCount. The send button is hidden with no user input, faint
 * over the limit and opaque otherwise. A send tap over the limit shows a tip for two seconds;
 * otherwise the trimmed text goes to onSubmit. On attach, the view sizes its container, sets up
 * the blur and registers a keyboard animation callback. Detach and dismiss undo the timer,
 * keyboard and callback setup.
 */
package app.chat.imagepreview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.soltarex.somo.basework.common.font.FontManagerKt;
import com.soltarex.somo.basework.common.font.SomoFont;
import com.soltarex.somo.basework.common.utils.KeyboardFallbackDetector;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.databinding.DialogTryAgainInputBinding;
import com.soltarex.somo.feature.chat.ui.imagepreview.KeyboardAnimationListener;

import eightbitlab.com.blurview.RenderEffectBlur;
import eightbitlab.com.blurview.RenderScriptBlur;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class TryAgainInputView extends FrameLayout {

    /**
     * Inflated and attached as this view's child in the constructor. Every child view is reached
     * through it.
     */
    public final DialogTryAgainInputBinding binding;
    /**
     * maxCharCount is the limit shown to the user as "/N". overLimitThreshold is in display units,
     * so the default limit of 30 gives 60 units.
     */
    public final int maxCharCount;
    public final int overLimitThreshold;
    public final String hint;
    public final Function1<String, Unit> onSubmit;
    public final boolean dismissOnKeyboardHide;
    /**
     * While true, updateSubmitButton treats the field as holding no user input, so the send button
     * stays hidden and unclickable. The same flag drives the gray text color and the placeholder
     * count color.
     */
    public boolean hasInitialText;

    // dismiss 后置位，防止重复关闭
    public boolean dismissed = false;

    public static final int STATE_DEFAULT = 0;

    /**
     * Stopped in both onDetachedFromWindow and dismiss.
     */
    public final KeyboardFallbackDetector keyboardDetector = new KeyboardFallbackDetector();
    /**
     * Bound to the main looper, so hideRunnable runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Fades the over-limit tip out. */
    public final Runnable hideRunnable;

    /** 浮卡目标底部偏移（px），IME 不可见时用于容器 translationY */
    public int floatingBottomPx = 0;

    /** 容器高度就绪回调 */
    public final Function1<Integer, Unit> getOnContainerHeightReady() { return (Function1<Integer, Unit>) onContainerHeightReady; }
    public final void setOnContainerHeightReady(Function1<? super Integer, Unit> cb) { this.onContainerHeightReady = cb; }
    /**
     * ActionRunnable in this package invokes this with the container height once it is known.
     */
    public Function1<? super Integer, Unit> onContainerHeightReady = null;

    /** 容器 translationY 变更回调 */
    public final Function1<Float, Unit> getOnTranslationYChanged() { return (Function1<Float, Unit>) onTranslationYChanged; }
    public final void setOnTranslationYChanged(Function1<? super Float, Unit> cb) { this.onTranslationYChanged = cb; }
    /**
     * Invoked by applyTranslationY with the same value it applies to the container.
     */
    public Function1<? super Float, Unit> onTranslationYChanged = null;

    public boolean imeAnimating = false;
    public boolean keyboardShown = false;

    /** 为 true 时不刷新发送按钮状态 */
    public boolean hintLocked = false;

    /** 启用编辑状态 */
    public final void enableEditing() {
        if (dismissed) return;
        // hintLocked is cleared first; otherwise the updateSubmitButton call below would return at
        // once. The button alpha is set without animation.
        hintLocked = false;
        binding.etInput.setFocusable(true);
        binding.etInput.setFocusableInTouchMode(true);
        binding.etInput.setCursorVisible(true);
        binding.etInput.setClickable(true);
        binding.etInput.setLongClickable(true);
        updateSubmitButton(false);
    }

    public TryAgainInputView(ComponentActivity activity, String hint,
                             Integer maxLength,
                             Function1<String, Unit> onSubmit) {
        super(activity);
        this.hint = hint;
        // 固定为 false
        this.dismissOnKeyboardHide = false;
        this.onSubmit = onSubmit;
        // A null maxLength falls back to 30, which gives an overLimitThreshold of 60 units.
        this.maxCharCount = maxLength != null ? maxLength : 30;
        this.overLimitThreshold = maxCharCount * 2; // 中文字符计双宽度

        LayoutInflater inflater = LayoutInflater.from(activity);
        // The third argument true adds the inflated layout as a child of this FrameLayout.
        binding = DialogTryAgainInputBinding.inflate(inflater, this, true);
        hideRunnable = () -> binding.tvOverLimitToast.animate().alpha(0f).setDuration(200L).start();

        SomoLog.INSTANCE.d("SomoCardContent",
                "[TryAgainInputDialog] setupUI: dismissOnKeyboardHide=" + dismissOnKeyboardHide
                        + " hintLen=" + hint.length()
                        + " hintPreview='" + StringsKt.take(hint, 40) + "'");

        // 有 hint 时以灰色文字显示 hint
        boolean hasText = themeAndSetText(hint);

        // Records whether the field holds the hint rather than user text, for the color, count and
        // button logic.
        this.hasInitialText = hasText;

        // A focus change re-evaluates the placeholder state. On focus, the hint text turns to the
        // normal color and the count leaves its gray placeholder color.
        binding.etInput.setOnFocusChangeListener((v, f) -> {
            updateTextColor(f);
            updateCharCount(); // 刷新字数显示
        });
        // Initial count. For example, a hint "abc" has width 3, so the count reads (3 + 1) / 2 =
        // 2, shown as "2/30".
        updateCharCount();

        // 标签文字使用苹方中黑字体
        Typeface ppfMedium = FontManagerKt.getFont(getContext(), SomoFont.PING_FANG_SC_MEDIUM);
        binding.tvOverLimitToast.setTypeface(ppfMedium);

        // 发送按钮默认透明且不可点击，输入框有文字后才显示
        binding.btnSend.setVisibility(View.VISIBLE);
        // Kept VISIBLE with alpha 0 rather than GONE, so it keeps its layout space while hidden
        // and can be faded in by updateSubmitButton.
        binding.btnSend.setAlpha(0f);
        binding.btnSend.setClickable(false);

        // 输入过滤
        binding.etInput.setFilters(new InputFilter[]{
                new InputBlockFilter(this),
        });
        // 输入文字变化：更新字数 + 更新发送按钮状态
        binding.etInput.addTextChangedListener(new InputTextWatcher(this));
        // 消耗容器区域的点击事件，不向下层透传
        binding.llInputContainer.setOnClickListener(v -> { /* 消耗事件，不穿透 */ });
        // 发送按钮
        binding.btnSend.setOnClickListener(v -> {
            // Over the limit the tip shows for two seconds; otherwise the words are sent.
            String text = StringsKt.trim((CharSequence) binding.etInput.getText().toString()).toString();
            // For example, 31 CJK characters give 62 units, which is over 60, so the tip shows. 60
            // ASCII letters give exactly 60 and are sent.
            if (countDisplayWidth(text) > overLimitThreshold) {
                binding.tvOverLimitToast.setText(R.string.try_again_char_over_limit);
                binding.tvOverLimitToast.setAlpha(1f);
                // Removing first means repeated taps restart the two-second timer instead of
                // queuing several fades.
                mainHandler.removeCallbacks(hideRunnable);
                mainHandler.postDelayed(hideRunnable, 2000L);
            } else {
                // The click handler itself neither dismisses the view nor clears the field.
                onSubmit.invoke(text);
            }
        });
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 动态计算容器高度 = 可视高度 * fraction，限制在 [96dp, 140dp]
        int screenHeightPx  = getResources().getDisplayMetrics().heightPixels;
        float dp            = getResources().getDisplayMetrics().density;
        float fraction      = 0.13729978f;
        // 可视高度 = 屏幕高度扣除状态栏和导航栏
        int insetsTop = 0, insetsBottom = 0;
        // Root insets can be null before insets are dispatched. The full screen height is then
        // used.
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(this);
        if (rootInsets != null) {
            Insets statusBarInsets = rootInsets.getInsets(WindowInsetsCompat.Type.statusBars());
            if (statusBarInsets != null) insetsTop = statusBarInsets.top;
            Insets navInsets = rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            if (navInsets != null) insetsBottom = navInsets.bottom;
        }
        // Example: a 2400px screen with a 100px status bar and a 60px navigation bar gives 2240.
        // Times the fraction this is about 307.55, truncated to 307. At density 3 the range is
        // [288, 420], so the height is 307.
        int availableHeightPx = screenHeightPx - insetsTop - insetsBottom;
        // A negative visible height is clamped to 0, which then lifts the height to the 96dp
        // floor.
        float safeAreaPx = availableHeightPx < 0 ? 0 : availableHeightPx;
        int targetHeightPx  = (int) (fraction * safeAreaPx);
        int targetHeight    = RangesKt.coerceIn(targetHeightPx, (int)(96 * dp), (int)(140 * dp));
        applyDynamicContainerHeight(targetHeight, dp, safeAreaPx, targetHeightPx);

        // 以 decorView 作为模糊源初始化 BlurView
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        if (activity == null) {
            SomoLog.INSTANCE.e("TryAgainInputDialog", "setupBlurBackground: context 不是 Activity，BlurView 初始化跳过");
        } else {
            View decorView = activity.getWindow().getDecorView();
            ViewGroup decorViewGroup = (decorView instanceof ViewGroup) ? (ViewGroup) decorView : null;
            if (decorViewGroup != null) {
                boolean blurSuccess = false;
                // Any exception from the blur setup falls through to hiding the BlurView, so the
                // input still shows without a blur.
                try {
                    // 白色叠加层，alpha 64
                    int overlayColor = Color.argb(64, 255, 255, 255);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Android 12+：模糊半径 20
                        binding.blurInputContainer.setupWith(decorViewGroup, new RenderEffectBlur())
                                .setBlurRadius(20f).setBlurAutoUpdate(true).setOverlayColor(overlayColor);
                    } else {
                        // Android 12 以下：RenderScriptBlur，模糊半径 14
                        binding.blurInputContainer.setupWith(decorViewGroup, new RenderScriptBlur(getContext()))
                                .setBlurRadius(14f).setBlurAutoUpdate(true).setOverlayColor(overlayColor);
                    }
                    binding.blurInputContainer.invalidate();
                    blurSuccess = true;
                } catch (Exception e) {
                    SomoLog.INSTANCE.e("TryAgainInputDialog", "BlurView 初始化失败，降级为纯色背景: " + e.getMessage());
                }
                if (!blurSuccess) {
                    // 降级：隐藏 BlurView
                    binding.blurInputContainer.setVisibility(View.GONE);
                } else {
                    // BlurView 与容器使用同一圆角裁剪
                    float cornerRadius = getResources().getDimension(R.dimen.chat_try_input_corner_radius);
                    // One provider is shared by both views. Each outline is computed from the view
                    // it is applied to, so the two rounded shapes match in radius while following
                    // their own sizes.
                    RoundedOutlineProvider outline = new RoundedOutlineProvider(cornerRadius);
                    binding.blurInputContainer.setOutlineProvider(outline);
                    binding.blurInputContainer.setClipToOutline(true);
                    binding.llInputContainer.setOutlineProvider(outline);
                    binding.llInputContainer.setClipToOutline(true);
                }
            }
        }

        // 注册 WindowInsetsAnimation.Callback 监听键盘动画进度
        setupKeyboardAnimationListener();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Mirrors the cleanup in dismiss: callback, tip timer and keyboard detector. It does not
        // hide the keyboard or set dismissed.
        super.onDetachedFromWindow();
        // 清理 WindowInsetsAnimation.Callback
        ViewCompat.setWindowInsetsAnimationCallback(this, null);
        mainHandler.removeCallbacks(hideRunnable);
        keyboardDetector.stop();
    }

    /**
     * 控制弹窗内部 BlurView 的实时模糊更新。
     */
    public final void setBlurAutoUpdate(boolean enabled) {
        // Exceptions from the blur library are logged instead of thrown, so toggling the blur
        // cannot crash the caller.
        try {
            binding.blurInputContainer.setBlurAutoUpdate(enabled);
            if (enabled) binding.blurInputContainer.invalidate();
        } catch (Exception e) {
            SomoLog.INSTANCE.e("TryAgainInputDialog", "setBlurAutoUpdate(" + enabled + ") failed", e);
        }
    }

    /**
     * 通过 WindowInsetsAnimation.Callback 监听键盘动画进度。
     */
    private void setupKeyboardAnimationListener() {
        ViewCompat.setWindowInsetsAnimationCallback(this, new KeyboardAnimationListener(this));
    }

    /**
     * Moves only llInputContainer, not this view, then reports the same value to
     * onTranslationYChanged if it is set.
     */
    public final void applyTranslationY(float value) {
        binding.llInputContainer.setTranslationY(value);
        Function1<? super Float, Unit> cb = onTranslationYChanged;
        if (cb != null) cb.invoke(value);
    }

    /** 更新浮卡底部偏移，IME 不可见时容器立即跟随 */
    public final void setFloatingBottomPx(int px) {
        // The offset is stored whatever the IME state. The container moves here only while the IME
        // is hidden.
        floatingBottomPx = px;
        // IME 可见时不在此处移动容器
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        // Null root insets count as IME not visible.
        boolean imeVisible = insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
        if (!imeVisible) {
            // The offset is negated to lift the container. For example, px 120 gives translationY
            // -120.
            applyTranslationY(-px);
            // 偏移大于 0 时确保容器可见
            if (px > 0) binding.llInputContainer.setAlpha(1f);
        }
    }

    /** 初始 hint 且未聚焦时显示灰色，否则显示正常文字颜色 */
    public final void updateTextColor(boolean focused) {
        int color = hasInitialText && !focused
                ? getContext().getColor(R.color.chat_edit_input_hint)
                : getContext().getColor(R.color.chat_edit_input_text);
        binding.etInput.setTextColor(color);
    }

    private boolean themeAndSetText(String hint) {
        // Returns whether the field now holds the hint. The selection is placed at the end so the
        // cursor follows the hint text.
        boolean hasText = !hint.isEmpty();
        if (hasText) {
            binding.etInput.setText(hint);
            binding.etInput.setSelection(hint.length());
            binding.etInput.setTextColor(getContext().getColor(R.color.chat_edit_input_hint));
        } else {
            binding.etInput.setTextColor(getContext().getColor(R.color.chat_edit_input_text));
        }
        return hasText;
    }

    /** 关闭弹窗，dismissed 标志防止重复执行 */
    public final void dismiss() {
        if (dismissed) return;
        dismissed = true;

        // The keyboard animation callback is removed before the keyboard is hidden below, so the
        // closing animation no longer reaches KeyboardAnimationListener.
        ViewCompat.setWindowInsetsAnimationCallback(this, null);
        keyboardDetector.stop();
        mainHandler.removeCallbacks(hideRunnable);

        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.etInput.getWindowToken(), 0);

        // 直接从父容器移除自己
        ViewParent parent = getParent();
        // If the parent is not a ViewGroup, the view stays where it is, but dismissed is already
        // true, so later calls still return early.
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(this);
    }

    /**
     * 收起键盘并清除焦点，不关闭弹窗。
     */
    public final void hideKeyboard() {
        // Unlike dismiss, this leaves dismissed and the callbacks as they are. clearFocus fires
        // the focus listener, which recolors the text and refreshes the count.
        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.etInput.getWindowToken(), 0);
        binding.etInput.clearFocus();
    }

    // 更新发送按钮状态（隐藏/超限半透明/正常）
    public final void updateSubmitButton(boolean animate) {
        if (hintLocked) return; // hint 锁定时不动态更新
        String raw = binding.etInput.getText() != null ? binding.etInput.getText().toString() : "";
        String text = StringsKt.trim((CharSequence) raw).toString();
        text = text != null ? text : "";

        // For example, an untouched field holding the hint has hasInitialText true, so hasInput is
        // false: alpha 0 and not clickable.
        boolean hasInput = text.length() > 0 && !hasInitialText; // 用户新输入（非初始 hint）
        boolean overLimit = hasInput && countDisplayWidth(text) > overLimitThreshold;

        // 三种状态 alpha：无输入=0，有输入=1.0，超限=0.2
        float targetAlpha;
        if (!hasInput) {
            targetAlpha = 0f;
        } else if (overLimit) {
            targetAlpha = 0.2f;
        } else {
            targetAlpha = 1.0f;
        }

        // The button stays clickable over the limit, so a tap reaches the click handler and shows
        // the over-limit tip.
        binding.btnSend.setClickable(hasInput);
        // If the alpha already equals the target, the method returns here, so a running fade is
        // not restarted on every text change.
        if (binding.btnSend.getAlpha() == targetAlpha) return;
        // A fade still in progress is cancelled before a new fade or a direct alpha is applied.
        binding.btnSend.animate().cancel();
        if (animate) {
            binding.btnSend.animate()
                    .alpha(targetAlpha)
                    .setDuration(200)
                    .start();
        } else {
            binding.btnSend.setAlpha(targetAlpha);
        }
    }

    // 计算显示宽度：中文及全角字符计 2，其余计 1
    public static int countDisplayWidth(String text) {
        // Counts UTF-16 chars, not code points, so a surrogate pair counts as 1 + 1. Example:
        // "你好ab" gives 2 + 2 + 1 + 1 = 6.
        int units = 0;
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            // CJK 统一表意文字、CJK 符号和标点、全角字符 → 占 2 单位
            if ((c >= '\u4e00' && c < '\u9fa6') || (c >= '\u3000' && c < '\u3040') || (c >= '\uff01' && c < '\uff61')) {
                units += 2;
            } else {
                units += 1; // 英文字母、数字、半角符号 → 占 1 单位
            }
        }
        return units;
    }

    // 字数显示："当前字数/上限"，按状态使用不同颜色
    public final void updateCharCount() {
        DialogTryAgainInputBinding b = binding;
        String raw = b.etInput.getText() != null ? b.etInput.getText().toString() : "";

        // 有 hint 且未聚焦 = 初始灰色态
        boolean isPlaceholder = hasInitialText && !b.etInput.isFocused();
        // Measured on the raw text, including surrounding whitespace, while the send button and
        // the click handler measure trimmed text.
        boolean overLimit = countDisplayWidth(raw) > overLimitThreshold;
        // 中文字符或全角符号计 2 单位，+1 向上取整，单个半角字符也计 1 个
        int charCount = (countDisplayWidth(raw) + 1) / 2;

        SpannableStringBuilder sb = new SpannableStringBuilder();
        String countStr = String.valueOf(charCount);
        int countColor;
        // Over-limit takes precedence, so even the gray placeholder count turns to the over-limit
        // color.
        if (overLimit) {
            countColor = getContext().getColor(R.color.chat_try_char_count_over); // 超限
        } else if (isPlaceholder) {
            countColor = getContext().getColor(R.color.chat_try_char_count_suffix); // 初始灰：与 "/N" 同色
        } else {
            countColor = getContext().getColor(R.color.chat_try_char_count_normal); // 输入后
        }
        sb.append(countStr);
        sb.setSpan(new ForegroundColorSpan(countColor), 0, countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The suffix always shows maxCharCount, for example "3/30", in the suffix color.
        String limitStr = "/" + maxCharCount;
        int limitColor = getContext().getColor(R.color.chat_try_char_count_suffix);
        int limitStart = sb.length();
        sb.append(limitStr);
        sb.setSpan(new ForegroundColorSpan(limitColor), limitStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        b.tvCharCount.setText(sb);
    }

    // 高度变化时应用动态 containerHeight 并输出日志
    private void applyDynamicContainerHeight(int targetHeight, float dp, float available, int raw) {
        View container = binding.llInputContainer;
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // Returns early when the height is unchanged, which skips both the relayout and the log.
        if (params.height == targetHeight) return;
        params.height = targetHeight;
        container.setLayoutParams(params);

        // The log reports all three heights in dp by dividing the pixel values by the density.
        float heightDp = targetHeight / dp;
        float availableDp = available / dp;
        float rawDp = raw / dp;
        SomoLog.INSTANCE.d("TryAgainInputDialog",
                "applyDynamicContainerHeight: " +
                "safeArea=" + availableDp + "dp " +
                "target=" + rawDp + "dp " +
                "final=" + heightDp + "dp");
    }

    /** 圆角 Outline Provider（用于 BlurView/容器圆角裁剪） */
    static class RoundedOutlineProvider extends ViewOutlineProvider {
        private final float radius;
        RoundedOutlineProvider(float radius) { this.radius = radius; }
        @Override
        public void getOutline(View view, Outline outline) {
            // Covers the whole view with rounded corners. The size is read when the outline is
            // requested, so it follows later size changes.
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        }
    }

}
