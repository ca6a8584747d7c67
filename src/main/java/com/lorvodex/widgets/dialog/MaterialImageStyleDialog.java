/*
 * Builds a message dialog with a centred container holding an optional image and divider, a title,
 * content text, a content divider, and a right-aligned row of three buttons. The constructor sets
 * defaults: 20 for the title size, 16 for the content size, one red for all buttons, and dividers
 * shown. onCreateView creates the views and the divider fields. initDialogView then styles those
 * fields, so it needs onCreateView to have run first. All rounded backgrounds share one pixel
 * radius.
 */
package com.lorvodex.widgets.dialog;

import static com.lorvodex.utils.ext.ResourceExtensionKt.getDp;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvodex.widgets.R;
import com.lorvodex.widgets.dialog.base.AlertBaseDialog;
import com.lorvodex.xhstheme.utils.SkinResourcesUtils;

public class MaterialImageStyleDialog extends AlertBaseDialog<MaterialImageStyleDialog> {
    /**
     * Both dividers are assigned in onCreateView and styled in initDialogView; the image divider
     * stays null when no image resource is set.
     */
    private View mVLineForContent;
    private View mVLineForImage;

    public MaterialImageStyleDialog(Context context) {
        super(context);
        // mIsImageShow starts true, so both dividers are visible unless a caller changes it before
        // initDialogView runs.
        mIsImageShow = true;
        mTitleTextColor = SkinResourcesUtils.getColor(R.color.xhsTheme_colorGrayLevel1);
        mTitleTextSize = 20;
        mContentTextColor = SkinResourcesUtils.getColor(R.color.xhsTheme_colorGrayLevel1);
        mContentTextSize = 16;
        mLeftBtnTextColor = Color.parseColor("#FF2741");
        mRightBtnTextColor = Color.parseColor("#FF2741");
        mMiddleBtnTextColor = Color.parseColor("#FF2741");
    }

    @Override
    public void initDialogView() {
        // Divider visibility follows mIsImageShow; the image divider exists only when an image
        // resource was set.
        super.initDialogView();
        if (mVLineForImage != null) {
            mVLineForImage.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, getDp(mLineHeight)));
            mVLineForImage.setBackgroundColor(mLineColor);
            mVLineForImage.setVisibility(mIsImageShow ? View.VISIBLE : View.GONE);
        }
        mVLineForContent.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getDp(mLineHeight)));
        mVLineForContent.setBackgroundColor(mLineColor);
        mVLineForContent.setVisibility(mIsImageShow ? View.VISIBLE : View.GONE);
        // One pixel radius is shared by the container and the three button selectors so their
        // corners line up.
        float radius = getDp(mCornerRadius);
        // Only the container gets a rounded background here, because this dialog shows plain
        // content text and no edit field.
        mLlContainer.setBackgroundDrawable(DialogHelper.cornerDrawable(mBgColor, radius));
        mTvBtnLeft.setBackgroundDrawable(DialogHelper.btnSelector(radius, mBgColor, mBtnPressColor,
                -2));
        mTvBtnRight.setBackgroundDrawable(DialogHelper.btnSelector(radius, mBgColor, mBtnPressColor,
                -2));
        mTvBtnMiddle.setBackgroundDrawable(DialogHelper.btnSelector(radius, mBgColor, mBtnPressColor,
                -2));
    }

    @Override
    public View onCreateView() {
        // The image, its container and its divider are built only for a non-zero resource id; a
        // zero id leaves mVLineForImage unassigned.
        if (mImageResId != 0) {
            mDialogImage.setBackgroundResource(mImageResId);
            mLlImageContainer.addView(mDialogImage);
            mLlContainer.addView(mLlImageContainer);
            mVLineForImage = new View(mContext);
            mLlContainer.addView(mVLineForImage);
        }
        // Centre gravity applies to all children of the container, including the title and the
        // content text.
        mLlContainer.setGravity(Gravity.CENTER);
        // The order of addView calls fixes the vertical order: title, content, content divider,
        // then the button row.
        mLlContainer.addView(mTvTitle);
        mLlContainer.addView(mTvContent);
        mVLineForContent = new View(mContext);
        mLlContainer.addView(mVLineForContent);
        // Buttons sit at the right edge in left, middle, right order.
        mLlBtns.setGravity(Gravity.RIGHT);
        mLlBtns.addView(mTvBtnLeft);
        mLlBtns.addView(mTvBtnMiddle);
        mLlBtns.addView(mTvBtnRight);
        // Each button gets 15dp horizontal and 8dp vertical padding, and the row gets 10dp and
        // 5dp, all converted to pixels by getDp.
        mTvBtnLeft.setPadding(getDp(15), getDp(8), getDp(15), getDp(8));
        mTvBtnRight.setPadding(getDp(15), getDp(8), getDp(15), getDp(8));
        mTvBtnMiddle.setPadding(getDp(15), getDp(8), getDp(15), getDp(8));
        mLlBtns.setPadding(getDp(10), getDp(5), getDp(10), getDp(5));
        mLlContainer.addView(mLlBtns);
        return mLlContainer;
    }
}
