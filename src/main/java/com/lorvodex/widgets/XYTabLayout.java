/*
 * Tabs are kept in a list and, as views, in one horizontal LinearLayout strip that is the scroll
 * view's only child. A tab's position is its list index at the moment it was added. The selected
 * tab is held in one field, and selectTab is the only method that changes it, updating the
 * TabViews' selected state before calling listeners. Tabs must come from newTab, which links each
 * tab to this layout and creates its view.
 */
package com.lorvodex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of tabs that scrolls when they do not fit. Each {@link Tab} shows its custom
 * view or its text in a {@link TabView}; clicking a tab selects it and tells the listeners.
 */
public class XYTabLayout extends HorizontalScrollView {

    /**
     * Callbacks for selection changes; onTabReselected fires when the already selected tab is
     * selected again.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    private final LinearLayout mTabStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private Tab mSelectedTab;

    public XYTabLayout(Context context) {
        this(context, null);
    }

    public XYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes a single direct child, so every tab view goes into this
        // strip. WRAP_CONTENT width lets the strip grow wider than the screen and scroll.
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.mParent = this;
        tab.mView = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(Tab tab) {
        // The first tab added is selected by default; later tabs are not.
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        // The position comes from the current count, so tabs added one after another get 0, 1, 2.
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        mTabStrip.addView(tab.mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (setSelected) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        mTabStrip.removeAllViews();
        mTabs.clear();
        // Clears the selection without calling any listener.
        mSelectedTab = null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        // An out-of-range index gives null instead of throwing.
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.mPosition : -1;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called once per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.remove(listener);
    }

    public void selectTab(Tab tab) {
        Tab old = mSelectedTab;
        // Selecting the same tab again only reports a reselect; selecting null when nothing is
        // selected does nothing.
        if (old == tab) {
            if (tab != null) {
                // Listeners are called over a copy of the list, so a listener may add or remove
                // listeners during its callback.
                for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(tab);
            }
            return;
        }
        mSelectedTab = tab;
        // The old tab is unselected and reported before the new tab, so listeners see unselected,
        // then selected; selectTab(null) only unselects.
        if (old != null) {
            old.mView.setSelected(false);
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabUnselected(old);
        }
        if (tab != null) {
            tab.mView.setSelected(true);
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabSelected(tab);
        }
    }

    /**
     * One tab: its text or custom view, shown by its TabView (field mView).
     */
    public static class Tab {
        private XYTabLayout mParent;
        private TabView mView;
        private View mCustomView;
        private CharSequence mText;
        private Object mTag;
        /**
         * Stays -1 until addTab assigns a position.
         */
        private int mPosition = -1;

        public View getCustomView() {
            return mCustomView;
        }

        public Tab setCustomView(View view) {
            mCustomView = view;
            // Rebuilds the tab's view so the change shows at once; tabs without a view just store
            // the value.
            if (mView != null) mView.update();
            return this;
        }

        public CharSequence getText() {
            return mText;
        }

        public Tab setText(CharSequence text) {
            mText = text;
            if (mView != null) mView.update();
            return this;
        }

        public Object getTag() {
            return mTag;
        }

        public Tab setTag(Object tag) {
            mTag = tag;
            return this;
        }

        public int getPosition() {
            return mPosition;
        }

        public boolean isSelected() {
            // True only while this tab is the selected tab of its own layout.
            return mParent != null && mParent.mSelectedTab == this;
        }

        public void select() {
            if (mParent != null) mParent.selectTab(this);
        }
    }

    /**
     * The view of one tab: its custom view, or a TextView with its text.
     */
    public static class TabView extends LinearLayout {
        private final Tab mTab;
        private final TextView mTextView;

        TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            setGravity(Gravity.CENTER);
            setClickable(true);
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            update();
            // A click selects the tab, or reports a reselect if it is already selected.
            setOnClickListener(v -> mTab.select());
        }

        public Tab getTab() {
            return mTab;
        }

        void update() {
            // Clears the old content so the view holds either the custom view or the text, never
            // both.
            removeAllViews();
            View custom = mTab.getCustomView();
            if (custom != null) {
                // A view can have only one parent, and addView throws if it already has one, so
                // the view is detached first.
                if (custom.getParent() instanceof ViewGroup) {
                    ((ViewGroup) custom.getParent()).removeView(custom);
                }
                addView(custom);
            } else {
                mTextView.setText(mTab.getText());
                addView(mTextView);
            }
        }
    }
}
