/*
 * Provides a dialog base class whose chainable setters are applied when the dialog attaches to its
 * window. onCreate wraps the subclass view from onCreateView in a vertical inner container, placed
 * in a centered outer layout sized to the screen. onStart stretches the window to match its parent
 * and registers with SkinManager. onAttachedToWindow calls initDialogView, sizes the inner
 * container from screen size, scales and margins, then plays the show animation. While a show or
 * hide animation runs, or while auto-dismiss is on, touches and back presses are swallowed.
 */
package com.lorvodex.widgets.dialog.base;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.media3.common.e;

import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.dialog.animation.DialogBaseAnimator;
import com.lorvodex.xhstheme.SkinManager;

/**
 * 支持链式调用的弹窗基类
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    /**
     * 弹窗宽度
     */
    protected int mDialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * 弹窗高度
     */
    protected int mDialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * 弹窗水平边距，单位 dp
     */
    protected int mDialogMarginLR = 0;

    /**
     * 弹窗上下边距，单位 dp
     */
    protected int mDialogMarginTB = 0;

    /**
     * 弹窗持有者
     */
    protected LinearLayout mContainer;

    /**
     * Outer layout sized to the screen that centers mContainer; a tap on it outside the content
     * dismisses the dialog only when mCanceled is true.
     */
    protected LinearLayout mContainerLl;

    /**
     * 屏幕尺寸信息
     */
    protected DisplayMetrics mDisplayMetrics;

    /**
     * Dialog的宽度比例
     */
    private float mWidthScale = 1.0f;

    /**
     * Dialog的高度比例
     */
    private float mHeightScale = 1.0f;

    /**
     * 弹窗出现动画
     */
    protected DialogBaseAnimator mShowAnim;

    /**
     * 弹窗消失动画
     */
    protected DialogBaseAnimator mHideAnim;

    /**
     * 动画是否正在进行
     */
    private boolean mIsDismissAnim;
    /**
     * True from the show animation's start until it ends or is cancelled; together with
     * mIsDismissAnim it blocks touches and the back key.
     */
    private boolean mIsShowAnim;

    /**
     * Mirrors the last setCanceledOnTouchOutside value and is read by the outer layout's click
     * listener; the constructor sets it to true.
     */
    private boolean mCanceled;

    /**
     * 自动关闭
     */
    private boolean mAutoDismiss;

    /**
     * 自动关闭延迟
     */
    private long mAutoDismissDelay = 1000L;

    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 最大区域
     */
    protected float mMaxHeight;
    /**
     * Screen width in pixels, read once in the constructor; it is the base for the width scale and
     * the outer layout's width.
     */
    private float mMaxWidth;

    protected Context mContext;

    private static final String TAG = "BaseDialog";

    /**
     * Requests no title before any content is set, then applies the defaults: transparent
     * background, dim behind, outside taps cancel, and screen size as the maximum area.
     */
    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//不要标题
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 透明背景
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
        mContext = context;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mDisplayMetrics = dm;
        mMaxHeight = dm.heightPixels; //获取屏幕高度
        mMaxWidth = dm.widthPixels; //获取屏幕宽度
    }

    public static void onStartWindow(Window window) {
        handleStartWindow(window);
    }

    private static void handleStartWindow(Window window) {

    }

    /**
     * 延迟自动关闭
     */
    private void delayDismiss() {
        // A delay of zero or less schedules nothing, even when auto-dismiss is enabled.
        if (mAutoDismiss && mAutoDismissDelay > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, mAutoDismissDelay);
        }
    }

    /**
     * 设置是否自动关闭
     */
    public T autoDismiss(boolean dismiss) {
        mAutoDismiss = dismiss;
        return (T) this;
    }

    /**
     * 设置自动消失的时间，单位毫秒
     *
     * @param delay 毫秒
     */
    public T autoDismissDelay(long delay) {
        mAutoDismissDelay = delay;
        return (T) this;
    }

    /**
     * Toggles the dim flag that the constructor adds by default.
     */
    public T dimEnabled(boolean dimEnabled) {
        if (dimEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return (T) this;
    }

    @Override
    public void dismiss() {
        // With a hide animation, the real dismiss is deferred until it ends or is cancelled; a new
        // listener is attached on every call.
        if (mHideAnim != null) {
            mHideAnim
                    .listener(new DialogBaseAnimator.OnAnimationListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            mIsDismissAnim = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mIsDismissAnim = false;
                            superDismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            mIsDismissAnim = false;
                            superDismiss();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playAnimation(mContainer);
        } else {
            superDismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consumes every touch while animating or while auto-dismiss is on, so an auto-dismissing
        // dialog cannot be tapped away.
        if (mIsDismissAnim || mIsShowAnim || mAutoDismiss) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 高度的比例
     *
     * @param scale 比例值
     */
    public T heightScale(float scale) {
        mHeightScale = scale;
        return (T) this;
    }

    public T hideAnim(DialogBaseAnimator animator) {
        mHideAnim = animator;
        return (T) this;
    }

    public T marginLR(int marginDp) {
        this.mDialogMarginLR = marginDp;
        return (T) this;
    }

    public T marginTB(int marginDp) {
        this.mDialogMarginTB = marginDp;
        return (T) this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initDialogView();
        // A scale of 0 falls back to generateDialogHeight (WRAP_CONTENT by default); otherwise
        // pixels equal screen height times scale, e.g. 2000 × 0.5 = 1000. The default scale of 1.0
        // gives the full screen.
        if (mHeightScale == 0F) {
            mDialogHeight = generateDialogHeight();
        } else {
            mDialogHeight = (int) (mMaxHeight * mHeightScale);
        }
        // A width scale of 0 gives MATCH_PARENT rather than a pixel width.
        if (mWidthScale == 0F) {
            mDialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            mDialogWidth = (int) (mMaxWidth * mWidthScale);
        }
        // Converts dp to px in place while the horizontal params are set, then restores the dp value.
        int marginLRDp = mDialogMarginLR;
        mDialogMarginLR = ResourceExtensionKt.getDp(mDialogMarginLR);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        layoutParams.height = mDialogHeight;
        // setHorizontalParams reads mDialogMarginLR, so it must run while that field holds pixels;
        // e.g. a width of 1080 with 16dp rendered as 48px gives 1080 − 96 = 984.
        setHorizontalParams(layoutParams);
        mDialogMarginLR = marginLRDp;
        // Only the top margin is set from mDialogMarginTB, converted to pixels.
        layoutParams.topMargin = ResourceExtensionKt.getDp(mDialogMarginTB);
        mContainer.setLayoutParams(layoutParams);

        // The auto-dismiss timer starts once the show animation finishes, or at once without one.
        if (mShowAnim != null) {
            mShowAnim
                    .listener(new DialogBaseAnimator.OnAnimationListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            mIsShowAnim = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mIsShowAnim = false;
                            delayDismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            mIsShowAnim = false;
                            delayDismiss();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playAnimation(mContainer);

        } else {
            // Without a show animation, the container's animation state is reset and the timer
            // starts at once.
            DialogBaseAnimator.resetAnimation(mContainer);
            delayDismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored under the same conditions that block touches.
        if (mIsDismissAnim || mIsShowAnim || mAutoDismiss) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is marked clickable further down, so taps on it are consumed there and only taps
        // on the surrounding outer layout reach its click listener.
        mContainerLl = new LinearLayout(mContext);
        mContainerLl.setGravity(Gravity.CENTER);
        mContainer = new LinearLayout(mContext);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        View content = onCreateView();
        mContainer.addView(content);
        mContainerLl.addView(mContainer);
        setContentView(mContainerLl, new ViewGroup.LayoutParams((int) mMaxWidth, (int) mMaxHeight));
        mContainerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCanceled) {
                    dismiss();
                }
            }
        });
        content.setClickable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretching the window to its parent lets the screen-sized outer layout cover the whole
        // screen and receive outside taps.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // Registers only when a SkinManager instance exists.
        if (SkinManager.getInstance() != null) {
            SkinManager.getInstance().register(this, new e(22));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes the registration made in onStart.
        SkinManager.getInstance().unRegister(this);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Keeps a copy of the flag because the outer layout's listener, not the window, handles
        // outside taps.
        mCanceled = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Subtracts both side margins from mDialogWidth; when called from onAttachedToWindow, the
     * margin already holds pixels.
     */
    public void setHorizontalParams(LinearLayout.LayoutParams params) {
        params.width = mDialogWidth - mDialogMarginLR * 2;
    }

    public T showAnim(DialogBaseAnimator animator) {
        mShowAnim = animator;
        return (T) this;
    }

    /**
     * 以指定的窗口动画显示弹窗
     */
    public void showDialog(int animation) {
        // A resource id of zero or less returns without showing the dialog.
        if (animation <= 0) {
            return;
        }
        Window window = getWindow();
        window.setWindowAnimations(animation);
        show();
    }

    /**
     * Closes the dialog at once without any hide animation; the hide animation's listener calls it
     * when the animation finishes.
     */
    public void superDismiss() {
        super.dismiss();
    }

    public T widthScale(float scale) {
        this.mWidthScale = scale;
        return (T) this;
    }

    /**
     * 生成Dialog 高度
     */
    public int generateDialogHeight() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 初始化
     */
    public abstract void initDialogView();

    /**
     * 创建视图
     */
    public abstract View onCreateView();
}
