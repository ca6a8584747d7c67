package com.lorvodex.smarttracking.autotrack.core;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lorvodex.widgets.XYTabLayout;

/**
 * Decides how tracking attaches to UI callbacks, and every method first checks
 * ATConfig.INSTANCE.isEnable(). The wrapper methods return the given listener unchanged when
 * tracking is off or it is already the matching AT wrapper type, and otherwise wrap it in a new AT
 * listener. The tab methods report clicks through ATInject, and setListener adds a window-attach
 * listener to a dialog's decor view at most once per decor view.
 */
public class ATLancetHelper {
    /**
     * Checks run in order: tracking disabled, a tab view of either TabLayout type, already
     * wrapped; only a call that passes all three gets a new ATViewClickListener. Tab views are
     * skipped because the performClick hooks report their clicks.
     */
    public static View.OnClickListener wrapperOnClickListener(View view, View.OnClickListener listener) {
        if (!ATConfig.INSTANCE.isEnable()) {
            return listener;
        }
        if (view instanceof TabLayout.TabView) {
            return listener;
        }
        if (view instanceof XYTabLayout.TabView) {
            return listener;
        }
        // Returning an existing wrapper unchanged keeps repeated setter calls from nesting
        // wrappers inside wrappers.
        if (listener instanceof ATViewClickListener) {
            return listener;
        }
        return new ATViewClickListener(listener);
    }

    public static AdapterView.OnItemClickListener wrapperOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (!ATConfig.INSTANCE.isEnable()) {
            return listener;
        }
        if (listener instanceof ATListViewItemClickListener) {
            return listener;
        }
        return new ATListViewItemClickListener(listener);
    }

    public static AdapterView.OnItemLongClickListener wrapperOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        if (!ATConfig.INSTANCE.isEnable()) {
            return listener;
        }
        if (listener instanceof ATListViewItemLongClickListener) {
            return listener;
        }
        return new ATListViewItemLongClickListener(listener);
    }

    public static TextView.OnEditorActionListener wrapperOnEditorActionListener(TextView.OnEditorActionListener listener) {
        if (!ATConfig.INSTANCE.isEnable()) {
            return listener;
        }
        if (listener instanceof ATEditorActionListener) {
            return listener;
        }
        return new ATEditorActionListener(listener);
    }

    public static View.OnLongClickListener wrapperOnLongClickListener(View.OnLongClickListener listener) {
        if (!ATConfig.INSTANCE.isEnable()) {
            return listener;
        }
        if (listener instanceof ATViewLongClickListener) {
            return listener;
        }
        return new ATViewLongClickListener(listener);
    }

    public static void handleTabLayout(TabLayout.TabView tabView) {
        if (ATConfig.INSTANCE.isEnable()) {
            TabLayout.Tab tab = tabView.getTab();
            // A click on the tab that is already selected is not tracked; otherwise the click is
            // reported with the tab's position, e.g. tapping the third tab passes 2.
            if (tab.isSelected()) {
                return;
            }
            ATInject.INSTANCE.trackForAction(tabView, ActionType.CLICK, tab.getPosition());
        }
    }

    public static void handleTabLayoutXY(XYTabLayout.TabView tabView) {
        if (ATConfig.INSTANCE.isEnable()) {
            XYTabLayout.Tab tab = tabView.getTab();
            if (tab.isSelected()) {
                return;
            }
            ATInject.INSTANCE.trackForAction(tabView, ActionType.CLICK, tab.getPosition());
        }
    }

    public static void setListener(Dialog dialog) {
        if (ATConfig.INSTANCE.isEnable()) {
            final View decorView = dialog.getWindow().getDecorView();
            ATDecorViewHookManager instance = ATDecorViewHookManager.INSTANCE;
            // hasGlobalListener and saveGlobalListener keep it to one attach listener per decor
            // view, so showing the same dialog again adds no second one.
            if (!instance.hasGlobalListener(decorView)) {
                decorView.getViewTreeObserver().addOnWindowAttachListener(new ATOnWindowAttachListener(dialog));
                instance.saveGlobalListener(decorView);
            }
        }
    }

}
