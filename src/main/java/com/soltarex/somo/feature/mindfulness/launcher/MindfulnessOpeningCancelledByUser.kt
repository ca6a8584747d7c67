/*
 * Cancellation exception raised when the user dismisses mindfulness loading.
 */
package com.soltarex.somo.feature.mindfulness.launcher

import java.util.concurrent.CancellationException

class MindfulnessOpeningCancelledByUser : CancellationException("Mindfulness loading dismissed by user")
