package com.lorvodex.foundation.framework.v2

import android.view.View

/**
 * 为集成 View 层的 Controller 派生的实例模块
 */
open class ViewControllerModule<V : View, C : Controller<*, *, *>>(
        /**
         * 当前注入的 View 层
         *
         * @return View 层
         */
        val view: V, controller: C) : ControllerModule<C>(controller)
