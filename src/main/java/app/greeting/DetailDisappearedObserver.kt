/*
 * Collects the workflow's event stream and, on each idle polling event, returns a finished or
 * tried workflow to its default state; every other event or state is ignored.
 */
package app.greeting

/**
 * 详情层消失时重置状态。
 * 收到 Idle 事件且 workflowState 为 DONE/TRYED → transitionTo(DEFAULT)。
 */
class DetailDisappearedObserver(
    private val workflow: WorkflowService,
) {
    /**
     * Suspends until eventFlow completes or the calling coroutine is cancelled.
     */
    suspend fun observe() {
        workflow.eventFlow.collect { event ->
            if (event is PollingState.Idle) {
                val s = workflow.workflowState.value
                if (s == com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier.DONE ||
                    s == com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier.TRYED) {
                    workflow.transitionTo(com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier.DEFAULT)
                }
            }
        }
    }
}
