/*
 * Routes calls from several unrelated callback interfaces onto one wrapped object, so one class
 * can stand in for many small listeners. Each callback casts proxied to the single type that
 * callback expects and hands its arguments to a static helper or method on that type. An instance
 * is therefore only usable through the callback that matches what it wraps; any other callback
 * fails with ClassCastException. kind matters only to invoke, where it picks between two targets,
 * and every other callback ignores it.
 */
package app.bridge;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;

import androidx.activity.result.ActivityResultCallback;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;

import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.search.SearchBar;
import com.soltarex.somo.basework.common.ui.toast.SomoCenterToastKt;
import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;
import com.lorvodex.tiny.internal.f6_2;
import com.lorvodex.uploader.api.UploaderProgressListener;
import com.lorvodex.uploader.api.UploaderResultListener;
import com.lorvodex.uploader.api.internal.UploaderFlow;

/**
 * 转发器类
 */
public final class ActionForwarder implements DoubleFunction, Consumer, CanvasCompat.CanvasOperation,
        AccessibilityManagerCompat.TouchExplorationStateChangeListener, ActivityResultCallback, f6_2.a_2,
        UploaderProgressListener {

    /** 第一个指定参数*/
    public final Object proxied;
    /** 种类参数*/
    public final int kind;

    /**
     * 构造函数
     *
     * @param proxied 被转发的对象
     * @param kind 种类参数
     */
    public ActionForwarder(Object proxied, int kind) {
        this.kind = kind;
        this.proxied = proxied;
    }

    /**
     * 执行方法
     *
     * @param s 方法参数
     * @return 返回执行后结果
     */
    @Override
    public final double invoke(double s) {
        // kind 0 expects proxied to be an Rgb; every other value, not only 1, expects
        // TransferParameters, so a kind of 7 with a TransferParameters target takes the default
        // branch.
        int kind = this.kind;
        Object target = proxied;
        switch (kind) {
            case 0:
                return Rgb.c((Rgb) target, s);
            default:
                return Rgb.a((TransferParameters) target, s);
        }
    }

    /**
     * 接受
     *
     * @param cues 参数
     */
    @Override
    public final void accept(Object cues) {
        // Both casts must succeed: cues must be a CuesWithTiming and proxied a SubtitleExtractor,
        // or ClassCastException is thrown before any forwarding.
        SubtitleExtractor.a((SubtitleExtractor) proxied, (CuesWithTiming) cues);
    }

    /**
     * 执行
     *
     * @param canvas 画布
     */
    @Override
    public final void run(Canvas canvas) {
        MaskableFrameLayout.a((MaskableFrameLayout) proxied, canvas);
    }

    /**
     * 回调
     *
     * @param result 当前回调结果
     */
    @Override
    public final void onActivityResult(Object result) {
        ConversationActivity activity = (ConversationActivity) proxied;
        // Unboxing a null result throws NullPointerException; only an explicit false takes the
        // denied branch.
        Boolean granted = (Boolean) result;
        if (!granted) {
            // The denial time is stored on the activity before the toast is built, so it is
            // recorded even if showing the toast throws.
            activity.lastVoicePermissionDeniedTime = System.currentTimeMillis();
            SomoCenterToastKt.showCenterToast(activity, activity.getString(R.string.voice_permission_denied));
        }
    }

    /**
     * 上传进度
     *
     * @param progress 进度
     */
    @Override
    public final void onProgress(double progress) {
        UploaderFlow.h((UploaderResultListener) proxied, progress);
    }

    /**
     * 更新
     *
     * @param s 参数
     */
    @Override
    public final void onTouchExplorationStateChanged(boolean s) {
        SearchBar.b((SearchBar) proxied, s);
    }

    /**
     * 返回包信息
     *
     * @param s 包名
     * @param s1 标志
     * @return 返回包信息
     */
    @Override
    public final PackageInfo a(String s, int s1) throws PackageManager.NameNotFoundException {
        // The package name and flags pass through unchanged, and NameNotFoundException from
        // getPackageInfo reaches the caller as is.
        return ((PackageManager) proxied).getPackageInfo(s, s1);
    }
} // end of class ActionForwarder
