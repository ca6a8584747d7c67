/*
 * Callback that builds a route string from its five invocation arguments and navigates
 * navController to it through safeNavigate.
 */
package com.soltarex.somo;

import androidx.navigation.NavHostController;

import com.facebook.imageutils.c_2;
import com.soltarex.somo.basework.common.ui.NavigationExtKt;

import java.util.List;

public final class NavigateRouteAction implements kotlin.jvm.functions.Function5 {
  public final NavHostController navController;

  public NavigateRouteAction(NavHostController controller) {
    this.navController = controller;
  }

  @Override
  public Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
    // The Integer fifth argument is passed third, between the first two lists and the last two; an
    // argument of another type fails its cast.
    String route =
        c_2.D(
            (List) arg1, (List) arg2, (Integer) arg5, (List) arg3, (List) arg4);
    NavigationExtKt.safeNavigate(this.navController, route);
    return kotlin.Unit.INSTANCE;
  }
}
