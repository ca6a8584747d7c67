/*
 * Detects new screenshots by watching the internal and external MediaStore image tables and
 * telling a listener when the newest row looks like a screenshot. startListen registers two
 * content observers. Each change that arrives while the app is in the foreground goes to
 * handleMediaContentChange, which queries the latest image row off the main thread, turns it into
 * a MediaData and filters it back on the main thread. A row counts when its path contains a
 * keyword and its dates are not older than the listen start. Two bounded lists, reset by
 * startListen and stopListen, suppress repeated callbacks for the same path or URI.
 */
package com.lorvodex.utils.core;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import app.util.CommonUtils;

import functions.ValueAcceptor;

import com.airbnb.lottie.f;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.ScopeProvider;
import com.xiaomi.push.service.a0_2;
import com.lorvodex.anim.pag.TaggedDispatcher;
import com.lorvodex.anim.pag.ThrowableConsumer;
import com.lorvodex.utils.annotation.TryCatchReviewed;
import com.lorvodex.utils.internal.InternalXyLog;
import com.lorvodex.xhs.log.XHSLog;

import common.ModeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import schedulers.MainSchedulers;

import tasks.BubbleDeleteApi;

public class ScreenShotListenManager {
    private static final String TAG = "ScreenShotListenManager";
    /**
     * Shared by all instances and measured only once, by the first constructor to run.
     */
    private static Point sScreenRealSize;
    private Context mContext;
    private MediaContentObserver mExternalObserver;
    private MediaContentObserver mInternalObserver;
    private OnScreenShotListener mListener;
    /**
     * Wall-clock milliseconds when startListen ran; it is zero after stopListen, which lets any
     * positive date through checkScreenShot.
     */
    private long mStartListenTime;
    private static final String[] MEDIA_PROJECTIONS = {"_data", "datetaken", "date_added"};
    /**
     * Used before API 29; the API 29+ set adds is_pending so rows still being written can be
     * skipped.
     */
    private static final String[] MEDIA_PROJECTIONS_API_J = {"_data", "datetaken", "width", "height", "date_added"};
    private static final String[] MEDIA_PROJECTIONS_API_Q = {"_data", "datetaken", "width", "height", "is_pending", "date_added"};
    /**
     * Matched as substrings of the lowercased image path.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"};
    /**
     * Paths already passed to onShot, kept in insertion order so the oldest can be trimmed first.
     */
    private final List<String> sHasCallbackPaths = new ArrayList();
    /**
     * Observer URIs already reported through onShotStart, compared by scheme, authority and path
     * only.
     */
    private final List<Uri> sTrackedUris = new ArrayList();
    /**
     * Both observers are built on this handler, so their onChange runs on the main thread.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * onShotStart gets a content URI, possibly before the row is read; onShot gets the file path
     * of a confirmed screenshot.
     */
    public interface OnScreenShotListener {
        void onShot(String str);

        void onShotStart(Uri uri);
    }

    /**
     * One image row; the no-argument form has a null contentUri, which processMediaData treats as
     * no data.
     */
    public static class MediaData {
        private Uri contentUri;
        private String data;
        private long dateAdded;
        private long dateTaken;
        private int height;
        private int isPending;
        private int width;

        public MediaData() {
        }

        public MediaData(Uri contentUri, String data, long dateTaken, long dateAdded, int width, int height, int isPending) {
            this.contentUri = contentUri;
            this.data = data;
            this.dateTaken = dateTaken;
            this.dateAdded = dateAdded;
            this.width = width;
            this.height = height;
            this.isPending = isPending;
        }
    }

    public class MediaContentObserver extends ContentObserver {
        public MediaContentObserver(Handler handler) {
            super(handler);
        }

        /**
         * Changes that arrive while the app is in the background are dropped, not queued, so the
         * observer does not report a screenshot taken then.
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            InternalXyLog.d(ScreenShotListenManager.TAG, "MediaContentObserver.onChange(), selfChange:" + selfChange + ", uri:" + uri);
            if (AppUtils.isAppForeground()) {
                ScreenShotListenManager.this.handleMediaContentChange(uri, false);
                return;
            }
            InternalXyLog.d(ScreenShotListenManager.TAG, "MediaContentObserver.onChange(), background, return!!!  selfChange:" + selfChange + ", uri:" + uri);
        }
    }

    /**
     * Reached only through newInstance, which checks the thread first.
     */
    private ScreenShotListenManager(Context context) {
        if (context==null){
            throw new IllegalArgumentException("The context must not be null.");
        }
        this.mContext = context;
        if (sScreenRealSize == null) {
            sScreenRealSize = getRealScreenSize();
            if (sScreenRealSize != null) {
                InternalXyLog.d(TAG, "Screen Real Size: " + sScreenRealSize.x + " * " + sScreenRealSize.y);
            } else {
                InternalXyLog.d(TAG, "Get screen real size failed.");
            }
        }
    }

    /**
     * The stack frame at index 3, when present, is used only to name the calling method in the
     * exception message.
     */
    private static void assertInMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String methodMsg = null;
            if (elements != null && elements.length >= 4) {
                methodMsg = elements[3].toString();
            }
            throw new IllegalStateException(CommonUtils.concat("Call the method must be in main thread: ", methodMsg));
        }
    }

    /**
     * Returns true when the path was already reported; otherwise it records the path and returns
     * false, so the check and the record happen in one call.
     */
    private boolean checkCallback(String imagePath) {
        if (this.sHasCallbackPaths.contains(imagePath)) {
            InternalXyLog.d(TAG, "checkCallback(), alread callbacked, imagePath:" + imagePath);
            return true;
        }
        // Keep the history bounded by dropping the oldest entries
        if (this.sHasCallbackPaths.size() >= 20) {
            // At 20 entries the five oldest are removed before the add, leaving 16.
            for (int i = 0; i < 5; i++) {
                this.sHasCallbackPaths.remove(0);
            }
        }
        this.sHasCallbackPaths.add(imagePath);
        InternalXyLog.d(TAG, "checkCallback(), callback, imagePath:" + imagePath);
        return false;
    }

    /**
     * All three conditions must hold. A date of zero or below counts as missing and passes, while
     * a positive date must be at or after mStartListenTime. For example, with a start time of
     * 5000, dateTaken 4000 fails at once, while dateTaken 0 with dateAdded 6000 goes on to the
     * keyword test.
     */
    private boolean checkScreenShot(String data, long dateTaken, long dateAdded) {
        if (dateTaken <= 0 || dateTaken >= this.mStartListenTime) {
            if (dateAdded <= 0 || dateAdded >= this.mStartListenTime) {
                if (TextUtils.isEmpty(data)) {
                    return false;
                }
                String lowerPath = data.toLowerCase(Locale.getDefault());
                for (String item : KEYWORDS) {
                    if (lowerPath.contains(item)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Decodes only the bounds, not the pixels, so no bitmap is allocated; if decoding fails,
     * BitmapFactory leaves the out sizes at -1.
     */
    private Point getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * Asks for one row, the newest by date_added. From API 26 the sort and limit go in a query
     * Bundle, with direction 1 meaning descending, and API 30+ uses the SQL limit key. Older
     * releases put the limit in the sort-order string.
     */
    private Cursor getMediaCursor(Uri contentUri) {
        if (Build.VERSION.SDK_INT >= 26) {
            Bundle queryArgs = new Bundle();
            queryArgs.putStringArray("android:query-arg-sort-columns", new String[]{"date_added"});
            queryArgs.putInt("android:query-arg-sort-direction", 1);
            if (Build.VERSION.SDK_INT >= 30) {
                queryArgs.putInt("android:query-arg-sql-limit", 1);
            } else {
                queryArgs.putInt("android:query-arg-limit", 1);
            }
            return a0_2.f(this.mContext.getContentResolver(), contentUri, getProjection(), queryArgs);
        }
        return this.mContext.getContentResolver().query(contentUri, getProjection(), null, null, "date_added desc limit 1");
    }

    /**
     * API 29+ adds is_pending; both sets include width and height.
     */
    private String[] getProjection() {
        if (Build.VERSION.SDK_INT >= 29) {
            return MEDIA_PROJECTIONS_API_Q;
        }
        return MEDIA_PROJECTIONS_API_J;
    }

    /**
     * Returns the full display size including system bars. If the lookup throws, the Point
     * allocated beforehand is returned as it stands, so it may read 0 * 0 rather than null.
     */
    @SuppressLint({"ObsoleteSdkInt"})
    @TryCatchReviewed
    private Point getRealScreenSize() {
        Point screenSize = null;
        try {
            screenSize = new Point();
            ((WindowManager) this.mContext.getSystemService("window")).getDefaultDisplay().getRealSize(screenSize);
            return screenSize;
        } catch (Exception e) {
            XHSLog.e(TAG, "Failed to get real screen size", e);
            return screenSize;
        }
    }

    /**
     * When a listener is set, the change is not manual and image permission is missing,
     * onShotStart fires at once with the observer URI, since the row cannot be vetted first.
     * isNotNeedTrack limits this to once per URI. The query and row read then run on
     * BubbleDeleteApi.scheduler, and the result comes back on the main thread to
     * dispatchMediaData, with errors going to the ThrowableConsumer. The UNBOUND scope means the
     * subscription is not tied to any lifecycle.
     */
    @SuppressLint({"ObsoleteSdkInt"})
    @TryCatchReviewed
    private void handleMediaContentChange(final Uri contentUri, final boolean isManual) {
        if (this.mListener != null && !isManual && !isImagePermissionOk()) {
            if (isNotNeedTrack(contentUri)) {
                return;
            }
            InternalXyLog.d(TAG, "handleMediaContentChange()->onShotStart, contentUri:" + contentUri + ", isManual:" + isManual);
            this.mListener.onShotStart(contentUri);
        }
        ObservableSubscribeProxy subscribe = (ObservableSubscribeProxy) io.reactivex.Observable.fromCallable(new f(this, contentUri, 2)).map(new TaggedDispatcher(5, this, contentUri)).subscribeOn(BubbleDeleteApi.scheduler).observeOn(MainSchedulers.mainThread()).as(AutoDispose.autoDisposable(ScopeProvider.UNBOUND));
        ValueAcceptor valueAcceptor = given -> dispatchMediaData(this, isManual, (MediaData) given);
        ThrowableConsumer errorConsumer = new ThrowableConsumer(5);
        subscribe.subscribe(valueAcceptor, errorConsumer);
    }

    /**
     * Rows that are not screenshots are only logged. A screenshot reaches the listener only if one
     * is set and checkCallback has not seen its path. onShotStart precedes onShot here only when
     * isPending is false and image permission is granted.
     */
    private void handleMediaRowData(Uri contentUri, String data, long dateTaken, long dateAdded, int width, int height, boolean isPending) {
        if (checkScreenShot(data, dateTaken, dateAdded)) {
            InternalXyLog.d(TAG, "ScreenShot: path = " + data + "; size = " + width + " * " + height + "; date = " + dateTaken);
            if (this.mListener != null && !checkCallback(data)) {
                if (!isPending && isImagePermissionOk()) {
                    InternalXyLog.d(TAG, "handleMediaRowData()->onShotStart, contentUri:" + contentUri + ", isManual:" + isPending);
                    this.mListener.onShotStart(contentUri);
                }
                this.mListener.onShot(data);
                return;
            }
            return;
        }
        InternalXyLog.d(TAG, "Media content changed, but not screenshot: path = " + data + "; size = " + width + " * " + height + "; date = " + dateTaken);
    }

    /**
     * On API 33+ both read-media permission names are passed to isGranted; earlier releases check
     * the write-storage permission.
     */
    private boolean isImagePermissionOk() {
        boolean granted;
        if (Build.VERSION.SDK_INT >= 33) {
            granted = PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        } else {
            granted = PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        InternalXyLog.d(TAG, "requiredImageAccess()-> permission:" + granted);
        return granted;
    }

    /**
     * Returns true for a URI already recorded, so the caller skips it; otherwise it records the
     * URI and returns false. A URI missing its scheme, authority or path is let through without
     * being recorded, so it is reported every time. Trimming matches checkCallback: at 20 entries
     * the first five are cleared.
     */
    private boolean isNotNeedTrack(Uri uri) {
        if (uri.getScheme() != null && uri.getAuthority() != null && uri.getPath() != null) {
            for (int i = 0; i < this.sTrackedUris.size(); i++) {
                if (uri.getScheme().equals(this.sTrackedUris.get(i).getScheme()) && uri.getAuthority().equals(this.sTrackedUris.get(i).getAuthority()) && uri.getPath().equals(this.sTrackedUris.get(i).getPath())) {
                    InternalXyLog.d(TAG, "isNotNeedTrack(), uri alread tracked, uri:" + uri);
                    return true;
                }
            }
            if (this.sTrackedUris.size() >= 20) {
                this.sTrackedUris.subList(0, 5).clear();
            }
            this.sTrackedUris.add(uri);
            InternalXyLog.d(TAG, "isNotNeedTrack(), uri ok, uri:" + uri);
            return false;
        }
        InternalXyLog.d(TAG, "isNotNeedTrack(), uri invalid, uri:" + uri);
        return false;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        assertInMainThread();
        return new ScreenShotListenManager(context);
    }

    /**
     * Once a cursor is obtained, it is closed on every exit path. A missing cursor, an empty
     * result or a read error each yields an empty MediaData, which processMediaData then ignores.
     */
    private MediaData readMediaData(Uri contentUri, ModeItem cursorItem) throws Exception {
        Cursor cursor = (Cursor) cursorItem.get();
        if (cursor == null) {
            InternalXyLog.d(TAG, "Cursor is null.");
            return new MediaData();
        }
        try {
            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex("_data");
                int dateTakenIndex = cursor.getColumnIndex("datetaken");
                int widthIndex = cursor.getColumnIndex("width");
                int heightIndex = cursor.getColumnIndex("height");
                // -1 marks the column as absent, the same value getColumnIndex returns for unknown
                // columns, and it also becomes the stored isPending below.
                int isPendingIndex = Build.VERSION.SDK_INT >= 29 ? cursor.getColumnIndex("is_pending") : -1;
                String data = cursor.getString(dataIndex);
                long dateTaken = cursor.getLong(dateTakenIndex);
                long dateAdded = 0;
                // date_added is in seconds; only used when datetaken is missing
                if (dateTaken == 0) {
                    // For example, a date_added of 1,700,000 seconds becomes 1,700,000,000
                    // milliseconds, the unit mStartListenTime uses. When dateTaken is nonzero,
                    // dateAdded stays 0, which checkScreenShot treats as missing.
                    dateAdded = cursor.getLong(cursor.getColumnIndex("date_added")) * 1000;
                }
                int width = 0;
                int height = 0;
                // Falls back to reading the file header when the projection lacks the size
                // columns.
                if (widthIndex >= 0 && heightIndex >= 0) {
                    width = cursor.getInt(widthIndex);
                    height = cursor.getInt(heightIndex);
                } else {
                    Point size = getImageSize(data);
                    width = size.x;
                    height = size.y;
                }
                return new MediaData(contentUri, data, dateTaken, dateAdded, width, height, isPendingIndex >= 0 ? cursor.getInt(isPendingIndex) : -1);
            }
            InternalXyLog.d(TAG, "Cursor no data.");
            return new MediaData();
        } catch (Exception e) {
            InternalXyLog.e(TAG, "exception:", e);
            return new MediaData();
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public void manualHandleScreenshot(Uri contentUri) {
        handleMediaContentChange(contentUri, true);
    }

    /**
     * Static entry used by the subscriber lambda, which runs on the main thread; any throwable
     * from processing is rethrown unchanged.
     */
    public static void dispatchMediaData(ScreenShotListenManager screenShotListenManager, boolean isManual, MediaData mediaData) {
        try {
            screenShotListenManager.processMediaData(isManual, mediaData);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Skips rows without a content URI and, on API 29+, rows whose is_pending is 1 because their
     * file is still being written. Older releases store -1, which never matches.
     */
    private void processMediaData(boolean isManual, MediaData mediaData) throws Exception {
        if (mediaData.contentUri == null) {
            InternalXyLog.d(TAG, "mediaData.contentUri is null.");
        } else if (Build.VERSION.SDK_INT >= 29 && mediaData.isPending == 1) {
            InternalXyLog.d(TAG, "return: mediaData.isPending == 1");
        } else {
            handleMediaRowData(mediaData.contentUri, mediaData.data, mediaData.dateTaken, mediaData.dateAdded, mediaData.width, mediaData.height, isManual);
        }
    }

    /**
     * Can be replaced or cleared at any time; with null, screenshots are only logged and no path
     * is recorded.
     */
    public void setListener(OnScreenShotListener listener) {
        this.mListener = listener;
    }

    /**
     * Resets both dedupe lists and the start time before registering, so dates older than this
     * call are rejected. notifyForDescendants is true, so changes to individual image URIs are
     * reported too.
     */
    public void startListen() {
        assertInMainThread();
        this.sHasCallbackPaths.clear();
        this.sTrackedUris.clear();
        this.mStartListenTime = System.currentTimeMillis();
        this.mInternalObserver = new MediaContentObserver(this.mUiHandler);
        this.mExternalObserver = new MediaContentObserver(this.mUiHandler);
        ContentResolver resolver = this.mContext.getContentResolver();
        if (resolver != null) {
            resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, this.mInternalObserver);
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this.mExternalObserver);
        }
    }

    /**
     * Errors while unregistering are logged and swallowed, so the start time and both lists are
     * still reset afterwards.
     */
    public void stopListen() {
        assertInMainThread();
        try {
            ContentResolver resolver = this.mContext.getContentResolver();
            if (this.mInternalObserver != null && resolver != null) {
                resolver.unregisterContentObserver(this.mInternalObserver);
                this.mInternalObserver = null;
            }
            if (this.mExternalObserver != null && resolver != null) {
                resolver.unregisterContentObserver(this.mExternalObserver);
                this.mExternalObserver = null;
            }
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
        this.mStartListenTime = 0L;
        this.sHasCallbackPaths.clear();
        this.sTrackedUris.clear();
    }

    /**
     * This and the two static methods below give callers outside the instance access to the
     * private helpers, passing any throwable through rethrow.
     */
    public static void reportObservableError(Throwable throwable) {
        try {
            logObservableError(throwable);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static MediaData loadMediaData(ScreenShotListenManager screenShotListenManager, Uri uri, ModeItem cursorItem) {
        try {
            return screenShotListenManager.readMediaData(uri, cursorItem);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void logObservableError(Throwable throwable) throws Exception {
        XHSLog.e(TAG, "Error in screenshot observable", throwable);
    }

    public static ModeItem queryMediaCursor(ScreenShotListenManager screenShotListenManager, Uri uri) {
        try {
            return screenShotListenManager.wrapCursor(uri);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The raw cursor, possibly null, is wrapped in ModeItem and unwrapped again by readMediaData.
     */
    private ModeItem wrapCursor(Uri contentUri) throws Exception {
        return ModeItem.of(getMediaCursor(contentUri));
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable, checked or not, propagates
        // as it is. The RuntimeException return type lets callers write throw rethrow(t) to end a
        // branch.
        throw (T) thrown;
    }
}
