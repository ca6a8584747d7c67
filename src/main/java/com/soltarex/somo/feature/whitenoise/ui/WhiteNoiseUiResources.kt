package com.soltarex.somo.feature.whitenoise.ui

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.TextUnit

/**
 * Composable helpers that read the screen configuration, density and dimension resources.
 * (WhiteNoiseUiResources.java is the compiled form of these helpers and stays out of the build.)
 */
object WhiteNoiseUiResources {

    /** The window in dp, built from the configuration on every call, so nothing is cached. */
    @Composable
    fun currentWhiteNoiseWindowSize(): ScreenSize {
        val configuration = LocalConfiguration.current
        return ScreenSize(configuration.screenWidthDp.toFloat(), configuration.screenHeightDp.toFloat())
    }

    /** The dimension resource converted to sp with the current density, so a dp dimension can serve as a text size. */
    @Composable
    fun textDimensionResource(@DimenRes id: Int): TextUnit =
        with(LocalDensity.current) { dimensionResource(id).toSp() }
}

/** See [WhiteNoiseUiResources.currentWhiteNoiseWindowSize]. */
@Composable
fun currentWhiteNoiseWindowSize(): ScreenSize = WhiteNoiseUiResources.currentWhiteNoiseWindowSize()

/** See [WhiteNoiseUiResources.textDimensionResource]. */
@Composable
fun textDimensionResource(@DimenRes id: Int): TextUnit = WhiteNoiseUiResources.textDimensionResource(id)

/** The name the loading page uses for [textDimensionResource]. */
@Composable
fun textSp(@DimenRes id: Int): TextUnit = WhiteNoiseUiResources.textDimensionResource(id)
