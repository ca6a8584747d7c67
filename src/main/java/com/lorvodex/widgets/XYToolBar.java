/*
 * Extends Toolbar to draw a one-pixel bottom border, keep its own title view centred across the
 * full width, and manage a left navigation button and a single right menu item. Left and right
 * settings are cached in two MenuInfoArg records, so they can be set before the menu exists;
 * menuInit, called from inflateDefaultMenu, later looks up the right item and replays the cached
 * right state onto it through rightMenuInit. Several updates are posted to the view's message
 * queue, so they land after the current pass and in call order. The title view is added in
 * onFinishInflate, and until then setTitle calls are ignored because mTitleTV is null.
 */
package com.lorvodex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.xhstheme.skin.base.ISkinUpdate;
import com.lorvodex.xhstheme.utils.SkinResourcesUtils;
import com.lorvodex.xhstheme.utils.Spanny;
import com.lorvodex.xhstheme.utils.TypefaceUtils;

public class XYToolBar extends Toolbar implements ISkinUpdate {
    /**
     * The view that onMeasure and onLayout re-measure and centre; it starts as mTitleTV and is
     * replaced by a FrameLayout holder in initUserDefinedTopBar.
     */
    private View mTitleView;
    protected TextView mTitleTV;

    private Paint mBorderPaint;
    /**
     * Null until inflateDefaultMenu or menuInit looks it up, so setters store their values in
     * mRightMenuInfoArg and touch the item only when it exists.
     */
    private MenuItem mRightMenuItem;

    private MenuInfoArg mRightMenuInfoArg;
    private MenuInfoArg mLeftMenuInfoArg;

    /**
     * Read on every dispatchDraw; change it through setShowBottomLines so a redraw is requested.
     */
    private boolean showLine = true;

    public XYToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRightMenuInfoArg = new MenuInfoArg();
        mLeftMenuInfoArg = new MenuInfoArg();
        init();
    }

    public XYToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRightMenuInfoArg = new MenuInfoArg();
        mLeftMenuInfoArg = new MenuInfoArg();
        init();
    }

    public XYToolBar(Context context) {
        super(context);
        mRightMenuInfoArg = new MenuInfoArg();
        mLeftMenuInfoArg = new MenuInfoArg();
        init();
        // With no XML inflation the framework never calls onFinishInflate, so this constructor
        // calls it to add the title layout; the XML constructors rely on the inflater.
        onFinishInflate();
    }

    /**
     * The border colour comes from the skin resources; onThemeUpdate reloads the same colour when
     * the theme changes.
     */
    private void init() {
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(SkinResourcesUtils.getColor(R.color.xhsTheme_colorGrayLevel5));
        mBorderPaint.setStrokeWidth(1);
        mBorderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Posted so the item views exist by the time it runs; each item is matched to a view whose id
     * equals the item id, and items without such a view are skipped.
     */
    public void disableLongClick() {
        post(new Runnable() {
            @Override
            public void run() {
                Menu menu = getMenu();
                int size = menu.size();
                for (int i = 0; i < size; i++) {
                    MenuItem item = menu.getItem(i);
                    View view = findViewById(item.getItemId());
                    if (view != null) {
                        view.setLongClickable(false);
                    }
                }
            }
        });
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showLine) {
            final int width = getMeasuredWidth();
            final int height = getMeasuredHeight();
            // Drawn after the children so the line sits over them; with a height of 56 px the line
            // is at y = 55, the last pixel row.
            float y = height - 1;
            canvas.drawLine(0, y, width, y, mBorderPaint);
        }
    }

    public int getDefaultMenu() {
        return R.menu.widgets_main;
    }

    public TextView getTitleView() {
        return mTitleTV;
    }

    /**
     * leftClick runs on every navigation click, while rightClick runs only for the right_btn item.
     */
    public void inflateDefaultMenu(final Runnable leftClick, final Runnable rightClick) {
        inflateMenu(getDefaultMenu());
        mRightMenuItem = getMenu().findItem(R.id.right_btn);
        mRightMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.right_btn) {
                    rightClick.run();
                }
                // Returning false leaves the click unconsumed, so the menu's normal click handling
                // still runs after rightClick.
                return false;
            }
        });

        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClick.run();
            }
        });
        // Replays any right-button state set before the menu existed; with no prior setter the
        // item ends up hidden, because MenuInfoArg.isVisible defaults to false.
        menuInit();
    }

    /**
     * Unlike setLeftBtn, this does not remove a text button added by the text variant of
     * initLeftBtn, so both may show.
     */
    public void initLeftBtn(boolean isVisible, int drawable) {
        mLeftMenuInfoArg.iconRes = drawable;
        if (isVisible) {
            setNavigationIcon(SkinResourcesUtils.getDrawable(drawable));
        } else {
            setNavigationIcon(null);
        }
    }

    /**
     * Removes the text button first so the icon does not appear alongside it; iconRes is cached
     * for setLeftBtn(boolean).
     */
    public void setLeftBtn(boolean isVisible, int drawable) {
        View tv = findViewById(R.id.widgets_tv_left);
        if (tv != null) {
            removeView(tv);
            mLeftMenuInfoArg.actionView = null;
        }

        mLeftMenuInfoArg.iconRes = drawable;

        if (isVisible) {
            setNavigationIcon(SkinResourcesUtils.getDrawable(drawable));
        } else {
            setNavigationIcon(null);
        }
    }

    /**
     * Removes the text button from whatever parent holds it, then always shows the icon.
     */
    public void setLeftBtn(int drawable) {
        View tv = findViewById(R.id.widgets_tv_left);
        if (tv != null && tv.getParent() != null) {
            ((ViewGroup) tv.getParent()).removeView(tv);
            mLeftMenuInfoArg.actionView = null;
        }
        mLeftMenuInfoArg.iconRes = drawable;
        setNavigationIcon(SkinResourcesUtils.getDrawable(drawable));
    }

    /**
     * Builds or reuses a text button with id widgets_tv_left at index 0; a non-TextView holding
     * that id is removed and replaced.
     */
    public void initLeftBtn(boolean isVisible, CharSequence buttonText, final Runnable click) {
        // The navigation icon is cleared so the text button is the only left control.
        setNavigationIcon(null);

        TextView textView = null;
        View v = findViewById(R.id.widgets_tv_left);
        if (v == null) {
            textView = new TextView(getContext());
        } else {
            if (!(v instanceof TextView)) {
                removeView(v);
                textView = new TextView(getContext());
            } else {
                textView = (TextView) v;
            }
        }

        textView.setText(buttonText);
        textView.setBackgroundResource(R.drawable.widgets_bg_transparent);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click.run();
            }
        });
        textView.setId(R.id.widgets_tv_left);
        textView.setGravity(Gravity.CENTER);
        int padding = ResourceExtensionKt.getDp(12);
        textView.setPadding(padding, padding, padding, padding);
        // The dimension is already in pixels, so it is passed with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widgets_menu_text_size));
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only a newly created view is added, so repeated calls update the same view instead of
        // stacking copies.
        if (textView.getParent() == null) {
            addView(textView, 0, lp);
        }

        // Caching the view makes setLeftBtn(boolean) toggle this view instead of the navigation
        // icon.
        mLeftMenuInfoArg.actionView = textView;
        textView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies visibility to the item at once, while initRightBtn goes through the posted
     * rightVisible, which also sets the enabled state.
     */
    public void setRightBtn(boolean isVisible, CharSequence title) {
        mRightMenuInfoArg.isVisible = isVisible;
        mRightMenuInfoArg.title = title;
        if (mRightMenuItem != null) {
            mRightMenuItem.setVisible(isVisible);
            mRightMenuItem.setTitle(title);
        }
    }

    public void initRightBtn(boolean isVisible, CharSequence title) {
        mRightMenuInfoArg.isVisible = isVisible;
        mRightMenuInfoArg.title = title;
        if (mRightMenuItem != null) {
            mRightMenuItem.setTitle(title);
            rightVisible(isVisible);
        }
    }

    public void setRightBtn(boolean isVisible, int drawable) {
        mRightMenuInfoArg.isVisible = isVisible;
        mRightMenuInfoArg.iconRes = drawable;
        if (mRightMenuItem != null) {
            mRightMenuItem.setVisible(isVisible);
            // The icon is loaded from plain resources here, while rightMenuInit does the same and
            // initRightBtn passes the resource id.
            mRightMenuItem.setIcon(getResources().getDrawable(drawable));
        }
    }

    public void initRightBtn(boolean isVisible, int drawable) {
        mRightMenuInfoArg.isVisible = isVisible;
        mRightMenuInfoArg.iconRes = drawable;
        if (mRightMenuItem != null) {
            rightVisible(isVisible);
            mRightMenuItem.setIcon(drawable);
            // Re-applies disableLongClick because the new icon can replace the item's view.
            disableLongClick();
        }
    }

    /**
     * The menu item gets the FrameLayout wrapper with its 8dp right margin, which a later menuInit
     * installs again.
     */
    public TextView initRightActionTextView(boolean isVisible, CharSequence title, final Runnable rightClick) {
        ViewGroup parent = new FrameLayout(getContext());
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        // The single-argument setTextSize takes scaled pixels, so this is 12sp, unlike the
        // dimension-based size in the coloured variant.
        textView.setTextSize(12);
        int padding = ResourceExtensionKt.getDp(10);
        int paddingVertical = ResourceExtensionKt.getDp(8);
        textView.setPadding(padding, paddingVertical, padding, paddingVertical);
        ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = ResourceExtensionKt.getDp(8);
        parent.addView(textView, lp);
        mRightMenuInfoArg.isVisible = isVisible;
        // The FrameLayout wrapper, not the TextView, is cached, so the 8dp margin survives when
        // rightMenuInit installs it again; the TextView is returned for the caller to style.
        mRightMenuInfoArg.actionView = parent;

        if (mRightMenuItem != null) {
            rightVisible(isVisible);
            mRightMenuItem.setActionView(parent);
        }
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClick.run();
            }
        });
        return textView;
    }

    public void initRightView(boolean isVisible, View view) {
        mRightMenuInfoArg.isVisible = isVisible;
        mRightMenuInfoArg.actionView = view;
        if (mRightMenuItem != null) {
            mRightMenuItem.setActionView(view);
            rightVisible(isVisible);
        }
    }

    /**
     * Same wrapping as initRightActionTextView, but the text is coloured with a span, sized from
     * the menu dimension, fills the height and has a transparent background; the inner TextView is
     * returned.
     */
    public View initRightBtn(boolean isVisible, CharSequence title, final int textColor, final Runnable rightClick) {
        ViewGroup parent = new FrameLayout(getContext());
        TextView textView = new TextView(getContext());
        // The colour is resolved once at call time and kept in the span, so onThemeUpdate does not
        // recolour this text.
        Spanny spanny = new Spanny(title, new ForegroundColorSpan(SkinResourcesUtils.getColor(textColor)));
        textView.setText(spanny);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.widgets_menu_text_size));
        int padding = ResourceExtensionKt.getDp(10);
        int paddingVertical = ResourceExtensionKt.getDp(8);
        textView.setPadding(padding, paddingVertical, padding, paddingVertical);
        ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.rightMargin = ResourceExtensionKt.getDp(8);
        parent.addView(textView, lp);
        mRightMenuInfoArg.isVisible = isVisible;
        mRightMenuInfoArg.actionView = parent;
        textView.setBackgroundResource(R.drawable.widgets_bg_transparent);

        if (mRightMenuItem != null) {
            rightVisible(isVisible);
            mRightMenuItem.setActionView(parent);
        }
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClick.run();
            }
        });
        return textView;
    }

    public void setShowBottomLines(boolean isShow) {
        showLine = isShow;
        // postInvalidate requests a redraw, so dispatchDraw picks up the new flag without the
        // caller invalidating.
        postInvalidate();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitleTV != null) {
            mTitleTV.setText(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (mTitleTV != null) {
            mTitleTV.setText(resId);
        }
    }

    /**
     * The argument goes through getDp, so 16 gives 16dp of padding on the left and right.
     */
    public void setTitleMargin(int px) {
        mTitleTV.setPadding(ResourceExtensionKt.getDp(px), 0, ResourceExtensionKt.getDp(px), 0);
        mTitleTV.requestLayout();
        mTitleTV.postInvalidate();
    }

    /**
     * Hides the current title view and inflates the layout directly into the toolbar as an extra
     * child.
     */
    public void setCustomView(int resId) {
        mTitleView.setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(resId, this, true);
    }

    public void setCustomView(View view) {
        mTitleView.setVisibility(View.GONE);
        addView(view);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The title layout must contain a TextView with id tv_title; that view becomes both
        // mTitleTV and the initially centred mTitleView.
        LayoutInflater.from(getContext()).inflate(R.layout.widgets_layout_xhs_toolbar_title, this, true);
        mTitleTV = (TextView) findViewById(R.id.tv_title);
        TypefaceUtils.replaceTextViewFont(mTitleTV);
        mTitleView = mTitleTV;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Toolbar places the title by its own rules; this re-lays it out centred across the full
        // width, ignoring the nav and menu views. With a width of 1080 and a title of 400, left =
        // 340, and it spans the full height.
        if (mTitleView.getVisibility() != GONE) {
            final int titleTvExpectedWidth = mTitleView.getMeasuredWidth();
            final int left = (getMeasuredWidth() - titleTvExpectedWidth) / 2;
            final int top = 0;
            mTitleView.layout(left, top, left + titleTvExpectedWidth, top + getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cast needs MarginLayoutParams, which Toolbar.LayoutParams satisfies.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleView.getLayoutParams();
        // 100dp is passed as padding, so a wrap or match-width title is capped at the width minus
        // 100dp: at 3x density, 1080 − 300 = 780 px; the toolbar's own size is unchanged.
        final int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                ResourceExtensionKt.getDp(100), params.width);
        final int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                0, params.height);
        mTitleView.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * No invalidate is requested, so the new border colour shows on the next draw.
     */
    @Override
    public void onThemeUpdate() {
        if (mBorderPaint != null) {
            mBorderPaint.setColor(SkinResourcesUtils.getColor(R.color.xhsTheme_colorGrayLevel5));
        }
    }

    /**
     * Precedence is action view, then icon, then title; a zero iconRes means no icon, and an empty
     * title disables the item.
     */
    public void rightMenuInit(MenuItem menuItem, MenuInfoArg menuInfoArg) {
        if (menuInfoArg == null || menuItem == null) {
            return;
        }
        // Visibility is applied through the posted rightVisible, so it lands after the icon or
        // title set here.
        rightVisible(menuInfoArg.isVisible);
        View actionView = menuInfoArg.actionView;
        if (actionView != null) {
            menuItem.setActionView(actionView);
            return;
        }
        int iconRes = menuInfoArg.iconRes;
        if (iconRes != 0) {
            menuItem.setIcon(getResources().getDrawable(iconRes));
        } else {
            if (TextUtils.isEmpty(menuInfoArg.title)) {
                mRightMenuItem.setEnabled(false);
            }
            menuItem.setTitle(menuInfoArg.title);
        }
    }

    /**
     * Reports the cached flag, which may differ from the item until the posted rightVisible has
     * run.
     */
    public boolean rightMenuIsShow() {
        return mRightMenuInfoArg != null && mRightMenuInfoArg.isVisible;
    }

    /**
     * Enabled and visible are set together in a posted task; if mRightMenuItem is still null when
     * it runs, the exception is caught and logged instead of thrown.
     */
    public void rightVisible(final boolean visible) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    mRightMenuItem.setEnabled(visible);
                    mRightMenuItem.setVisible(visible);
                } catch (Throwable e) {
                    WidgetsLog.logError(e);
                }
            }
        });
    }

    /**
     * Posted on the same queue as rightVisible, so calls run in order: rightVisible(true) then
     * rightEnable(false) leaves the item visible but disabled.
     */
    public void rightEnable(final boolean enable) {
        post(new Runnable() {
            @Override
            public void run() {
                // Does nothing while the default menu has not been inflated yet.
                if (mRightMenuItem != null) {
                    mRightMenuItem.setEnabled(enable);
                }
            }
        });
    }

    /**
     * The item must be looked up before rightMenuInit, which reads mRightMenuItem through
     * rightVisible.
     */
    public void menuInit() {
        mRightMenuItem = getMenu().findItem(R.id.right_btn);
        post(new Runnable() {
            @Override
            public void run() {
                View projectMenu = findViewById(R.id.right_btn);
                if (projectMenu != null) {
                    disableLongClick();
                }
            }
        });
        rightMenuInit(mRightMenuItem, mRightMenuInfoArg);
    }

    /**
     * The action view is hidden directly too, which takes effect at once, before the posted item
     * update.
     */
    public void setRightVisible(boolean isVisible) {
        mRightMenuInfoArg.isVisible = isVisible;
        if (mRightMenuItem != null) {
            rightVisible(isVisible);
            View v = mRightMenuItem.getActionView();
            if (v != null) {
                v.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * A cached text button takes precedence; otherwise the icon cached by initLeftBtn or
     * setLeftBtn is shown again.
     */
    public void setLeftBtn(boolean isVisible) {
        if (mLeftMenuInfoArg.actionView != null) {
            mLeftMenuInfoArg.actionView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            return;
        }
        if (isVisible) {
            setNavigationIcon(SkinResourcesUtils.getDrawable(mLeftMenuInfoArg.iconRes));
        } else {
            setNavigationIcon(null);
        }
    }

    /**
     * Reuses the FrameLayout holder from an earlier call, or adds one with 50dp side margins; the
     * view is centred in it with 10dp margins, and the holder becomes mTitleView so onLayout
     * centres it.
     */
    public void initUserDefinedTopBar(View view) {
        mTitleTV.setVisibility(View.GONE);
        ViewGroup parent;
        if (mTitleView != null && mTitleView instanceof FrameLayout) {
            parent = (FrameLayout) mTitleView;
        } else {
            parent = new FrameLayout(getContext());
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.leftMargin = ResourceExtensionKt.getDp(50);
            lp.rightMargin = ResourceExtensionKt.getDp(50);
            addView(parent, lp);
        }
        parent.removeAllViews();
        mTitleView = parent;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.leftMargin = ResourceExtensionKt.getDp(10);
        lp.rightMargin = ResourceExtensionKt.getDp(10);
        parent.addView(view, lp);
    }

    /**
     * Inner class; defaults are no icon (0), an empty title, hidden and no action view.
     */
    public class MenuInfoArg {
        public int iconRes;
        public CharSequence title = "";
        public boolean isVisible;
        public View actionView;
    }
}
