/*
 * Turns a flow of Result-wrapped user lists into a flow of plain lists. It wraps the downstream
 * collector in MappingCollector, which unpacks each value before passing it on.
 */
package app.usecase

import com.soltarex.somo.basework.common.Result
import flow.f
import flow.g
import model.UserItem

class MappedFlow(
    val upstream: f<Result<List<UserItem>>>
) : f<List<UserItem>> {
    override suspend fun a(collector: g<List<UserItem>>) {
        // Each call to a hands upstream a new MappingCollector around the given collector.
        upstream.a(MappingCollector(collector))
    }

    // 将上游 Flow 的 Result 值解包为列表
    class MappingCollector(
        val collector: g<List<UserItem>>
    ) : g<Result<List<UserItem>>> {
        override suspend fun emit(value: Result<List<UserItem>>) {
            // 取出 Result 中的数据：Loading 时为空列表，Error 时抛出异常
            val data: List<UserItem> = when (value) {
                is Result.Success -> value.data
                is Result.Loading -> emptyList()
                is Result.Error -> throw value.exception
            }
            // Loading arrives downstream as an empty list, so a collector can't tell it apart from
            // a successful empty result.
            collector.emit(data)
        }

    }
}
