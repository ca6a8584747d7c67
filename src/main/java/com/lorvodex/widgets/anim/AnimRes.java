/*
 * Describes one toggle icon: an animation file name and a drawable id for each of the selected and
 * unselected states. AhriAnimation reads these public fields to show the current state and to pick
 * the file played on a tap. The shared presets are built by chaining the setters, which return
 * this. Because they are static objects with public fields, changing one affects every view that
 * uses it. An image id of 0 means no image, as in the fill and video presets, which then show an
 * animation file instead.
 */
package com.lorvodex.widgets.anim;

import android.text.TextUtils;

import com.lorvodex.widgets.R;

/**
 * 帧图片动画的图标状态资源配置
 * <p>
 * 动画资源文件名在{@link AnimFiles}
 * <br>
 * 动画配置根据是否选择，播放选择状态动画或播放未选择状态动画
 */
public class AnimRes {

    /**
     * 选择状态的帧动画
     */
    public String selectAnimName;

    /**
     * 未选择状态的帧动画
     */
    public String unselectAnimName;

    /**
     * 选择状态的图片，0 表示没有
     */
    public int selectImageRes;
    /**
     * 未选择状态的图片，0 表示没有
     */
    public int unselectImageRes;

    //点赞-小图
    public static final AnimRes LIKE_SMALL = new AnimRes()
            .setSelectAnim(AnimFiles.LIKE_SMALL)
            .setSelectImage(R.drawable.xhs_theme_icon_liked_red_15)
            .setUnselectAnim(AnimFiles.LIKE_SMALL_CANCEL)
            .setUnselectImage(R.drawable.xhs_theme_icon_like_grey_15);

    // 点赞-大图
    public static final AnimRes LIKE_BIG = new AnimRes()
            .setSelectAnim(AnimFiles.LIKE_BIG)
            .setSelectImage(R.drawable.xhs_theme_icon_liked_red_20)
            .setUnselectAnim(AnimFiles.LIKE_BIG_CANEL)
            .setUnselectImage(R.drawable.xhs_theme_icon_like_grey_20);

    // 点赞-大图-DarkMode
    public static final AnimRes LIKE_BIG_DARKMODE = new AnimRes()
            .setSelectAnim(AnimFiles.LIKE_BIG_DARK)
            .setSelectImage(R.drawable.xhs_theme_icon_liked_red_20_darkmode)
            .setUnselectAnim(AnimFiles.LIKE_BIG_CANEL_DARK)
            .setUnselectImage(R.drawable.xhs_theme_icon_like_grey_20_darkmode);

    // 点赞-填充动画
    public static final AnimRes LIKE_FILLS = new AnimRes()
            .setSelectAnim(AnimFiles.LIKE_FILLS)
            .setSelectImage(0)
            .setUnselectAnim(AnimFiles.LIKE_FILLS_CANCEL)
            .setUnselectImage(0);

    // 点赞-视频
    public static final AnimRes LIKE_VEDIO = new AnimRes()
            .setSelectAnim(AnimFiles.LIKE_VEDIO)
            .setSelectImage(0)
            .setUnselectAnim(AnimFiles.LIKE_VEDIO)
            .setUnselectImage(0);

    // 收藏-大图
    public static final AnimRes STAR_BIG = new AnimRes()
            .setSelectAnim(AnimFiles.STAR_BIG)
            .setSelectImage(R.drawable.xhs_theme_icon_collected_yellow_20)
            .setUnselectAnim(AnimFiles.STAR_BIG_CANCEL)
            .setUnselectImage(R.drawable.xhs_theme_icon_collect_grey_20);

    // 收藏-小图
    public static final AnimRes STAR_SMALL = new AnimRes()
            .setSelectAnim(AnimFiles.STAR_SMALL)
            .setSelectImage(R.drawable.xhs_theme_icon_collected_yellow_15)
            .setUnselectAnim(AnimFiles.STAR_SMALL_CANCEL)
            .setUnselectImage(R.drawable.xhs_theme_icon_collect_grey_15);

    // 收藏-视频
    public static final AnimRes STAR_VIDEO = new AnimRes()
            .setSelectAnim(AnimFiles.STAR_VIDEO)
            .setSelectImage(0)
            .setUnselectAnim(AnimFiles.STAR_VIDEO)
            .setUnselectImage(0);

    // 收藏-填充动画
    public static final AnimRes STAR_FILLS = new AnimRes()
            .setSelectAnim(AnimFiles.STAR_FILLS)
            .setSelectImage(0)
            .setUnselectAnim(AnimFiles.STAR_FILLS_CANCEL)
            .setUnselectImage(0);

    // 评论-点赞-icon
    public static final AnimRes ZAN = new AnimRes()
            .setSelectAnim(AnimFiles.ZAN_TAP)
            .setSelectImage(R.drawable.xhs_theme_icon_commentliked_red_15)
            .setUnselectAnim(AnimFiles.ZAN_CANCEL)
            .setUnselectImage(R.drawable.xhs_theme_icon_commentlike_grey_15);

    //笔记点赞小图,发现页
    public static final AnimRes EXPLORE_LIKE_SMALL = new AnimRes()
            .setSelectAnim(AnimFiles.EXPLORE_LIKE_SMALL)
            .setSelectImage(R.drawable.xhs_theme_icon_like_red_90)
            .setUnselectAnim(AnimFiles.EXPLORE_LIKE_SMALL_CANCEL)
            .setUnselectImage(R.drawable.xhs_theme_icon_like_grey_90);

    // 点赞-大图-New
    public static final AnimRes LIKE_BIG_NEW = new AnimRes()
            .setSelectAnim(AnimFiles.LIKE_BIG)
            .setSelectImage(R.drawable.widgets_xhs_home_feed_liked_f)
            .setUnselectAnim(AnimFiles.LIKE_BIG_CANEL)
            .setUnselectImage(R.drawable.widgets_xhs_home_feed_like);

    // 点赞-大图-New-DarkMode
    public static final AnimRes LIKE_BIG_NEW_DARK_MODE = new AnimRes()
            .setSelectAnim(AnimFiles.LIKE_BIG_DARK)
            .setSelectImage(R.drawable.widgets_xhs_home_feed_liked_f_night)
            .setUnselectAnim(AnimFiles.LIKE_BIG_CANEL_DARK)
            .setUnselectImage(R.drawable.widgets_xhs_home_feed_like_night);

    /**
     * Leaves both names null and both ids 0, so a new instance fails isAvailable and hasImageRes
     * until the setters are called.
     */
    public AnimRes() {
    }

    /**
     * 选择状态和未选择状态是否都有图片资源
     */
    public boolean hasImageRes() {
        // Both ids must be non-zero, so an instance with only one image set still takes the
        // animation path in AhriAnimation. Example: LIKE_FILLS uses 0 for both and returns false.
        return selectImageRes != 0 &&
                unselectImageRes != 0;
    }

    /**
     * 选择状态和未选择状态都有对应的资源
     */
    public boolean isAvailable() {
        // TextUtils.isEmpty counts a null or zero-length name as missing. AhriAnimation's
        // playAnimation and setAnimation4View do nothing for an instance failing this check.
        return !TextUtils.isEmpty(selectAnimName) && !TextUtils.isEmpty(unselectAnimName);
    }

    /**
     * Each setter only assigns its field and returns this, which lets the presets chain four calls
     * in one expression.
     */
    public AnimRes setSelectAnim(String selectAnim) {
        this.selectAnimName = selectAnim;
        return this;
    }

    /**
     * Pass 0 for no image; otherwise this drawable is shown while the view is selected.
     */
    public AnimRes setSelectImage(int selectImage) {
        this.selectImageRes = selectImage;
        return this;
    }

    /**
     * For a selected view, a tap plays this file and moves the view to unselected.
     */
    public AnimRes setUnselectAnim(String unselectAnim) {
        this.unselectAnimName = unselectAnim;
        return this;
    }

    /**
     * Pass 0 for no image; hasImageRes then returns false whatever selectImageRes holds.
     */
    public AnimRes setUnselectImage(int unselectImage) {
        this.unselectImageRes = unselectImage;
        return this;
    }
}
