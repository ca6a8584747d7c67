/*
 * Callback object for `MindfulnessStoneCollectionHeaderView` whose `kind` selects its job: 0
 * forwards bead taps, and any other value applies a visible-week context to the header. A new
 * non-empty month title updates the subtitle. New weekday labels update the label views, colouring
 * "Today" with the active colour.
 */
package app.mindfulness3

import app.history.bracelet.MindfulnessBeadModel
import app.history.bracelet.MindfulnessVisibleWeekContext
import androidx.core.content.ContextCompat
import com.soltarex.somo.feature.history.R

class WeekLabelUpdater(
    private val owner: MindfulnessStoneCollectionHeaderView,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(argument: Any) {
        when (kind) {
            0 -> {
            owner.onBeadTap?.invoke((argument as MindfulnessBeadModel))
            }
            else -> {
            val week = (argument as MindfulnessVisibleWeekContext)
        val views = owner.beadViews
        val title = week.chineseMonthTitle
        if (title.isNotEmpty() && title != owner.nickname) {
            owner.nickname = title
            owner.subtitleText.text = owner.buildSubtitle(owner.dayCount, title)
        }
        val labels = week.weekdayLabels
        when {
            // A different count rebuilds the label views; equal labels change nothing.
            labels.size != views.size -> {
                owner.setWeekDays(labels)
                owner.playEntranceAnimation()
            }
            labels.indices.all { views[it].text.toString() == labels[it] } -> Unit
            else -> {
                // The counts are equal here, so `views` and `labels` share indexes.
                var index = 0
                for (label in labels) {
                    views[index].text = label
                    views[index].setTextColor(
                        if (label == "Today") {
                            ContextCompat.getColor(owner.context, R.color.mindfulness_weekday_active)
                        } else {
                            ContextCompat.getColor(owner.context, R.color.mindfulness_weekday_inactive)
                        },
                    )
                    index += 1
                }
                owner.weekDays = labels
                owner.layoutBeads()
                owner.playEntranceAnimation()
            }
        }
            }
        }
    }
}
