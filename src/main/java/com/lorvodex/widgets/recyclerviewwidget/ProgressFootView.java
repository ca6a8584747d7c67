/*
 * Footer for a list that switches between a loading spinner, an end-of-list marker, a bare bar or
 * nothing. Every state change goes through setState, which records the state and sets the
 * visibility of the container, the spinner and the end marker together. The footer inflates its
 * layout, finds its views and then starts hidden.
 */
package com.lorvodex.widgets.recyclerviewwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvodex.widgets.R;

import java.util.ArrayList;

import r3.b;

public class ProgressFootView extends RelativeLayout {
    public enum FOOTVIEW_STATE {
        HIDE, LOADING, END, NULL
    }

    LinearLayout ly_parent;
    ProgressBar pb_loading;
    // 底线容器
    View rl_end;
    // 底线
    TextView tv_end;
    FOOTVIEW_STATE mState = FOOTVIEW_STATE.HIDE;
    LayoutInflater inflater;

    public ProgressFootView(Context context) {
        super(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widgets_view_footer_loading, this);
        // Views must be found right after inflation, before init or setState touches them.
        findView();
        setClick();
        init();
    }

    private void setClick() {
    }

    public FOOTVIEW_STATE getState() {
        return mState;
    }

    private void findView() {
        ly_parent = (LinearLayout) findViewById(R.id.ly_parent);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        rl_end = (View) findViewById(R.id.rl_end);
        tv_end = (TextView) findViewById(R.id.tv_end);
    }

    private void init() {
        // Starting GONE keeps the footer out of sight until loading, end or NULL is set.
        setVisibility(View.GONE);
    }

    public void end() {
        setState(FOOTVIEW_STATE.END);
    }

    public void hide() {
        setState(FOOTVIEW_STATE.HIDE);
    }

    public boolean isEnd() {
        if (mState != null && mState.equals(FOOTVIEW_STATE.END)) {
            return true;
        }
        return false;
    }

    public boolean isLoading() {
        if (mState != null && mState.equals(FOOTVIEW_STATE.LOADING)) {
            return true;
        }
        return false;
    }

    public void loading() {
        setState(FOOTVIEW_STATE.LOADING);
    }

    /**
     * While true, HIDE only records the state and leaves the footer showing whatever the previous
     * state displayed.
     */
    public boolean mIsEnd = false;

    public void setState(FOOTVIEW_STATE state) {
        mState = state;
        // The state is stored before the visibility changes, so getState, isEnd and isLoading
        // report it even when HIDE changes nothing on screen.
        switch (state) {
            case END:
                ly_parent.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
                pb_loading.setVisibility(View.GONE);
                rl_end.setVisibility(View.VISIBLE);
                break;
            case HIDE:
                // 强制不隐藏 end状态会自动隐藏
                if (!mIsEnd) {
                    ly_parent.setVisibility(View.GONE);
                    setVisibility(View.GONE);
                }
                break;
            case LOADING:
                ly_parent.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
                pb_loading.setVisibility(View.VISIBLE);
                rl_end.setVisibility(View.GONE);
                break;
            // NULL shows the bar with both the spinner and the end marker gone, then falls into
            // the empty default branch, which has no further effect.
            case NULL:
                ly_parent.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
                pb_loading.setVisibility(View.GONE);
                rl_end.setVisibility(View.GONE);
            default:
                break;

        }
    }


    public void showEndAnim() {
        b ef = b.Shake;
        new ArrayList<>();
        ef.getAnimator();
        // Always ends in a NullPointerException
        throw null;
    }
}
