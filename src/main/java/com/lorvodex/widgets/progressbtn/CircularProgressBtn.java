/*
 * A button that morphs from a rounded, text-bearing shape into a circle that shows progress, then
 * back to an idle or error look. startLoad or setProgress calls morphToProgress: the text is
 * cleared, the button is disabled, and a MorphingAnimation narrows the shared background to a
 * circle. While mState is PROGRESS and no morph is running, onDraw draws either a sweep ring or a
 * spinning drawable. endLoadSuccess and endLoadFail wait mMinProgressTime, morph back to full
 * width, set the final text and notify the optional callback. mState and mMorphingInProgress gate
 * drawing, setText and setProgress, and saved state makes the first morph after a restore nearly
 * instant.
 */
package com.lorvodex.widgets.progressbtn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.lorvodex.widgets.R;

public class CircularProgressBtn extends AppCompatButton {

    /**
     * setProgress treats these two values as commands rather than amounts: 0 morphs a progress
     * circle back to idle, and -1 morphs it to the error look.
     */
    public static final int IDLE_STATE_PROGRESS = 0;
    public static final int ERROR_STATE_PROGRESS = -1;

    private int mPaddingProgress;

    private CircularAnimatedDrawable mAnimatedDrawable;
    private CircularProgressDrawable mProgressDrawable;

    private int mColorProgressStroke;

    private int mWidthProgressStroke;

    private int mColorProgressRotateStroke;

    private int mWidthProgressRotateStroke;

    private int mWidthStroke;

    private float mCornerRadius;

    private int mProgress;
    /**
     * Delay in milliseconds passed to postDelayed before the success or error morph starts after
     * an end call.
     */
    int mMinProgressTime = 300;
    private int mIconProgress;
    private int mIconProgressPadding;
    private int mColorStroke;
    private int mColorIdleBg;
    private int mColorProgressBg;

    /**
     * Set to 100 in init; drawProgress divides 360 degrees by it to get the degrees per unit of
     * progress.
     */
    private int mMaxProgress;

    private boolean mIndeterminateProgressMode;

    /**
     * Decides which background drawableStateChanged applies; while it is PROGRESS, setText drops
     * every text change.
     */
    public State mState;
    private StateManager mStateManager;
    CircularProgressBtnInerface circularProgressBtnInerface;

    private boolean mIsShowErrorIcon;

    /**
     * One drawable shared by the idle state list and every MorphingAnimation, so a morph's color
     * and corner changes show up on the idle background until initIdleStateDrawable resets them.
     */
    private StrokeGradientDrawable background;
    private StateListDrawable mIdleStateDrawable;
    private StateListDrawable mCompleteStateDrawable;
    private StateListDrawable mErrorStateDrawable;

    /**
     * True from createProgressMorphing until that animation's end listener runs. While it is set,
     * onDraw skips the ring and setProgress only stores the value.
     */
    private boolean mMorphingInProgress;

    private String mTextIdle;
    private String mTextError;

    /**
     * Holds the first non-zero width and height seen by onSizeChanged, so icon sizing keeps using
     * the full idle size after a morph narrows the view.
     */
    int mWidth;

    int mHeight;

    /**
     * Set from restored state; the next createProgressMorphing uses it once for a 1 ms duration
     * and then clears it.
     */
    private boolean mConfigurationChanged;
    private String mTextSuccess;

    public CircularProgressBtn(Context context) {
        this(context, null);
    }

    public CircularProgressBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttributes must run before init, because init shows mTextIdle and builds the idle
     * background from the colors and stroke that were read.
     */
    public CircularProgressBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        init();
    }

    /**
     * colorNormal is a color resource id, not a color value. The stroke always uses mColorStroke
     * and mWidthStroke, so every drawable made here shares the idle stroke.
     */
    private StrokeGradientDrawable createDrawable(int colorNormal) {
        GradientDrawable gradientDrawableNormal = new GradientDrawable();
        gradientDrawableNormal.setColor(getResources().getColor(colorNormal));
        gradientDrawableNormal.setCornerRadius(mCornerRadius);
        final StrokeGradientDrawable strokeGradientDrawableNormal = new StrokeGradientDrawable(gradientDrawableNormal);
        strokeGradientDrawableNormal.setStrokeColor(getResources().getColor(mColorStroke));
        strokeGradientDrawableNormal.setStrokeWidth(mWidthStroke);
        return strokeGradientDrawableNormal;
    }

    private MorphingAnimation createProgressMorphing(final float fromCorner, final float toCorner,
                                                     final int fromWidth, final int toWidth) {
        // Setting the flag here, before the caller starts the animation, stops onDraw and
        // setProgress from acting on the half-morphed shape.
        mMorphingInProgress = true;
        MorphingAnimation animation =
                new MorphingAnimation(CircularProgressBtn.this, background);
        animation.setFromCornerRadius(fromCorner);
        animation.setToCornerRadius(toCorner);
        animation.setPadding(mPaddingProgress);
        animation.setFromWidth(fromWidth);
        animation.setToWidth(toWidth);

        // After a restore the shape should jump straight to its end, so the duration is 1 ms. The
        // flag is cleared so only the first morph after a restore is shortened.
        if (mConfigurationChanged) {
            animation.setDuration(1);
        } else {
            animation.setDuration(500);
        }
        mConfigurationChanged = false;
        return animation;
    }

    /**
     * Kept as a field so setState(STATE_DLE) can stop a success morph that is still running.
     */
    MorphingAnimation animationMorphProgressToIdle;

    /**
     * 进度条
     *
     * @param canvas
     */
    private void drawIndeterminateProgress(Canvas canvas) {
        // The first call only creates the drawable, sizes it, registers this view as its callback
        // and starts it; it first draws on a later frame. The bounds are a square centred
        // horizontally: for a 300x100 view with no padding, offset = 100, which gives left 100,
        // right 200, top 0 and bottom 100.
        if (mAnimatedDrawable == null) {
            int offset = (getWidth() - getHeight()) / 2;
            mAnimatedDrawable = new CircularAnimatedDrawable(getColor(mColorProgressRotateStroke),
                    (int) mWidthProgressRotateStroke);
            int left = offset + mPaddingProgress;
            int right = getWidth() - offset - mPaddingProgress;
            int bottom = getHeight() - mPaddingProgress;
            int top = mPaddingProgress;

            mAnimatedDrawable.setBounds(left, top, right, bottom);
            mAnimatedDrawable.setCallback(this);
            mAnimatedDrawable.start();
        } else {
            // Restarts the drawable if something stopped it, such as setState(STATE_DLE).
            if (!mAnimatedDrawable.isRunning()) {
                mAnimatedDrawable.start();
            }
            mAnimatedDrawable.draw(canvas);
        }
    }

    private void drawProgress(Canvas canvas) {
        // Built once. The diameter is the height minus the padding on both sides, and offset
        // centres it in the way drawIndeterminateProgress does.
        if (mProgressDrawable == null) {
            final int offset = (getWidth() - getHeight()) / 2;
            final int size = getHeight() - mPaddingProgress * 2;
            mProgressDrawable = new CircularProgressDrawable(size, mWidthProgressStroke, getColor(mColorProgressStroke));
            mProgressDrawable.setBounds(offset + +mPaddingProgress, mPaddingProgress,
                    offset + +mPaddingProgress, mPaddingProgress);
        }
        // The float division comes first so the step is fractional: with max 100 and progress 50,
        // 3.6 × 50 = 180 degrees.
        final float sweepAngle = (360f / mMaxProgress) * mProgress;
        mProgressDrawable.setSweepAngle(sweepAngle);
        mProgressDrawable.draw(canvas);
    }

    // Called only once, when layout is initialized
    private void init() {
        mMaxProgress = 100;
        // mState must be IDLE before setText below, because the setText override ignores text
        // while the state is PROGRESS.
        mState = State.IDLE;

        if (mStateManager == null) {
            mStateManager = new StateManager(this);
        }
        setText(mTextIdle);
        initIdleStateDrawable();
        setBackgroundCompat(mIdleStateDrawable);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        // Color attributes are stored as resource ids with transparent as default, and they are
        // resolved later through getResources().getColor.
        TypedArray attr = context.obtainStyledAttributes(attributeSet, R.styleable.Widgets_ProgressBtn, 0, 0);
        if (attr == null) {
            return;
        }

        try {
            mTextIdle = attr.getString(R.styleable.Widgets_ProgressBtn_widgets_pbtn_textIdle);
            mTextError = attr.getString(R.styleable.Widgets_ProgressBtn_widgets_pbtn_textError);
            mTextSuccess = attr.getString(R.styleable.Widgets_ProgressBtn_widgets_pbtn_textSuccess);
            mIconProgress = attr.getResourceId(R.styleable.Widgets_ProgressBtn_widgets_pbtn_iconProgress, 0);
            mIconProgressPadding = attr.getDimensionPixelSize(R.styleable.Widgets_ProgressBtn_widgets_pbtn_iconProgressPadding, 0);
            mColorIdleBg = attr.getResourceId(R.styleable.Widgets_ProgressBtn_widgets_pbtn_colorIdleBg, android.R.color.transparent);
            mColorProgressBg = attr.getResourceId(R.styleable.Widgets_ProgressBtn_widgets_pbtn_colorProgressBg, android.R.color.transparent);
            mColorStroke = attr.getResourceId(R.styleable.Widgets_ProgressBtn_widgets_pbtn_colorStroke, android.R.color.transparent);
            mColorProgressStroke = attr.getResourceId(R.styleable.Widgets_ProgressBtn_widgets_pbtn_colorProgressStroke, android.R.color.transparent);
            mColorProgressRotateStroke = attr.getResourceId(R.styleable.Widgets_ProgressBtn_widgets_pbtn_colorProgressRotateStroke, android.R.color.transparent);
            mWidthStroke = attr.getDimensionPixelSize(R.styleable.Widgets_ProgressBtn_widgets_pbtn_widthStroke, 0);
            mWidthProgressStroke = attr.getDimensionPixelSize(R.styleable.Widgets_ProgressBtn_widgets_pbtn_widthProgressStroke, 0);
            mWidthProgressRotateStroke = attr.getDimensionPixelSize(R.styleable.Widgets_ProgressBtn_widgets_pbtn_widthProgressRotateStroke, 0);
            mCornerRadius = attr.getDimensionPixelSize(R.styleable.Widgets_ProgressBtn_widgets_pbtn_cornerRadius, 0);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            attr.recycle();
        }
    }

    private void initIdleStateDrawable() {
        // When background already exists, the idle color, corner radius and stroke are put back,
        // because a morph may have left progress colors or a circular radius on it.
        if (background == null) {
            background = createDrawable(mColorIdleBg);
        } else {
            background.getGradientDrawable().setColor(getResources().getColor(mColorIdleBg));
            background.getGradientDrawable().setCornerRadius(mCornerRadius);
            background.setStrokeColor(getResources().getColor(mColorStroke));
            background.setStrokeWidth(mWidthStroke);
        }

        // All four entries point at the same GradientDrawable, so pressed, focused and disabled
        // look the same as the WILD_CARD default, which goes last because it matches any state.
        mIdleStateDrawable = new StateListDrawable();
        mIdleStateDrawable.addState(new int[]{android.R.attr.state_pressed}, background.getGradientDrawable());
        mIdleStateDrawable.addState(new int[]{android.R.attr.state_focused}, background.getGradientDrawable());
        mIdleStateDrawable.addState(new int[]{-android.R.attr.state_enabled}, background.getGradientDrawable());
        mIdleStateDrawable.addState(StateSet.WILD_CARD, background.getGradientDrawable());
    }

    private void morphProgressToError() {
        // The icon is removed at once, but the morph waits mMinProgressTime. It then goes from a
        // circle (corner = height, width = height) to the idle corner radius and full width, with
        // colors returning from the progress values to the idle values.
        removeIcon();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                final MorphingAnimation animation = createProgressMorphing(getHeight(), mCornerRadius, getHeight(), getWidth());
                animation.setFromColor(getColor(mColorProgressBg));
                animation.setToColor(getColor(mColorIdleBg));
                animation.setFromStrokeColor(getColor(mColorProgressStroke));
                animation.setToStrokeColor(getColor(mColorStroke));
                animation.setListener(new OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        // mState changes to ERROR before setText, because setText would drop the
                        // error text while the state is still PROGRESS.
                        mState = State.ERROR;
                        setText(mTextError);
                        setErrorIcon();

                        mMorphingInProgress = false;
                        setEnabled(true);
                        if (circularProgressBtnInerface != null)
                            circularProgressBtnInerface.failAnimFinish();
                    }
                });
                animation.start();
            }
        }, mMinProgressTime);

    }

    private void morphProgressToIdle() {
        removeIcon();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Saved in the field rather than a local so setState can stop it. Apart from that
                // it mirrors morphProgressToError, but it ends in IDLE showing mTextSuccess.
                animationMorphProgressToIdle = createProgressMorphing(getHeight(), mCornerRadius, getHeight(), getWidth());
                animationMorphProgressToIdle.setFromColor(getColor(mColorProgressBg));
                animationMorphProgressToIdle.setToColor(getColor(mColorIdleBg));
                animationMorphProgressToIdle.setFromStrokeColor(getColor(mColorProgressStroke));
                animationMorphProgressToIdle.setToStrokeColor(getColor(mColorStroke));
                animationMorphProgressToIdle.setListener(new OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        mState = State.IDLE;
                        removeIcon();
                        setText(mTextSuccess);
                        mMorphingInProgress = false;
                        setEnabled(true);
                        if (circularProgressBtnInerface != null)
                            circularProgressBtnInerface.successAnimFinish();
                    }
                });
                animationMorphProgressToIdle.start();
            }
        }, mMinProgressTime);

    }

    private void morphToProgress() {
        // setWidth pins the current width as both the minimum and the maximum, so the text being
        // cleared next cannot shrink the view before the morph measures it.
        setWidth(getWidth());
        // The text is cleared before mState becomes PROGRESS, because from then on setText is
        // ignored.
        setText("");
        setEnabled(false);
        removeIcon();
        mState = State.PROGRESS;
        // Reverse of the return morphs: idle corner radius and full width to a circle as wide as
        // the view is tall, with colors moving to the progress values.
        final MorphingAnimation animation = createProgressMorphing(mCornerRadius, getHeight(), getWidth(), getHeight());
        animation.setFromColor(getColor(mColorIdleBg));
        animation.setToColor(getColor(mColorProgressBg));
        animation.setFromStrokeColor(getColor(mColorStroke));
        animation.setToStrokeColor(getColor(mColorProgressStroke));
        animation.setListener(new OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                removeIcon();
                setIcon(mIconProgress);
                mMorphingInProgress = false;
                // The button stays disabled once in the circle; it is enabled again only by an end
                // morph or by setState.
                setEnabled(false);
            }
        });
        animation.start();
    }

    private void setErrorIcon() {
        if (!mIsShowErrorIcon) {
            removeIcon();
            return;
        }
        setGravity(Gravity.CENTER);
        Drawable drawable = getResources().getDrawable(R.drawable.widgets_icon_warning);
        if (drawable != null) {
            // Icon size is a fifth of the larger side, placed to the right of the text
            int size = (int) ((mHeight > mWidth ? (float) mHeight : mWidth) * 0.2f);
            int half = size / 2;
            drawable.setBounds(-size + half, 0, half, size);
            setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * icon is a drawable resource id; 0, which is the attribute's default, means no icon.
     */
    private void setIcon(int icon) {
        if (icon > 0) {
            Drawable drawable = getResources().getDrawable(icon);
            if (drawable != null) {
                int size;
                // With padding, the icon fills the smaller side minus the padding on both sides,
                // but only if the padding is smaller than that side. For 300x100 with padding 20:
                // 100 - 40 = 60, top = 50 - 30 = 20, and the bounds are (0, 20, 60, 80).
                if (mIconProgressPadding > 0) {
                    int padding = mIconProgressPadding * 2;
                    size = mHeight > mWidth ? mWidth : mHeight;
                    if (padding < size) {
                        size -= padding;
                    }
                } else {
                    // Without padding, the icon is a fifth of the larger side, as in setErrorIcon.
                    size = (int) ((mHeight > mWidth ? (float) mHeight : mWidth) * 0.2f);
                }
                int half = size / 2;
                int top = mHeight / 2 - half;
                drawable.setBounds(0, top, size, top + size);
                setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    @Override
    public void drawableStateChanged() {
        // COMPLETE and ERROR reapply the idle list, and IDLE rebuilds it first, so any touch or
        // focus change puts the idle colors back. In PROGRESS both the background and the
        // superclass update are skipped.
        if (mState == State.COMPLETE) {
            setBackgroundCompat(mIdleStateDrawable);
        } else if (mState == State.IDLE) {
            initIdleStateDrawable();
            setBackgroundCompat(mIdleStateDrawable);
        } else if (mState == State.ERROR) {
            setBackgroundCompat(mIdleStateDrawable);
        }
        if (mState != State.PROGRESS) {
            super.drawableStateChanged();
        }
    }

    public void endLoadFail() {
        endLoadFail(true);
    }

    /**
     * Replaces mTextError with a fixed string before morphing, so the attribute value is not shown
     * after this call.
     */
    public void endLoadFail(boolean isShowErrorIcon) {
        mTextError = "重试";
        mIsShowErrorIcon = isShowErrorIcon;
        morphProgressToError();
    }

    public void endLoadSuccess() {
        morphProgressToIdle();
    }

    public void endLoadSuccess(String successStr) {
        mTextSuccess = successStr;
        morphProgressToIdle();
    }

    public void endLoadSuccess(String successStr, CircularProgressBtnInerface circularProgressBtnInerface) {
        setOnCircularProgressBtnInerface(circularProgressBtnInerface);
        mTextSuccess = successStr;
        morphProgressToIdle();
    }

    /**
     * Unlike the other endLoadFail overloads, the error text falls back to mTextIdle, which
     * startLoad captures, and mIsShowErrorIcon keeps its previous value.
     */
    public void endLoadFail(CircularProgressBtnInerface circularProgressBtnInerface) {
        setOnCircularProgressBtnInerface(circularProgressBtnInerface);
        mTextError = (String) mTextIdle;
        morphProgressToError();
    }

    /**
     * Turns a color resource id into a color value; every stored color field is a resource id.
     */
    public int getColor(int color) {
        return getResources().getColor(color);
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring needs positive progress, the PROGRESS state and no running morph, so nothing is
        // drawn during the shrink or for progress values of 0 or below.
        final boolean canDrawCircleProgress = mProgress > 0 && mState == State.PROGRESS && !mMorphingInProgress;
        if (canDrawCircleProgress) {
            if (mIndeterminateProgressMode) {
                drawIndeterminateProgress(canvas);
            } else {
                drawProgress(canvas);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public boolean onLoading() {
        return this.mState.equals(State.PROGRESS);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only progress, mode and the configuration flag are restored; mState keeps the value set
        // by init.
        if (state instanceof SavedState) {
            SavedState ss = (SavedState) state;
            this.mProgress = ss.mProgress;
            this.mIndeterminateProgressMode = ss.mIndeterminateProgressMode;
            this.mConfigurationChanged = ss.mConfigurationChanged;
            super.onRestoreInstanceState(ss.getSuperState());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.mProgress = this.mProgress;
        ss.mIndeterminateProgressMode = mIndeterminateProgressMode;
        // Always marked true, so the first morph after any restore runs in 1 ms.
        ss.mConfigurationChanged = true;
        return ss;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // We set them here once
        if (mWidth == 0) {
            mWidth = w;
            mHeight = h;
        }
    }

    public void removeIcon() {
        // Clears all four compound drawables and also resets any padding to zero.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setPadding(0, 0, 0, 0);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Takes a color value, not a resource id, and recolors the shared gradient rather than
        // replacing the background. The next initIdleStateDrawable restores mColorIdleBg.
        background.getGradientDrawable().setColor(color);
    }

    @SuppressLint({"NewApi"})
    public void setBackgroundCompat(Drawable background) {
        setBackground(background);
    }

    public void setIndeterminateProgressMode(boolean isIndeterminateProgressMode) {
        mIndeterminateProgressMode = isIndeterminateProgressMode;
    }

    public void setMinProgressTime(int mMinProgressTime) {
        this.mMinProgressTime = mMinProgressTime;
    }

    public void setOnCircularProgressBtnInerface(CircularProgressBtnInerface circularProgressBtnInerface) {
        this.circularProgressBtnInerface = circularProgressBtnInerface;
    }

    /**
     * The value is always stored, even before layout or during a morph, so onDraw and later calls
     * see it. Reaching mMaxProgress changes nothing. For example, setProgress(30) on an idle
     * button starts morphToProgress, and a later setProgress(60) only redraws, at 216 degrees.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        if (mMorphingInProgress || getWidth() == 0) {
            return;
        }
        // Called on every accepted update, before any state change.
        mStateManager.saveProgress(this);
        if (mProgress >= mMaxProgress) {
            // Reaching the maximum changes nothing
        } else if (mProgress > 0) {
            if (mState == State.IDLE) {
                morphToProgress();
            } else if (mState == State.PROGRESS) {
                invalidate();
            }
        } else if (mProgress == ERROR_STATE_PROGRESS) {
            if (mState == State.PROGRESS) {
                morphProgressToError();
            }
        } else if (mProgress == IDLE_STATE_PROGRESS) {
            if (mState != State.COMPLETE) {
                if (mState == State.PROGRESS) {
                    morphProgressToIdle();
                }
            }
        }
    }

    public void setState(int state) {
        // Only STATE_DLE is handled; any other value is ignored.
        switch (state) {
            case STATE_DLE:
                mState = State.IDLE;
                // Stops the spinner and any running success morph before the idle background is
                // rebuilt and the button is enabled again.
                if (mAnimatedDrawable != null && mAnimatedDrawable.isRunning()) {
                    mAnimatedDrawable.stop();
                }

                if (animationMorphProgressToIdle != null) {
                    animationMorphProgressToIdle.stop();
                }
                initIdleStateDrawable();
                setBackgroundCompat(mIdleStateDrawable);
                setEnabled(true);
                removeIcon();
                break;
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (mState == State.PROGRESS) {
            return;
        }
        super.setText(text, type);
    }

    public void startLoad() {
        // The current label is saved as mTextIdle so a later endLoadFail(callback) can show it
        // again.
        mTextIdle = getText().toString();
        startLoad(mTextIdle);
    }

    public void startLoad(String text) {
        mTextIdle = text;
        // 50 satisfies onDraw's positive-progress check, so the ring appears once the morph ends;
        // in determinate mode that is a half circle, 180 degrees.
        mProgress = 50;
        morphToProgress();
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Accepting mAnimatedDrawable lets its invalidations, made through the callback set in
        // drawIndeterminateProgress, redraw this view.
        return who == mAnimatedDrawable || super.verifyDrawable(who);
    }

    public enum State {
        PROGRESS, IDLE, COMPLETE, ERROR
    }

    /**
     * The fields are written in the order progress, mode, flag, and the Parcel constructor must
     * read them in that same order. The booleans are stored as the ints 1 and 0.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        private int mProgress;
        private boolean mIndeterminateProgressMode;
        private boolean mConfigurationChanged;

        private SavedState(Parcel in) {
            super(in);
            this.mProgress = in.readInt();
            this.mIndeterminateProgressMode = in.readInt() == 1;
            this.mConfigurationChanged = in.readInt() == 1;
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.mProgress);
            dest.writeInt(this.mIndeterminateProgressMode ? 1 : 0);
            dest.writeInt(this.mConfigurationChanged ? 1 : 0);
        }
    }

    /**
     * failAnimFinish runs after the error morph finishes, and successAnimFinish after the success
     * morph, both after the button is enabled again.
     */
    public interface CircularProgressBtnInerface {
        void failAnimFinish();

        void successAnimFinish();
    }

    /**
     * STATE_DLE is the value setState responds to.
     */
    public static final int STATE_DLE = 100;
    public static final int STATE_PROGRESS = 101;
    public static final int STATE_ERROR = 102;
    public static final int ENDANIM_TIME = 600;
    public static final int ENDANIM_TIME_MAX = 800;
}
