/*
 * On disposal, sets the shared flag so that code holding it can see the effect has ended, then
 * clears the Glide request for the wallpaper target.
 */
package com.soltarex.somo.feature.home.ui.screen

import androidx.compose.runtime.DisposableEffectResult
import app.home.WallpaperTarget
import com.bumptech.glide.RequestManager
import kotlin.jvm.internal.Ref

class WallpaperRequestDisposable(
    private val disposedFlag: Ref.BooleanRef,
    private val requestManager: RequestManager,
    private val target: WallpaperTarget
) : DisposableEffectResult {
    override fun dispose() {
        disposedFlag.element = true
        requestManager.clear(target)
    }
}
