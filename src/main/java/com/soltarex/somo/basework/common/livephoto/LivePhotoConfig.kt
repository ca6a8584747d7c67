package com.soltarex.somo.basework.common.livephoto

/**
 * Live Photo 统一配置类
 * 包含播放器配置和缓存配置，统一管理所有 Live Photo 相关的配置参数
 */
internal object LivePhotoConfig {
    
    // ========== 播放器配置 ==========
    
    /** 首次播放时自动播放的延迟时间（毫秒） */
    const val FIRST_AUTO_PLAY_DELAY_MS = 100L
    
    /** 播放完成后停止播放的延迟时间（毫秒） */
    const val STOP_DELAY_AFTER_COMPLETE_MS = 300L
    
    /** 长按判定的最小时长（毫秒） */
    const val LONG_PRESS_MIN_DURATION_MS = 300L
    
    /** SurfaceTexture 等待超时时间（毫秒） */
    const val SURFACE_TEXTURE_TIMEOUT_MS = 1000L

    /** LivePhoto 图标淡入/淡出动画时长（毫秒） */
    const val ICON_FADE_DURATION_MS = 250
    
    /** 视频图层轻微缩放系数 */
    const val VIDEO_SCALE_FACTOR = 1.03f
    /** 视频图层恢复时长（毫秒） */
    const val VIDEO_SCALE_DOWN_DURATION_MS = 300
    /** 视频图层放大时长（毫秒） */
    const val VIDEO_SCALE_UP_DURATION_MS = 600
    /** 图片淡入淡出时长（毫秒） */
    const val IMAGE_FADE_DURATION_MS = 200
    
    // ========== 视图配置 ==========
    
    /** LivePhoto 图标左侧起点（dp） */
    const val LIVE_ICON_START_DP = 15
    
    /** LivePhoto 图标顶部位置（dp） */
    const val LIVE_ICON_TOP_DP = 18
    
    /** LivePhoto 图标宽度（dp） */
    const val LIVE_ICON_WIDTH_DP = 46
    
    /** LivePhoto 图标高度（dp） */
    const val LIVE_ICON_HEIGHT_DP = 22

    // ========== 缓存配置 ==========
    
    /** 缓存大小阈值（MB） */
    const val CACHE_SIZE_THRESHOLD_MB = 20
    
    /** 缓存文件过期天数 */
    const val CACHE_EXPIRE_DAYS = 7
    
    /** 缓存目录名 */
    const val CACHE_DIR = "live_photo_cache"
}
