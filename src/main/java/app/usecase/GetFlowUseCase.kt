/*
 * Wraps the repository's flow of Result lists in MappedFlow, so callers receive plain user lists.
 */
package app.usecase

import app.provider.ValueSupplier
import flow.f
import model.UserItem

class GetFlowUseCase(
    val repository: ValueSupplier
) : UseCase<Unit, List<UserItem>>() {
    suspend fun loadFlow(): f<List<UserItem>> {
        return MappedFlow(repository.get())
    }
}
