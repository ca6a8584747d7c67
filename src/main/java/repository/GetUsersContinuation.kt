/*
 * Extends UserRepositoryImpl with a cold flow that emits Loading, fetches users from userApi,
 * caches them through userDao, and then emits them as Success. Any exception during the fetch,
 * mapping or caching falls back to one snapshot of the local cache. The original network error is
 * emitted only if that cache read also throws.
 */
package repository

import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.data.local.entity.UserEntity
import domain.UserItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

// 先发射 Loading，再拉取远程用户并写入本地缓存；失败时回退到本地缓存，仍失败则发射原始错误
internal fun UserRepositoryImpl.getUsers(): Flow<Result<List<UserItem>>> {
    return flow {
        emit(Result.Loading)
        try {
            // Only the fetch moves to Dispatchers.IO. The emit calls stay outside withContext
            // because a flow builder must emit from its collector's context.
            val remoteDtos = withContext(Dispatchers.IO) {
                userApi.fetchUsers()
            }
            // 将远程数据映射为领域模型
            val domainList = remoteDtos.map { dto ->
                UserItem(id = dto.id, name = dto.name, email = dto.email)
            }
            // 将映射后的数据转换为 Room 实体并写入数据库作为缓存
            val entities = domainList.map { domain ->
                UserEntity(id = domain.id, name = domain.name, email = domain.email)
            }
            // Caching happens before Success is emitted. If insertAll throws, the fetched list is
            // discarded and the cache fallback runs instead.
            userDao.insertAll(entities)
            // 发射成功结果
            emit(Result.Success(domainList))
        } catch (e: Exception) {
            // 尝试从数据库读取本地缓存数据 (离线支持)
            try {
                // first() takes a single snapshot, so the fallback emits once and the flow
                // completes instead of following later database changes.
                val localEntities = userDao.getAllUsers().first()
                val cached = localEntities.map { entity ->
                    UserItem(id = entity.id, name = entity.name, email = entity.email)
                }
                // An empty cache still yields Success(emptyList()), not Error.
                emit(Result.Success(cached))
            } catch (cacheError: Exception) {
                // 本地也读不到，发射错误
                emit(Result.Error(e))
            }
        }
    }
}
