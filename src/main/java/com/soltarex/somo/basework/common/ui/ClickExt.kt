/*
 * Gives a Compose modifier a click handler without a ripple indication. It drops any click that
 * arrives within debounceInterval milliseconds of the last accepted click, keeping that time in
 * remembered state per modifier instance.
 */
package com.soltarex.somo.basework.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo

/**
 * 节流点击扩展，每个实例独持 debounce 状态。
 */
fun Modifier.click(debounceInterval: Long = 300L, onClick: () -> Unit): Modifier =
    composed(
        inspectorInfo = debugInspectorInfo {
            name = "click"
            properties["debounceInterval"] = debounceInterval
            properties["onClick"] = onClick
        }
    ) {
        val lastClickTime = remember { mutableLongStateOf(0L) }
        val interactionSource = remember { MutableInteractionSource() }
        val clickHandler = remember(debounceInterval, onClick) {
            {
                val currentTime = System.currentTimeMillis()
                val diff = currentTime - lastClickTime.longValue
                // Ignored clicks don't reset the timer: with 300ms, clicks at 1000, 1200 and 1350
                // run onClick at 1000 and 1350 only. The starting value of 0 lets the first click
                // through.
                if (diff >= debounceInterval) {
                    lastClickTime.longValue = currentTime
                    onClick()
                }
            }
        }
        clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = clickHandler
        )
    }
