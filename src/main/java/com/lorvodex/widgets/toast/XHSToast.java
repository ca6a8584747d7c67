/*
 * Shows styled toast messages, requested from any thread, through a handful of core methods: most
 * show overloads take a string resource, String or Spannable, pick a gravity, an x/y offset and a
 * ToastModel, and call showReal or showRealSpannable. Those methods return on empty text and
 * record the text and a short caller stack string in volatile fields on the calling thread. They
 * then post a runnable to a main-looper Handler that configures ToastUtils, shows the custom
 * layout, rounds its corners via updateView, sets the text and replaces the font. View-anchored
 * variants take the y offset from a view's global visible rectangle, and keyboard variants from
 * display and status-bar heights.
 */
package com.lorvodex.widgets.toast;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.annotation.StringRes;

import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.core.AppUtils;
import com.lorvodex.utils.core.BarUtils;
import com.lorvodex.utils.core.StringUtils;
import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.R;
import com.lorvodex.xhstheme.utils.TypefaceUtils;

public class XHSToast {

    /**
     * Bound to the main looper, so every posted display runnable runs on the UI thread in posting
     * order, and each runnable's setup and show calls on ToastUtils finish before the next
     * runnable starts.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Written by setStackTraceString on whichever thread requested a toast; volatile so a reader
     * on another thread sees the latest string. It holds only the most recent request's frames.
     */
    private static volatile String stackTrace;
    /**
     * Text of the most recent accepted request, stored before the runnable is posted, so it is set
     * even if clearAllToastMessages later drops that runnable.
     */
    private static volatile String toastText;

    /**
     * Exclusive upper bound on the frame index read in setStackTraceString; since index 0 is
     * skipped, at most five frames (indices 1 to 5) are recorded.
     */
    private static final int MAX_STACK_TRACE_SIZE = 6;
    /**
     * Width threshold that updateView compares against the pixel width returned by measureText. It
     * is computed once, at class initialisation, from ResourceExtensionKt.getDp(297).
     */
    private static final int MAX_TOAST_WIDTH = ResourceExtensionKt.getDp(297);

    private XHSToast() {
        // Throwing here also blocks instantiation through reflection; every member of the class is
        // static.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void cancel() {
        // Delegates to ToastUtils only; runnables already posted to HANDLER stay queued and still
        // run their show calls afterwards, so queued toasts need clearAllToastMessages as well.
        ToastUtils.cancel();
    }

    /**
     * 清空所有Toast消息
     */
    public static void clearAllToastMessages() {
        // A null token removes every pending callback and message on HANDLER, so toasts requested
        // but not yet run are dropped. A toast already shown is not touched here, and toastText
        // and stackTrace keep describing the latest request even if it was dropped.
        HANDLER.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the frames recorded for the latest accepted request, or null if none has been made
     * since the class was loaded.
     */
    public static String getStackTraceString() {
        return stackTrace;
    }

    /**
     * Same lifetime as getStackTraceString: null until the first accepted request, then
     * overwritten by each later one.
     */
    public static String getToastText() {
        return toastText;
    }

    /**
     * Builds a list of frames from a fresh Throwable's stack. For a call through
     * showToastTop(String), the frames are showReal (six arguments), showReal (five arguments),
     * showToastTop and then two frames outside this class, so the number of wrapper layers decides
     * how much of the real caller appears.
     */
    private static void setStackTraceString() {
        String trace = "";
        // Index 0 of this array is setStackTraceString itself, which is why the loop starts at 1.
        StackTraceElement stackTraceElements[] = (new Throwable()).getStackTrace();
        int length = stackTraceElements.length;
        // Both bounds matter: a stack shorter than six frames stops at its own length, e.g. a
        // length of 4 yields only indices 1 to 3.
        for (int i = 1; i < length && i < MAX_STACK_TRACE_SIZE; i++) {
            StackTraceElement e = stackTraceElements[i];
            // Each frame is followed by ';', so a non-empty result always ends with a separator.
            trace = trace + e.toString() + ";";
        }
        stackTrace = trace;
    }

    private static void setToastText(String text) {
        toastText = text;
    }

    /**
     * Shows a centred toast with the debug background, but only when AppUtils.isAppDebug() is true
     * and the text is non-empty; otherwise nothing is recorded or posted. Unlike showReal, it sets
     * no ToastModel, skips updateView and leaves the layout's font unchanged.
     */
    public static void showDebugToast(final String text) {
        if (AppUtils.isAppDebug() && !StringUtils.isEmpty(text)) {
            setStackTraceString();
            setToastText(text);
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // The debug flag, background and gravity are set inside the same runnable as
                    // the show call, so on the main thread no other queued toast's settings can
                    // come between them.
                    ToastUtils.setIsDebug(true);
                    ToastUtils.setBgResource(R.drawable.widgets_toast_debug);
                    ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                    // The returned view is cast to TextView, so the layout must yield a TextView
                    // here, just as it must in showReal.
                    TextView debugToastTv = (TextView) ToastUtils.showCustomShort(R.layout.widgets_toast_layout);
                    debugToastTv.setText(text);
                }
            });
        }
    }

    /**
     * Posts a centred system-style toast with no offset; it turns the debug flag off but sets no
     * ToastModel or background, and records text and stack trace as showReal does.
     */
    public static void showSystemToast(final String text) {
        if (StringUtils.isEmpty(text)) return;
        setStackTraceString();
        setToastText(text);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.setIsDebug(false);
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showSystem(text);
            }
        });
    }

    /**
     * Resolves the id through the application's resources before anything else, so an unknown id
     * throws Resources.NotFoundException on the calling thread; showReal then drops an empty
     * result. The other resource-id overloads follow the same path.
     */
    public static void showToast(@StringRes int textId) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), 0, 0, Gravity.CENTER, ToastModel.NORMAL_MODEL, null);
    }

    public static void showToastBottom(@StringRes int textId) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), 0, 0, Gravity.BOTTOM, ToastModel.NORMAL_MODEL);
    }

    public static void showToastBottomDark(@StringRes int textId) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), 0, 0, Gravity.BOTTOM, ToastModel.DARK_MODEL);
    }

    public static void showToastBottomLight(@StringRes int textId) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), 0, 0, Gravity.BOTTOM, ToastModel.LIGHT_MODEL);
    }

    public static void showToastByView(@StringRes int textId, View view, ToastDirection toastDirection, @Px int yOffset) {
        showToastByView(XYUtilsCenter.getApp().getResources().getString(textId), view, toastDirection, yOffset);
    }

    public static void showToastByViewDark(@StringRes int textId, View view, ToastDirection toastDirection, @Px int yOffset) {
        showToastByViewDark(XYUtilsCenter.getApp().getResources().getString(textId), view, toastDirection, yOffset);
    }

    public static void showToastByViewDarkWithKeyboard(@StringRes int textId, View view, @Px int yOffset) {
        showToastByViewDarkWithKeyboard(XYUtilsCenter.getApp().getResources().getString(textId), view, yOffset);
    }

    public static void showToastByViewLight(@StringRes int textId, View view, ToastDirection toastDirection, @Px int yOffset) {
        showToastByViewLight(XYUtilsCenter.getApp().getResources().getString(textId), view, toastDirection, yOffset);
    }

    public static void showToastByViewLightWithKeyboard(@StringRes int textId, View view, @Px int yOffset) {
        showToastByViewLightWithKeyboard(XYUtilsCenter.getApp().getResources().getString(textId), view, yOffset);
    }

    public static void showToastByViewWithKeyboard(@StringRes int textId, View view, @Px int yOffset) {
        showToastByViewWithKeyboard(XYUtilsCenter.getApp().getResources().getString(textId), view, yOffset);
    }

    public static void showToastDark(@StringRes int textId) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), 0, 0, Gravity.CENTER, ToastModel.DARK_MODEL);
    }

    public static void showToastLight(@StringRes int textId) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), 0, 0, Gravity.CENTER, ToastModel.LIGHT_MODEL);
    }

    public static void showToastTop(@StringRes int textId) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), 0, 0, Gravity.TOP, ToastModel.NORMAL_MODEL);
    }

    public static void showToastTopDark(@StringRes int textId) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), 0, 0, Gravity.TOP, ToastModel.DARK_MODEL);
    }

    public static void showToastTopLight(@StringRes int textId) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), 0, 0, Gravity.TOP, ToastModel.LIGHT_MODEL);
    }

    /**
     * Picks the corner shape from the single-line width of the text: text wider than
     * MAX_TOAST_WIDTH gets 8dp corners and start alignment, otherwise 20dp corners with the
     * gravity left untouched. The core show methods call it on the UI thread.
     */
    public static void updateView(TextView tv, String text) {
        // Measures the plain string with the TextView's paint, so spans that change size or
        // typeface play no part in the comparison.
        float textWidth = tv.getPaint().measureText(text);
        // A background of another drawable type throws ClassCastException here; a null background
        // passes the cast, both branches are skipped and the view is left unchanged.
        GradientDrawable gradientDrawable = (GradientDrawable) tv.getBackground();
        // Example: if MAX_TOAST_WIDTH is 891 and the text measures 1000, the first branch runs; at
        // 600 the second one does.
        if (MAX_TOAST_WIDTH < textWidth && gradientDrawable != null) {
            // Start alignment is applied only in the wide case; the short case never resets
            // gravity.
            tv.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
            gradientDrawable.setCornerRadius(ResourceExtensionKt.getDp(8));
            tv.setBackground(gradientDrawable);
        } else if (MAX_TOAST_WIDTH >= textWidth && gradientDrawable != null) {
            gradientDrawable.setCornerRadius(ResourceExtensionKt.getDp(20));
            tv.setBackground(gradientDrawable);
        }
    }

    /**
     * Five-argument form used by most String and resource overloads; it passes a null click
     * listener, so no listener is attached.
     */
    public static void showReal(final CharSequence charSequence, final int xOffset, final int yOffset, final int gravity, final ToastModel toastModel) {
        showReal(charSequence,xOffset,yOffset,gravity,toastModel,null);
    }

    /**
     * Defaults for the Spannable-only path: centred, NORMAL_MODEL. Unlike showToast(Spannable),
     * this path always installs LinkMovementMethod on the text view.
     */
    public static void showRealSpannable(final Spannable spannableString, final int xOffset, final int yOffset) {
        showRealSpannable(spannableString,xOffset,yOffset, Gravity.CENTER,ToastModel.NORMAL_MODEL);
    }

    public static void showRealSpannableBottom(final Spannable spannableString, final int xOffset, final int yOffset) {
        showRealSpannable(spannableString,xOffset,yOffset, Gravity.BOTTOM,ToastModel.NORMAL_MODEL);
    }

    public static void showRealSpannableTop(final Spannable spannableString, final int xOffset, final int yOffset) {
        showRealSpannable(spannableString,xOffset,yOffset,Gravity.TOP,ToastModel.NORMAL_MODEL);
    }

    /**
     * Core path for String and other non-Spannable text. Validation and bookkeeping run on the
     * calling thread, and all view work is deferred to HANDLER. Overload resolution sends
     * Spannable arguments to the Spannable showReal instead, even through calls that look
     * identical.
     */
    public static void showReal(final CharSequence charSequence, final int xOffset, final int yOffset, final int gravity, final ToastModel toastModel, View.OnClickListener clickListener) {
        // Empty input returns before anything is recorded, so the getters keep describing the
        // previous toast.
        if (StringUtils.isEmpty(charSequence)) return;
        // Recorded here rather than inside the runnable so the stack is the requesting thread's;
        // inside run() it would hold only Handler and looper frames.
        setStackTraceString();
        setToastText(charSequence.toString());
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.setIsDebug(false);
                ToastUtils.setToastModel(toastModel);
                ToastUtils.setGravity(gravity, xOffset, yOffset);
                // The cast assumes the view returned for widgets_toast_layout is a TextView; any
                // other type throws ClassCastException on the main thread.
                TextView tv = (TextView) ToastUtils.showCustomShort(R.layout.widgets_toast_layout);
                // updateView measures the argument string with the view's paint, not the view's
                // current text, so its result does not depend on running before setText.
                updateView(tv,charSequence.toString());
                tv.setText(charSequence);
                // With a null listener, setOnClickListener is never called.
                if (clickListener != null) {
                    tv.setOnClickListener(clickListener);
                }
                // The font is replaced as the last step, after the text is set.
                TypefaceUtils.replaceTextViewFont(tv);
            }
        });
    }

    /**
     * Works like the Spannable showReal, but it never attaches a click listener and always sets
     * LinkMovementMethod, so clickable spans in the text respond to taps whatever the caller
     * passes.
     */
    public static void showRealSpannable(final Spannable spannableString, final int xOffset, final int yOffset, final int gravity, final ToastModel toastModel) {
        if (StringUtils.isEmpty(spannableString)) return;
        setStackTraceString();
        setToastText(spannableString.toString());
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.setIsDebug(false);
                ToastUtils.setToastModel(toastModel);
                ToastUtils.setGravity(gravity, xOffset, yOffset);
                TextView tv = (TextView) ToastUtils.showCustomShort(R.layout.widgets_toast_layout);
                XHSToast.updateView(tv,spannableString.toString());
                tv.setText(spannableString);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                TypefaceUtils.replaceTextViewFont(tv);
            }
        });
    }

    /**
     * String arguments bind to the CharSequence showReal; calling the six-argument form directly
     * with null gives the same result as the five-argument form.
     */
    public static void showToast(String text) {
        showReal(text, 0, 0, Gravity.CENTER, ToastModel.NORMAL_MODEL, null);
    }

    public static void showToastBottom(String text) {
        showReal(text, 0, 0, Gravity.BOTTOM, ToastModel.NORMAL_MODEL);
    }

    public static void showToastBottomDark(String text) {
        showReal(text, 0, 0, Gravity.BOTTOM, ToastModel.DARK_MODEL);
    }

    public static void showToastBottomLight(String text) {
        showReal(text, 0, 0, Gravity.BOTTOM, ToastModel.LIGHT_MODEL);
    }

    public static void showToastByView(@NonNull String text, @NonNull View view, @NonNull ToastDirection toastDirection, int yPadding) {
        if (StringUtils.isEmpty(text) || view == null || view.getContext() == null) return;
        Rect rect = new Rect();
        // The rectangle is in global window coordinates and covers only the visible part of the
        // view, so a partly hidden view reports the bottom of its visible area.
        view.getGlobalVisibleRect(rect);

        int gravity;
        // DIR_BOTTOM maps to Gravity.TOP; every other direction, null included, maps to
        // Gravity.BOTTOM.
        if (toastDirection == ToastDirection.DIR_BOTTOM)
            gravity = Gravity.TOP;
        else
            gravity = Gravity.BOTTOM;

        int ydp = rect.bottom;
        // Example: rect.bottom 600 and yPadding 24 with DIR_BOTTOM give Gravity.TOP and a y offset
        // of 624; any other direction pairs the same 624 with Gravity.BOTTOM. The x offset is
        // always 0.
        showReal(text, 0, ydp + yPadding, gravity, ToastModel.NORMAL_MODEL);
    }

    /**
     * Same checks, gravity mapping and offset as showToastByView(String), shown with DARK_MODEL.
     */
    public static void showToastByViewDark(@NonNull String text, @NonNull View view, @NonNull ToastDirection toastDirection, int yPadding) {
        if (StringUtils.isEmpty(text) || view == null || view.getContext() == null) return;
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int gravity;
        if (toastDirection == ToastDirection.DIR_BOTTOM)
            gravity = Gravity.TOP;
        else
            gravity = Gravity.BOTTOM;
        showReal(text, 0, rect.bottom + yPadding, gravity, ToastModel.DARK_MODEL);
    }

    /**
     * Computes a top-gravity y offset without checking the text or the view, so a null view counts
     * as height 0 and empty text is dropped only later, by showReal. Example: display bottom 2000,
     * status bar 80, measured view height 150, yPadding 30 and getDp(sToastHeight) 120 give 2000 -
     * 80 - 150 - 30 - 120 = 1620.
     */
    public static void showToastByViewDarkWithKeyboard(String text, View view, int yPadding) {
        int keyboardheight = ToastUtils.getDisplayBottom() - BarUtils.getStatusBarHeight();
        // getMeasuredHeight is 0 before the view has been measured, and nothing clamps the sum, so
        // a large padding can make the offset negative.
        int viewToastPadding = keyboardheight - (view == null ? 0 : view.getMeasuredHeight()) - yPadding - ResourceExtensionKt.getDp(ToastUtils.sToastHeight);
        // Routes through showToastTopDark(String, int, int), which means TOP gravity, x 0 and
        // DARK_MODEL.
        showToastTopDark(text, 0, viewToastPadding);

    }

    /**
     * Same checks, gravity mapping and offset as showToastByView(String), shown with LIGHT_MODEL.
     */
    public static void showToastByViewLight(@NonNull String text, @NonNull View view, @NonNull ToastDirection toastDirection, int yPadding) {
        if (StringUtils.isEmpty(text) || view == null || view.getContext() == null) return;
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int gravity;
        if (toastDirection == ToastDirection.DIR_BOTTOM)
            gravity = Gravity.TOP;
        else
            gravity = Gravity.BOTTOM;

        showReal(text, 0, rect.bottom + yPadding, gravity, ToastModel.LIGHT_MODEL);
    }

    /**
     * Same offset formula as showToastByViewDarkWithKeyboard, shown with LIGHT_MODEL.
     */
    public static void showToastByViewLightWithKeyboard(String text, View view, int yPadding) {
        int keyboardheight = ToastUtils.getDisplayBottom() - BarUtils.getStatusBarHeight();
        int viewToastPadding = keyboardheight - (view == null ? 0 : view.getMeasuredHeight()) - yPadding - ResourceExtensionKt.getDp(ToastUtils.sToastHeight);
        showToastTopLight(text, 0, viewToastPadding);
    }

    /**
     * Same offset formula again, shown with NORMAL_MODEL.
     */
    public static void showToastByViewWithKeyboard(String text, View view, int yPadding) {
        int keyboardheight = ToastUtils.getDisplayBottom() - BarUtils.getStatusBarHeight();
        int viewToastPadding = keyboardheight - (view == null ? 0 : view.getMeasuredHeight()) - yPadding - ResourceExtensionKt.getDp(ToastUtils.sToastHeight);
        showToastTop(text, 0, viewToastPadding);
    }

    public static void showToastDark(String text) {
        showReal(text, 0, 0, Gravity.CENTER, ToastModel.DARK_MODEL);
    }

    public static void showToastLight(String text) {
        showReal(text, 0, 0, Gravity.CENTER, ToastModel.LIGHT_MODEL);
    }

    public static void showToastTop(String text) {
        showReal(text, 0, 0, Gravity.TOP, ToastModel.NORMAL_MODEL);
    }

    public static void showToastTopDark(String text) {
        showReal(text, 0, 0, Gravity.TOP, ToastModel.DARK_MODEL);
    }

    public static void showToastTopLight(String text) {
        showReal(text, 0, 0, Gravity.TOP, ToastModel.LIGHT_MODEL);
    }

    /**
     * Spannable is more specific than CharSequence, so this call binds to the Spannable showReal.
     * That path passes a null listener and so never installs LinkMovementMethod; showRealSpannable
     * is the path that does.
     */
    public static void showToast(final Spannable spannableString) {
        showReal(spannableString, 0, 0, Gravity.CENTER, ToastModel.NORMAL_MODEL);
    }

    public static void showToastBottom(final Spannable spannableString) {
        showReal(spannableString, 0, 0, Gravity.BOTTOM, ToastModel.NORMAL_MODEL);
    }

    public static void showToastBottomDark(final Spannable spannableString) {
        showReal(spannableString, 0, 0, Gravity.BOTTOM, ToastModel.DARK_MODEL);
    }

    public static void showToastBottomLight(final Spannable spannableString) {
        showReal(spannableString, 0, 0, Gravity.BOTTOM, ToastModel.LIGHT_MODEL);
    }

    public static void showToastDark(final Spannable spannableString) {
        showReal(spannableString, 0, 0, Gravity.CENTER, ToastModel.DARK_MODEL);
    }

    public static void showToastLight(final Spannable spannableString) {
        showReal(spannableString, 0, 0, Gravity.CENTER, ToastModel.LIGHT_MODEL);
    }

    public static void showToastTop(final Spannable spannableString) {
        showReal(spannableString, 0, 0, Gravity.TOP, ToastModel.NORMAL_MODEL);
    }

    public static void showToastTopDark(final Spannable spannableString) {
        showReal(spannableString, 0, 0, Gravity.TOP, ToastModel.DARK_MODEL);
    }

    public static void showToastTopLight(final Spannable spannableString) {
        showReal(spannableString, 0, 0, Gravity.TOP, ToastModel.LIGHT_MODEL);
    }

    public static void showToast(String text, int xOffset, int yOffset) {
        showReal(text, xOffset, yOffset, Gravity.CENTER, ToastModel.NORMAL_MODEL);
    }

    public static void showToastBottom(String text, int xOffset, int yOffset) {
        showReal(text, xOffset, yOffset, Gravity.BOTTOM, ToastModel.NORMAL_MODEL);
    }

    public static void showToastBottomDark(String text, int xOffset, int yOffset) {
        showReal(text, xOffset, yOffset, Gravity.BOTTOM, ToastModel.DARK_MODEL);
    }

    public static void showToastBottomLight(String text, int xOffset, int yOffset) {
        showReal(text, xOffset, yOffset, Gravity.BOTTOM, ToastModel.LIGHT_MODEL);
    }

    /**
     * The Spannable argument resolves to the Spannable showToastTopDark overload, which keeps the
     * text on the Spannable path with its spans intact.
     */
    public static void showToastByViewDarkWithKeyboard(Spannable text, View view, int yPadding) {
        int keyboardheight = ToastUtils.getDisplayBottom() - BarUtils.getStatusBarHeight();
        int viewToastPadding = keyboardheight - (view == null ? 0 : view.getMeasuredHeight()) - yPadding - ResourceExtensionKt.getDp(ToastUtils.sToastHeight);
        showToastTopDark(text, 0, viewToastPadding);

    }

    public static void showToastByViewLightWithKeyboard(Spannable text, View view, int yPadding) {
        int keyboardheight = ToastUtils.getDisplayBottom() - BarUtils.getStatusBarHeight();
        int viewToastPadding = keyboardheight - (view == null ? 0 : view.getMeasuredHeight()) - yPadding - ResourceExtensionKt.getDp(ToastUtils.sToastHeight);
        showToastTopLight(text, 0, viewToastPadding);
    }

    public static void showToastByViewWithKeyboard(Spannable text, View view, int yPadding) {
        int keyboardheight = ToastUtils.getDisplayBottom() - BarUtils.getStatusBarHeight();
        int viewToastPadding = keyboardheight - (view == null ? 0 : view.getMeasuredHeight()) - yPadding - ResourceExtensionKt.getDp(ToastUtils.sToastHeight);
        showToastTop(text, 0, viewToastPadding);
    }

    public static void showToastDark(String text, int xOffset, int yOffset) {
        showReal(text, xOffset, yOffset, Gravity.CENTER, ToastModel.DARK_MODEL);
    }

    public static void showToastLight(String text, int xOffset, int yOffset) {
        showReal(text, xOffset, yOffset, Gravity.CENTER, ToastModel.LIGHT_MODEL);
    }

    public static void showToastTop(String text, int xOffset, int yOffset) {
        showReal(text, xOffset, yOffset, Gravity.TOP, ToastModel.NORMAL_MODEL);
    }

    public static void showToastTopDark(String text, int xOffset, int yOffset) {
        showReal(text, xOffset, yOffset, Gravity.TOP, ToastModel.DARK_MODEL);
    }

    public static void showToastTopLight(String text, int xOffset, int yOffset) {
        showReal(text, xOffset, yOffset, Gravity.TOP, ToastModel.LIGHT_MODEL);
    }

    public static void showToast(final Spannable spannableString, final int xOffset, final int yOffset) {
        showReal(spannableString, xOffset, yOffset, Gravity.CENTER,ToastModel.NORMAL_MODEL);
    }

    public static void showToastBottom(final Spannable spannableString, final int xOffset, final int yOffset) {
        showReal(spannableString, xOffset, yOffset, Gravity.BOTTOM,ToastModel.NORMAL_MODEL);
    }

    public static void showToastBottomDark(final Spannable spannableString, final int xOffset, final int yOffset) {
        showReal(spannableString, xOffset, yOffset, Gravity.BOTTOM,ToastModel.DARK_MODEL);
    }

    public static void showToastBottomLight(final Spannable spannableString, final int xOffset, final int yOffset) {
        showReal(spannableString, xOffset, yOffset, Gravity.BOTTOM,ToastModel.LIGHT_MODEL);
    }

    public static void showToastDark(final Spannable spannableString, final int xOffset, final int yOffset) {
        showReal(spannableString, xOffset, yOffset,Gravity.CENTER,ToastModel.DARK_MODEL);
    }

    public static void showToastLight(final Spannable spannableString, final int xOffset, final int yOffset) {
        showReal(spannableString, xOffset, yOffset,Gravity.CENTER,ToastModel.LIGHT_MODEL);
    }

    public static void showToastTop(final Spannable spannableString, final int xOffset, final int yOffset) {
        showReal(spannableString, xOffset, yOffset,Gravity.TOP,ToastModel.NORMAL_MODEL);
    }

    public static void showToastTopDark(final Spannable spannableString, final int xOffset, final int yOffset) {
        showReal(spannableString, xOffset, yOffset,Gravity.TOP,ToastModel.DARK_MODEL);
    }

    public static void showToastTopLight(final Spannable spannableString, final int xOffset, final int yOffset) {
        showReal(spannableString, xOffset, yOffset,Gravity.TOP,ToastModel.LIGHT_MODEL);
    }

    /**
     * Five-argument Spannable form; the null listener means neither a click listener nor
     * LinkMovementMethod is set.
     */
    public static void showReal(final Spannable spannableString, final int xOffset, final int yOffset,final int gravity,final ToastModel toastModel) {
        showReal(spannableString,xOffset, yOffset,gravity,toastModel,null);
    }

    /**
     * Resource-id variants with offsets resolve the string eagerly, like showToast(int), and then
     * take the CharSequence path.
     */
    public static void showToast(@StringRes int textId, int xOffset, int yOffset) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), xOffset, yOffset, Gravity.CENTER, ToastModel.NORMAL_MODEL);
    }

    public static void showToastBottom(@StringRes int textId, int xOffset, int yOffset) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), xOffset, yOffset, Gravity.BOTTOM, ToastModel.NORMAL_MODEL);
    }

    public static void showToastBottomDark(@StringRes int textId, int xOffset, int yOffset) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), xOffset, yOffset, Gravity.BOTTOM, ToastModel.DARK_MODEL);
    }

    public static void showToastBottomLight(@StringRes int textId, int xOffset, int yOffset) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), xOffset, yOffset, Gravity.BOTTOM, ToastModel.LIGHT_MODEL);
    }

    public static void showToastDark(@StringRes int textId, int xOffset, int yOffset) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), xOffset, yOffset, Gravity.CENTER, ToastModel.DARK_MODEL);
    }

    public static void showToastLight(@StringRes int textId, int xOffset, int yOffset) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), xOffset, yOffset, Gravity.CENTER, ToastModel.LIGHT_MODEL);
    }

    public static void showToastTop(@StringRes int textId, int xOffset, int yOffset) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), xOffset, yOffset, Gravity.TOP, ToastModel.NORMAL_MODEL);
    }

    public static void showToastTopDark(@StringRes int textId, int xOffset, int yOffset) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), xOffset, yOffset, Gravity.TOP, ToastModel.DARK_MODEL);
    }

    public static void showToastTopLight(@StringRes int textId, int xOffset, int yOffset) {
        showReal(XYUtilsCenter.getApp().getResources().getString(textId), xOffset, yOffset, Gravity.TOP, ToastModel.LIGHT_MODEL);
    }

    /**
     * Core path for Spannable text. It matches the CharSequence showReal, except that a non-null
     * click listener also enables LinkMovementMethod.
     */
    public static void showReal(final Spannable text, final int xOffset, final int yOffset, final  int gravity , final ToastModel toastModel,View.OnClickListener clickListener) {
        if (StringUtils.isEmpty(text)) return;
        setStackTraceString();
        setToastText(text.toString());
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.setIsDebug(false);
                ToastUtils.setToastModel(toastModel);
                ToastUtils.setGravity(gravity, xOffset, yOffset);
                TextView tv = (TextView) ToastUtils.showCustomShort(R.layout.widgets_toast_layout);
                XHSToast.updateView(tv,text.toString());
                tv.setText(text);
                // Link movement depends on the listener: without one, no movement method is set,
                // so clickable spans in the text do not receive taps.
                if (clickListener != null){
                    tv.setOnClickListener(clickListener);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                }
                TypefaceUtils.replaceTextViewFont(tv);
            }
        });
    }

    /**
     * Spannable twin of showToastByView(String): the same null checks, gravity mapping and
     * rect.bottom + yPadding offset, ending in the Spannable showReal.
     */
    public static void showToastByView(@NonNull Spannable text, @NonNull View view, @NonNull ToastDirection toastDirection, int yPadding) {
        if (StringUtils.isEmpty(text) || view == null || view.getContext() == null) return;
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int gravity;
        if (toastDirection == ToastDirection.DIR_BOTTOM)
            gravity = Gravity.TOP;
        else
            gravity = Gravity.BOTTOM;
        showReal(text, 0, rect.bottom + yPadding, gravity, ToastModel.NORMAL_MODEL);
    }

    /**
     * Same as the Spannable showToastByView, shown with DARK_MODEL.
     */
    public static void showToastByViewDark(@NonNull Spannable text, @NonNull View view, @NonNull ToastDirection toastDirection, int yPadding) {
        if (StringUtils.isEmpty(text) || view == null || view.getContext() == null) return;
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int gravity;
        if (toastDirection == ToastDirection.DIR_BOTTOM)
            gravity = Gravity.TOP;
        else
            gravity = Gravity.BOTTOM;
        showReal(text, 0, rect.bottom + yPadding, gravity, ToastModel.DARK_MODEL);
    }

    /**
     * Same as the Spannable showToastByView, shown with LIGHT_MODEL.
     */
    public static void showToastByViewLight(@NonNull Spannable text, @NonNull View view, @NonNull ToastDirection toastDirection, int yPadding) {
        if (StringUtils.isEmpty(text) || view == null || view.getContext() == null) return;
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int gravity;
        if (toastDirection == ToastDirection.DIR_BOTTOM)
            gravity = Gravity.TOP;
        else
            gravity = Gravity.BOTTOM;
        showReal(text, 0, rect.bottom + yPadding, gravity, ToastModel.LIGHT_MODEL);
    }
}
