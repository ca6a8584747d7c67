package coroutine

import app.db.insert.MessageDao
import java.util.concurrent.atomic.AtomicLong

object IdSequence {
    // Счётчик идентификаторов, растёт с шагом 2
    @JvmField
    val counter = AtomicLong(0L)

    // Обновляет счётчик с учётом переданного значения
    @JvmStatic
    fun update(value: Long) {
        // Never lowers the counter: from 8, update(5) keeps 8; from 3, it becomes 5.
        counter.updateAndGet { current -> maxOf(current, value) }
    }

    /**
     * From 5, returns 7.
     */
    @JvmStatic
    fun next(): Long = counter.addAndGet(2)

    // Загружает значение счётчика из хранилища; при отсутствии значения — 0
    suspend fun restore(messageDao: MessageDao) {
        // Unlike update, this overwrites the counter and can lower it.
        counter.set(messageDao.lastId() ?: 0L)
    }
}
