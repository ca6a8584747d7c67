/*
 * ClearFocusOnTap is a tap callback that drops focus and hides the soft keyboard unless it was
 * built to keep focus. UnlockStateReducer maps a cache snapshot to its next version after an
 * unlock response. It always increments permissionRevision, and it merges the unlock's user state
 * and permission fields into the overview only when focused context is kept and the unlock is not
 * older than the cached user state.
 */
package login.ui

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.whitenoise.CacheSnapshot
import app.whitenoise.WhiteNoiseRepository
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseOverviewDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseUnlockDto

internal class ClearFocusOnTap(
    private val keepsFocus: Boolean,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        if (!keepsFocus) {
            focusManager.clearFocus()
            // The keyboard controller can be null, in which case only focus is cleared.
            keyboardController?.hide()
        }
    }
}

internal class UnlockStateReducer(
    private val unlock: WhiteNoiseUnlockDto,
    private val keepsFocusedContext: Boolean,
    private val repository: WhiteNoiseRepository,
) : (CacheSnapshot) -> CacheSnapshot {

    override fun invoke(snapshot: CacheSnapshot): CacheSnapshot {
        val currentOverview = snapshot.overview
        // The revision is incremented in both branches, so every unlock produces a new
        // permissionRevision.
        val nextSnapshot = snapshot.copy(permissionRevision = snapshot.permissionRevision + 1L)
        // Stale only when both user states exist and the unlock's stateVersion is strictly lower.
        // For example, 4 against a cached 5 is stale and only the revision bump is kept; equal
        // versions still merge.
        val staleVersion = unlock.userState != null &&
            currentOverview?.userState != null &&
            unlock.userState!!.stateVersion < requireNotNull(currentOverview.userState).stateVersion

        return if (!keepsFocusedContext || staleVersion) {
            nextSnapshot
        } else {
            WhiteNoiseRepository.rebuildSnapshot(
                repository,
                nextSnapshot,
                null,
                overview = (currentOverview ?: WhiteNoiseOverviewDto()).copy(
                    userState = unlock.userState,
                    scenePermissions = unlock.scenePermissions,
                    playableSceneIds = unlock.playableSceneIds,
                    permissionVersion = unlock.permissionVersion,
                    permissionChanged = unlock.permissionChanged,
                ),
                expectedContextVersion = 1,
            )
        }
    }
}
