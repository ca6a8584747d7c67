/*
 * Adapts one wrapped object to several callback interfaces used by input, color, networking,
 * subtitle, native-library and permission code. Each callback casts proxied to the type it needs
 * and forwards its arguments, so an instance only works through the callback that matches what it
 * wraps. kind is read only by invoke. The permission callback is the one method with its own
 * logic: it records that the push permission was requested and registers for push only when
 * permission was granted.
 */
package app.bridge;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.CuesWithTiming;

import com.google.common.collect.v_2;
import com.soltarex.somo.basework.common.utils.SomoKV;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;
import com.soltarex.somo.feature.push.PushRegisterKt;
import com.tencent.mmkv2.MMKV2;

import nativelib.LibraryLoader;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * 执行内容转发的类
 */
public final class ContentForwarder implements DoubleFunction, InputConnectionCompat.OnCommitContentListener,
        Consumer, ActivityResultCallback, MMKV2.LibLoader, EventListener.Factory {

    /** 第一个指定参数*/
    public final Object proxied;
    /** 种类参数*/
    public final int kind;

    /**
     * 构造函数
     *
     * @param proxied ContentForwarder 第一个指定参数
     * @param kind ContentForwarder 种类参数
     */
    public ContentForwarder(Object proxied, int kind) {
        this.kind = kind;
        this.proxied = proxied;
    }

    /**
     * commit content
     *
     * @param inputContentInfo 内容
     * @param flags 标签
     * @param opts 其他信息
     * @return 返回提交成功flag
     */
    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        // The wrapped object must be a View; the helper's boolean is returned unchanged as the
        // commit result.
        return InputConnectionCompat.a((View) proxied, inputContentInfo, flags, opts);
    }

    /**
     * 执行方法
     *
     * @param s 方法参数
     * @return 返回执行后结果
     */
    @Override
    public final double invoke(double s) {
        int kind = this.kind;
        Object target = this.proxied;
        // kind 0 forwards to the Rgb target; any other kind treats proxied as TransferParameters.
        switch (kind) {
            case 0:
                return Rgb.e((Rgb) target, s);
            default:
                return Rgb.d((TransferParameters) target, s);
        }
    }

    /**
     * 创建
     *
     * @param call 参数
     * @return 返回创建后事件
     */
    @Override
    public final EventListener create(Call call) {
        // Called once per OkHttp Call; the returned listener comes from the static helper given
        // the wrapped EventListener and that call.
        return EventListener.a((EventListener) proxied, call);
    }

    /**
     * 接受
     *
     * @param cues 参数
     */
    @Override
    public final void accept(Object cues) {
        ((v_2.a_2) proxied).c((CuesWithTiming) cues);
    }

    /**
     * 加载本地库
     *
     * @param libName 库名
     */
    @Override
    public final void loadLibrary(String libName) {
        Context context = (Context) this.proxied;
        // A new LibraryLoader is created on every call with proxied as the Context, so nothing is
        // kept between loads.
        new LibraryLoader().loadLibrary(context, libName);
    }

    /**
     * 回调
     *
     * @param result 当前回调结果
     */
    @Override
    public final void onActivityResult(Object result) {
        ConversationActivity activity = (ConversationActivity) this.proxied;
        Boolean granted = (Boolean) result;
        // Marked before the result is checked, so a denial also counts as a request.
        SomoKV.INSTANCE.markPushPermissionRequested();
        // A null result throws NullPointerException on unboxing before any registration is
        // attempted.
        if (granted) {
            PushRegisterKt.getPushRegister().registerPushIfNeed(activity.getApplication(), activity.getPushRegisterParam());
        }
    }
} // end of class ContentForwarder
