/*
 * Asset paths for Lottie JSON files, each relative to the assets folder and reaching
 * LottieCompositionFactory.fromAsset unchanged through AnimRes and AhriAnimation. Most tap
 * animations come in pairs, one for entering a state and one for leaving it, and AnimRes presets
 * combine such pairs. The video entries have no cancel file, so their presets use one file for
 * both states. EXPLORE_LIKE_SMALL holds the same path as LIKE_SMALL. The class holds only
 * constants.
 */
package com.lorvodex.widgets.anim;

/**
 * Paths under anim/view hold state animations and those under anim/loading hold loading
 * animations. A renamed asset file must be renamed here too, since nothing checks the paths before
 * a load is attempted.
 */
public final class AnimFiles {

    // 点赞-小图
    public static final String LIKE_SMALL = "anim/view/like_small.json";

    // 点赞取消-小图
    public static final String LIKE_SMALL_CANCEL = "anim/view/like_small_cancel.json";

    // 点赞-大图
    public static final String LIKE_BIG = "anim/view/like_big.json";

    // 点赞取消-大图
    public static final String LIKE_BIG_CANEL = "anim/view/like_big_cancel.json";

    // 点赞-大图-深色
    public static final String LIKE_BIG_DARK = "anim/view/like_big_dark.json";

    // 点赞取消-大图-深色
    public static final String LIKE_BIG_CANEL_DARK = "anim/view/like_big_cancel_dark.json";

    // 点赞-填充动画
    public static final String LIKE_FILLS = "anim/view/like_fills.json";

    // 点赞取消-填充动画
    public static final String LIKE_FILLS_CANCEL = "anim/view/like_fills_cancel.json";

    // 点赞-视频
    public static final String LIKE_VEDIO = "anim/view/like_video.json";

    // 收藏- 小图
    public static final String STAR_SMALL = "anim/view/star_small.json";

    // 收藏取消-小图
    public static final String STAR_SMALL_CANCEL = "anim/view/star_small_cancel.json";

    // 收藏-大图
    public static final String STAR_BIG = "anim/view/star_big.json";

    // 收藏取消-大图
    public static final String STAR_BIG_CANCEL = "anim/view/star_big_cancel.json";

    // 收藏-填充动画
    public static final String STAR_FILLS = "anim/view/star_fills.json";

    // 收藏取消-填充动画
    public static final String STAR_FILLS_CANCEL = "anim/view/star_fills_cancel.json";

    // 收藏-视频
    public static final String STAR_VIDEO = "anim/view/star_video.json";

    // icon点赞
    public static final String ZAN_TAP = "anim/view/zan_tap.json";

    // icon取消赞
    public static final String ZAN_CANCEL = "anim/view/zan_cancel.json";

    // loading
    public static final String PULLDOWN_LOADING = "anim/loading/pulldown_loading.json";

    // loading
    public static final String PULLDOWN_EQUIP = "anim/loading/pulldown_equip.json";

    //笔记点赞小图,发现页
    public static final String EXPLORE_LIKE_SMALL = "anim/view/like_small.json";

    //笔记点赞小图取消，发现页
    public static final String EXPLORE_LIKE_SMALL_CANCEL = "anim/view/explore_like_smallcancel.json";

    //视频流加载框
    public static final String VIDEO_LOADING = "anim/loading/video_loading.json";

    //发笔记加载跳转
    public static final String ZHUAN_CHANG = "anim/loading/zhuan_chang.json";

    //笔记详情双击点赞
    public static final String NOTE_DETAIL_DOUBLE_CLICK = "anim/view/double_click_like.json";

    //笔记详情页图片加载
    public static final String NOTE_DETAIL_IMAGE_LOADING = "anim/view/notedetail_image_white_loading.json";

}
