package com.soltarex.somo.feature.history.mindfulness.views

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soltarex.somo.feature.history.R

/**
 * The stone collection's empty and error states over the timeline. HIDDEN fades the view out
 * ([HideOnAnimationEndListener] makes it GONE if it is still hidden at the end); the error state's
 * retry row calls the listener set with [setOnRetry].
 */
class MindfulnessStateView(context: Context) : FrameLayout(context) {

    enum class VisibilityState { HIDDEN, EMPTY, ERROR }

    /** The state last asked for; read again when a fade-out ends. */
    @JvmField
    var state: VisibilityState = VisibilityState.HIDDEN

    private var onRetry: (() -> Unit)? = null

    private val emptyGroup = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(ImageView(context).apply { setImageResource(R.drawable.mindfulness_state_empty_sparkle) })
        addView(label(context, R.string.mindfulness_state_empty_primary, R.color.mindfulness_state_empty_text, 16f))
        addView(label(context, R.string.mindfulness_state_empty_secondary, R.color.mindfulness_state_empty_text, 13f))
    }

    private val errorText = label(context, R.string.mindfulness_state_error_retry_desc, R.color.mindfulness_state_empty_text, 14f)

    private val errorGroup = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(ImageView(context).apply { setImageResource(R.drawable.mindfulness_ic_retry) })
        addView(errorText)
        addView(label(context, R.string.mindfulness_state_error_retry, R.color.mindfulness_state_retry_text, 14f))
        setOnClickListener { onRetry?.invoke() }
    }

    init {
        val centered = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        addView(emptyGroup, centered)
        addView(errorGroup, LayoutParams(centered))
        emptyGroup.visibility = View.GONE
        errorGroup.visibility = View.GONE
        visibility = View.GONE
    }

    fun setOnRetry(action: () -> Unit) {
        onRetry = action
    }

    /** The error line; null or blank shows the default retry description. */
    fun setErrorMessage(message: String?) {
        if (message.isNullOrBlank()) {
            errorText.setText(R.string.mindfulness_state_error_retry_desc)
        } else {
            errorText.text = message
        }
    }

    fun showState(newState: VisibilityState) {
        if (newState == state && (newState == VisibilityState.HIDDEN || visibility == View.VISIBLE)) return
        state = newState
        animate().cancel()
        if (newState == VisibilityState.HIDDEN) {
            animate().alpha(0f).setDuration(FADE_MS).setListener(HideOnAnimationEndListener(this)).start()
            return
        }
        emptyGroup.visibility = if (newState == VisibilityState.EMPTY) View.VISIBLE else View.GONE
        errorGroup.visibility = if (newState == VisibilityState.ERROR) View.VISIBLE else View.GONE
        if (visibility != View.VISIBLE) {
            alpha = 0f
            visibility = View.VISIBLE
        }
        animate().alpha(1f).setDuration(FADE_MS).setListener(null).start()
    }

    private companion object {
        const val FADE_MS = 200L

        fun label(context: Context, textRes: Int, colorRes: Int, sizeSp: Float) = TextView(context).apply {
            setText(textRes)
            setTextColor(ContextCompat.getColor(context, colorRes))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
            gravity = Gravity.CENTER
        }
    }
}
