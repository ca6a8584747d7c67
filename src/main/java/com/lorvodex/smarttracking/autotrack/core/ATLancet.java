/*
 * Declares hook methods for the lancet tool, each bound by @Proxy or @Insert and @TargetClass to a
 * target method: Dialog.show, tab-view performClick, ViewPager and ViewPager2 setCurrentItem and
 * dispatchOnPageSelected, the listener setters of View, TextView and AdapterView, and
 * Activity.finishAfterTransition. Each body casts the object from This.get(), hands it or the
 * incoming argument to ATLancetHelper, ATViewPagerActionManager or ATActivityLifecycle, then runs
 * Origin.call() or Origin.callVoid(). The tracking step always comes before the original call,
 * except pager unregistering, which follows it. The Dialog, listener-setter and
 * finishAfterTransition hooks each come in Scope.SELF and Scope.ALL forms with identical bodies.
 */
package com.lorvodex.smarttracking.autotrack.core;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lorvodex.tools.lancet.base.Origin;
import com.lorvodex.tools.lancet.base.Scope;
import com.lorvodex.tools.lancet.base.This;
import com.lorvodex.tools.lancet.base.annotations.Insert;
import com.lorvodex.tools.lancet.base.annotations.Proxy;
import com.lorvodex.tools.lancet.base.annotations.TargetClass;
import com.lorvodex.widgets.XYTabLayout;

public class ATLancet {
    /**
     * Sets up the dialog through ATLancetHelper.setListener before Origin.callVoid(); repeated
     * shows of one dialog are filtered inside the helper by its decor view.
     */
    @Proxy("show")
    @TargetClass(value = "android.app.Dialog", scope = Scope.SELF)
    public void show() {
        Dialog dialog = (Dialog) This.get();
        ATLancetHelper.setListener(dialog);
        Origin.callVoid();
    }

    /**
     * Same body as show(); only the Scope.ALL argument differs.
     */
    @Proxy("show")
    @TargetClass(value = "android.app.Dialog", scope = Scope.ALL)
    public void showAll() {
        Dialog dialog = (Dialog) This.get();
        ATLancetHelper.setListener(dialog);
        Origin.callVoid();
    }

    /**
     * Reports the tab click through ATLancetHelper.handleTabLayout before the original
     * performClick, so the helper's isSelected check sees the tab state from before the click.
     */
    @Insert("performClick")
    @TargetClass(value = "com.google.android.material.tabs.TabLayout$TabView")
    public boolean performClick() {
        TabLayout.TabView view = (TabLayout.TabView) This.get();
        ATLancetHelper.handleTabLayout(view);
        // The result of Origin.call() is unboxed to boolean, so a null return would throw
        // NullPointerException.
        return (Boolean) Origin.call();
    }


    /**
     * Same pattern as performClick() for the XYTabLayout tab view, routed to handleTabLayoutXY.
     */
    @Insert("performClick")
    @TargetClass(value = "com.lorvodex.widgets.XYTabLayout$TabView")
    public boolean performClickXY() {
        XYTabLayout.TabView view = (XYTabLayout.TabView) This.get();
        ATLancetHelper.handleTabLayoutXY(view);
        return (Boolean) Origin.call();
    }

    /**
     * Registers the pager and its target item with ATViewPagerActionManager only for the span of
     * Origin.callVoid(), then removes it; with no finally block, removeViewPager is not reached if
     * the original call throws.
     */
    @Insert(value = "setCurrentItem")
    @TargetClass(value = "androidx.viewpager.widget.ViewPager")
    public void setCurrentItemForPager(int item) {
        ViewPager viewPager = (ViewPager) This.get();
        ATViewPagerActionManager.INSTANCE.addViewPager(viewPager, item);
        Origin.callVoid();
        ATViewPagerActionManager.INSTANCE.removeViewPager(viewPager);
    }

    /**
     * Two-argument overload: smoothScroll is not read by the hook, and the same add, call and
     * remove sequence runs.
     */
    @Insert(value = "setCurrentItem")
    @TargetClass(value = "androidx.viewpager.widget.ViewPager")
    public void setCurrentItemForPager(final int item, final boolean smoothScroll) {
        ViewPager viewPager = (ViewPager) This.get();
        ATViewPagerActionManager.INSTANCE.addViewPager(viewPager, item);
        Origin.callVoid();
        ATViewPagerActionManager.INSTANCE.removeViewPager(viewPager);
    }

    /**
     * ViewPager2 counterpart of the ViewPager hooks, with the same bracketing of Origin.callVoid()
     * by addViewPager and removeViewPager.
     */
    @Insert(value = "setCurrentItem")
    @TargetClass(value = "androidx.viewpager2.widget.ViewPager2")
    public void setCurrentItemForPager2(int item) {
        ViewPager2 viewPager = (ViewPager2) This.get();
        ATViewPagerActionManager.INSTANCE.addViewPager(viewPager, item);
        Origin.callVoid();
        ATViewPagerActionManager.INSTANCE.removeViewPager(viewPager);
    }

    @Insert(value = "setCurrentItem")
    @TargetClass(value = "androidx.viewpager2.widget.ViewPager2")
    public void setCurrentItemForPager2(final int item, final boolean smoothScroll) {
        ViewPager2 viewPager = (ViewPager2) This.get();
        ATViewPagerActionManager.INSTANCE.addViewPager(viewPager, item);
        Origin.callVoid();
        ATViewPagerActionManager.INSTANCE.removeViewPager(viewPager);
    }

    /**
     * Passes the selected position to handleViewPagerPageSelected before the original dispatch;
     * when selection comes from setCurrentItem, the pager is still registered by the hooks above
     * at this point.
     */
    @Insert(value = "dispatchOnPageSelected")
    @TargetClass(value = "androidx.viewpager.widget.ViewPager")
    private void dispatchOnPageSelected(final int position) {
        ViewPager viewPager = (ViewPager) This.get();
        ATViewPagerActionManager.INSTANCE.handleViewPagerPageSelected(viewPager, position);
        Origin.callVoid();
    }

    /**
     * Passes both the view and the new listener to wrapperOnClickListener, because the helper
     * needs the view to leave tab views of either TabLayout type alone.
     */
    @Proxy("setOnClickListener")
    @TargetClass(scope = Scope.ALL, value = "android.view.View")
    public void setOnClickListenerAll(View.OnClickListener listener) {
        View view = (View) This.get();
        ATLancetHelper.wrapperOnClickListener(view, listener);
        Origin.callVoid();
    }

    @Proxy("setOnClickListener")
    @TargetClass(scope = Scope.SELF, value = "android.view.View")
    public void setOnClickListener(View.OnClickListener listener) {
        View view = (View) This.get();
        ATLancetHelper.wrapperOnClickListener(view, listener);
        Origin.callVoid();
    }

    /**
     * Unlike the click hooks, only the listener goes to the helper; the receiving view is not
     * fetched.
     */
    @Proxy("setOnLongClickListener")
    @TargetClass(scope = Scope.ALL, value = "android.view.View")
    public void setOnLongClickListenerAll(View.OnLongClickListener listener) {
        ATLancetHelper.wrapperOnLongClickListener(listener);
        Origin.callVoid();
    }

    @Proxy("setOnLongClickListener")
    @TargetClass(scope = Scope.SELF, value = "android.view.View")
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        ATLancetHelper.wrapperOnLongClickListener(listener);
        Origin.callVoid();
    }


    @Proxy("setOnEditorActionListener")
    @TargetClass(scope = Scope.ALL, value = "android.widget.TextView")
    public void setOnEditorActionListenerAll(TextView.OnEditorActionListener listener) {
        ATLancetHelper.wrapperOnEditorActionListener(listener);
        Origin.callVoid();
    }

    @Proxy("setOnEditorActionListener")
    @TargetClass(scope = Scope.SELF, value = "android.widget.TextView")
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        ATLancetHelper.wrapperOnEditorActionListener(listener);
        Origin.callVoid();
    }


    @Proxy("setOnItemClickListener")
    @TargetClass(scope = Scope.ALL, value = "android.widget.AdapterView")
    public void setOnItemClickListenerAll(AdapterView.OnItemClickListener listener) {
        ATLancetHelper.wrapperOnItemClickListener(listener);
        Origin.callVoid();
    }

    @Proxy("setOnItemClickListener")
    @TargetClass(scope = Scope.SELF, value = "android.widget.AdapterView")
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        ATLancetHelper.wrapperOnItemClickListener(listener);
        Origin.callVoid();
    }


    @Proxy("setOnItemLongClickListener")
    @TargetClass(scope = Scope.ALL, value = "android.widget.AdapterView")
    public void setOnItemLongClickListenerAll(final AdapterView.OnItemLongClickListener listener) {
        ATLancetHelper.wrapperOnItemLongClickListener(listener);
        Origin.callVoid();
    }

    @Proxy("setOnItemLongClickListener")
    @TargetClass(scope = Scope.SELF, value = "android.widget.AdapterView")
    public void setOnItemLongClickListener(final AdapterView.OnItemLongClickListener listener) {
        ATLancetHelper.wrapperOnItemLongClickListener(listener);
        Origin.callVoid();
    }


    /**
     * Clears the active activity held by ATActivityLifecycle before the original
     * finishAfterTransition runs.
     */
    @Proxy("finishAfterTransition")
    @TargetClass(scope = Scope.ALL, value = "android.app.Activity")
    public void finishAfterTransitionAll() {
        ATActivityLifecycle.Companion.clearActiveActivity();
        Origin.callVoid();
    }

    @Proxy("finishAfterTransition")
    @TargetClass(scope = Scope.SELF, value = "android.app.Activity")
    public void finishAfterTransition() {
        ATActivityLifecycle.Companion.clearActiveActivity();
        Origin.callVoid();
    }
}
