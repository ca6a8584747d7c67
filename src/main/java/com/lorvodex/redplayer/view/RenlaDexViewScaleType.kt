package com.lorvodex.redplayer.view

/**
 * 视频容器缩放类型
 */
sealed class RenlaDexViewScaleType {

    /**
     * 拉伸至全屏
     */
    object FitXY : RenlaDexViewScaleType()

    /**
     * 将playerView大小调整为与视频窗口大小一致，而视频窗口的大小向内或向外缩放以适合视图。 视频窗口将在两个尺寸中居中。
     */
    object FitCenter : RenlaDexViewScaleType()

    /**
     * 按 [displayAspectRatio]（>0 时生效）的宽高比缩放，其他逻辑和 [FitCenter]一致。
     */
    class FitCenterWithAspectRadio(
        var displayAspectRatio: Float
    ) : RenlaDexViewScaleType()

    /**
     * 均匀缩放视频窗口，以使其一个维度（宽或高）适合视图范围，而另一个维度等于或大于视图的相应维度。 视频窗口将在两个尺寸中居中，而该维度上的视图窗口外部的任何部分都不会显示（会被切掉）。
     */
    object CenterCrop : RenlaDexViewScaleType()

    /**
     * 将playerView大小调整为与视频窗口大小一致，而大小不超过视图的边界。 视频窗口将在两个尺寸中居中。如果视图小于视频，请以相同的纵横比缩小，直到视频窗口大小适合视图。 请注意，如果视图太小而无法容纳视频，则视频窗口和视图将具有完全相同的大小。
     */
    object CenterInside : RenlaDexViewScaleType()

    /**
     * 从上下居中裁切宽度填满全屏
     */
    object ScaleToFitWidthCropping : RenlaDexViewScaleType()

}
