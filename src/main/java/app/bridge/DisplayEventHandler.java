/*
 * Forwards display, drawing, color, status, upload-progress, predicate and permission callbacks to
 * one owner object, and supplies the PAG view manager to a background task. Unlike the other
 * forwarders it has no kind, so each callback casts owner to one fixed type. subscribe carries the
 * real flow: it reuses or fetches the delegate's cached manager and either delivers it at once or
 * starts an asynchronous plugin load that reports success or failure through the emitter. test
 * matches candidates against owner by equality.
 */
package app.bridge;

import android.graphics.Canvas;
import android.view.Display;

import androidx.activity.result.ActivityResultCallback;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.exoplayer.video.VideoFrameReleaseHelper;

import coroutines.Launcher;

import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.navigation.NavigationView;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;
import com.soltarex.somo.feature.chat.ui.ConversationActivity$k;
import com.lorvodex.uploader.api.UploaderProgressListener;
import com.lorvodex.uploader.api.UploaderResultListener;
import com.lorvodex.uploader.api.internal.UploaderFlow;

import filter.Predicate;

import log.Logger;

import source.EmitterSource;

import status.StatusCallback;

import task.BackgroundTask;

import animation.pag.PagErrorEmitter;
import animation.pag.PagLauncher;
import animation.pag.PagLoadAsyncTask;
import animation.pag.PagLoadFailureHandler;
import animation.pag.PagNextObserver;
import animation.pag.PagViewDelegate;

/**
 * 执行显示事件处理的类
 */
public final class DisplayEventHandler implements DoubleFunction, VideoFrameReleaseHelper.DisplayHelper.Listener,
        CanvasCompat.CanvasOperation, ActivityResultCallback, EmitterSource, Predicate, StatusCallback,
        UploaderProgressListener {

    /** 主体*/
    public final Object owner;

    /**
     * 构造函数
     *
     * @param proxied 主体
     */
    public DisplayEventHandler(Object proxied) {
        this.owner = proxied;
    }

    /**
     * 执行方法
     *
     * @param s 方法参数
     * @return 返回执行后结果
     */
    @Override
    public final double invoke(double s) {
        // owner must be a TransferParameters here; with no kind there is no other branch.
        return Rgb.i((TransferParameters) owner, s);
    }

    /**
     * 默认显示器变化
     *
     * @param display display
     */
    @Override
    public final void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) owner, display);
    }

    /**
     * 执行
     *
     * @param canvas 画布
     */
    @Override
    public final void run(Canvas canvas) {
        NavigationView.a((NavigationView) owner, canvas);
    }

    /**
     * 回调
     *
     * @param result 当前回调结果
     */
    @Override
    public final void onActivityResult(Object result) {
        ConversationActivity activity = (ConversationActivity) owner;
        Boolean granted = (Boolean) result;
        // Only a granted result launches work; the coroutine runs in the activity's lifecycle
        // scope, so it is bound to that activity's lifecycle rather than outliving it.
        if (granted) {
            Launcher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new ConversationActivity$k(activity, null), 3);
        }
    }

    /**
     * 回调状态
     *
     * @param code 状态码
     * @param subCode 子状态
     * @param message 状态信息
     */
    @Override
    public final void onStatus(int code, int subCode, String message) {
        com.lorvodex.tiny.internal.a0_2.a((StatusCallback) owner, code, subCode, message);
    }

    /**
     * 加载pag，已有管理器时直接回调，否则异步加载插件
     *
     * @param emitter 结果发射器
     */
    @Override
    public final void subscribe(BackgroundTask.Emitter emitter) {
        PagViewDelegate delegate = (PagViewDelegate) owner;
        // Both wrappers share the same emitter, so the loaded path and the failure path report to
        // one subscriber.
        PagNextObserver onLoaded = new PagNextObserver(emitter);
        PagErrorEmitter onFailed = new PagErrorEmitter(emitter);
        // Taken before the manager lookup, so the time handed to the load task and failure handler
        // covers the lookup as well.
        long currentTimeMillis = System.currentTimeMillis();
        // The manager is cached on the delegate; a lookup happens only while the field is null,
        // and a lookup that yields null leaves it null so the next subscribe tries again.
        if (delegate.pagViewManager == null) {
            delegate.pagViewManager = delegate.tryGetPagViewManager();
        }
        if (delegate.pagViewManager != null) {
            // Fast path: the ready hook runs and the manager is delivered synchronously on the
            // calling thread.
            PagViewDelegate.onPagViewManagerReady();
            onLoaded.invoke(delegate.pagViewManager);
        } else {
            Logger.d("PagViewDelegate",
                    "PagViewDelegate getPagViewManagerAsync callMethodName: loadPagAsync begin load pag plugin");
            // Slow path: the async task receives the delegate, both wrappers and the start time,
            // while the failure handler receives only the error wrapper and the same time.
            PagLauncher.launch(new PagLoadAsyncTask(delegate, onLoaded, onFailed, currentTimeMillis),
                    new PagLoadFailureHandler(onFailed, currentTimeMillis));
        }
    }

    /**
     * 更新
     *
     * @param progress 进度
     */
    @Override
    public final void onProgress(double progress) {
        UploaderFlow.d((UploaderResultListener) owner, progress);
    }

    /**
     * 判断是否和主体相等
     *
     * @param other 参数
     * @return 返回是否相等
     */
    @Override
    public final boolean test(Object other) {
        // Equality is decided by other's equals, not owner's; a null other throws
        // NullPointerException.
        return other.equals(owner);
    }
} // end of class DisplayEventHandler
