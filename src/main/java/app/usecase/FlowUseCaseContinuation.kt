/*
 * Gets the flow from a GetFlowUseCase and collects it into the caller's collector.
 */
package app.usecase

import flow.g
import flow.w0

class FlowUseCaseContinuation(
    val useCase: UseCase<Any?, Any?>,
    val param: Any?
) {
    
    suspend operator fun invoke(collector: g<Any?>) {
        // 获取 Flow 并转发给 collector
        val flow = (useCase as Any as GetFlowUseCase).loadFlow()
        // A w0 collector is rejected before collection starts.
        if (collector is w0) throw NullPointerException()
        flow.a(collector)
    }
}
