/*
 * Static utility that shows toasts on the UI thread, built from a string, a string resource or a
 * custom view. Each show path cancels the previous toast in `iToast`, builds a new `IToast`
 * through `ToastFactory`, applies the shared style fields (colors, text size, gravity, model) and
 * calls `show`. `SystemToast` wraps a platform `Toast` and patches its internals by reflection on
 * some API levels. `ToastWithoutNotification` instead adds the toast view straight into the top
 * activity's window and removes it after a delay. `ViewDisplayDurationTracker` times how long each
 * such view stays attached and passes the result to the optional `ToastCallback` through
 * `reportToApm`.
 */
package com.lorvodex.widgets.toast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.BarUtils;
import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.R;
import com.lorvodex.xhstheme.SkinConfig;
import com.lorvodex.xhstheme.utils.SkinResourcesUtils;
import com.lorvodex.xhstheme.utils.TypefaceUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * <pre>
 *     desc  : 吐司相关工具类
 * </pre>
 */
public final class ToastUtils {

    /**
     * Substituted for null text or a null format string, so the toast shows this word instead of
     * failing on null.
     */
    private static final String NULL = "null";

    private static final String TAG = "ToastUtils";

    /**
     * Sentinel meaning "no color set". `sBgColor` and `sMsgColor` are applied only when they
     * differ from it, so a caller cannot choose exactly this color.
     */
    private static final int COLOR_DEFAULT = 0xFEFFFFFF;

    /**
     * Most recently created toast, shared by every show path. Each path cancels it before
     * replacing it, so at most one toast from this class is active at a time. The
     * activity-destroyed listener also cancels it.
     */
    private static IToast iToast;
    private static int sBgColor = COLOR_DEFAULT;
    /**
     * -1 means no background resource. When it is set, it takes priority over `sBgColor` in both
     * `setBg` methods.
     */
    private static int sBgResource = -1;
    private static int sMsgColor = COLOR_DEFAULT;
    /**
     * -1 keeps the toast's own text size. Any other value is passed to
     * `TextView.setTextSize(float)`, which reads it as scaled pixels.
     */
    private static int sMsgTextSize = -1;
    /**
     * Set by `setToastModel`, but `fitDarkMode` and `fitSystemDarkMode` also overwrite it when the
     * top activity is on a style whitelist. That value then stays for every later toast until it
     * is set again.
     */
    private static ToastModel sToastModel = ToastModel.NORMAL_MODEL;
    /**
     * The gravity and both offsets start at -1 and are applied together once any one of them
     * differs from -1. For example, `setGravity(Gravity.TOP, -1, 100)` passes all three values,
     * including x = -1, to the toast.
     */
    private static int sGravity = -1;
    private static int sXOffset = -1;
    private static int sYOffset = -1;
    /**
     * When true, view toasts are colored by `setBg()` from `sBgColor`/`sBgResource` instead of the
     * themed dark or light styling.
     */
    private static boolean isDebug = false;
    /**
     * Read only by `getView`, and only for the default toast layout id.
     */
    public static boolean enableUseTextView = false;

    /**
     * 吐司高度 单位 dp
     */
    static int sToastHeight = 40;

    //浅色风格页面白名单
    static Set<String> sLightStylePage = new HashSet<>(Arrays.asList(
            "com.lorvodex.matrix.videofeed.ui.VideoFeedActivityV2"
    ));

    //深色风格页面白名单
    static Set<String> sDarkStylePage = new HashSet<>(Arrays.asList(
    ));

    /**
     * 上次吐司的时间戳，单位是ms
     */
    private volatile static Long lastToastTimeStamp = 0L;

    /**
     * Receiver for display-duration reports. While it is null, `reportToApm` does nothing.
     */
    private static ToastCallback callback = null;

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void setIsDebug(boolean isDebug) {
        ToastUtils.isDebug = isDebug;
    }

    /**
     * 设置txt类型吐司的背景颜色
     *
     * @param bgColor 背景颜色
     */
    public static void setBgColor(@ColorInt final int bgColor) {
        sBgColor = bgColor;
    }

    /**
     * 设置txt类型吐司的背景
     *
     * @param bgResource 背景的drawable
     */
    public static void setBgResource(@DrawableRes final int bgResource) {
        sBgResource = bgResource;
    }

    /**
     * 设置txt文字的颜色
     *
     * @param msgColor 文字的颜色
     */
    public static void setMsgColor(@ColorInt final int msgColor) {
        sMsgColor = msgColor;
    }

    /**
     * 设置txt文字的大小
     *
     * @param textSize 文字的大小
     */
    public static void setMsgTextSize(final int textSize) {
        sMsgTextSize = textSize;
    }

    /**
     * 设置吐司的模式，影响样式
     *
     * @param mode 模式
     */
    public static void setToastModel(ToastModel mode) {
        // The model chosen here can later be replaced by the whitelist check in
        // `fitDarkMode`/`fitSystemDarkMode`.
        sToastModel = mode;
    }

    /**
     * 设置吐司位置
     *
     * @param gravity 对齐方式
     * @param xOffset x 偏移
     * @param yOffset y 偏移
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        // Takes effect from the next toast on. `showCustomToast` passes its own position and
        // ignores these fields.
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void cancel() {
        // Before the first toast, `iToast` is null and this is a no-op.
        if (iToast != null) {
            iToast.cancel();
        }
    }

    /**
     * 显示短时吐司
     *
     * @param text 文本
     */
    public static void showShort(final CharSequence text) {
        show(text == null ? NULL : text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示短时吐司
     *
     * @param resId 资源 Id
     */
    public static void showShort(@StringRes final int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示短时吐司
     *
     * @param resId 资源 Id
     * @param args  参数
     */
    public static void showShort(@StringRes final int resId, final Object... args) {
        show(resId, Toast.LENGTH_SHORT, args);
    }

    /**
     * 显示短时吐司
     *
     * @param format 格式化
     * @param args   参数
     */
    public static void showShort(final String format, final Object... args) {
        show(format, Toast.LENGTH_SHORT, args);
    }

    /**
     * 显示长时吐司
     *
     * @param text 文本
     */
    public static void showLong(final CharSequence text) {
        show(text == null ? NULL : text, Toast.LENGTH_LONG);
    }

    /**
     * 显示长时吐司
     *
     * @param resId 资源 Id
     */
    public static void showLong(@StringRes final int resId) {
        show(resId, Toast.LENGTH_LONG);
    }

    /**
     * 显示长时吐司
     *
     * @param resId 资源 Id
     * @param args  参数
     */
    public static void showLong(@StringRes final int resId, final Object... args) {
        show(resId, Toast.LENGTH_LONG, args);
    }

    /**
     * 显示长时吐司
     *
     * @param format 格式化
     * @param args   参数
     */
    public static void showLong(final String format, final Object... args) {
        show(format, Toast.LENGTH_LONG, args);
    }

    /**
     * 显示自定义吐司
     *
     * @param layoutId 布局 Id
     */
    public static View showCustomShort(@LayoutRes final int layoutId) {
        // The layout is inflated on every call, and the returned view is the one placed in the
        // toast, so the caller can fill in its content.
        return showCustomShort(getView(layoutId));
    }

    public static void showCustomToast(@LayoutRes final int layoutId, int gravity, int xOffset, int yOffset) {
        // This path skips all styling: no background color, no dark/light model, only the given
        // position.
        showCustom(getView(layoutId), Toast.LENGTH_SHORT, gravity, xOffset, yOffset);
    }

    /**
     * 显示自定义吐司
     *
     * @param layoutId 布局 Id
     */
    public static View showCustomLong(@LayoutRes final int layoutId) {
        return showCustomLong(getView(layoutId));
    }

    /**
     * 显示自定义吐司
     *
     * @param layoutId   布局 Id
     * @param customTime 吐司显示时长
     */
    public static View showCustomTime(@LayoutRes final int layoutId, long customTime) {
        return showCustomTime(getView(layoutId), customTime);
    }

    /**
     * 显示自定义吐司
     *
     * @param view 视图
     */
    public static View showCustomShort(final View view) {
        show(view, Toast.LENGTH_SHORT);
        return view;
    }

    /**
     * 显示自定义长吐司
     *
     * @param view 视图
     */
    public static View showCustomLong(final View view) {
        show(view, Toast.LENGTH_LONG);
        return view;
    }

    /**
     * @param customTime 单位 ms，限制在 1000 到 3500 之间
     */
    public static View showCustomTime(final View view, long customTime) {
        // Clamps the duration into [1000, 3500] ms. For example, 500 becomes 1000, 5000 becomes
        // 3500, and 2000 stays as it is.
        if (customTime < 1000) {
            customTime = 1000;
        } else if (customTime > 3500) {
            customTime = 3500;
        }
        show(view, customTime);
        return view;
    }

    /**
     * 显示短时吐司
     *
     * @param text 文本
     */
    public static void showSystem(final CharSequence text) {
        showSystem(text == null ? NULL : text, Toast.LENGTH_SHORT);
    }

    private static View getView(@LayoutRes int layoutId) {
        // Only the default toast layout is replaced by a text view built in code, and only when
        // `enableUseTextView` is on. Any failure is rethrown without its cause.
        if (enableUseTextView && layoutId == R.layout.widgets_toast_layout) {
            try {
                return getToastTextView();
            } catch (Exception e) {
                throw new RuntimeException("generate toast textview error");
            }
        } else {
            // Inflating with a null parent drops the root layout params from the XML. The toast
            // window then sizes the view itself, with a minimum height set later.
            LayoutInflater inflate = (LayoutInflater) XYUtilsCenter.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //noinspection ConstantConditions
            return inflate.inflate(layoutId, null);
        }
    }

    /**
     * Builds a 13dp single-text toast body: 40dp tall, centered, with 15dp horizontal and 10dp
     * vertical padding, at most two lines ending in an ellipsis, and white text.
     */
    private static TextView getToastTextView() {
        Application application = XYUtilsCenter.getApp();
        TextView textView = new TextView(application);
        textView.setId(View.generateViewId());
        textView.setTypeface(null, Typeface.NORMAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResourceExtensionKt.getDp(40)));
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(ResourceExtensionKt.getDp(20));
        background.setColor(Color.parseColor("#E6000000"));
        textView.setGravity(Gravity.CENTER);
        int paddingV = ResourceExtensionKt.getDp(10);
        textView.setPadding(ResourceExtensionKt.getDp(15), paddingV, ResourceExtensionKt.getDp(15), paddingV);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Adds 6 px of extra spacing between lines, with the multiplier left at 1.
        textView.setLineSpacing(6, 1);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        return textView;
    }

    /**
     * 显示吐司
     *
     * @param resId    资源 Id
     * @param duration 模式
     */
    private static void show(@StringRes final int resId, final int duration) {
        try {
            // If the resource lookup throws, for example an unknown id, the numeric id itself is
            // shown as text. Id 123 would show "123".
            show(XYUtilsCenter.getApp().getResources().getText(resId), duration);
        } catch (Exception e) {
            show(String.valueOf(resId), duration);
        }
    }

    /**
     * 显示吐司
     *
     * @param resId    资源 Id
     * @param duration 模式
     * @param args     参数
     */
    private static void show(@StringRes final int resId, final int duration, final Object... args) {
        try {
            // The resource text is used as a `String.format` pattern. A failure in the lookup or
            // in the formatting falls back to showing the numeric id.
            show(String.format(XYUtilsCenter.getApp().getResources().getText(resId).toString(), args), duration);
        } catch (Exception e) {
            show(String.valueOf(resId), duration);
        }
    }

    /**
     * 显示吐司
     *
     * @param format   格式化
     * @param duration 模式
     * @param args     参数
     */
    private static void show(final String format, final int duration, final Object... args) {
        show(format == null ? NULL : String.format(format, args), duration);
    }

    /**
     * 显示自定义位置的吐司
     *
     * @param view     视图
     * @param duration 模式
     * @param gravity  对齐方式
     * @param xOffset  x 偏移
     * @param yOffset  y 偏移
     */
    private static void showCustom(final View view, final int duration, final int gravity, final int xOffset, final int yOffset) {
        XYUtilsCenter.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling first removes the previous toast so the two never overlap. If the
                // previous toast is a `ToastWithoutNotification` still inside its 200 ms delay, it
                // never appears.
                cancel();
                // The simple toast has no view of its own, so `setView` must come before `show`.
                iToast = ToastFactory.makeSimpleToast(XYUtilsCenter.getApp());
                iToast.setView(view);
                // `sToastHeight` is in dp and converted to pixels, so 40 gives the pixel height of
                // 40dp on the current screen.
                view.setMinimumHeight(ResourceExtensionKt.getDp(sToastHeight));
                iToast.setDuration(duration);
                // The same "any of the three differs from -1" rule as the shared gravity fields,
                // applied to this call's arguments.
                if (gravity != -1 || xOffset != -1 || yOffset != -1) {
                    iToast.setGravity(gravity, xOffset, yOffset);
                }
                iToast.show();
            }
        });
    }

    /**
     * 显示吐司
     *
     * @param view     视图
     * @param duration 模式
     */
    private static void show(final View view, final int duration) {
        XYUtilsCenter.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancel();
                iToast = ToastFactory.makeSimpleToast(XYUtilsCenter.getApp());
                iToast.setView(view);
                view.setMinimumHeight(ResourceExtensionKt.getDp(sToastHeight));
                iToast.setDuration(duration);
                if (sGravity != -1 || sXOffset != -1 || sYOffset != -1) {
                    iToast.setGravity(sGravity, sXOffset, sYOffset);
                }

                // Debug mode paints from the configured color or resource. Otherwise the themed
                // dark/light style is applied, which only affects views that are a `TextView`.
                if (isDebug) {
                    setBg();
                } else {
                    fitDarkMode();
                }
                iToast.show();
            }
        });
    }

    private static void show(final View view, final long customTime) {
        XYUtilsCenter.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancel();
                iToast = ToastFactory.makeSimpleToast(XYUtilsCenter.getApp());
                iToast.setView(view);
                view.setMinimumHeight(ResourceExtensionKt.getDp(sToastHeight));
                // The duration flag is only a placeholder here. `ToastWithoutNotification` uses
                // the custom time instead, as it removes the view after `customTime` ms.
                iToast.setDuration(Toast.LENGTH_SHORT);
                iToast.setCustomTime(customTime);
                if (sGravity != -1 || sXOffset != -1 || sYOffset != -1) {
                    iToast.setGravity(sGravity, sXOffset, sYOffset);
                }

                if (isDebug) {
                    setBg();
                } else {
                    fitDarkMode();
                }
                iToast.show();
            }
        });
    }

    /**
     * 显示吐司
     *
     * @param text     文本
     * @param duration 模式
     */
    private static void show(final CharSequence text, final int duration) {
        XYUtilsCenter.runOnUiThread(new Runnable() {
            @SuppressLint("ShowToast")
            @Override
            public void run() {
                cancel();
                // `makeToast` chooses between a platform toast and the in-window toast according
                // to notification permission and API level.
                iToast = ToastFactory.makeToast(XYUtilsCenter.getApp(), text, duration);
                View view = iToast.getView();
                // If the toast carries no view, nothing is styled and nothing is shown.
                if (view == null) return;
                // The message text view is found through the platform id `android.R.id.message`,
                // which the standard text toast layout uses.
                TextView tvMessage = view.findViewById(android.R.id.message);
                // Color and size are applied only when they were configured away from their
                // sentinels.
                if (sMsgColor != COLOR_DEFAULT) {
                    tvMessage.setTextColor(sMsgColor);
                }
                if (sMsgTextSize != -1) {
                    tvMessage.setTextSize(sMsgTextSize);
                }
                if (sGravity != -1 || sXOffset != -1 || sYOffset != -1) {
                    iToast.setGravity(sGravity, sXOffset, sYOffset);
                }
                // Background handling runs last, after text styling and gravity, and may make the
                // message view's own background transparent.
                setBg(tvMessage);
                iToast.show();
            }
        });
    }

    /**
     * 显示吐司
     *
     * @param text     文本
     * @param duration 模式
     */
    private static void showSystem(final CharSequence text, final int duration) {
        XYUtilsCenter.runOnUiThread(new Runnable() {
            @SuppressLint("ShowToast")
            @Override
            public void run() {
                cancel();
                // This path always uses the platform toast wrapper, whatever the notification
                // permission.
                iToast = ToastFactory.makeSystemToast(XYUtilsCenter.getApp(), text, duration);
                View view = iToast.getView();
                if (null == view) {
                    return;
                }
                TextView tvMessage = view.findViewById(android.R.id.message);

                if (sGravity != -1 || sXOffset != -1 || sYOffset != -1) {
                    iToast.setGravity(sGravity, sXOffset, sYOffset);
                }
                // The message is forced to one centered, ellipsized line at 13sp, with the font
                // replaced by `TypefaceUtils`.
                tvMessage.setGravity(Gravity.CENTER);
                TypefaceUtils.replaceTextViewFont(tvMessage);
                tvMessage.setSingleLine(true);
                tvMessage.setEllipsize(TextUtils.TruncateAt.END);
                tvMessage.setTextSize(13);
                // The outer background is cleared so that only the message view's background, set
                // by `fitSystemDarkMode`, is visible.
                view.setBackground(null);
                fitSystemDarkMode(view, tvMessage);
                // The minimum height and horizontal padding go on the message view, since it now
                // carries the visible background.
                tvMessage.setMinimumHeight(ResourceExtensionKt.getDp(sToastHeight));
                tvMessage.setPadding(ResourceExtensionKt.getDp(15), 0, ResourceExtensionKt.getDp(15), 0);

                iToast.show();
            }
        });
    }

    /**
     * 设置背景
     */
    private static void setBg() {
        // The resource wins over the color. A color is applied only when it differs from
        // `COLOR_DEFAULT`.
        if (sBgResource != -1) {
            iToast.getView().setBackgroundResource(sBgResource);
        } else if (sBgColor != COLOR_DEFAULT) {
            View toastView = iToast.getView();
            Drawable tvBg = toastView.getBackground();
            if (tvBg != null) {
                // `SRC_IN` tints the existing drawable while keeping its shape, for example a
                // rounded rectangle. Only a view with no background gets a plain `ColorDrawable`.
                tvBg.setColorFilter(new PorterDuffColorFilter(sBgColor, PorterDuff.Mode.SRC_IN));
            } else {
                toastView.setBackground(new ColorDrawable(sBgColor));
            }
        }
    }

    /**
     * 设置背景
     */
    private static void setBg(final TextView tvMsg) {
        // Resource backgrounds are resolved through `SkinResourcesUtils`. The message view is made
        // transparent so it does not cover the new background.
        if (sBgResource != -1) {
            iToast.getView().setBackground(SkinResourcesUtils.getDrawable(sBgResource));
            tvMsg.setBackgroundColor(Color.TRANSPARENT);
        } else if (sBgColor != COLOR_DEFAULT) {
            View toastView = iToast.getView();
            Drawable tvToastBg = toastView.getBackground();
            Drawable tvMsgBg = tvMsg.getBackground();
            // Four cases. If both backgrounds exist, the outer one is tinted and the inner one
            // cleared. If only one exists, that one is tinted. If neither exists, the outer view
            // gets a flat color.
            if (tvToastBg != null && tvMsgBg != null) {
                tvToastBg.setColorFilter(new PorterDuffColorFilter(sBgColor, PorterDuff.Mode.SRC_IN));
                tvMsg.setBackgroundColor(Color.TRANSPARENT);
            } else if (tvToastBg != null) {
                tvToastBg.setColorFilter(new PorterDuffColorFilter(sBgColor, PorterDuff.Mode.SRC_IN));
            } else if (tvMsgBg != null) {
                tvMsgBg.setColorFilter(new PorterDuffColorFilter(sBgColor, PorterDuff.Mode.SRC_IN));
            } else {
                toastView.setBackgroundColor(sBgColor);
            }
        }
    }

    /**
     * <pre>
     *     desc  : 吐司工厂----创建各种类型的吐司
     * </pre>
     */
    public static class ToastFactory {

        private static Toast makeNormalToast(Context context, CharSequence text, int duration) {
            // Creates the toast with empty text, then sets the real text on the resulting standard
            // toast view.
            Toast toast = Toast.makeText(context, "", duration);
            toast.setText(text);
            return toast;
        }

        public static IToast makeSystemToast(Context context, CharSequence text, int duration) {
            return new SystemToast(makeNormalToast(context, text, duration));
        }

        public static IToast makeSimpleToast(Context context) {
            // A fresh `Toast` with no view. Callers must set one, and the wrapper always shows it
            // inside the activity window.
            return new ToastWithoutNotification(new Toast(context));
        }

        public static IToast makeToast(Context context, CharSequence text, int duration) {
            // The platform toast is used only when notifications are enabled and the API level is
            // at most Q (29). For example, on API 30, or with notifications off, the in-window
            // toast is used.
            if (NotificationManagerCompat.from(context).areNotificationsEnabled() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                return new SystemToast(makeNormalToast(context, text, duration));
            } else {
                return new ToastWithoutNotification(makeNormalToast(context, text, duration));
            }
        }
    }

    /**
     * Shared toast contract. `show` and `cancel` come from the two implementations, the remaining
     * setters from `AbsToast`.
     */
    public interface IToast {

        void cancel();

        View getView();

        void setDuration(int duration);

        void setGravity(int gravity, int xOffset, int yOffset);

        void setText(int resId);

        void setText(CharSequence s);

        void setView(View view);

        void show();

        /**
         * No-op by default. Only `ToastWithoutNotification` overrides it, so `SystemToast` ignores
         * custom times.
         */
        default void setCustomTime(long customTime) {
        }
    }

    /**
     * Forwards the view, text, duration and gravity calls to the wrapped platform `Toast`.
     * Subclasses add `show` and `cancel`.
     */
    public static abstract class AbsToast implements IToast {

        Toast mToast;

        public AbsToast(Toast toast) {
            mToast = toast;
        }

        @Override
        public View getView() {
            return mToast.getView();
        }

        @Override
        public void setDuration(int duration) {
            mToast.setDuration(duration);
        }

        @Override
        public void setGravity(int gravity, int xOffset, int yOffset) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }

        @Override
        public void setText(int resId) {
            mToast.setText(resId);
        }

        @Override
        public void setView(View view) {
            mToast.setView(view);
        }

        @Override
        public void setText(CharSequence s) {
            mToast.setText(s);
        }
    }

    public static class SystemToast extends AbsToast {

        public SystemToast(Toast toast) {
            super(toast);
            // Only on API 25 (N_MR1) the toast's internal handler is wrapped in `SafeHandler`, and
            // its window animation is set by reflection. Any reflection failure is printed, and
            // the toast still works.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                try {
                    Field tNField = Toast.class.getDeclaredField("mTN");
                    tNField.setAccessible(true);
                    Object tn = tNField.get(toast);
                    Field tnHandlerField = tNField.getType().getDeclaredField("mHandler");
                    tnHandlerField.setAccessible(true);
                    Handler tnHandler = (Handler) tnHandlerField.get(tn);
                    // Every message for the internal toast object now passes through
                    // `SafeHandler.dispatchMessage`, which logs exceptions instead of letting them
                    // propagate.
                    tnHandlerField.set(tn, new SafeHandler(tnHandler));

                    Field tNParamsField = tn.getClass().getDeclaredField("mParams");
                    tNParamsField.setAccessible(true);
                    WindowManager.LayoutParams tNParams = (WindowManager.LayoutParams) tNParamsField.get(tn);
                    tNParams.windowAnimations = R.style.Widgets_toast_fade_animation;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void show() {
            // Above API 25, the internal toast context is replaced with a `SafeToastContext`
            // around the application before each show. If the reflection fails, the stack trace is
            // printed and the toast is shown anyway.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                try {
                    Field tNField = Toast.class.getDeclaredField("mTN");
                    tNField.setAccessible(true);
                    Object tn = tNField.get(mToast);
                    Field tnContextField = tNField.getType().getDeclaredField("mContext");
                    tnContextField.setAccessible(true);
                    tnContextField.set(tn, new SafeToastContext(XYUtilsCenter.getApp()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mToast.show();
        }

        @Override
        public void cancel() {
            mToast.cancel();
        }

        // 包装系统 Handler，吞掉分发消息时抛出的异常
        public static class SafeHandler extends Handler {
            private Handler impl;

            public SafeHandler(Handler impl) {
                this.impl = impl;
            }

            @Override
            public void dispatchMessage(Message msg) {
                try {
                    // Forwards to the wrapped handler's full dispatch, so callbacks and
                    // `handleMessage` behave as before. Any exception is logged under `TAG` and
                    // dropped.
                    impl.dispatchMessage(msg);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }

            @Override
            public void handleMessage(Message msg) {
                // Direct calls to `handleMessage` bypass the try/catch above.
                impl.handleMessage(msg);
            }
        }
    }

    public static class ToastWithoutNotification extends AbsToast {

        private View mView;
        private WindowManager mWM;
        private WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        private long customTime = 0;
        private ViewDisplayDurationTracker mViewTracker;

        /**
         * One listener shared by all instances. It is registered per activity at show time, and
         * when that activity is destroyed it hides the decor view and cancels whatever toast is
         * current.
         */
        private static final XYUtilsCenter.OnActivityDestroyedListener LISTENER =
                new XYUtilsCenter.OnActivityDestroyedListener() {
                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (iToast == null) return;
                        activity.getWindow().getDecorView().setVisibility(View.GONE);
                        iToast.cancel();
                    }
                };

        public ToastWithoutNotification(Toast toast) {
            super(toast);
        }

        @Override
        public void show() {
            // The view is added 200 ms after `show`, so a short toast is visible about 1700 ms,
            // ending roughly 1900 ms after the call.
            XYUtilsCenter.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    realShow();
                }
            }, 200);
        }

        private void realShow() {
            // `cancel` sets `mToast` to null, so a toast cancelled before the delay ends, or shown
            // a second time, returns here without adding anything.
            if (mToast == null) return;
            mView = mToast.getView();
            if (mView == null) return;
            mViewTracker = new ViewDisplayDurationTracker(mView);
            // The view can only be added to a live activity's window. With no activity on top, or
            // a finishing or destroyed one, nothing is shown and no removal is scheduled.
            Context context = XYUtilsCenter.getTopActivityOrApp();
            if (!(context instanceof Activity)) {
                Log.e(TAG, "Couldn't get top Activity.");
                return;
            }
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                Log.e(TAG, activity + " is useless");
                return;
            }
            mWM = activity.getWindowManager();
            // Below API 25 the window is an attached dialog. From API 25 on it is the last
            // application window type, and the destroy listener is registered so the view is
            // cleaned up with its activity.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            } else {
                mParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
                XYUtilsCenter.getActivityLifecycle().addOnActivityDestroyedListener(activity, LISTENER);
            }
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.format = PixelFormat.TRANSLUCENT;
            mParams.windowAnimations = R.style.Widgets_toast_fade_animation;
            mParams.setTitle("ToastWithoutNotification");
            // The window takes no focus and passes touches through to the activity below, while
            // keeping the screen on as long as it is shown.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            mParams.packageName = XYUtilsCenter.getApp().getPackageName();
            mParams.gravity = mToast.getGravity();
            int gravity = mParams.gravity;
            // Fill gravity along an axis becomes a layout weight of 1, so the view stretches along
            // that axis.
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
                mParams.horizontalWeight = 1.0f;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
                mParams.verticalWeight = 1.0f;
            }
            // Offsets and margins are copied from the wrapped `Toast`, which received them through
            // `setGravity`.
            mParams.x = mToast.getXOffset();
            mParams.y = mToast.getYOffset();
            mParams.horizontalMargin = mToast.getHorizontalMargin();
            mParams.verticalMargin = mToast.getVerticalMargin();
            // A failed `addView` is ignored. Removal is still scheduled, and `cancel` also ignores
            // a failed removal.
            try {
                if (mWM != null) {
                    mWM.addView(mView, mParams);
                }
            } catch (Exception e) {
            }
            // This delay is the only thing that limits how long the window stays. A customTime of
            // 0 means 3500 ms for LENGTH_LONG and 1700 ms otherwise; otherwise customTime is used,
            // e.g. 3500 ms from showCustomTime.
            XYUtilsCenter.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    cancel();
                }
            }, customTime == 0 ? (mToast.getDuration() == Toast.LENGTH_LONG ? 3500 : 1700) : customTime);
        }

        @Override
        public void cancel() {
            // `removeViewImmediate` detaches the view synchronously, so the tracker's detach
            // callback fires and reports before its listener is removed below.
            try {
                if (mWM != null) {
                    mWM.removeViewImmediate(mView);
                }
            } catch (Exception e) {
            }
            if (mView != null && mViewTracker != null) {
                mView.removeOnAttachStateChangeListener(mViewTracker);
            }

            // Clearing every field makes the instance single-use. A repeated `cancel` finds `mWM`
            // null and skips the removal.
            mView = null;
            mWM = null;
            mToast = null;
            mViewTracker = null;
        }

        @Override
        public void setCustomTime(long time) {
            // Stored for `realShow`, where 0 means "use the default for the duration flag".
            super.setCustomTime(time);
            this.customTime = time;
        }
    }

    /**
     * Measures each attach-to-detach period of one toast view, and the gap since the previous
     * toast attach across all trackers, using the shared `lastToastTimeStamp`.
     */
    public static class ViewDisplayDurationTracker implements View.OnAttachStateChangeListener {
        private volatile long startTime;
        private volatile long displayDuration;
        private volatile long intervalTime;
        private View view;

        public ViewDisplayDurationTracker(View mView) {
            view = mView;
            startTime = 0;
            displayDuration = 0;
            view.addOnAttachStateChangeListener(this);
        }

        @Override
        public synchronized void onViewAttachedToWindow(View v) {
            // The interval counts from the previous attach of any tracked toast. For the very
            // first toast, the stamp is 0, so the interval equals the current epoch time in ms.
            intervalTime = System.currentTimeMillis() - lastToastTimeStamp;
            lastToastTimeStamp = System.currentTimeMillis();
            displayDuration = 0;
            startTime = System.currentTimeMillis();
        }

        @Override
        public synchronized void onViewDetachedFromWindow(View v) {
            // Reported on every detach. A view attached at 10000 ms and detached at 11700 ms
            // reports a duration of 1700.
            displayDuration = System.currentTimeMillis() - startTime;
            reportToApm(displayDuration, intervalTime);
        }
    }

    /**
     * Sends the toast text and stack trace supplied by `XHSToast`, the two timings and the current
     * top activity, or the app, to the callback.
     */
    public static void reportToApm(Long displayDuration, Long intervalTime) {
        if (callback == null) {
            return;
        }
        String toastText = XHSToast.getToastText();
        String stacktrace = XHSToast.getStackTraceString();
        Context context = XYUtilsCenter.getTopActivityOrApp();
        callback.onReportToApm(toastText, stacktrace, displayDuration, intervalTime, context);
    }

    public static void setCallback(ToastCallback callback) {
        ToastUtils.callback = callback;
    }

    /**
     * Styles only views that are a `TextView`, such as the one from `getToastTextView`. Inflated
     * layouts with another root type keep their own look.
     */
    private static void fitDarkMode() {
        View view = iToast.getView();
        if (view == null || view.getContext() == null) return;

        if (view instanceof TextView) {
            Context context = XYUtilsCenter.getTopActivityOrApp();
            if (!(context instanceof Activity)) {
                Log.e(TAG, "Couldn't get top Activity.");
                return;
            }
            Activity activity = (Activity) context;
            // Whitelisted activity short class names force the light or dark model. The result is
            // written to `sToastModel` and kept for later toasts.
            if (sLightStylePage.contains(activity.getComponentName().getShortClassName())) {
                sToastModel = ToastModel.LIGHT_MODEL;
            } else if (sDarkStylePage.contains(activity.getComponentName().getShortClassName())) {
                sToastModel = ToastModel.DARK_MODEL;
            }

            // The dark model uses the dark background with black text. The light model uses the
            // light background with white text.
            if (sToastModel == ToastModel.DARK_MODEL) {
                view.setBackgroundResource(R.drawable.widgets_toast_dark);
                ((TextView) view).setTextColor(ContextCompat.getColor(XYUtilsCenter.getApp(), R.color.xhsTheme_colorBlack));
            } else if (sToastModel == ToastModel.LIGHT_MODEL) {
                view.setBackgroundResource(R.drawable.widgets_toast_light);
                ((TextView) view).setTextColor(ContextCompat.getColor(XYUtilsCenter.getApp(), R.color.xhsTheme_colorWhite));
            } else {
                // With no model forced, the default skin gets the light style and any other skin
                // gets the dark style.
                if (SkinConfig.isDefaultSkin(XYUtilsCenter.getApp())) {
                    view.setBackgroundResource(R.drawable.widgets_toast_light);
                    ((TextView) view).setTextColor(ContextCompat.getColor(XYUtilsCenter.getApp(), R.color.xhsTheme_colorWhite));
                } else {
                    view.setBackgroundResource(R.drawable.widgets_toast_dark);
                    ((TextView) view).setTextColor(ContextCompat.getColor(XYUtilsCenter.getApp(), R.color.xhsTheme_colorBlack));

                }
            }
        }

    }

    private static void fitSystemDarkMode(View view, TextView textView) {
        // Same model selection as `fitDarkMode`, but the background and text color go on the
        // message `TextView` of a system toast. Without a top activity, the view is left unstyled.
        if (textView == null || textView.getContext() == null) return;

        Context context = XYUtilsCenter.getTopActivityOrApp();
        if (!(context instanceof Activity)) {
            Log.e(TAG, "Couldn't get top Activity.");
            return;
        }
        Activity activity = (Activity) context;
        if (sLightStylePage.contains(activity.getComponentName().getShortClassName())) {
            sToastModel = ToastModel.LIGHT_MODEL;
        } else if (sDarkStylePage.contains(activity.getComponentName().getShortClassName())) {
            sToastModel = ToastModel.DARK_MODEL;
        }

        if (sToastModel == ToastModel.DARK_MODEL) {
            textView.setBackgroundResource(R.drawable.widgets_toast_dark);
            textView.setTextColor(ContextCompat.getColor(XYUtilsCenter.getApp(), R.color.xhsTheme_colorBlack));
        } else if (sToastModel == ToastModel.LIGHT_MODEL) {
            textView.setBackgroundResource(R.drawable.widgets_toast_light);
            textView.setTextColor(ContextCompat.getColor(XYUtilsCenter.getApp(), R.color.xhsTheme_colorWhite));
        } else {
            if (SkinConfig.isDefaultSkin(XYUtilsCenter.getApp())) {
                textView.setBackgroundResource(R.drawable.widgets_toast_light);
                textView.setTextColor(ContextCompat.getColor(XYUtilsCenter.getApp(), R.color.xhsTheme_colorWhite));
            } else {
                textView.setBackgroundResource(R.drawable.widgets_toast_dark);
                textView.setTextColor(ContextCompat.getColor(XYUtilsCenter.getApp(), R.color.xhsTheme_colorBlack));

            }
        }

    }

    /**
     * Returns the height of the window area hidden below the visible frame, minus the navigation
     * bar height. Returns 0 when there is no usable top activity or anything throws.
     */
    public static int getDecorViewInvisibleHeight() {
        try {
            Context context = XYUtilsCenter.getTopActivityOrApp();
            if (!(context instanceof Activity)) {
                return 0;
            }
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return 0;
            }

            final View decorView = activity.getWindow().getDecorView();
            final Rect outRect = new Rect();
            decorView.getWindowVisibleDisplayFrame(outRect);
            // For example, a decor bottom of 2400, a visible bottom of 1500 and a 120 px
            // navigation bar give 900 − 120 = 780. With nothing hidden, the result is −120.
            int delta = Math.abs(decorView.getBottom() - outRect.bottom);
            delta = delta - BarUtils.getNavBarHeight();
            return delta;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Bottom edge, in window coordinates, of the top activity's visible display frame. Returns 0
     * under the same failure cases as `getDecorViewInvisibleHeight`.
     */
    public static int getDisplayBottom() {
        try {
            Context context = XYUtilsCenter.getTopActivityOrApp();
            if (!(context instanceof Activity)) {
                return 0;
            }
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return 0;
            }

            final View decorView = activity.getWindow().getDecorView();
            final Rect outRect = new Rect();
            decorView.getWindowVisibleDisplayFrame(outRect);
            return outRect.bottom;
        } catch (Exception e) {
            return 0;
        }
    }
}
