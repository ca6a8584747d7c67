/*
 * Pure JVM checks, with no Robolectric, of three mappings. A SolveVelItem maps to a
 * ReviewDeleteTarget, an exception maps to networkErrorMessage's user text, and Gson reads
 * GreetingMessageDto.extra.
 */
package com.soltarex.somo.feature.history

import app.review.toReviewDeleteTarget
import com.google.gson.Gson
import com.soltarex.somo.feature.history.data.api.networkErrorMessage
import com.soltarex.somo.feature.history.data.model.SolveVelItem
import com.soltarex.somo.feature.history.data.review.ReviewDeleteTarget
import com.soltarex.somo.feature.home.model.GreetingMessageDto
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Rules the history jobs rest on: which review target an emotion-list entry deletes, the text of a
 * failed request, and the greeting's free-form extra.
 */
class HistoryRulesTest {

    @Test
    fun reviewTarget_liveByCardId_mindfulnessBySession() {
        // A LIVE target carries the card id as a string, so 42 becomes "42".
        assertEquals(ReviewDeleteTarget("LIVE", "42"), SolveVelItem(cardId = 42).toReviewDeleteTarget())
        // Card id 0 is no valid LIVE id.
        assertNull(SolveVelItem(cardId = 0).toReviewDeleteTarget())
        assertEquals(
            ReviewDeleteTarget("MINDFULNESS", "s-1"),
            SolveVelItem(cardId = 1, trackType = "MINDFULNESS", sessionId = "s-1").toReviewDeleteTarget(),
        )
        // A MINDFULNESS item with no session id has no target, even with a nonzero card id.
        assertNull(SolveVelItem(cardId = 1, trackType = "MINDFULNESS").toReviewDeleteTarget())
    }

    @Test
    fun networkErrorMessage_byCause() {
        // Each network cause gets its own text, and any exception that is not an I/O error gets
        // the generic request-failed text.
        assertEquals("网络连接失败，请检查网络设置", networkErrorMessage(UnknownHostException()))
        assertEquals("网络请求超时，请稍后重试", networkErrorMessage(SocketTimeoutException()))
        assertEquals("网络异常，请检查网络后重试", networkErrorMessage(IOException()))
        assertEquals("请求失败，请稍后重试", networkErrorMessage(IllegalStateException()))
    }

    @Test
    fun greetingExtra_keptAsText() {
        val gson = Gson()
        // An object extra is kept as its JSON text, a string extra as the string itself, and a
        // JSON null as null.
        assertEquals("{\"a\":1}", gson.fromJson("{\"extra\":{\"a\":1}}", GreetingMessageDto::class.java).extra)
        assertEquals("plain", gson.fromJson("{\"extra\":\"plain\"}", GreetingMessageDto::class.java).extra)
        assertNull(gson.fromJson("{\"extra\":null}", GreetingMessageDto::class.java).extra)
    }
}
