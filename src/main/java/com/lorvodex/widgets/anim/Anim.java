/*
 * Fluent settings for AhriAnimation.setAnimation4View: the target view, its AnimRes and an extra
 * tap handler. Each setter returns this for chaining, and isAnimResAvailable requires a non-null
 * AnimRes with both animation names.
 */
package com.lorvodex.widgets.anim;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 常用配置项
 */
public class Anim {

    public LottieAnimationView targetView;
    public AnimRes animRes;
    public View.OnClickListener clickListener;

    public Anim setTargetView(LottieAnimationView targetView) {
        this.targetView = targetView;
        return this;
    }

    public Anim setAnimRes(AnimRes animRes) {
        this.animRes = animRes;
        return this;
    }

    public Anim setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public boolean isAnimResAvailable() {
        return this.animRes != null && animRes.isAvailable();
    }

}
