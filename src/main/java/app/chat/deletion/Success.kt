/*
 * DeletionResult case carrying a list of bubble delete targets.
 */
package app.chat.deletion

import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTarget

data class Success(
    val targets: List<BubbleDeleteTarget>,
) : DeletionResult()
