/*
 * Builds a full-screen native loading overlay in code and returns a BackgroundImageController that
 * holds its views. showLoadingOverlay first resolves defaulted arguments from a bit mask and picks
 * the host, which is the given group or the activity's content frame. It then creates the
 * background, logo, title, loading text, progress text and two toolbar buttons, and hands them to
 * the controller before attaching anything. The views are laid out only while the activity and
 * controller are still alive: centered content sits in a layer watched by a global-layout
 * listener, and the buttons sit below the status bar and track window insets. Static helpers
 * convert dp to pixels, place design-sized views, build button backgrounds, format percentages and
 * read strings from nested maps.
 */
package app.mindfulness.ui;

import androidx.media3.exoplayer.video.PostedAction;
import mindfulness.RingProgressDrawable;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.R;

import java.util.Arrays;
import java.util.Map;

import kotlin.Result.Failure;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Has only static members; all per-overlay state lives in the returned controller and its views.
 */
public final class NativeLoadingOverlay {

    /**
     * Show the native loading overlay on top of the activity content, or of [hostViewGroup] when given.
     * Without a host view group, a half-size snapshot of the current content is added above it.
     *
     * @param showControlsWhenLoading if false, the back and audio buttons are hidden.
     * @param autoHideSystemUi keeps the screen on while the overlay is attached.
     * @param defaultMask bits of the arguments that are left at their defaults.
     */
    public static BackgroundImageController showLoadingOverlay(Activity activity, boolean showBuiltinFallback,
            Function0 onPlayActionReady, ViewGroup hostViewGroup, boolean showControlsWhenLoading,
            boolean autoHideSystemUi, Map transitionSource, Object transitionCloseToken,
            Function1 onBitmapLoaded, int defaultMask) {
        // A set mask bit replaces its argument with a default. Bit 4 clears the play action, 0x20
        // forces the controls visible, and 0x80, 0x100 and 0x200 clear the transition source,
        // close token and bitmap callback. Example: defaultMask 0x24 gives no play action and
        // visible buttons whatever values were passed. No other bits are read.
        Function0 playAction = (defaultMask & 4) != 0 ? null : onPlayActionReady;
        boolean showControls = (defaultMask & 0x20) != 0 ? true : showControlsWhenLoading;
        Map source = (defaultMask & 0x80) != 0 ? null : transitionSource;
        Object closeToken = (defaultMask & 0x100) != 0 ? null : transitionCloseToken;
        Function1 bitmapCallback = (defaultMask & 0x200) != 0 ? null : onBitmapLoaded;
        // Returns null before building any view, so callers must handle a null controller.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        ViewGroup host;
        if (hostViewGroup == null) {
            // Without a host group the overlay goes into the activity's content frame; null is
            // returned if that frame is absent.
            host = (ViewGroup) activity.findViewById(android.R.id.content);
            if (host == null) {
                return null;
            }
        } else {
            host = hostViewGroup;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // nanoTime serves as the instance id: it suffixes both view tags and is passed to the
        // controller.
        long nanoTime = System.nanoTime();
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setTag("somo_mindfulness_native_loading_overlay_" + nanoTime);
        overlay.setBackgroundColor(-4067344);
        overlay.setKeepScreenOn(autoHideSystemUi);
        // A clickable, focusable overlay consumes touches and focus, so the content beneath does
        // not react while loading.
        overlay.setClickable(true);
        overlay.setFocusable(true);
        overlay.setClipChildren(true);
        ImageView backgroundView = new ImageView(activity);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView logoView = new ImageView(activity);
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        TextView titleView = new TextView(activity);
        titleView.setText("\u4e0e\u5b87\u5b99\u540c\u9891\u4e2d");
        titleView.setTextColor(Color.argb(234, 255, 255, 255));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
        Typeface typeface = Typeface.DEFAULT;
        titleView.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        titleView.setShadowLayer(8.0F, 0.0F, 0.0F, Color.argb(61, 0, 0, 0));
        TextView loadingTextView = new TextView(activity);
        loadingTextView.setText("Loading...");
        loadingTextView.setTextColor(Color.argb(158, 255, 255, 255));
        loadingTextView.setGravity(Gravity.CENTER);
        loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        loadingTextView.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        loadingTextView.setShadowLayer(6.0F, 0.0F, 0.0F, Color.argb(51, 0, 0, 0));
        TextView progressView = new TextView(activity);
        progressView.setTextColor(Color.argb(224, 255, 255, 255));
        progressView.setGravity(Gravity.CENTER);
        progressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        progressView.setShadowLayer(6.0F, 0.0F, 0.0F, Color.argb(51, 0, 0, 0));
        progressView.setTypeface(Typeface.MONOSPACE);
        FrameLayout chromeLayer = new FrameLayout(activity);
        chromeLayer.setClickable(false);
        FrameLayout contentLayer = new FrameLayout(activity);
        contentLayer.setClickable(false);
        ImageButton backButton = new ImageButton(activity);
        ImageView.ScaleType buttonScaleType = ImageView.ScaleType.CENTER;
        backButton.setScaleType(buttonScaleType);
        backButton.setContentDescription(activity.getString(R.string.mindfulness_back));
        ImageButton audioButton = new ImageButton(activity);
        audioButton.setScaleType(buttonScaleType);
        audioButton.setContentDescription(activity.getString(R.string.mindfulness_audio));
        // The controller gets the views before any are attached; everything below runs only while
        // it reports not destroyed.
        BackgroundImageController controller = new BackgroundImageController(overlay, backgroundView, titleView,
                progressView, backButton, audioButton, showBuiltinFallback, nanoTime, source, closeToken,
                bitmapCallback);
        if (!showControls) {
            // GONE, so the buttons take no space. They are still added to the chrome layer
            // below.
            backButton.setVisibility(View.GONE);
            audioButton.setVisibility(View.GONE);
        }
        if (!activity.isFinishing() && !activity.isDestroyed() && !controller.getDestroyed()) {
            // Remove leftovers tagged with this instance's id.
            View staleOverlay = host.findViewWithTag("somo_mindfulness_native_loading_overlay_" + nanoTime);
            if (staleOverlay != null && staleOverlay != overlay) {
                ViewParent staleParent = staleOverlay.getParent();
                ViewGroup staleGroup = staleParent instanceof ViewGroup ? (ViewGroup) staleParent : null;
                if (staleGroup != null) {
                    staleGroup.removeView(staleOverlay);
                }
            }
            View staleSnapshot = host.findViewWithTag("somo_mindfulness_home_snapshot_" + nanoTime);
            if (staleSnapshot != null) {
                ViewParent staleParent = staleSnapshot.getParent();
                ViewGroup staleGroup = staleParent instanceof ViewGroup ? (ViewGroup) staleParent : null;
                if (staleGroup != null) {
                    staleGroup.removeView(staleSnapshot);
                }
            }
            // Both sizes are in dp and go through dpToPx. For example, 44 dp at density 2.75 is
            // (int)(121.0 + 0.5) = 121 px.
            Integer buttonMargin = 16;
            Integer buttonSize = 44;
            float designHeightPx = density * 852.0F;
            backgroundView.setImageResource(R.drawable.mindfulness_native_loading_background);
            // The same margin is applied on all four sides. Its sign comes from resources and
            // decides whether the image shrinks inside the overlay or extends past it, where
            // clipChildren cuts it off.
            int overscanMargin = activity.getResources()
                    .getDimensionPixelSize(R.dimen.mindfulness_background_overscan_margin);
            ViewGroup.MarginLayoutParams backgroundParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            backgroundParams.setMargins(overscanMargin, overscanMargin, overscanMargin, overscanMargin);
            overlay.addView(backgroundView, backgroundParams);
            // Glide.with(activity) ties the logo request to this activity's lifecycle.
            Glide.with(activity).load(Integer.valueOf(R.drawable.somo_loading_logo)).into(logoView);
            Object fontResult;
            // A throw becomes a Failure instead of escaping. On success a non-null font replaces
            // the monospace default; on failure the monospace face stays and a warning is logged.
            try {
                fontResult = ResourcesCompat.getFont(activity, R.font.somo_dot_regular);
            } catch (Throwable error) {
                fontResult = new Failure(error);
            }
            if (!(fontResult instanceof Failure)) {
                Typeface dotTypeface = (Typeface) fontResult;
                if (dotTypeface != null) {
                    progressView.setTypeface(dotTypeface);
                }
            }
            Throwable fontError = fontResult instanceof Failure ? ((Failure) fontResult).exception : null;
            if (fontError != null) {
                SomoLog.INSTANCE.w("MDF/NativeLoading", "load somo_dot_regular fallback: " + fontError);
            }
            // Layer order is background, then chromeLayer, which holds contentLayer and later the
            // buttons, so the buttons draw over the centered content.
            overlay.addView(chromeLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            chromeLayer.addView(contentLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // All four views start at the top of contentLayer, centered horizontally.
            // ParallaxLayoutListener receives them with the density and design height and is
            // registered for global layout passes.
            addScaledView(contentLayer, density, logoView, 72, 37);
            addScaledView(contentLayer, density, titleView, 240, 36);
            addScaledView(contentLayer, density, loadingTextView, 160, 20);
            addScaledView(contentLayer, density, progressView, 100, 28);
            ViewTreeObserver viewTreeObserver = contentLayer.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ParallaxLayoutListener(contentLayer, designHeightPx,
                    logoView, density, titleView, loadingTextView, progressView));
            // Status bar height from the window insets, else from the system dimension.
            int topInset;
            try {
                Window window = activity.getWindow();
                View decorView = window != null ? window.getDecorView() : null;
                WindowInsetsCompat rootWindowInsets = decorView != null ? ViewCompat.getRootWindowInsets(decorView)
                        : null;
                Insets insets;
                if (rootWindowInsets != null
                        && (insets = rootWindowInsets.getInsets(WindowInsetsCompat.Type.systemBars())) != null) {
                    topInset = insets.top;
                } else {
                    topInset = 0;
                }
            } catch (Throwable ignored) {
                topInset = 0;
            }
            // Insets are zero or missing when the decor view is not yet attached. In that case the
            // platform status_bar_height dimension is used, and 0 if it does not exist.
            if (topInset <= 0) {
                int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (identifier > 0) {
                    topInset = activity.getResources().getDimensionPixelSize(identifier);
                } else {
                    topInset = 0;
                }
            }
            backButton.setBackground(createToolbarButtonBackground(activity, density));
            backButton.setImageResource(R.drawable.ic_mindfulness_back);
            FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(dpToPx(density, buttonSize),
                    dpToPx(density, buttonSize));
            backParams.gravity = Gravity.START | Gravity.TOP;
            backParams.setMarginStart(dpToPx(density, buttonMargin));
            // At density 2.75 with a 96 px inset, the top margin is 44 + 96 = 140 px.
            backParams.topMargin = dpToPx(density, buttonMargin) + topInset;
            chromeLayer.addView(backButton, backParams);
            audioButton.setBackground(createToolbarButtonBackground(activity, density));
            FrameLayout.LayoutParams audioParams = new FrameLayout.LayoutParams(dpToPx(density, buttonSize),
                    dpToPx(density, buttonSize));
            audioParams.gravity = Gravity.END | Gravity.TOP;
            audioParams.setMarginEnd(dpToPx(density, buttonMargin));
            audioParams.topMargin = dpToPx(density, buttonMargin) + topInset;
            chromeLayer.addView(audioButton, audioParams);
            // The margins above use insets read once; later insets dispatched to the overlay go to
            // WindowInsetsMarginListener with both buttons.
            ViewCompat.setOnApplyWindowInsetsListener(overlay,
                    new WindowInsetsMarginListener(backButton, audioButton, density));
            // A view may have only one parent, so a different parent releases the overlay first.
            // If host already holds it, the overlay is only brought to the front.
            ViewParent overlayParent = overlay.getParent();
            ViewGroup currentParent = overlayParent instanceof ViewGroup ? (ViewGroup) overlayParent : null;
            if (currentParent != host) {
                if (currentParent != null) {
                    currentParent.removeView(overlay);
                }
                host.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                host.bringChildToFront(overlay);
            }
            // The controller's source cache is applied only now, after the overlay is in the host.
            Map pendingSource = controller.getSourceCache();
            if (pendingSource != null) {
                controller.applyConfig(pendingSource);
            }
            ImageView snapshotView = null;
            if (hostViewGroup == null) {
                View contentView = activity.findViewById(android.R.id.content);
                if (contentView != null) {
                    int width = contentView.getWidth();
                    int height = contentView.getHeight();
                    if (width > 0 && height > 0) {
                        // The canvas is scaled by 0.5, so the full content fits the half-size
                        // bitmap; for example 1080x2400 becomes 540x1200. Each side is clamped to
                        // at least 1 because createBitmap rejects zero, as when a width of 1
                        // halves to 0.
                        int snapshotWidth = (int) (width * 0.5F);
                        if (snapshotWidth < 1) {
                            snapshotWidth = 1;
                        }
                        int scaledHeight = (int) (height * 0.5F);
                        int snapshotHeight = scaledHeight < 1 ? 1 : scaledHeight;
                        Object snapshotResult;
                        // Any throw, including running out of memory, becomes a Failure, is
                        // logged, and leaves snapshotView null.
                        try {
                            Bitmap bitmap = Bitmap.createBitmap(snapshotWidth, snapshotHeight,
                                    Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(bitmap);
                            canvas.scale(0.5F, 0.5F);
                            contentView.draw(canvas);
                            ImageView imageView = new ImageView(activity);
                            snapshotResult = imageView;
                            imageView.setImageBitmap(bitmap);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setAlpha(1.0F);
                        } catch (Throwable error) {
                            snapshotResult = new Failure(error);
                        }
                        Throwable snapshotError = snapshotResult instanceof Failure ? ((Failure) snapshotResult).exception : null;
                        if (snapshotError != null) {
                            SomoLog.INSTANCE.w("MDF/NativeLoading", "captureContentSnapshot failed: " + snapshotError);
                        }
                        snapshotView = (ImageView) (snapshotResult instanceof Failure ? null : snapshotResult);
                    }
                }
            }
            // Added after the overlay, so the snapshot draws above it and, being clickable, takes
            // touches; the controller receives it through setOverlayView.
            if (snapshotView != null) {
                snapshotView.setTag("somo_mindfulness_home_snapshot_" + nanoTime);
                snapshotView.setClickable(true);
                host.addView(snapshotView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                controller.setOverlayView(snapshotView);
            }
            if (hostViewGroup == null) {
                // Posting defers the action to a later turn of the main loop. It receives the
                // activity, the controller and the snapshot view, which may be null.
                host.post(new PostedAction(activity, controller, snapshotView, 15));
            }
            if (playAction != null) {
                controller.setPlayAction(playAction);
            }
        }
        // Non-null even when attachment was skipped because the activity or controller went away
        // after the first check.
        return controller;
    }

    /** Walks a dot-separated path through nested maps and returns the string found at its end. */
    public static final String resolvePath(String path, Map node) {
        // Example: path "a.b" on {a={b="x"}} yields "x". A non-map at any step, a missing key (its
        // null is not a Map) or a non-string value at the end yields null.
        Object current = node;
        for (String key : StringsKt.split(path, new char[]{'.'}, false, 0)) {
            Map currentMap = current instanceof Map ? (Map) current : null;
            if (currentMap == null) {
                return null;
            }
            current = currentMap.get(key);
        }
        if (current instanceof String) {
            return (String) current;
        }
        return null;
    }

    /**
     * Stacks the toolbar button drawable under a new RingProgressDrawable. If that resource cannot
     * be loaded, only the ring drawable is returned.
     */
    public static Drawable createToolbarButtonBackground(Activity activity, float density) {
        Drawable buttonDrawable = ContextCompat.getDrawable(activity, R.drawable.bg_mindfulness_toolbar_button);
        if (buttonDrawable == null) {
            return new RingProgressDrawable(density, null, 14);
        }
        RingProgressDrawable ringDrawable = new RingProgressDrawable(density, null, 14);
        return new LayerDrawable(new Drawable[]{buttonDrawable, ringDrawable});
    }

    /**
     * Params are set on the view before adding, so the parent keeps this size and gravity instead
     * of generating defaults.
     */
    public static final void addScaledView(FrameLayout parent, float density, View view, int designWidth, int designHeight) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(density, Integer.valueOf(designWidth)),
                dpToPx(density, Integer.valueOf(designHeight)));
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(params);
        parent.addView(view);
    }

    /**
     * Adding 0.5 before the cast rounds positive values to the nearest pixel: 37 dp at density
     * 2.75 is 101.75 + 0.5 = 102.25, which gives 102.
     */
    public static final int dpToPx(float density, Integer dp) {
        return (int) (dp.floatValue() * density + 0.5F);
    }

    /**
     * Pads to at least two digits and appends a percent sign using the default locale: 7 gives
     * "07%", 100 gives "100%".
     */
    public static final String formatPercent(int percent) {
        return String.format("%02d%%", Arrays.copyOf(new Object[]{Integer.valueOf(percent)}, 1));
    }
}
