/*
 * Runs a block after a validity check and passes its result to the callback. A failure in the
 * check, the block or the callback goes to the error handler instead.
 */
package mindfulness

import app.reminder.DispatchFunction
import com.soltarex.somo.NavRouteLambda
import java.util.concurrent.CancellationException

class SafeRunner(
    val scope: ValidityCheck,
    val callback: NavRouteLambda,
    val block: MindfulnessProgressLambda,
    val onError: DispatchFunction,
) {
    suspend fun run() {
        try {
            scope.invoke()
            val result = block.invoke(scope)
            callback.invoke(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError.invoke(e)
        }
    }
}
