/*
 * Declares a floating layer that binds, optionally forced, unbinds plainly or animated with or
 * without a view, and closes or ends.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import android.view.View;

public interface ListFollowFloatLayer {
    /** 是否可以弹出 */
    boolean canShow();

    void bindForce();

    /** 利用潜在使用方最后一次反映的view进行绑定 */
    void bind();

    /** 取消绑定，并缓存一下view，方便下次直接还原 */
    void unbind(View attach);

    /** 取消绑定 */
    void unbind();

    void unbindAnimed(View attach);

    void unbindAnimed();

    /** 结束所有展现形态 */
    void onDestory();

    /** 关闭浮层 */
    void closeManaual();
}
