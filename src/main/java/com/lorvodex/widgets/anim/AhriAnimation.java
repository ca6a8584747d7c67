/*
 * A single shared instance that turns a LottieAnimationView into a two-state toggle driven by the
 * view's isSelected flag. setAnimation4View shows the current state, from image ids when both are
 * set or else from an animation file, and installs a click listener. A tap, like
 * playAnimation(Context, view, AnimRes), loads the file for the opposite state. The String
 * overload stores that pending load in the view tag and, once loading finishes, flips isSelected
 * and plays.
 */
package com.lorvodex.widgets.anim;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.airbnb.lottie.k;
import com.airbnb.lottie.LottieCompositionFactory;

/**
 * 封装 LottieAnimationView 操作
 * 目前封装功能：<br>
 * 1. 播放动画
 * <p>
 *
 */
public class AhriAnimation {

    /**
     * INSTANCE is built on the first getInstance call, with class initialization making it
     * thread-safe.
     */
    public static final class LazyHolder {
        private static final AhriAnimation INSTANCE = new AhriAnimation();

        private LazyHolder() {
        }
    }

    public static AhriAnimation getInstance() {
        return LazyHolder.INSTANCE;
    }

    private AhriAnimation() {
    }

    /**
     * 播放动画
     *
     * @param context 用于打开动画资源文件
     */
    public void playAnimation(final Context context, final LottieAnimationView animationView, AnimRes animRes) {
        if (context == null || animationView == null || animRes == null || !animRes.isAvailable()) {
            return;
        }
        String animName;
        // Plays the animation toward the opposite state: a selected view gets unselectAnimName, an
        // unselected one selectAnimName.
        if (animationView.isSelected()) {
            animName = animRes.unselectAnimName;
        } else {
            animName = animRes.selectAnimName;
        }
        playAnimation(context, animationView, animName);
    }

    /**
     * 帧图片容器视图设置动画资源
     * 会根据isSelected的情况，设置不同的图片资源或动画文件名
     */
    public void setAnimRes4View(LottieAnimationView animationView, AnimRes animRes) {
        if (animRes == null) return;
        // Image ids win only when both are non-zero; in the file branch a selected view gets
        // unselectAnimName.
        if (animRes.hasImageRes()) {
            int resId;
            if (animationView.isSelected()) {
                resId = animRes.selectImageRes;
            } else {
                resId = animRes.unselectImageRes;
            }
            animationView.setImageResource(resId);
        } else {
            String animName;
            if (animationView.isSelected()) {
                animName = animRes.unselectAnimName;
            } else {
                animName = animRes.selectAnimName;
            }
            animationView.setAnimation(animName);
        }
    }

    /**
     * 同 {@link #setAnimation4View(Context, Anim)}
     */
    public void setAnimation4View(Context context, LottieAnimationView animationView, AnimRes animRes) {
        Anim anim = new Anim().setTargetView(animationView).setAnimRes(animRes);
        setAnimation4View(context, anim);
    }

    public void setAnimation4View(Context context, Anim anim) {
        // Returns silently if either animation name is empty, even when image ids exist.
        if (context == null || anim == null || anim.targetView == null || !anim.isAnimResAvailable()) {
            return;
        }
        final LottieAnimationView animationView = anim.targetView;
        if (anim.animRes.hasImageRes()) {
            int resId;
            if (animationView.isSelected()) {
                resId = anim.animRes.selectImageRes;
            } else {
                resId = anim.animRes.unselectImageRes;
            }
            animationView.setImageResource(resId);
        } else {
            String animName;
            if (animationView.isSelected()) {
                animName = anim.animRes.selectAnimName;
            } else {
                animName = anim.animRes.unselectAnimName;
            }
            animationView.setAnimation(animName);
        }
        // Replaces any existing click listener; extra handling goes in Anim.clickListener, which
        // runs after the load is requested.
        animationView.setOnClickListener(v -> {
            String animName;
            if (animationView.isSelected()) {
                animName = anim.animRes.unselectAnimName;
            } else {
                animName = anim.animRes.selectAnimName;
            }
            playAnimation(context, animationView, animName);
            if (anim.clickListener != null) {
                anim.clickListener.onClick(v);
            }
        });
    }

    public void playAnimation(final Context context, final LottieAnimationView animationView, String animFileName) {
        if (animationView == null || TextUtils.isEmpty(animFileName)) {
            return;
        }
        // An earlier load stored in the tag, when it is a k, has its field b set before a new one
        // starts.
        Object preTag = animationView.getTag();
        if (preTag != null && preTag instanceof k) {
            ((k) preTag).b = true;
        }
        OnCompositionLoadedListener loadListener = composition -> {
            // 加载完成后切换选中状态并播放
            View view = animationView;
            // Example: an unselected view is tapped, selectAnimName loads, then the view turns
            // selected and plays; the next tap loads unselectAnimName.
            view.setSelected(!view.isSelected());
            animationView.setComposition(composition);
            animationView.playAnimation();
        };
        k tag = new k(loadListener);
        // This overwrites any plain tag a caller had set on the view.
        LottieCompositionFactory.fromAsset(context, animFileName).addListener(tag);
        // 用于取消任务
        animationView.setTag(tag);
    }

}
