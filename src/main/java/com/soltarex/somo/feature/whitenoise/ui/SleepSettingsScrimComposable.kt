package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.home.DispatchSupplier
import com.soltarex.somo.feature.whitenoise.R

/** 睡眠设置 Sheet 背景遮罩：铺满并填充遮罩色。 */
@Composable
internal fun AnimatedVisibilityScope.SleepSettingsScrimComposable() { Box(noRippleClickable(Modifier.fillMaxSize().background(colorResource(R.color.white_noise_sleep_sheet_scrim)), null, remember { DispatchSupplier(17) })) }
