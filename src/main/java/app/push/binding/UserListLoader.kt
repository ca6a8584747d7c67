/*
 * Loads users for a flow collector, emitting Loading first and then exactly one Success or Error.
 * It fetches from the repository on the IO dispatcher, maps DTOs to users, and writes them to the
 * users table through Room before emitting. Any exception on that path switches to a one-time read
 * of the users table. If that read also throws, the first failure is reported.
 */
package app.push.binding

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

import app.account.User
import app.database.wiring.UserDaoImpl
import app.db.insert.DaoTask

import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.data.local.entity.UserEntity
import com.soltarex.somo.data.remote.dto.UserDto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class UserListLoader(private val repository: UserRepository) {

    suspend fun collect(collector: FlowCollector<Result<List<User>>>) {
        collector.emit(Result.Loading)
        try {
            // 优先从网络获取数据
            val dtos: List<UserDto> = withContext(Dispatchers.IO) { repository.fetchUsers() }
            val users = dtos.map { User(it.id, it.name, it.email) }

            // 保存到本地数据库
            val dao = repository.userDao as UserDaoImpl
            val entities = users.map { UserEntity(it.id, it.name, it.email) }
            // The true flag runs the task inside a transaction, and the call suspends until it
            // finishes, so Success is emitted only after the save.
            CoroutinesRoom.execute(dao.db, true, DaoTask(4, dao, entities))

            collector.emit(Result.Success(users))
        } catch (networkError: Exception) {
            try {
                // 网络失败时从本地数据库获取
                val dao = repository.userDao as UserDaoImpl
                // Zero bind arguments, since the query has no placeholders.
                val query = RoomSQLiteQuery.acquire("SELECT * FROM users", 0)
                val entities = CoroutinesRoom.createFlow(
                    dao.db, false, arrayOf("users"), DaoTask(5, dao, query)
                ).first() as List<UserEntity>
                val users = entities.map { User(it.id, it.name, it.email) }
                collector.emit(Result.Success(users))
            } catch (localError: Exception) {
                // The local error is dropped, and the caller sees the network exception.
                collector.emit(Result.Error(networkError))
            }
        }
    }
}
