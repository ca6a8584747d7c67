/*
 * Builds the native view for one timeline page when called with a Context. It creates a coloured
 * FrameLayout with a placeholder image and publishes it through layoutState. A pooled Bitmap for
 * the page's item is shown if one exists and is not recycled. When an Activity is present, it
 * opens a loading overlay, stores it in loadJobState and, if the page has a material snapshot,
 * starts a background load. That load uses the runtime config cached by the MindfulnessLauncher
 * or, failing that, the parsed snapshot. Every path returns the same FrameLayout.
 */
package app.emotion.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.compose.runtime.MutableState;

import app.history.bracelet.MindfulnessTimelineItem;
import app.history.bracelet.MindfulnessTimelineOpenParams;
import app.mindfulness.launcher.MindfulnessLauncher;
import app.mindfulness.ui.NativeLoadingOverlay;
import app.mindfulness.ui.NativeLoadingOverlays;
import app.reminder.DispatchFunction;
import mindfulness.MindfulnessLaunchArgs;

import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.R;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Manifest;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class PageBackgroundLoader implements Function1 {
    public final Activity activity;
    /**
     * Read with timeline item ids as keys, and values are cast to Bitmap. The pool is also passed
     * to the loading overlay along with the item id.
     */
    public final Map bitmapPool;
    public final MindfulnessLauncher cacheManager;
    public final MutableState layoutState;
    public final MutableState loadJobState;
    public final int pageIndex;
    public final MindfulnessTimelineItem pageItem;
    public final MindfulnessTimelineOpenParams pageConfig;
    /**
     * May be null. When it is null, the cached-config lookup is skipped and the snapshot JSON is
     * parsed directly.
     */
    public final String sessionKey;

    public PageBackgroundLoader(Map map, MindfulnessTimelineItem mindfulnessTimelineItem, Activity activity, int pageIndex, MindfulnessLauncher mindfulnessLauncher, MindfulnessTimelineOpenParams pageConfig, String sessionKey, MutableState layoutState, MutableState loadJobState) {
        this.bitmapPool = map;
        this.pageItem = mindfulnessTimelineItem;
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.cacheManager = mindfulnessLauncher;
        this.pageConfig = pageConfig;
        this.sessionKey = sessionKey;
        this.layoutState = layoutState;
        this.loadJobState = loadJobState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Bitmap bitmap;
        // Stays null unless a cached MindfulnessLaunchArgs entry is found for this page under
        // cacheLock.
        Map runtimeConfig = null;
        Context factory = (Context) obj;
        Map pool = this.bitmapPool;
        MindfulnessTimelineItem mindfulnessTimelineItem = this.pageItem;
        Activity activity = this.activity;
        int page = this.pageIndex;
        MindfulnessLauncher mindfulnessLauncher = this.cacheManager;
        MindfulnessTimelineOpenParams mindfulnessTimelineOpenParams = this.pageConfig;
        String key = this.sessionKey;
        MutableState layoutState = this.layoutState;
        MutableState loadJobState = this.loadJobState;
        FrameLayout frameLayout = new FrameLayout(factory);
        // The packed ARGB int gives the container a fixed fill colour beneath the image view.
        frameLayout.setBackgroundColor(-4067344);
        // The state is set before any child is added. It holds the same instance that this method
        // returns.
        layoutState.setValue(frameLayout);
        ImageView imageView = new ImageView(factory);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder drawable stays visible unless a usable pooled bitmap replaces it.
        imageView.setImageResource(R.drawable.mindfulness_native_loading_background);
        // -1 is MATCH_PARENT in both directions, so the image covers the whole container.
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        // A recycled bitmap counts as a miss, because drawing a recycled Bitmap fails. Both a
        // missing entry and a recycled one leave bitmap null.
        Bitmap pooledBitmap = (Bitmap) pool.get(mindfulnessTimelineItem.id);
        if (pooledBitmap != null) {
            Bitmap candidate = pooledBitmap;
            if (candidate.isRecycled()) {
                candidate = null;
            }
            bitmap = candidate;
        } else {
            bitmap = null;
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // The log records the page, the item id and the bitmap size, for example
            // "size=1080x1920".
            SomoLog.INSTANCE.i("MDF/BgPool", "pageBg HIT page=" + page + " itemId=" + mindfulnessTimelineItem.id + " size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        // With no Activity there is no overlay and no background load. The container is returned
        // with the placeholder or pooled image.
        if (activity != null) {
            SomoLog.INSTANCE.i("MDF/BgPool", "factory createLoading page=" + page + " itemId=" + mindfulnessTimelineItem.id + " poolSize=" + pool.size() + " poolKeys=" + pool.keySet());
            NativeLoadingOverlay showLoadingOverlay = NativeLoadingOverlays.showLoadingOverlay(activity, MindfulnessLauncher.loadingMode(), null, frameLayout, false, frameLayout.isActivated(), pool, mindfulnessTimelineItem.id, new DispatchFunction(imageView, 9), 12);
            // loadJobState is set even when showLoadingOverlay returns null.
            loadJobState.setValue(showLoadingOverlay);
            // With no page config there is no snapshot JSON, and the background load below is
            // skipped.
            String snapshotJson = mindfulnessTimelineOpenParams != null ? mindfulnessTimelineOpenParams.materialSnapshotJson : null;
            // Loading needs a non-null overlay and non-null snapshot JSON that also passes the
            // xj.h.m0 check.
            if (showLoadingOverlay != null && snapshotJson != null && !xj.h.m0(snapshotJson)) {
                if (key != null && !xj.h.m0(key)) {
                    String title = mindfulnessTimelineItem.title;
                    // The cache lookup uses the G0-transformed key, which must be non-empty.
                    String trimmed = xj.h.G0(key).toString();
                    if (trimmed.length() != 0 && !xj.h.m0(snapshotJson)) {
                        // Without a manifest from the provider, runtimeConfig stays null and the
                        // snapshot is parsed instead.
                        MindfulnessH5Manifest mindfulnessH5Manifest = mindfulnessLauncher.manifestProvider.get();
                        if (mindfulnessH5Manifest != null) {
                            // The cache key combines the session key, the manifest's own cache
                            // key, the snapshot JSON and the item title.
                            String cacheKey = mindfulnessLauncher.buildCacheKey(trimmed, mindfulnessH5Manifest.getCacheKey(), snapshotJson, title);
                            // resultCache is read only while holding the launcher's cacheLock.
                            // Only the runtimeConfig reference is carried out of the block.
                            synchronized (mindfulnessLauncher.cacheLock) {
                                MindfulnessLaunchArgs mindfulnessLaunchArgs = (MindfulnessLaunchArgs) mindfulnessLauncher.resultCache.get(cacheKey);
                                if (mindfulnessLaunchArgs != null) {
                                    runtimeConfig = mindfulnessLaunchArgs.runtimeConfig;
                                }
                            }
                        }
                    }
                }
                // Prefer the runtime config cached for this session, else parse the material snapshot.
                Map parseJsonMap = runtimeConfig == null ? MindfulnessLauncher.parseJsonMap(snapshotJson) : runtimeConfig;
                // Nothing is loaded if parsing gave null or the overlay is already destroyed. The
                // container is still returned.
                if (parseJsonMap != null && !showLoadingOverlay.destroyed) {
                    // sourceCache is assigned before loadBackground runs, using the same map that
                    // is passed in.
                    showLoadingOverlay.sourceCache = parseJsonMap;
                    showLoadingOverlay.loadBackground(parseJsonMap);
                    return frameLayout;
                }
            }
        }
        return frameLayout;
    }
}
