/*
 * Builds the body shown inside an AnimatedVisibility: a top-aligned column with a
 * SleepReminderSectionGap spacer above SleepRepeatDayChips. The chips get the current day set and
 * report changes through onDaysChanged.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * AnimatedVisibility 的展开内容：顶部留出间距，下面是重复日选择。
 */
internal fun SleepReminderDetailContent(
    days: Set<DayKey>,
    onDaysChanged: (Set<DayKey>) -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit =
    {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The spacer is part of the animated content, so the gap appears and disappears
            // together with the chips.
            Spacer(
                modifier = Modifier.height(
                    SleepReminderSectionGap
                )
            )
            SleepRepeatDayChips(days, onDaysChanged)
        }
    }
