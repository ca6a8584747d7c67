/*
 * Declares a floating layer bound through a root view plus an anchor view, so the anchor may
 * change between binds, and binding is checked per anchor.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import android.graphics.Rect;
import android.view.View;

public interface MutativeAnchorFollowFloatLayer {
    boolean canBind();// 就是窗口没被销毁，并且焦距，并且当前没有绑定
    void bind(View bindRoot, View bindAchor);// 通过 rootView+当前绑定anchor view进行 绑定，所以dismiss时候，也需要一个接口
    /**
     * paddingRect supplies four edge values that the two-view overload omits.
     */
    void bind(View bindRoot, View bindAchor, Rect paddingRect);
    boolean isBinding(View bindAchor);// 判断是否绑定，逻辑就是是否绑定
    boolean unbind();// dismiss临时关闭，再次展示时候要尝试重置，模板保留
    boolean unbind(View needUnbindAnchor);
    void unbindAnimed();
    void unbindManual();
    void closeManual();
    void destroy();

}
