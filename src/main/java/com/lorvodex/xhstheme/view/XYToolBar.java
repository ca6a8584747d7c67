/*
 * Extends the AppCompat Toolbar with a manually centred title, a one-pixel bottom divider in the
 * skin's colour, and helpers that set up a left navigation control and one right menu item.
 * Settings for the right item are kept in mRightMenuInfoArg, so calls made before the menu exists
 * still take effect when menuInit applies them through rightMenuInit. onFinishInflate must run
 * before the first measure, because onMeasure and onLayout read mTitleView, which only
 * onFinishInflate sets. While the toolbar is attached to a window, it is registered with
 * SkinManager so the divider colour follows skin changes. Many menu-item updates are posted to the
 * view's message queue, so they run after the current call returns, in the order they were posted.
 */
package com.lorvodex.xhstheme.view;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lorvodex.xhstheme.R;
import com.lorvodex.xhstheme.SkinManager;
import com.lorvodex.xhstheme.utils.SkinResourcesUtils;
import com.lorvodex.xhstheme.utils.Spanny;
import com.lorvodex.xhstheme.utils.TypefaceUtils;

public class XYToolBar extends Toolbar implements SkinManager.OnSkinChangeListener {

    /**
     * Paint for the bottom divider; init sets its colour, and onSkinChange sets it again.
     */
    private Paint mBorderPaint;
    protected TextView mTitleTV;
    /**
     * The view that onMeasure and onLayout centre. It is mTitleTV after inflation, or the
     * FrameLayout container once initUserDefinedTopBar has run.
     */
    private View mTitleView;
    /**
     * Cached state of the right item, kept so that rightMenuInit can apply it once the menu item
     * exists.
     */
    private MenuInfoArg mRightMenuInfoArg = new MenuInfoArg();
    private MenuInfoArg mLeftMenuInfoArg = new MenuInfoArg();
    /**
     * Stays null until inflateDefaultMenu or menuInit finds the item, so the setters check for
     * null and only cache values until then.
     */
    private MenuItem mRightMenuItem;
    private boolean showLine = true;

    /**
     * No XML inflation happens with this constructor, so it calls onFinishInflate itself to add
     * the title view that layout depends on.
     */
    public XYToolBar(@NonNull Context context) {
        super(context);
        init();
        onFinishInflate();
    }

    /**
     * With XML inflation, the framework calls onFinishInflate after the children are added, so
     * this constructor does not call it.
     */
    public XYToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XYToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(SkinResourcesUtils.getColor(R.color.xhsTheme_colorGrayLevel5));
        mBorderPaint.setStrokeWidth(1.0f);
        mBorderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * 禁用ActionBar长按反馈
     */
    public void disableLongClick() {
        // Posted so the item views exist after the menu is laid out. Items whose view cannot be
        // found by their item id are skipped.
        post(new Runnable() {
            @Override
            public void run() {
                Menu menu = getMenu();
                int size = menu.size();
                for (int i = 0; i < size; i++) {
                    MenuItem item = menu.getItem(i);
                    View rightView = findViewById(item.getItemId());
                    if (rightView != null) {
                        rightView.setLongClickable(false);
                    }
                }
            }
        });
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showLine) {
            float width = getMeasuredWidth();
            // Measured height minus one puts the line on the last pixel row. For example, a height
            // of 56 draws it at y = 55.
            float height = getMeasuredHeight() - 1;
            canvas.drawLine(0, height, width, height, mBorderPaint);
        }
    }

    public int getDefaultMenu() {
        return R.menu.xhs_theme_main;
    }

    public TextView getTitleView() {
        return mTitleTV;
    }

    /**
     * Inflates the default menu and wires both callbacks. The default menu must contain right_btn,
     * because the listener is set on the found item without a null check.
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
                // Returning false leaves the click unconsumed, so other click handling for the
                // item can still run.
                return false;
            }
        });
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClick.run();
            }
        });

        // Re-reads the item and applies any right-button state that was cached before the menu
        // existed.
        menuInit();
    }

    /**
     * Stores iconRes so that setLeftBtn(boolean) can show the same icon again later.
     */
    public void initLeftBtn(final boolean visible, int iconRes) {
        mLeftMenuInfoArg.iconRes = iconRes;
        if (visible) {
            setNavigationIcon(SkinResourcesUtils.getDrawable(iconRes));
        } else {
            setNavigationIcon(null);
        }

    }

    /**
     * Wraps a 12sp text label, padded 10dp horizontally and 8dp vertically, in a FrameLayout with
     * an 8dp right margin. The wrapper becomes the right item's action view. If the item does not
     * exist yet, the wrapper is cached for rightMenuInit.
     */
    public TextView initRightActionTextView(final boolean isVisible, CharSequence text,
                                            final Runnable runnable) {
        FrameLayout frameLayout = new FrameLayout(getContext());

        TextView mTv = new TextView(getContext());
        mTv.setText(text);
        mTv.setGravity(Gravity.CENTER);
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int mTvPadding = SkinResourcesUtils.dp2px(10);
        int mTvPaddingV = SkinResourcesUtils.dp2px(8);
        mTv.setPadding(mTvPadding, mTvPaddingV, mTvPadding, mTvPaddingV);

        FrameLayout.LayoutParams mTvParas = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvParas.rightMargin = SkinResourcesUtils.dp2px(8);
        frameLayout.addView(mTv, mTvParas);
        mRightMenuInfoArg.isVisible = isVisible;
        mRightMenuInfoArg.actionView = frameLayout;
        if (mRightMenuItem != null) {
            rightVisible(isVisible);
            mRightMenuItem.setActionView(frameLayout);
        }
        mTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
        return mTv;
    }

    /**
     * Unlike setRightBtn(boolean, int), visibility goes through the posted rightVisible, which
     * also sets the enabled state. disableLongClick is then queued after it.
     */
    public void initRightBtn(final boolean isVisible, int iconRes) {
        mRightMenuInfoArg.isVisible = isVisible;
        mRightMenuInfoArg.iconRes = iconRes;
        if (mRightMenuItem != null) {
            rightVisible(isVisible);
            mRightMenuItem.setIcon(iconRes);
            disableLongClick();
        }

    }

    public void initRightView(final boolean isVisible, View view) {
        mRightMenuInfoArg.isVisible = isVisible;
        mRightMenuInfoArg.actionView = view;
        if (mRightMenuItem != null) {
            mRightMenuItem.setActionView(view);
            rightVisible(isVisible);
        }

    }

    /**
     * Hides the title text and puts the given view, centred with 10dp side margins, into a
     * FrameLayout with 50dp side margins. A FrameLayout from an earlier call is reused and
     * emptied, so repeated calls replace the content instead of stacking it.
     */
    public void initUserDefinedTopBar(View view) {
        mTitleTV.setVisibility(GONE);
        FrameLayout mFrameLayout;
        if (mTitleView != null && mTitleView instanceof FrameLayout) {
            mFrameLayout = (FrameLayout) mTitleView;
        } else {
            mFrameLayout = new FrameLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = SkinResourcesUtils.dp2px(50);
            layoutParams.rightMargin = SkinResourcesUtils.dp2px(50);
            addView(mFrameLayout, layoutParams);
        }

        mFrameLayout.removeAllViews();
        // Switching mTitleView to the container makes onMeasure and onLayout centre the custom
        // view instead of the text.
        mTitleView = mFrameLayout;
        FrameLayout.LayoutParams mParas = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParas.gravity = Gravity.CENTER;
        mParas.leftMargin = SkinResourcesUtils.dp2px(10);
        mParas.rightMargin = SkinResourcesUtils.dp2px(10);

        mFrameLayout.addView(view, mParas);
    }

    /**
     * Applies the cached right-item state now. The long-click check is posted so it runs after the
     * menu views are created.
     */
    public void menuInit() {
        mRightMenuItem = getMenu().findItem(R.id.right_btn);
        post(new Runnable() {
            @Override
            public void run() {
                View rightView = findViewById(R.id.right_btn);
                if (rightView != null) {
                    disableLongClick();
                }
            }
        });

        rightMenuInit(mRightMenuItem, mRightMenuInfoArg);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for skin changes only while attached; onDetachedFromWindow removes the
        // registration.
        SkinManager.getInstance(getContext()).addSkinChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinManager.getInstance(getContext()).removeSkinChangeListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the title layout straight into the toolbar, attached as a child. The layout
        // must contain tv_title.
        LayoutInflater.from(getContext()).inflate(R.layout.xhs_theme_toolbar_title, this, true);
        mTitleTV = findViewById(R.id.tv_title);
        TypefaceUtils.replaceTextViewFont(mTitleTV);
        mTitleView = mTitleTV;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Centres the title across the full toolbar width, ignoring the navigation icon and menu.
        // For example, a width of 1080 and a title width of 300 give start = 390, so the title
        // spans 390 to 690 at full height.
        if (mTitleView.getVisibility() != GONE) {
            int parentWidth = getMeasuredWidth();
            int width = mTitleView.getMeasuredWidth();
            int start = (parentWidth - width) / 2;
            mTitleView.layout(start, 0, start + mTitleView.getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Toolbar children use Toolbar.LayoutParams, which extend MarginLayoutParams, so the cast
        // holds for views added through addView.
        ViewGroup.MarginLayoutParams mTitleParas = (ViewGroup.MarginLayoutParams) mTitleView.getLayoutParams();

        // Passing 100dp as the used space makes the title's available width the toolbar width
        // minus 100dp, floored at zero, before its own width parameter is applied.
        int wSpec = getChildMeasureSpec(widthMeasureSpec, SkinResourcesUtils.dp2px(100), mTitleParas.width);
        int hSpec = getChildMeasureSpec(heightMeasureSpec, 0, mTitleParas.height);
        mTitleView.measure(wSpec, hSpec);
    }

    @Override
    public void onSkinChange(SkinManager skinManager, int newSkinLevel, int oldSkinLevel) {
        if (mBorderPaint != null) {
            mBorderPaint.setColor(SkinResourcesUtils.getColor(R.color.xhsTheme_colorGrayLevel5));
        }
    }

    public void rightEnable(final boolean enable) {
        // Posted, so it runs after any rightVisible call posted earlier. Otherwise that call's
        // setEnabled(visible) would overwrite this value.
        post(new Runnable() {
            @Override
            public void run() {
                if (mRightMenuItem != null) {
                    mRightMenuItem.setEnabled(enable);
                }
            }
        });
    }

    /**
     * Applies the cached state in priority order: an action view first, then a non-zero icon, and
     * otherwise the title. An empty title, which is the default, disables the item.
     */
    public void rightMenuInit(MenuItem item, MenuInfoArg mRightMenuInfoArg) {
        if (mRightMenuInfoArg == null || item == null) {
            return;
        }

        rightVisible(mRightMenuInfoArg.isVisible);
        if (mRightMenuInfoArg.actionView != null) {
            item.setActionView(mRightMenuInfoArg.actionView);
        } else if (mRightMenuInfoArg.iconRes != 0) {
            item.setIcon(getResources().getDrawable(mRightMenuInfoArg.iconRes));
        } else {
            if (TextUtils.isEmpty(mRightMenuInfoArg.title)) {
                mRightMenuItem.setEnabled(false);
            }
            item.setTitle(mRightMenuInfoArg.title);
        }
    }

    /**
     * Reports the cached flag, not the menu item's current visibility.
     */
    public boolean rightMenuIsShow() {
        if (mRightMenuInfoArg != null) {
            return mRightMenuInfoArg.isVisible;
        }
        return false;
    }

    /**
     * Runs on the next message-loop pass and sets both enabled and visible. Any throwable,
     * including the one from a null mRightMenuItem, is caught and dropped.
     */
    public void rightVisible(final boolean visible) {

        post(new Runnable() {

            @Override
            public void run() {
                try {
                    mRightMenuItem.setEnabled(visible);
                    mRightMenuItem.setVisible(visible);
                } catch (Throwable e) {
                }
            }
        });


    }

    /**
     * Hides the centred title and inflates the given layout as extra toolbar children. onLayout
     * then skips centring because the title is GONE.
     */
    public void setCustomView(int customTopBar) {
        mTitleView.setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(customTopBar, this, true);
    }

    /**
     * Removes any text left button from its parent and clears actionView, so setLeftBtn(boolean)
     * falls back to the navigation icon.
     */
    public void setLeftBtn(int iconRes) {
        View mTvLeft = findViewById(R.id.xhs_theme_tv_left);
        if (mTvLeft != null && mTvLeft.getParent() != null) {
            ViewGroup parent = (ViewGroup) mTvLeft.getParent();
            parent.removeView(mTvLeft);
        }

        mLeftMenuInfoArg.actionView = null;
        mLeftMenuInfoArg.iconRes = iconRes;
        setNavigationIcon(SkinResourcesUtils.getDrawable(iconRes));
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitleTV != null) {
            mTitleTV.setText(title);
        }
    }

    /**
     * Toggles the text left button if one exists; otherwise it shows or clears the navigation icon
     * using the last stored iconRes.
     */
    public void setLeftBtn(boolean visible) {
        View actionView = mLeftMenuInfoArg.actionView;
        if (actionView != null) {
            actionView.setVisibility(visible ? VISIBLE : GONE);
        } else {
            if (visible) {
                setNavigationIcon(SkinResourcesUtils.getDrawable(mLeftMenuInfoArg.iconRes));
            } else {
                setNavigationIcon(null);
            }
        }
    }

    /**
     * Removes a text left button only when it is a direct child of this toolbar, then stores
     * iconRes and applies the icon or clears it.
     */
    public void setLeftBtn(boolean visible, int iconRes) {
        View mTvLeft = findViewById(R.id.xhs_theme_tv_left);
        if (mTvLeft != null) {
            removeView(mTvLeft);
        }

        mLeftMenuInfoArg.actionView = null;
        mLeftMenuInfoArg.iconRes = iconRes;
        if (visible) {
            setNavigationIcon(SkinResourcesUtils.getDrawable(iconRes));
        } else {
            setNavigationIcon(null);
        }
    }

    /**
     * Updates the item straight away, without posting and without changing its enabled state.
     */
    public void setRightBtn(boolean isVisible, CharSequence title) {
        mRightMenuInfoArg.isVisible = isVisible;
        mRightMenuInfoArg.title = title;
        if (mRightMenuItem != null) {
            mRightMenuItem.setVisible(isVisible);
            mRightMenuItem.setTitle(title);
        }
    }

    public void setRightBtn(boolean isVisible, int iconRes) {
        mRightMenuInfoArg.isVisible = isVisible;
        mRightMenuInfoArg.iconRes = iconRes;
        if (mRightMenuItem != null) {
            mRightMenuItem.setVisible(isVisible);
            mRightMenuItem.setIcon(getResources().getDrawable(iconRes));
        }
    }

    public void initRightBtn(final boolean isVisible, CharSequence title) {
        mRightMenuInfoArg.isVisible = isVisible;
        mRightMenuInfoArg.title = title;
        if (mRightMenuItem != null) {
            mRightMenuItem.setTitle(title);
            rightVisible(isVisible);
        }
    }

    /**
     * Also hides or shows the item's action view directly, so a custom right view follows the
     * flag.
     */
    public void setRightVisible(boolean isVisible) {
        mRightMenuInfoArg.isVisible = isVisible;
        if (mRightMenuItem != null) {
            rightVisible(isVisible);
            View actionView = mRightMenuItem.getActionView();
            if (actionView != null) {
                actionView.setVisibility(isVisible ? VISIBLE : GONE);
            }
        }
    }

    public void setShowBottomLines(boolean showLine) {
        // postInvalidate can be called off the UI thread and leads to a redraw in which
        // dispatchDraw reads the new flag.
        this.showLine = showLine;
        postInvalidate();
    }

    @Override
    public void setTitle(int resId) {
        if (mTitleTV != null) {
            mTitleTV.setText(resId);
        }
    }

    public void setTitleMargin(int margin) {
        // Converts margin from dp to pixels and applies it as horizontal padding on the title
        // text. requestLayout makes onMeasure measure the title again.
        mTitleTV.setPadding(SkinResourcesUtils.dp2px(margin),0, SkinResourcesUtils.dp2px(margin),0);
        mTitleTV.requestLayout();
        mTitleTV.postInvalidate();
    }

    /**
     * An inner class tied to a toolbar instance. An iconRes of 0 and a null actionView mean "not
     * set" to rightMenuInit.
     */
    public class MenuInfoArg {
        public boolean isVisible;
        public CharSequence title = "";
        public int iconRes;
        public View actionView;
    }

    /**
     * Like initRightActionTextView, but it colours the text with a ForegroundColorSpan and fills
     * the wrapper's height. The text size is set in PX because getDimensionPixelSize already
     * returns pixels; a scaled unit would convert it a second time.
     */
    public View initRightBtn(final boolean isVisible, CharSequence text, int colorRes, final Runnable runnable) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        TextView mTv = new TextView(getContext());
        mTv.setText(new Spanny(text, new ForegroundColorSpan(SkinResourcesUtils.getColor(colorRes))));
        mTv.setGravity(Gravity.CENTER);
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.xhs_theme_text_15));
        int mTvPadding = SkinResourcesUtils.dp2px(10);
        int mTvPaddingV = SkinResourcesUtils.dp2px(8);
        mTv.setPadding(mTvPadding, mTvPaddingV, mTvPadding, mTvPaddingV);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        param.rightMargin = SkinResourcesUtils.dp2px(8);
        frameLayout.addView(mTv, param);
        mRightMenuInfoArg.isVisible = isVisible;
        mRightMenuInfoArg.actionView = frameLayout;
        mTv.setBackgroundResource(R.drawable.bg_transparent);
        if (mRightMenuItem != null) {
            rightVisible(isVisible);
            mRightMenuItem.setActionView(frameLayout);
        }
        mTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
        return mTv;
    }

    public void setCustomView(View cView) {
        mTitleView.setVisibility(GONE);
        addView(cView);
    }

    /**
     * Replaces the navigation icon with a text button that has the id xhs_theme_tv_left. A
     * TextView with that id is reused; a view of another type is removed and replaced.
     */
    public void initLeftBtn(boolean visible, CharSequence text, final Runnable runnable) {
        setNavigationIcon(null);
        TextView mTvLeft;
        View existsView = findViewById(R.id.xhs_theme_tv_left);

        if (existsView == null) {
            mTvLeft = new TextView(getContext());
        } else if (!(existsView instanceof TextView)) {
            removeView(existsView);
            mTvLeft = new TextView(getContext());
        } else {
            mTvLeft = (TextView) existsView;
        }
        mTvLeft.setText(text);
        mTvLeft.setBackgroundResource(R.drawable.bg_transparent);
        mTvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        });
        mTvLeft.setId(R.id.xhs_theme_tv_left);
        mTvLeft.setGravity(Gravity.CENTER);
        int padding = SkinResourcesUtils.dp2px(12);
        mTvLeft.setPadding(padding, padding, padding, padding);
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.xhs_theme_text_15));
        LayoutParams linearParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A reused TextView already has a parent, so it is added only when it is new. Index 0
        // places it first among the toolbar's children.
        if (mTvLeft.getParent() == null) {
            addView(mTvLeft, 0, linearParam);
        }
        // Recording the TextView lets setLeftBtn(boolean) toggle it instead of the navigation
        // icon.
        mLeftMenuInfoArg.actionView = mTvLeft;
        mTvLeft.setVisibility(visible ? VISIBLE : GONE);
    }
}
