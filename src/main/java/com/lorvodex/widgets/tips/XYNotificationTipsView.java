/*
 * Shows a floating notification card in its own WindowManager window, configured once through
 * NotificationBuilder. build copies the options into a new view, inflates the layout into it and
 * applies light or night backgrounds. It also wires up to three buttons and prepares top-gravity
 * window parameters. show adds the window and schedules dismissRunnable after the show time. The
 * card is then removed by that timer, a button, a tap, an upward drag or forceCancel, each ending
 * in cancel or a delayed removal that drops the window references. The isDragging flag is shared
 * across these paths.
 */
package com.lorvodex.widgets.tips;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.lorvodex.utils.core.UIUtil;
import com.lorvodex.utils.ext.ResourceExtensionKt;
import com.lorvodex.widgets.ImageInfo;
import com.lorvodex.widgets.ImageStyle;
import com.lorvodex.widgets.R;
import com.lorvodex.widgets.XYImageView;
import com.lorvodex.widgets.base.DeviceInfoUtils;
import com.lorvodex.xhstheme.SkinManager;
import com.lorvodex.xhstheme.skin.base.SkinThemeIndex;
import com.lorvodex.xhstheme.utils.SkinResourcesUtils;
import com.lorvodex.xhstheme.utils.TypefaceUtils;

/**
 * Notification View
 */
public class XYNotificationTipsView extends FrameLayout {
    private static final String TAG = "XYNotificationTipsView";
    /**
     * Compared against raw pixel differences in onTouchEvent and, unlike DRAG_THRESHOLD, not
     * density-scaled. An ACTION_UP that lands fewer than 5 px from the down point on both axes
     * counts as a tap.
     */
    private static final int CLICK_THRESHOLD = 5;
    /**
     * Upward travel that a MOVE must exceed before the drag dismissal fires; it is compared
     * against raw screen coordinates.
     */
    private static final int DRAG_THRESHOLD = ResourceExtensionKt.getDp(5.0F);

    private View mContentView;
    private boolean mCanDrag;
    /**
     * Set true by cancel and forceCancel, false by show and closePreNotification. While true, an
     * upward MOVE cannot fire the drag path again, and an UP or CANCEL calls closePreNotification.
     */
    private boolean isDragging;
    private boolean mShowOnlineStatus;
    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private int mIconResId;
    private String mIconUrl;
    private String mTitle;
    private String mTitleLabel;
    private String mContent;
    private String mPositiveContent;
    private String mNegativeContent;
    private String mReplyContent;  //回复按钮
    /**
     * Delay in milliseconds, handed to postDelayed by show.
     */
    private int mShowTime;
    /**
     * Created in initParams on the building thread and set to null when the view is torn down.
     */
    private Handler mHideHandler;

    private OnNotificationClickListener mClickListener;
    private OnNotificationDragListener mDragListener;
    private OnNotificationClickListener mPositiveClickListener;
    private OnNotificationClickListener mNegativeClickListener;
    private OnNotificationClickListener mReplyClickListener;

    private OnNotificationCountdownDismissListener mCountdownDismissListener;


    /**
     * Raw screen coordinates captured on ACTION_DOWN; mDragStartY feeds the drag test, while
     * mDownX and mDownY feed the tap test.
     */
    private float mDragStartY;
    private float mDownX, mDownY;

    /**
     * Default builder show time in milliseconds, since show passes it straight to postDelayed.
     */
    private static final int NOTIFICATION_TIME = 2800;


    /**
     * Posted by show after mShowTime. The countdown listener receives mContentView before cancel
     * sets it to null, so this order must stay.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCountdownDismissListener != null) {
                mCountdownDismissListener.onCountdonwDismissListener(mContentView);
            }
            cancel();
        }
    };

    public XYNotificationTipsView(Context context) {
        this(context, null);
    }

    public XYNotificationTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XYNotificationTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Converts dp to pixels with the current display metrics, truncating toward zero; used for the
     * 480 dp pad width.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Collects options with defaults. initParams reads these private fields directly, so a new
     * option needs a field, a setter here, and a copy in initParams.
     */
    public static class NotificationBuilder {
        private final Context mContext;
        /**
         * Used only while iconUrl stays null or empty.
         */
        private int mIconResId = R.drawable.widgets_message_icon;
        private String mIconUrl;
        private String mTitle = "小红书客服:";
        private String mContent = "小红书客服:";
        private String mPositiveContent = "";
        private String mNegativeContent = "";
        private String mReplyContent = "";
        private boolean mCanDrag = true;
        private boolean mShowOnlineStatus = false;
        private String mTitleLabel = "";

        /**
         * 2800 ms unless showTime overrides it.
         */
        private int mShowTime = NOTIFICATION_TIME;


        private OnNotificationClickListener mClickListener=null;
        private OnNotificationDragListener mDragListener=null;
        private OnNotificationClickListener mPositiveClickListener=null;
        private OnNotificationClickListener mNegativeClickListener=null;
        private OnNotificationClickListener mReplyClickListener=null;

        private  OnNotificationCountdownDismissListener mCountdownDismissListener=null;

        public NotificationBuilder(Context context) {
            mContext = context;
        }

        /**
         * Each call creates and configures a separate view; nothing appears until show is called
         * on it.
         */
        public XYNotificationTipsView build() {
            return initNotification(this);
        }

        public NotificationBuilder canDrag(boolean canDrag) {
            this.mCanDrag = canDrag;
            return this;
        }

        public NotificationBuilder clickListener(OnNotificationClickListener mClickListener) {
            this.mClickListener = mClickListener;
            return this;
        }

        public NotificationBuilder content(String content) {
            this.mContent = content;
            return this;
        }

        public NotificationBuilder countDownDismissListener(OnNotificationCountdownDismissListener mCountdownDismissListener) {
            this.mCountdownDismissListener = mCountdownDismissListener;
            return this;
        }

        public NotificationBuilder dragListener(OnNotificationDragListener mDragListener) {
            this.mDragListener = mDragListener;
            return this;
        }

        public NotificationBuilder iconResId(int iconResId) {
            this.mIconResId = iconResId;
            return this;
        }

        public NotificationBuilder iconUrl(String iconUrl) {
            this.mIconUrl = iconUrl;
            return this;
        }

        public NotificationBuilder negativeClickListener(OnNotificationClickListener mNegativeClickListener) {
            this.mNegativeClickListener = mNegativeClickListener;
            return this;
        }

        public NotificationBuilder negativeContent(String mNegativeContent) {
            this.mNegativeContent = mNegativeContent;
            return this;
        }

        public NotificationBuilder positiveClickListener(OnNotificationClickListener mPositiveClickListener) {
            this.mPositiveClickListener = mPositiveClickListener;
            return this;
        }

        public NotificationBuilder positiveContent(String mPositiveContent) {
            this.mPositiveContent = mPositiveContent;
            return this;
        }

        public NotificationBuilder replyClickListener(OnNotificationClickListener replyClickListener) {
            this.mReplyClickListener = replyClickListener;
            return this;
        }

        public NotificationBuilder replyContent(String replyContent) {
            this.mReplyContent = replyContent;
            return this;
        }

        public NotificationBuilder showOnlineStatus(boolean mShowOnlineStatus) {
            this.mShowOnlineStatus = mShowOnlineStatus;
            return this;
        }

        public NotificationBuilder showTime(int mShowTime) {
            this.mShowTime = mShowTime;
            return this;
        }

        public NotificationBuilder title(String title) {
            this.mTitle = title;
            return this;
        }

        public NotificationBuilder titleLabel(String title) {
            this.mTitleLabel = title;
            return this;
        }
    }

    /**
     * Constructs the view with the builder's context, then lets initParams inflate and configure
     * it before returning it.
     */
    private static XYNotificationTipsView initNotification(NotificationBuilder builder) {
        XYNotificationTipsView notification = new XYNotificationTipsView(builder.mContext);
        notification.initParams(builder);
        return notification;
    }

    /**
     * Copies every builder option into fields, then inflates the layout, applies theme-dependent
     * backgrounds, fills in texts, wires the buttons, loads the icon and creates the window
     * parameters. setGravity near the end reads both mContentView and mParams, so it must stay
     * after inflation and after mParams is created.
     */
    private void initParams(NotificationBuilder builder) {
        mContext = builder.mContext;
        mIconResId = builder.mIconResId;
        mIconUrl = builder.mIconUrl;
        mTitle = builder.mTitle;
        mContent = builder.mContent;
        mShowOnlineStatus = builder.mShowOnlineStatus;
        mTitleLabel = builder.mTitleLabel;
        mPositiveContent = builder.mPositiveContent;
        mNegativeContent = builder.mNegativeContent;
        mReplyContent = builder.mReplyContent;
        mCanDrag = builder.mCanDrag;
        mShowTime = builder.mShowTime;
        mClickListener = builder.mClickListener;
        mDragListener = builder.mDragListener;
        mPositiveClickListener = builder.mPositiveClickListener;
        mNegativeClickListener = builder.mNegativeClickListener;
        mReplyClickListener = builder.mReplyClickListener;
        mCountdownDismissListener = builder.mCountdownDismissListener;

        // Held until teardown; show, cancel, closePreNotification and forceCancel all go through
        // it.
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // With attachToRoot true, inflate returns the root, so mContentView is this view itself
        // and is the view later added to the window.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.widgets_notification_layout_v2, this, true);

        Drawable bgDrawable = SkinResourcesUtils.getDrawable(isLight() ? R.drawable.widgets_notification_bg : R.drawable.widgets_notification_bg_night);

        View notificationView = mContentView.findViewById(R.id.notificationView);
        ViewCompat.setBackground(notificationView, bgDrawable);

        View shadowView = mContentView.findViewById(R.id.contentView);
        // 15% black shadow in light mode, 35% in night mode; passed to the drawable builder
        // together with three dimension resources for blur, vertical offset and corner radius.
        int colorRes = isLight() ? R.color.xhsTheme_colorBlack_alpha_15 : R.color.xhsTheme_colorBlack_alpha_35;
        Drawable shadowBegin = new NotificationDrawable.Builder()
                .setShadowBlur(UIUtil.getDimensionPixelSize(getContext(), R.dimen.xhs_theme_dimension_16))
                .setShadowColor(SkinResourcesUtils.getColor(colorRes))
                .setShadowOffsetY(UIUtil.getDimensionPixelSize(getContext(), R.dimen.xhs_theme_dimension_4))
                .setShapeRadius(UIUtil.getDimensionPixelSize(getContext(), R.dimen.xhs_theme_dimension_12))
                .build();
        // On devices DeviceInfoUtils predicts to be pads, the content container gets a fixed 480
        // dp width instead of its layout width.
        if(DeviceInfoUtils.INSTANCE.predictPad()){
        ViewGroup.LayoutParams layoutParams = shadowView.getLayoutParams();
        layoutParams.width=dipToPixels(480);
        shadowView.setLayoutParams(layoutParams);
        }
        shadowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(shadowView, shadowBegin);

        TextView titleTv = mContentView.findViewById(R.id.xy_notification_title);
        TextView contentTv = mContentView.findViewById(R.id.xy_notification_content);
        XYImageView iconView = mContentView.findViewById(R.id.xy_notification_icon);
        //在线标示
        View onlineView=mContentView.findViewById(R.id.notification_onlineIndicator);
        TextView titleLabelTv=mContentView.findViewById(R.id.xy_notification_title_label);
        LinearLayout btnLaout = mContentView.findViewById(R.id.xy_notification_button_ll);
        TextView positiveBtnTx = mContentView.findViewById(R.id.xy_notification_positive_button);
        TextView negativeBtnTv = mContentView.findViewById(R.id.xy_notification_negative_button);
        TextView replyBtnTv = mContentView.findViewById(R.id.xy_notification_reply_button);

        Drawable iconBg = SkinResourcesUtils.getDrawable(isLight() ? R.drawable.widgets_green_bg_corner_9_stroke_gray_6
                : R.drawable.widgets_green_bg_corner_9_stroke_gray_6_night);
        ViewCompat.setBackground(onlineView, iconBg);

        Drawable titleLabelBg=SkinResourcesUtils.getDrawable(isLight()?R.drawable.widgets_title_label_background:R.drawable.widgets_title_label_background_night);
        ViewCompat.setBackground(titleLabelTv,titleLabelBg);

        positiveBtnTx.setText(mPositiveContent);
        negativeBtnTv.setText(mNegativeContent);
        replyBtnTv.setText(mReplyContent);
        // The row starts hidden, and each block below shows it again only when that button's text
        // is non-null and non-empty. For example, positive "OK", negative "" and reply null show
        // only the positive button inside a visible row. All three empty leave the row gone.
        btnLaout.setVisibility(View.GONE);
        if (mPositiveContent != null && !mPositiveContent.equals("")) {
            // A button with text but no listener is still shown, just without a click handler;
            // with a listener, a tap runs it and then cancel.
            if (mPositiveClickListener != null) {
                positiveBtnTx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handlePositiveClick(v);
                    }
                });
            }
            positiveBtnTx.setVisibility(View.VISIBLE);
            btnLaout.setVisibility(View.VISIBLE);
        } else {
            positiveBtnTx.setVisibility(View.GONE);
        }
        if (mNegativeContent != null && !mNegativeContent.equals("")) {
            if (mNegativeClickListener != null) {
                negativeBtnTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleNegativeClick(v);
                    }
                });
            }
            negativeBtnTv.setVisibility(View.VISIBLE);
            btnLaout.setVisibility(View.VISIBLE);
        } else {
            negativeBtnTv.setVisibility(View.GONE);
        }

        if (mReplyContent != null && !mReplyContent.equals("")) {
            if (mReplyClickListener != null) {
                replyBtnTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleReplyClick(v);
                    }
                });
            }
            replyBtnTv.setVisibility(View.VISIBLE);
            btnLaout.setVisibility(View.VISIBLE);
        } else {
            replyBtnTv.setVisibility(View.GONE);
        }

        titleTv.setText(mTitle);
        contentTv.setText(mContent);
        // INVISIBLE rather than GONE, so the indicator's space stays reserved when the status is
        // off.
        onlineView.setVisibility(mShowOnlineStatus?View.VISIBLE:View.INVISIBLE);
        titleLabelTv.setText(mTitleLabel);
        // Shown only for a non-null, non-empty label; otherwise the label takes no space.
        titleLabelTv.setVisibility(mTitleLabel!=null&&!mTitleLabel.isEmpty()?View.VISIBLE:View.GONE);
         //替换字体
        TypefaceUtils.replaceTextViewFont(titleTv);
        TypefaceUtils.replaceTextViewFont(contentTv);

        // A non-empty URL takes precedence over mIconResId and is loaded through ImageInfo at 40
        // by 40 dp in ImageStyle.CIRCLE.
        if (TextUtils.isEmpty(mIconUrl)) {
            iconView.setImageResource(mIconResId);
        } else {
            ImageInfo imageInfo = new ImageInfo(mIconUrl, ResourceExtensionKt.getDp(40), ResourceExtensionKt.getDp(40), ImageStyle.CIRCLE, 0, R.drawable.widgets_message_icon, null, 0, 0f);
            iconView.setImageInfo(imageInfo);
        }

        // Full-width, content-high translucent window of the attached-dialog type.
        // FLAG_NOT_FOCUSABLE keeps key input going to the window behind it.
        mParams = new WindowManager.LayoutParams();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Window animation used when the window is added and removed; closePreNotification
        // overwrites it with -1 before collapsing the window.
        mParams.windowAnimations = R.style.Widgets_tips_animation_new;
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        setGravity(Gravity.TOP, 0, 0);

        // The no-argument Handler binds to the calling thread's Looper, so build must run on a
        // thread that has one. show posts the dismiss timer on it.
        mHideHandler = new Handler();

        // Registration happens only when a SkinManager instance exists.
        if (SkinManager.getInstance() != null) {
            SkinManager.getInstance().register(this);
        }
    }

    /**
     * Light unless a SkinManager exists and its current skin is the night theme; with no manager,
     * it defaults to light.
     */
    private boolean isLight() {
        SkinManager skinManager = SkinManager.getInstance();
        if (skinManager == null) {
            return true;
        } else {
            return skinManager.getCurrentSkin() != SkinThemeIndex.SKIN_THEME_NIGHT;
        }
    }

    /**
     * Listener first, then cancel, so the callback runs while the window is still attached.
     */
    private void handlePositiveClick(View v) {
        mPositiveClickListener.onClickListener(v);
        cancel();
    }

    private void handleNegativeClick(View v) {
        mNegativeClickListener.onClickListener(v);
        cancel();
    }

    private void handleReplyClick(View v) {
        mReplyClickListener.onClickListener(v);
        cancel();
    }

    /**
     * Disable notification
     */
    public void cancel() {
        // isDragging goes true first so the MOVE path cannot dismiss again. removeViewImmediate
        // detaches synchronously, and then the references are dropped. After this, a later show
        // reaches a null field and ends in the catch block, which only prints the exception.
        try {
            isDragging = true;
            mHideHandler.removeCallbacks(dismissRunnable);
            if (null != mContentView) {
                mWindowManager.removeViewImmediate(mContentView);
                mParams = null;
                mWindowManager = null;
                mContentView = null;
                mHideHandler = null;
                mContext = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapses the window to 0 by 0 and sets windowAnimations to -1 without removing it, and
     * clears isDragging. It leaves the window alone once the view or params are released.
     * onTouchEvent calls it on UP or CANCEL while isDragging, and forceCancel calls it just before
     * removal.
     */
    public void closePreNotification() {
        try {
            isDragging = false;
            if (null != mContentView && mParams != null) {
                mParams.width = 0;
                mParams.height = 0;
                mParams.windowAnimations = -1;
                mWindowManager.updateViewLayout(mContentView, mParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules a delayed teardown on mHideHandler: collapse through closePreNotification, then
     * removeView rather than the immediate variant, drop the pending auto-dismiss and release
     * references, leaving mContext set. It does nothing once mHideHandler is null, for example
     * after cancel.
     */
    public void forceCancel(int delayTime) {
        if (mHideHandler != null) {
            mHideHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        closePreNotification();

                        // closePreNotification has just reset this to false, so it is set back to
                        // true to block the drag path during and after removal.
                        isDragging = true;

                        if (mContentView != null) {
                            mHideHandler.removeCallbacks(dismissRunnable);
                            mWindowManager.removeView(mContentView);
                            mParams = null;
                            mWindowManager = null;
                            mContentView = null;
                            mHideHandler = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, delayTime);
        }
    }

    /**
     * DOWN records the start point. An upward MOVE past DRAG_THRESHOLD, with dragging enabled and
     * the card not already dismissed, calls the drag listener and then cancel. An UP within
     * CLICK_THRESHOLD on both axes calls the click listener and then cancel. Every event is still
     * passed on to FrameLayout's handler.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragStartY = event.getRawY();
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getRawY();

                // Only upward motion counts: start 300 and current 280 give 20, which dismisses
                // when DRAG_THRESHOLD is 15. A downward move gives a negative difference and never
                // fires.
                if (mCanDrag && mDragStartY - currentY > DRAG_THRESHOLD && !isDragging) {
                    if (mDragListener != null) {
                        mDragListener.onDragListener(mContentView);
                    }
                    cancel();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // After a drag dismissal, mContentView is already null, so this call only resets
                // isDragging.
                if (isDragging) {
                    closePreNotification();
                }
                float upX = event.getRawX();
                float upY = event.getRawY();
                float diffX = Math.abs(upX - mDownX);
                float diffY = Math.abs(upY - mDownY);

                // ACTION_CANCEL never counts as a tap. For example, down at (100, 200) and up at
                // (103, 198) give differences of 3 and 2, both under 5, so the click listener
                // runs.
                if (event.getAction() == MotionEvent.ACTION_UP && mClickListener != null
                        && diffX < CLICK_THRESHOLD && diffY < CLICK_THRESHOLD) {
                    mClickListener.onClickListener(mContentView);
                    cancel();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Resolves START and END to LEFT and RIGHT using the content view's layout direction, so
     * mContentView and mParams must already exist. FILL gravities also set the matching weight to
     * 1.0. Gravity.TOP carries no horizontal bits, so neither weight changes.
     */
    public void setGravity(int gravity, int x, int y) {
        gravity = Gravity.getAbsoluteGravity(gravity, mContentView.getContext().getResources().getConfiguration().getLayoutDirection());
        mParams.gravity = gravity;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            mParams.horizontalWeight = 1.0f;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            mParams.verticalWeight = 1.0f;
        }
        mParams.x = x;
        mParams.y = y;
    }

    /**
     * Display notification
     */
    public void show() {
        // Removing the view first lets show run while the view is already attached. Each call then
        // adds the window and schedules dismissRunnable mShowTime ms later on mHideHandler.
        try {
            isDragging = false;
            if (mContentView.getParent() != null) {
                mWindowManager.removeView(mContentView);
            }
            mWindowManager.addView(mContentView, mParams); //显示Notification

            mHideHandler.postDelayed(dismissRunnable, mShowTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
