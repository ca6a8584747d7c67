/*
 * A stateless implementation of many small callback interfaces, where one int kind sets the
 * behavior of the two methods that branch. Unlike the other forwarders it wraps no object: each
 * method calls a static helper, a library method or its own argument directly. kind drives both
 * fromBundle, which picks the media type restored from a Bundle, and invoke, which picks between
 * two color functions. Because one instance answers both with the same kind, kind 3 restores a
 * ColorInfo yet its invoke takes the Rgb branch.
 */
package app.bridge;

import android.os.Bundle;
import android.text.Editable;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.Bundleable;
import androidx.media3.common.ColorInfo;
import androidx.media3.common.HeartRating;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Rating;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.google.android.material.textfield.TextInputLayout;
import com.vivo.push.IPushActionListener;
import com.lorvodex.batman.vivo.VivoPushService;

import java.lang.reflect.Constructor;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * 代理回调信息类，合并多个回调为一个
 */
public final class ProxyCallback implements DoubleFunction, Bundleable.Creator, Consumer,
        DrmSessionManager.DrmSessionReference, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
        TextInputLayout.LengthCounter, IPushActionListener, Authenticator {
    /** 索引号，决定执行哪个回调*/
    public final int kind;

    /**
     * 构造函数
     *
     * @param kind 索引号
     */
    public ProxyCallback(int kind) {
        // kind is fixed for the object's life and never range-checked, so unknown values fall to
        // the default branches.
        this.kind = kind;
    }

    /** 释放*/
    @Override
    public final void release() {
        DrmSessionManager.DrmSessionReference.b();
    }

    /**
     * 接受指定参数
     *
     * @param dispatcher 参数
     */
    @Override
    public final void accept(Object dispatcher) {
        ((DrmSessionEventListener.EventDispatcher) dispatcher).drmKeysRestored();
    }

    /**
     * 获取构造器
     *
     * @return 返回构造器
     */
    @Override
    public final Constructor getConstructor() {
        return DefaultExtractorsFactory.b();
    }

    /**
     * 计算文本长度
     *
     * @param editable 文本
     * @return 返回文本长度
     */
    @Override
    public final int countLength(Editable editable) {
        // A null editable counts as length 0 instead of throwing; otherwise the raw character
        // count is returned.
        return editable != null ? editable.length() : 0;
    }

    /**
     * 处理状态
     *
     * @param state 参数
     */
    @Override
    public final void onStateChanged(int state) {
        VivoPushService.a(state);
    }

    /**
     * 认证
     *
     * @param route 参数
     * @param response 参数
     * @return 返回请求
     */
    @Override
    public final Request authenticate(Route route, Response response) {
        return Authenticator.a(route, response);
    }

    /**
     * 从序列化对象中创建对象
     *
     * @param bundle 序列化对象
     * @return 返回从序列化对象中创建的对象
     */
    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Kinds 2 to 10 map to specific types; 0, 1 and any value outside 2 to 10 fall to the
        // default and restore a Cue.
        switch (kind) {
            case 2:
                return AdPlaybackState.AdGroup.a(bundle);
            case 3:
                return ColorInfo.a(bundle);
            case 4:
                return HeartRating.b(bundle);
            case 5:
                return MediaItem.DrmConfiguration.a(bundle);
            case 6:
                return MediaItem.RequestMetadata.a(bundle);
            case 7:
                // PlaybackException is rebuilt through its Bundle constructor rather than a static
                // helper.
                return new PlaybackException(bundle);
            case 8:
                return Rating.a(bundle);
            case 9:
                return Timeline.Period.a(bundle);
            case 10:
                return TrackSelectionParameters.fromBundle(bundle);
            default:
                return Cue.a(bundle);
        }
    }

    /**
     * 执行
     *
     * @param s 参数
     * @return 返回执行后信息
     */
    @Override
    public final double invoke(double s) {
        // Only kind 0 uses ColorSpaces; every other kind, including all bundle kinds 2 to 10, uses
        // the Rgb helper.
        switch (kind) {
            case 0:
                return ColorSpaces.a(s);
            default:
                return Rgb.f(s);
        }
    }
} // end of class ProxyCallback
