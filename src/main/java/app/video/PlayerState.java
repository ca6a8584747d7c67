package app.video;

/**
 * Ordinals follow declaration order, so reordering changes ordinal() and compareTo for any code
 * that relies on them.
 */
public enum PlayerState {

    /**
     * 出错
     */
    STATE_ERROR,

    /**
     * 未初始化
     */
    STATE_IDLE,

    /**
     * 释放
     */
    STATE_RELEASED,

    /**
     * 准备中／初始化中
     */
    STATE_PREPARING,

    /**
     * 准备完成／初始化完成
     */
    STATE_PREPARED,

    /**
     * 播放中
     */
    STATE_PLAYING,

    /**
     * 暂停
     */
    STATE_PAUSED,


    /**
     * 播放结束
     */
    STATE_COMPLETED,

    /**
     * 视频开始渲染
     */
    STATE_RENDERING_START,
    /**
     * 视频开始缓冲
     */
    STATE_BUFFERING_START,

    /**
     * 视频结束缓冲
     */
    STATE_BUFFERING_END,

}
