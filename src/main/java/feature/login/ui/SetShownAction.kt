/*
 * Creates a callback that sets the given shown state to true.
 */
package feature.login.ui

import androidx.compose.runtime.MutableState

    internal fun SetShownAction(shown: MutableState<Boolean>): () -> Unit = {
        shown.value = true
    }
