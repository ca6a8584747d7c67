package app.flow

import android.content.Context
import android.content.Intent
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel
import kotlinx.coroutines.flow.update
import app.util2.MiscUtils
import whitenoise.CatalogLoaded
import app.whitenoise2.SceneSelector

// Kind 13 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind13 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            13 -> {
                val vm = target as WhiteNoiseViewModel
                val ctx = argument as Context
                val code = vm.uiState
                val variant: String? = if (!vm.isSessionActive()) {
                    code.value.pendingSoundId ?: run {
                        // Nothing pending: keep the current sound if usable, otherwise pick a random one
                        val loaded = code.value.catalogState as? CatalogLoaded
                        loaded?.catalog?.let { catalog ->
                            val soundsByCategory = catalog.soundsByCategory
                            val cfg = catalog.config
                            // Auto-pick runs only while it is enabled and not yet marked done. It
                            // keeps the current sound if that sound is unrestricted and available,
                            // and otherwise picks at random. A null pick leaves the selection
                            // unchanged.
                            if (cfg.autoPickEnabled && !cfg.autoPickDone) {
                                val prevChainVariant = soundsByCategory.values.asSequence().flatten()
                                    .firstOrNull { it.id == code.value.currentSoundId }
                                    ?.takeIf { seg -> !seg.isRestricted && seg.isAvailable }
                                val resolved = prevChainVariant
                                    ?: SceneSelector.pickRandom(soundsByCategory, nh.d_2.a)
                                if (resolved != null) {
                                    code.update { it.copy(selection = MiscUtils.buildSelection(cfg, resolved)) }
                                }
                            }
                        }
                        null
                    }
                } else null
                if (variant != null) {
                    val intent = MiscUtils.createPlayerIntent(ctx, variant, null, emptyList<Any?>())
                    // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing player
                    // activity is brought forward instead of stacked again.
                    intent.addFlags(131072)
                    ctx.startActivity(intent)
                }
                Unit
            }
            else -> Unit
    }
}
