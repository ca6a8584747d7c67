/*
 * Shows the recorder panel and keeps it in step with a RecorderState: assigning state logs it,
 * stores it and redraws visibility, texts and tints, while clicks on the control area and back
 * button are only handed to the listeners, so the caller drives every transition by setting state.
 * Spectrum bands go straight to the spectrum view. On each measure pass, the child sizes and
 * margins are rescaled from a 393dp-wide design in proportion to the measured width before the
 * parent measures them.
 */
package com.soltarex.somo.feature.voice.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.feature.settings2.R
import com.soltarex.somo.feature.voice.databinding.ViewRecorderBinding

class RecorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout, and every later lookup goes through this binding.
     */
    private val binding = ViewRecorderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 控制按钮的点击回调，回传当前状态。
     *
     * `RecorderView` 内部只负责发出事件，不会自动推进状态机。
     */
    var onActionListener: ((RecorderState) -> Unit)? = null

    /**
     * 返回按钮的点击回调。
     *
     * `RecorderView` 仅负责把返回按钮点击事件透传给调用方。
     */
    var onBackListener: (() -> Unit)? = null

    /**
     * The setter runs on every assignment, including one equal to the current state, and it writes
     * the field before rendering, so a later onActionClicked passes the new value.
     */
    var state: RecorderState = RecorderState.Idle
        set(value) {
            Log.d(TAG, "setState: $value")
            field = value
            renderState(value)
        }

    init {
        binding.btnRecorderBack.setOnClickListener { onBackClicked() }
        // Clicks go to the control container rather than to btnStartRecord or btnStopRecord, so
        // the same handler runs whichever of them is shown.
        binding.llControlButtons.setOnClickListener { onActionClicked() }
        binding.bottomBtnMask.setOnClickListener {
            // The mask over the bottom area only shows a toast, and its clicks never reach
            // onActionListener.
            showUnavailableToast(context)
        }
        // A property initializer does not run the custom setter, so the initial Idle look has to
        // be applied here explicitly.
        renderState(state)
    }

    fun updateSpectrum(bands: FloatArray) {
        // Forwarded in every state, even while the spectrum view is hidden outside Recording.
        binding.spectrumView.updateSpectrum(bands)
    }

    private fun onActionClicked() {
        Log.d(TAG, "action clicked, current state=$state")
        // With no listener set, a click does nothing beyond the log line.
        onActionListener?.invoke(state)
    }

    private fun onBackClicked() {
        Log.d(TAG, "back clicked")
        onBackListener?.invoke()
    }

    /**
     * Each branch sets the visibility of both buttons, the status text and the spectrum view, so
     * what is shown depends only on targetState; the Recording branch leaves the tvRecordStatus
     * text and the spectrum contents as they were.
     */
    private fun renderState(targetState: RecorderState) {
        when (targetState) {
            // 待机态：频谱区域隐藏，只显示启动按钮和状态文案。
            is RecorderState.Idle -> {
                binding.btnStartRecord.isVisible = true
                binding.btnStopRecord.isVisible = false
                binding.tvRecordStatus.isVisible = true
                binding.tvRecordStatus.text = "小动物录音机..."
                binding.spectrumView.isVisible = false
                // reset is called in every branch except Recording, so the spectrum view is reset
                // whenever the state moves from Recording to any other state.
                binding.spectrumView.reset()
                // 待机态主色使用橙色
                binding.btnStartRecord.imageTintList = resources.getColorStateList(R.color.anim_orange, null)
                binding.tvActionHint.text = "点按开始"
            }

            // 录音态：显示停止按钮，状态文案隐藏，频谱区域显示。
            is RecorderState.Recording -> {
                binding.btnStartRecord.isVisible = false
                binding.btnStopRecord.isVisible = true
                binding.tvRecordStatus.isVisible = false
                binding.spectrumView.isVisible = true
                // Recording 阶段停止按钮使用主色 orange，与 Idle 启动按钮保持一致
                binding.btnStopRecord.imageTintList = resources.getColorStateList(R.color.anim_orange, null)
                binding.tvActionHint.text = "点按结束"
            }

            // 转写态：显示转写中文案，频谱区域隐藏。
            is RecorderState.Transforming -> {
                binding.btnStartRecord.isVisible = true
                binding.btnStopRecord.isVisible = false
                binding.tvRecordStatus.isVisible = true
                binding.tvRecordStatus.text = "转写中..."
                binding.spectrumView.isVisible = false
                binding.spectrumView.reset()
                // Transforming 阶段启动按钮使用 brown
                binding.btnStartRecord.imageTintList = resources.getColorStateList(R.color.anim_brown, null)
                binding.tvActionHint.text = "点按开始"
            }

            // 完结态：显示完成文案并复用待机外观。
            is RecorderState.Complete -> {
                binding.btnStartRecord.isVisible = true
                binding.btnStopRecord.isVisible = false
                binding.tvRecordStatus.isVisible = true
                binding.tvRecordStatus.text = "转写完毕噜..."
                binding.spectrumView.isVisible = false
                binding.spectrumView.reset()
                binding.btnStartRecord.imageTintList = resources.getColorStateList(R.color.anim_orange, null)
                binding.tvActionHint.text = "点按开始"
            }
        }
    }

    private fun showUnavailableToast(context: Context) {
        // A context that is not an Activity, such as a ContextWrapper around one, makes this
        // return without any toast.
        val activity = context as? Activity ?: return
        activity.showCenterToast(context.getString(R.string.editor_recorder_not_button))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 先按当前测量宽度重算子布局，再交给父类测量。
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The children's layout params must be updated before super.onMeasure, because the parent
        // measures the children from those params in the same pass.
        layoutChildren(measuredWidth)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun layoutChildren(measuredWidth: Int) {
        // A width of 0, which MeasureSpec.getSize can return for an unspecified spec, would turn
        // every size into 0, so in that case the previous params are kept.
        if (measuredWidth <= 0) {
            return
        }

        // The scale is the measured width over 393.dpF. If the measured width is twice
        // 393.dpF, the scale is 2 and dp(25) is twice 25.dp.
        val scale = measuredWidth / 393.dpF
        // 按 393dp 设计稿宽度等比换算尺寸。
        val dp: (Int) -> Int = { value ->
            scaleDp(value, scale)
        }

        // 顶部返回按钮按设计稿尺寸换算。
        binding.btnRecorderBack.layoutParams = (binding.btnRecorderBack.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = dp(25)
            height = dp(25)
            marginStart = dp(19)
            topMargin = dp(12)
        }

        // 顶部动物头像与状态文案跟随测量宽度同步换算。
        binding.ivAnimalAvatar.layoutParams = (binding.ivAnimalAvatar.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = dp(27)
            height = dp(21)
            topMargin = dp(131)
            marginEnd = dp(25)
        }
        binding.tvRecordStatus.layoutParams = (binding.tvRecordStatus.layoutParams as ConstraintLayout.LayoutParams).apply {
            marginStart = dp(31)
            topMargin = dp(132)
        }
        // 首行基线到顶部的距离同样按比例刷新。
        binding.tvRecordStatus.setFirstBaselineToTopHeight(dp(13))

        // 波形区域位置与尺寸也通过统一比例刷新。
        binding.spectrumView.layoutParams = (binding.spectrumView.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = dp(192)
            height = dp(22)
            marginStart = dp(31)
            topMargin = dp(130)
        }

        binding.llControlButtons.layoutParams = (binding.llControlButtons.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = dp(160)
            height = dp(120)
        }

        // Only the height is scaled here; the mask's width stays as set in the layout.
        binding.bottomBtnMask.layoutParams = (binding.bottomBtnMask.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = dp(120)
        }

        // These three views cast to LinearLayout.LayoutParams, so they must stay children of a
        // LinearLayout, or the cast throws on the first measure.
        binding.btnStartRecord.layoutParams = (binding.btnStartRecord.layoutParams as LinearLayout.LayoutParams).apply {
            width = dp(22)
            height = dp(25)
            bottomMargin = dp(9)
        }
        binding.btnStopRecord.layoutParams = (binding.btnStopRecord.layoutParams as LinearLayout.LayoutParams).apply {
            width = dp(23)
            height = dp(23)
            bottomMargin = dp(11)
        }
        binding.tvActionHint.layoutParams = (binding.tvActionHint.layoutParams as LinearLayout.LayoutParams).apply {
            bottomMargin = dp(44)
        }
        binding.tvActionHint.setLastBaselineToBottomHeight(dp(7))
    }

    companion object {
        private const val TAG = "RecorderView"

        // 把设计稿上的 dp 值按宽度比例换算为像素。
        private fun scaleDp(value: Int, scale: Float): Int {
            // toInt truncates toward zero, so a product of 24.9 gives 24, and small values at a
            // small scale can reach 0.
            return (value.dp * scale).toInt()
        }
    }
}
