/*
 * Builds a screen header entirely in code and places every child in a FrameLayout by fixed top
 * margins. The children are two Compose glass buttons, a title row with an edit button, a nickname
 * editor row that starts hidden over the title row, a spanned subtitle, a bead bracelet view, and
 * a strip of weekday labels laid along the bracelet's arc. The host assigns the callback fields,
 * and the bracelet's week-context callback rewrites the subtitle suffix and rebuilds the labels. A
 * collapse fraction passed to applyProgress fades, lifts and shrinks the content, and skeleton
 * hiding reuses that same path. Nickname editing runs beginNicknameEdit, then a validity check on
 * each keystroke, then submitNickname, while the host toggles setNicknameUpdating around its own
 * request.
 */
package app.mindfulness3

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.PathInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener

import app.history.bracelet.MindfulnessBeadModel
import app.history.bracelet.MindfulnessSnapshot
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.history.R
import kotlin.math.roundToInt
import kotlin.math.sin

class MindfulnessStoneCollectionHeaderView(
    context: Context,
    initialSnapshot: MindfulnessSnapshot,
) : FrameLayout(context) {
    private val backButton = ComposeView(context)
    private val settingsButton = ComposeView(context)
    internal val weekRow = LinearLayout(context)
    private val titleText = TextView(context)
    internal val subtitleText = TextView(context)
    private val beadContainer = FrameLayout(context)
    internal val beadViews = mutableListOf<TextView>()
    internal val nicknameRow = LinearLayout(context)
    internal val nicknameInput = EditText(context)
    private val nicknameConfirm = ImageView(context)
    private val nicknameProgress = ProgressBar(context)
    /**
     * Becomes true when beginNicknameEdit runs.
     */
    internal var nicknameDirty = false
    /**
     * Holds the result of the last updateNicknameValidity call. It gates submitNickname and picks
     * the confirm icon.
     */
    private var nicknameValid = false
    /**
     * While true, submitNickname does nothing and validity changes leave the confirm button
     * untouched.
     */
    internal var nicknameUpdating = false
    internal var weekDays = initialSnapshot.weekdayLabels
    internal var dayCount = initialSnapshot.focusedDayCount
    /**
     * Despite its name, this holds the suffix shown after the day count in the subtitle. It starts
     * as the snapshot's month title and is replaced on every visible-week change.
     */
    internal var nickname = initialSnapshot.monthTitle

    val braceletView: BeadThreadView = BeadThreadView(context, initialSnapshot.beads)
    /**
     * Decided on ACTION_DOWN and kept for every later event of the same gesture.
     */
    private var touchEnabled: Boolean = false
    var onBack: (() -> Unit)? = null
    var onSettings: (() -> Unit)? = null
    var onEditNickname: (() -> Unit)? = null
    var onPrefetchNeeded: (() -> Unit)? = null
    var onConfirmNickname: ((String) -> Unit)? = null
    var onBeadTap: ((MindfulnessBeadModel) -> Unit)? = null
    /**
     * Kept so applyProgress can be rerun with the stored progress when skeleton hiding toggles.
     */
    private var contentHidden: Boolean = false
    private var progress = 0f

    /**
     * Read fresh on every dp conversion, so sizes follow the current display metrics.
     */
    private val density: Float
        get() = resources.displayMetrics.density

    init {
        clipChildren = false
        clipToPadding = false
        setBackgroundColor(Color.TRANSPARENT)

        // Pixel sizes come from Int.dp. For example, at density 3 a 44 dp button is 132 px.
        val buttonSize = 44.dp()
        val buttonTop = 16.dp()
        val buttonMargin = 15.dp()
        backButton.layoutParams = LayoutParams(buttonSize, buttonSize).apply {
            gravity = Gravity.TOP or Gravity.START
            leftMargin = buttonMargin
            topMargin = buttonTop
        }
        backButton.contentDescription = backButton.context.getString(
            R.string.mindfulness_back_btn_desc,
        )
        // The click lambda reads onBack when the click happens, so the host can assign it after
        // construction.
        backButton.setContent {
            GlassNavButton(
                iconRes = R.drawable.ic_liquid_glass_back,
                size = 44,
                onClick = { onBack?.invoke() }
            )
        }
        settingsButton.layoutParams = LayoutParams(buttonSize, buttonSize).apply {
            gravity = Gravity.TOP or Gravity.END
            rightMargin = buttonMargin
            topMargin = buttonTop
        }
        settingsButton.contentDescription = settingsButton.context.getString(
            R.string.mindfulness_settings_btn_desc,
        )
        settingsButton.setContent {
            GlassNavButton(
                iconRes = R.drawable.ic_liquid_glass_settings,
                size = 44,
                onClick = { onSettings?.invoke() }
            )
        }

        weekRow.orientation = LinearLayout.HORIZONTAL
        weekRow.gravity = Gravity.CENTER_VERTICAL
        weekRow.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            topMargin = 56.dp()
        }

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f)
        titleText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
        titleText.setTextColor(ContextCompat.getColor(titleText.context, R.color.mindfulness_title))
        titleText.gravity = Gravity.CENTER
        setNickname(initialSnapshot.title)
        weekRow.addView(
            titleText,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ),
        )

        val editSize = 28.dp()
        val technicalEditPadding = 7.dp()
        // A 7 dp padding inside the 28 dp box leaves 14 dp for the icon.
        val editButton = ImageButton(context).apply {
            setImageResource(R.drawable.ic_edit_nickname)
            background = null
            minimumWidth = 0
            minimumHeight = 0
            scaleType = ImageView.ScaleType.FIT_CENTER
            setColorFilter(ContextCompat.getColor(context, R.color.mindfulness_edit_icon))
            setPadding(technicalEditPadding, technicalEditPadding, technicalEditPadding, technicalEditPadding)
            setOnClickListener { beginNicknameEdit() }
            contentDescription = context.getString(R.string.mindfulness_edit_nickname_desc)
        }
        weekRow.addView(
            editButton,
            LinearLayout.LayoutParams(editSize, editSize).apply {
                setMarginStart(1.dp())
            },
        )

        val inputBackground = GradientDrawable().apply {
            cornerRadius = 15f.dp()
            setColor(0xFFF5F5F5.toInt())
        }
        nicknameInput.apply {
            background = null
            setBackgroundColor(Color.TRANSPARENT)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            setTextColor(Color.BLACK)
            setHintTextColor(Color.GRAY)
            hint = context.getString(R.string.mindfulness_edit_nickname_input_hint)
            setSingleLine(true)
            inputType = InputType.TYPE_CLASS_TEXT
            imeOptions = EditorInfo.IME_ACTION_DONE
            // The length cap applies to the raw text, spaces included, and validation trims that
            // text again.
            filters = arrayOf(InputFilter.LengthFilter(12))
            setPadding(14.dp(), 0, 7.dp(), 0)
            includeFontPadding = false
            // Validity is recomputed on every edit, from the trimmed text.
            addTextChangedListener { text ->
                val raw = text?.toString()?.trim().orEmpty()
                updateNicknameValidity(raw)
            }
            // Done and Go both submit. Returning true consumes the action, and any other action
            // gets the default IME handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                    submitNickname()
                    true
                } else {
                    false
                }
            }
        }
        nicknameConfirm.apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.set_nick_edit)
            isClickable = true
            isFocusable = true
            // The button starts disabled and is enabled only by a valid input.
            isEnabled = false
            contentDescription = context.getString(R.string.mindfulness_edit_nickname_confirm_desc)
            setOnClickListener { submitNickname() }
        }
        nicknameProgress.apply {
            isIndeterminate = true
            visibility = GONE
        }
        nicknameRow.orientation = LinearLayout.HORIZONTAL
        nicknameRow.gravity = Gravity.CENTER_VERTICAL
        nicknameRow.background = inputBackground
        // Uses the same 56 dp top as weekRow, so when visible it sits over the title row. It is
        // added later and is therefore drawn above it.
        nicknameRow.layoutParams = LayoutParams(223.dp(), 30.dp()).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            topMargin = 56.dp()
        }
        nicknameRow.addView(
            nicknameInput,
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f),
        )
        nicknameRow.addView(
            nicknameConfirm,
            LinearLayout.LayoutParams(16.dp(), 16.dp()).apply {
                marginEnd = 8.dp()
            },
        )
        nicknameRow.addView(
            nicknameProgress,
            LinearLayout.LayoutParams(16.dp(), 16.dp()).apply {
                marginEnd = 8.dp()
            },
        )
        nicknameRow.visibility = GONE

        subtitleText.text = buildSubtitle(dayCount, nickname)
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        subtitleText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
        subtitleText.setTextColor(
            ContextCompat.getColor(subtitleText.context, R.color.mindfulness_subtitle),
        )
        subtitleText.gravity = Gravity.CENTER
        subtitleText.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            // The subtitle at 89 dp overlaps the bracelet, which spans 87 dp to 202 dp. The
            // weekday strip starts lower, at 216 dp.
            topMargin = 89.dp()
        }

        braceletView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            115.dp(),
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            topMargin = 87.dp()
        }
        // Fires once for each header built.
        UbaTracker.trackImpression(
            115524,
            "review_page",
            "main_energy_bracelet",
        )
        braceletView.onBeadTap = { bead -> onBeadTap?.invoke(bead) }
        braceletView.onVisibleWeekContextChange = { weekContext ->
            // The focused-day count is the snapshot's total; only the month suffix follows the week.
            nickname = weekContext.chineseMonthTitle
            subtitleText.text = buildSubtitle(dayCount, nickname)
            setWeekDays(weekContext.weekdayLabels)
        }
        braceletView.onPrefetchNeeded = { onPrefetchNeeded?.invoke() }

        beadContainer.clipChildren = false
        beadContainer.clipToPadding = false
        beadContainer.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            18.dp(),
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            topMargin = 216.dp()
        }
        // Builds the first set of labels from the snapshot. Their positions are set later, by
        // layoutBeads during layout.
        setWeekDays(weekDays)

        // Add order sets drawing order: later children draw above earlier ones, so beadContainer
        // is on top.
        addView(backButton)
        addView(settingsButton)
        addView(weekRow)
        addView(nicknameRow)

        addView(subtitleText)
        addView(braceletView)
        addView(beadContainer)
    }

    /**
     * Hit-tests the down point against the raw bounds of the interactive children, ignoring their
     * translation and scale. The beadContainer is not tested. A child faded to alpha 0.05 or less
     * no longer claims touches. When nothing is hit, returning false lets the whole gesture reach
     * whatever lies behind the header.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            touchEnabled = listOf(backButton, settingsButton, weekRow, nicknameRow, braceletView).any { view ->
                view.isEnabled &&
                    view.visibility == View.VISIBLE &&
                    view.alpha > 0.05f &&
                    x >= view.left && x <= view.right &&
                    y >= view.top && y <= view.bottom
            }
        }
        if (!touchEnabled) return false
        return super.dispatchTouchEvent(event)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after super so beadContainer already has its size. It then replaces the positions
        // the container's own layout gave the labels.
        layoutBeads()
    }

    /**
     * Takes a collapse fraction, where 0 means fully expanded. At raw 0.5: text alpha 0.425,
     * bracelet alpha 0.45, label alpha 0.3, text lifted 8 dp and scaled 0.975, bracelet lifted 10
     * dp and scaled 0.955. The labels vanish first, at about 0.71, then the text at about 0.87 and
     * the bracelet at about 0.91.
     */
    fun applyProgress(raw: Float) {
        progress = raw
        val headerAlpha = (1f - raw * 1.15f).coerceAtLeast(0f)
        // Hiding for the skeleton zeroes alpha but keeps the translation and scale.
        val contentAlpha = headerAlpha * if (contentHidden) 0f else 1f
        val collapse = raw
        val translateY = 1.dp() * -16f * raw
        val scale = 1f - raw * 0.05f
        for (view in listOf(weekRow, subtitleText)) {
            view.alpha = contentAlpha
            view.translationY = translateY
            view.scaleX = scale
            view.scaleY = scale
        }

        val bracelet = (1f - collapse * 1.1f).coerceAtLeast(0f) * if (contentHidden) 0f else 1f
        braceletView.alpha = bracelet
        braceletView.translationY = 1.dp() * -20f * raw
        val braceletScale = 1f - raw * 0.09f
        braceletView.scaleX = braceletScale
        braceletView.scaleY = braceletScale

        val bead = (1f - progress * 1.4f).coerceAtLeast(0f) * if (contentHidden) 0f else 1f
        beadContainer.alpha = bead
        beadContainer.translationY = 1.dp() * -8f * progress
    }

    /**
     * Cancels any running label animation, drops the labels to alpha 0 and 3 dp below their
     * target, then eases them over 900 ms to the alpha and offset that the current progress gives.
     */
    fun playEntranceAnimation() {
        beadContainer.animate().cancel()
        val targetAlpha = (1f - progress * 1.4f).coerceAtLeast(0f)
        val targetY = 1.dp() * -8f * progress
        beadContainer.alpha = 0f
        beadContainer.translationY = 1.dp() * 3f + targetY
        beadContainer.animate()
            .alpha(targetAlpha)
            .translationY(targetY)
            .setDuration(900L)
            .setInterpolator(PathInterpolator(0.25f, 0.6f, 0.25f, 1f))
            .start()
    }

    /**
     * Blank or all-space input shows the unset placeholder in the unset colour. For example, "  "
     * displays the placeholder, while " Ann " shows "Ann" in the title colour.
     */
    fun setNickname(value: String) {
        val displayName = value.trim()
            .ifEmpty { context.getString(R.string.mindfulness_nickname_unset) }
        titleText.text = displayName
        titleText.setTextColor(
            ContextCompat.getColor(
                context,
                if (value.trim().isEmpty()) {
                    R.color.mindfulness_nickname_unset
                } else {
                    R.color.mindfulness_title
                },
            ),
        )
    }

    fun setContentHiddenForSkeleton(hidden: Boolean) {
        // Skips the work when the state is unchanged. Otherwise it reapplies the stored progress
        // so the alphas pick up the new multiplier.
        if (contentHidden == hidden) return
        contentHidden = hidden
        applyProgress(progress)
    }

    /**
     * Shows the editor and notifies the host. It then clears the input and forces validity for an
     * empty string, so the confirm button starts disabled with the edit icon, and finally focuses
     * the field.
     */
    private fun beginNicknameEdit() {
        nicknameRow.visibility = VISIBLE
        onEditNickname?.invoke()
        nicknameDirty = true
        nicknameInput.text = null

        updateNicknameValidity("")
        nicknameInput.requestFocus()
    }

    /**
     * Ignored while a request is running or the input is invalid. The host receives the trimmed
     * text.
     */
    fun submitNickname() {
        if (nicknameUpdating || !nicknameValid) return
        val raw = nicknameInput.text?.toString()?.trim().orEmpty()
        onConfirmNickname?.invoke(raw)
    }

    /**
     * Valid means 2 to 12 characters after trimming, with no '@', '<', '>' or '/'. For example, "
     * ab " is valid as "ab", while "a/b" and "a" are not.
     */
    fun updateNicknameValidity(raw: String) {
        val value = raw.trim()
        nicknameValid = value.length in 2..12 && value.none { it in setOf('@', '<', '>', '/') }
        // While updating, the button is hidden behind the progress spinner.
        // setNicknameUpdating(false) applies the stored validity once the update ends.
        if (!nicknameUpdating) {
            nicknameConfirm.isEnabled = nicknameValid
            nicknameConfirm.setImageResource(
                if (nicknameValid) R.drawable.set_nick_complete else R.drawable.set_nick_edit,
            )
        }
    }

    /**
     * Swaps the confirm button for the spinner and locks the input until called with false. That
     * call restores the button in the state the last validity check left.
     */
    fun setNicknameUpdating(updating: Boolean) {
        nicknameUpdating = updating
        nicknameInput.isEnabled = !updating
        if (updating) {
            nicknameConfirm.visibility = GONE
            nicknameProgress.visibility = VISIBLE
        } else {
            nicknameProgress.visibility = GONE
            nicknameConfirm.visibility = VISIBLE
            nicknameConfirm.isEnabled = nicknameValid
            nicknameConfirm.setImageResource(
                if (nicknameValid) R.drawable.set_nick_complete else R.drawable.set_nick_edit,
            )
        }
    }

    /**
     * Discards and rebuilds every label. A label equal to "Today" gets the active colour. Adding
     * the views requests a layout, which positions them through layoutBeads.
     */
    fun setWeekDays(value: List<String>) {
        beadContainer.removeAllViews()
        beadViews.clear()
        for (label in value) {
            val text = TextView(context).apply {
                text = label
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTypeface(Typeface.DEFAULT)
                gravity = Gravity.CENTER
                setTextColor(
                    if (label == "Today") {
                        ContextCompat.getColor(context, R.color.mindfulness_weekday_active)
                    } else {
                        ContextCompat.getColor(context, R.color.mindfulness_weekday_inactive)
                    },
                )
            }
            beadContainer.addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            beadViews.add(text)
        }
        weekDays = value
    }

    // Places the weekday labels at seven fixed points along the bracelet's arc.
    internal fun layoutBeads() {
        val width = beadContainer.width
        val height = beadContainer.height
        if (width <= 0 || beadViews.isEmpty()) return
        // Centers are computed for a 393-unit span and scaled to the real width. At width 393 px,
        // index 0 lands near 31.5 px, index 3 at 196.5 px and index 6 near 361.5 px, which are
        // symmetric about the middle.
        val scale = if (width > 0) width / 393f else 1f
        val centers = (0 until 7).map { index ->
            (196.5f + 289.2f * sin(0.20235129f * (index - 3))) * scale
        }
        beadViews.forEachIndexed { index, view ->
            if (index >= centers.size) return@forEachIndexed
            // Each label is measured no larger than the strip and centred vertically in it.
            view.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST),
            )
            val childWidth = view.measuredWidth
            val childHeight = view.measuredHeight
            // Centres the label horizontally on its point. For example, center 31.5 with width 40
            // gives left 12, since 11.5 rounds up. A negative left is drawn anyway, because the
            // container does not clip its children.
            val left = (centers[index] - childWidth / 2f).roundToInt()
            val top = (height / 2f - childHeight / 2f).roundToInt()
            view.layout(left, top, left + childWidth, top + childHeight)
        }
    }

    /**
     * Builds three bold runs: a fixed lead-in in the light colour, the day count in the strong
     * colour, and a suffix in the light colour. The suffix gains a "·" and the nickname only when
     * the nickname is non-empty. For example, days 5 with nickname "X" ends in " 天·X".
     */
    internal fun buildSubtitle(days: Int, nickname: String): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            val light = ContextCompat.getColor(context, R.color.mindfulness_subtitle)
            val strong = ContextCompat.getColor(context, R.color.mindfulness_subtitle_emphasis)
            // Converts 14 sp to pixels because AbsoluteSizeSpan with an int takes pixels. At
            // scaledDensity 3 this is 42 px.
            val fontSize = (14f * resources.displayMetrics.scaledDensity).toInt()
            appendStyledSpan("已专注自己 ", fontSize, light)
            appendStyledSpan(days.toString(), fontSize, strong)
            val suffix = if (nickname.isEmpty()) {
                " 天"
            } else {
                " 天·$nickname"
            }
            appendStyledSpan(suffix, fontSize, light)
        }
    }

    /**
     * Spans cover only the text just appended. Being exclusive at both ends, they do not stretch
     * over later appends.
     */
    private fun SpannableStringBuilder.appendStyledSpan(text: String, fontSize: Int, color: Int) {
        val start = length
        append(text)
        val end = length
        setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(AbsoluteSizeSpan(fontSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Rounds to the nearest pixel. For example, 15 at density 2.625 is 39.375, which gives 39.
     */
    private fun Int.dp(): Int {
        return (this * density).roundToInt()
    }

    private fun Float.dp(): Float {
        return this * density
    }

    /**
     * The size is read as Compose dp. The spoken label comes from the contentDescription set on
     * the hosting ComposeView, not from this empty one.
     */
    @Composable
    private fun GlassNavButton(
        iconRes: Int,
        size: Int,
        onClick: () -> Unit
    ) {
        SomoGlassButton(
            painter = painterResource(iconRes),
            contentDescription = "",
            onClick = onClick,
            size = size.dp
        )
    }
}
