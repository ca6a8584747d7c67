package com.lorvodex.widgets.floatlayer.viewer;

import android.view.View;

/**
 * Implementers decide how bind() restores the view kept by unbind(View).
 */
public interface FollowFloatLayer {
    /** 是否可以弹出 */
    boolean canBind();

    /** 确定float layer tip浮层需要绑定的下层view */
    void bind(View viewToBind);

    /** 利用潜在使用方最后一次反映的view进行绑定 */
    void bind();

    /** 取消绑定，并缓存一下view，方便下次直接还原 */
    void unbind(View vieworigin);

    /** 取消绑定 */
    void unbind();

    /** 解除绑定。动画模式 */
    void unbindAnimated();

    /** 结束所有展现形态 */
    void destroy();

    /** 关闭浮层 */
    void closeManual();
}
