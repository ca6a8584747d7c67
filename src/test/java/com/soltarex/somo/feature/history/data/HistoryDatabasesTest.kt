/*
 * Exercises two Room databases directly, without the app. Each test builds its own database, in
 * memory or from a hand-made file, calls the DAO, checks the rows and closes it. The card table's
 * key is the card id together with the is-try flag, so one card id holds a real row and a try row
 * side by side. The review database keeps one pending batch per scope plus a set of hidden
 * targets. The migration test writes a version-2 file with raw SQL and lets Room upgrade it
 * through the listed migrations.
 */
package com.soltarex.somo.feature.history.data

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.feature.history.data.local.SomoCard
import com.soltarex.somo.feature.history.data.local.SomoCardDatabase
import com.soltarex.somo.feature.history.data.review.ReviewDeletionDatabase
import com.soltarex.somo.feature.history.data.review.ReviewHiddenEntity
import com.soltarex.somo.feature.history.data.review.ReviewPendingEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The card database (somo_cards, schema 4) and review_deletion.db through their Room classes: keys,
 * insert-or-ignore versus replace, the v2 to v4 migrations, pending batches and hidden targets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryDatabasesTest {

    @Test
    fun somoCards_keyedByCardIdAndIsTry() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // An in-memory database starts empty for each test. allowMainThreadQueries is needed
        // because Room otherwise rejects queries on the thread the test runs them on.
        val db = Room.inMemoryDatabaseBuilder(context, SomoCardDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.somoCardDao()
        val card = SomoCard(cardId = 7, isTry = false, eventId = 70, userId = "u1", timestamp = 1000, content = "hello", imageUrl = "https://img/7.jpg")
        // insertCard returns the new row id, or -1 when the insert is ignored.
        assertTrue(dao.insertCard(card) != -1L)
        // A second insert of the same key is ignored.
        assertEquals(-1L, dao.insertCard(card.copy(content = "other")))
        // This row differs from the first only in isTry, so it is stored beside the false row
        // instead of replacing it.
        dao.saveCard(card.copy(isTry = true, content = "try", isAigcSourceImage = true))
        val rows = dao.listCards(7)
        // listCards returns the non-try row before the try row.
        assertEquals(listOf(false, true), rows.map { it.isTry })
        assertEquals("hello", rows[0].content)
        assertEquals(true, rows[1].isAigcSourceImage)
        // Returns 1, the single (7, false) row changed, and sets the source image URL that
        // findCard reads back next.
        assertEquals(1, dao.updateCard(7, false, null, "https://src/7.jpg"))
        assertEquals("https://src/7.jpg", dao.findCard(7, false)?.sourceImageUrl)
        // An absent key gives null, not an exception.
        assertNull(dao.findCard(8, false))
        dao.deleteTryCard(7)
        // Passes when every listed row of card 7 is flagged deleted. It would also pass with no
        // rows listed, since all is true on an empty list.
        assertTrue(dao.listCards(7).all { it.deleted })
        db.close()
    }

    @Test
    fun reviewDeletion_pendingAndHidden() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = Room.inMemoryDatabaseBuilder(context, ReviewDeletionDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.reviewDao()
        assertNull(dao.getPending("s"))
        dao.upsertPending(ReviewPendingEntity(scope = "s", batchId = "b1", targetsJson = "{}"))
        // A second upsert for the same scope replaces the first, so getPending returns b2 with its
        // AUTH state.
        dao.upsertPending(ReviewPendingEntity(scope = "s", batchId = "b2", targetsJson = "{}", state = "AUTH", authTokenHash = "h"))
        val pending = dao.getPending("s")!!
        assertEquals("b2", pending.batchId)
        assertEquals("AUTH", pending.state)
        dao.deletePending("s")
        assertNull(dao.getPending("s"))
        // The two identical (s, LIVE, 7) entries end up as one row for scope s, and scope t's row
        // is not returned by getHidden("s").
        dao.upsertCache(listOf(ReviewHiddenEntity("s", "LIVE", "7"), ReviewHiddenEntity("s", "LIVE", "7"), ReviewHiddenEntity("t", "LIVE", "8")))
        assertEquals(listOf("7"), dao.getHidden("s").map { it.targetId })
        db.close()
    }

    @Test
    fun somoCards_migrateFromVersion2() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // A fixed file name, deleted first so a file left by an earlier run cannot start at
        // another version.
        val file = context.getDatabasePath("somo_cards_migrate.db")
        file.parentFile?.mkdirs()
        file.delete()
        // A version-2 file as the v2 schema left it.
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE `somo_cards` (`card_id` INTEGER NOT NULL, `is_try` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `content` TEXT NOT NULL, `image_url` TEXT, `video_url` TEXT, `deleted` INTEGER NOT NULL, `is_replace_image` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`card_id`, `is_try`))")
            // Room keeps its schema identity in room_master_table; this row is written as Room
            // would have left it.
            old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            old.execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'ac73df1900e6031cf19ca8eec5cc2b18')")
            // Values go in column order; the last two zeros fill deleted and is_replace_image.
            old.execSQL("INSERT INTO somo_cards VALUES (5, 0, 50, 'u1', 1, 'kept', NULL, NULL, 0, 0)")
            // Version 2 makes Room run the migrations from 2 upward when it opens the file.
            old.version = 2
        }
        // migration12 is listed although the file starts at 2; Room applies only the steps on the
        // path from 2 to 4.
        val db = Room.databaseBuilder(context, SomoCardDatabase::class.java, file.absolutePath)
            .addMigrations(app.cards.SomoCardMigrations.migration12, app.cards.SomoCardMigrations.migration23, app.cards.SomoCardMigrations.migration34)
            .allowMainThreadQueries().build()
        val row = db.somoCardDao().findCard(5, false)!!
        assertEquals("kept", row.content)
        // Columns the migrations add read null for the row that existed before them.
        assertNull(row.isAigcSourceImage)
        assertNull(row.reviewHidden)
        db.close()
    }
}
