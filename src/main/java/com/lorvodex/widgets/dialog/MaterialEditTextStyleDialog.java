/*
 * Builds an edit-text dialog: a vertical container holding an optional image and divider, a title,
 * an edit field, a content divider, and a right-aligned row of three buttons. The constructor only
 * sets default sizes and colours. onCreateView creates the views and the two divider fields.
 * initDialogView then sizes, colours and shows or hides those dividers and applies rounded
 * backgrounds from one shared radius, so it depends on onCreateView having run first. The window
 * is set to resize for the soft keyboard, and the edit field requests focus once styling is done.
 */
package com.lorvodex.widgets.dialog;

import static com.lorvodex.utils.ext.ResourceExtensionKt.getDp;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lorvodex.widgets.R;
import com.lorvodex.widgets.dialog.base.EditBaseDialog;
import com.lorvodex.xhstheme.utils.SkinResourcesUtils;

public class MaterialEditTextStyleDialog extends EditBaseDialog<MaterialEditTextStyleDialog> {

    public MaterialEditTextStyleDialog(Context context) {
        super(context);
        widthScale(0.9f);
        mIsImageShow = true;
        mTitleTextColor = SkinResourcesUtils.getColor(R.color.xhsTheme_colorGrayLevel1);
        mTitleTextSize = 16;
        mEtTextColor = SkinResourcesUtils.getColor(R.color.xhsTheme_colorGrayLevel1);
        mEtHintColor = SkinResourcesUtils.getColor(R.color.xhsTheme_colorGrayLevel3);
        mEtTextSize = 16;
        mEditCorner = 8;
        mLeftBtnTextColor = Color.parseColor("#FF2741");
        mRightBtnTextColor = Color.parseColor("#FF2741");
        mMiddleBtnTextColor = Color.parseColor("#FF2741");
    }

    @Override
    public void initDialogView() {
        super.initDialogView();
        // Relies on the divider views assigned in onCreateView; the image divider exists only when
        // an image resource was set.
        if (mVLineForImage != null) {
            mVLineForImage.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, getDp(mLineHeight)));
            mVLineForImage.setBackgroundColor(mLineColor);
            // Divider visibility follows mIsImageShow.
            mVLineForImage.setVisibility(mIsImageShow ? View.VISIBLE : View.GONE);
        }
        mVLineForContent.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getDp(mLineHeight)));
        mVLineForContent.setBackgroundColor(mLineColor);
        mVLineForContent.setVisibility(mIsImageShow ? View.VISIBLE : View.GONE);
        // The dp radius is converted once to pixels and reused, so the edit field, the container
        // and all three buttons get matching corners.
        float radius = getDp(mCornerRadius);

        // The edit field uses the four-argument cornerDrawable, which takes the same radius plus a
        // pixel width from mEditCornerWidth and the colour mEditCornerColor.
        mEtContent.setBackgroundDrawable(DialogHelper.cornerDrawable(mBgColor,
                radius, getDp(mEditCornerWidth), mEditCornerColor));
        mLlContainer.setBackgroundDrawable(DialogHelper.cornerDrawable(mBgColor, radius));
        // The three buttons get identical selectors built from the background colour and the
        // pressed colour.
        mTvBtnLeft.setBackgroundDrawable(DialogHelper.btnSelector(radius, mBgColor, mBtnPressColor,
                -2));
        mTvBtnRight.setBackgroundDrawable(DialogHelper.btnSelector(radius, mBgColor, mBtnPressColor,
                -2));
        mTvBtnMiddle.setBackgroundDrawable(DialogHelper.btnSelector(radius, mBgColor, mBtnPressColor,
                -2));
        // Focus goes to the edit field after its background is applied.
        mEtContent.requestFocus();
    }

    @Override
    public View onCreateView() {
        // The image, its container and its divider are added only for a non-zero resource id;
        // otherwise none is created here, which is why initDialogView null-checks mVLineForImage.
        if (mImageResId != 0) {
            mDialogImage.setBackgroundResource(mImageResId);
            mLlImageContainer.addView(mDialogImage);
            mLlContainer.addView(mLlImageContainer);
            mVLineForImage = new View(mContext);
            mLlContainer.addView(mVLineForImage);
        }
        // The order of addView calls fixes the vertical order: title, edit field, content divider,
        // then the button row.
        mLlContainer.addView(mTvTitle);
        mLlContainer.addView(mEtContent);
        mVLineForContent = new View(mContext);
        mLlContainer.addView(mVLineForContent);
        // Buttons are packed to the right edge in left, middle, right order.
        mLlBtns.setGravity(Gravity.RIGHT);
        mLlBtns.addView(mTvBtnLeft);
        mLlBtns.addView(mTvBtnMiddle);
        mLlBtns.addView(mTvBtnRight);
        // Each button gets 15dp horizontal and 8dp vertical padding, converted to pixels by getDp.
        mTvBtnLeft.setPadding(getDp(15), getDp(8), getDp(15), getDp(8));
        mTvBtnRight.setPadding(getDp(15), getDp(8), getDp(15), getDp(8));
        mTvBtnMiddle.setPadding(getDp(15), getDp(8), getDp(15), getDp(8));
        mLlBtns.setPadding(getDp(10), getDp(5), getDp(10), getDp(5));
        mLlContainer.addView(mLlBtns);

        // With adjust-resize, the window shrinks when the keyboard opens, so the edit field and
        // buttons stay on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return mLlContainer;
    }
}
