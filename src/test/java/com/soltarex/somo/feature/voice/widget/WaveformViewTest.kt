package com.soltarex.somo.feature.voice.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View.MeasureSpec
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The waveform keeps drawing until its bars reach their targets, so a reset eases them down. */
@RunWith(RobolectricTestRunner::class)
class WaveformViewTest {

    /** Records the height of each bar drawn. */
    private class BarCanvas : Canvas() {
        val heights = ArrayList<Float>()
        override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) {
            heights += rect.height()
        }
    }

    /** Draws as the frame loop would while the view asks for a redraw; returns the last frame. */
    private fun drawFrames(view: WaveformView): List<Float> {
        var canvas = BarCanvas()
        var frames = 0
        while (view.isDirty && frames++ < 200) {
            canvas = BarCanvas()
            view.draw(canvas)
        }
        return canvas.heights
    }

    @Test
    fun resetEasesBarsDownToTheMinimumHeight() {
        val view = WaveformView(ApplicationProvider.getApplicationContext())
        view.measure(
            MeasureSpec.makeMeasureSpec(384, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
        )
        view.layout(0, 0, 384, 100)
        val minHeight = 2f * 384 / 192
        var heights = emptyList<Float>()
        repeat(60) {
            view.updateAmplitude(4000)
            heights = drawFrames(view)
        }
        assertTrue(heights.toString(), heights.all { it > 90f })

        view.reset()
        heights = drawFrames(view)
        assertTrue(heights.toString(), heights.size == 40 && heights.all { it < minHeight + 1f })
    }
}
