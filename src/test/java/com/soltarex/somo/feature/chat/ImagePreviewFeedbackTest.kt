/*
 * Drives the app's chat and home Retrofit interfaces against a StandInServer that each test starts
 * in setUp and stops in tearDown. setUp builds one Retrofit on server.url() with a Gson converter
 * and creates both ChatApi and HomeApi from it. The single test signs in through the server's
 * LoginArea and makes an image with sendDialogue. It then likes that image with sendImageFeedback
 * and checks the record the server stored. Finally it calls tryContent and pollEvent for a second
 * text, carrying the cardId and messageId from the first response into the later calls.
 */
package com.soltarex.somo.feature.chat

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chat.remote.ChatApi
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.feature.chat.data.api.dto.FeedbackImageRequest
import home.repository.HomeApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.ChatArea
import standin.LoginArea
import standin.StandInServer

/**
 * The image preview's two server calls: an AI image is
 * made for a text (/api/emotion/v2/dialogue), liked (/api/emotion/image/feedback: the server keeps
 * the feedback on the record), then tried again with another text (/api/emotion/v2/try-content):
 * /api/emotion/polling serves the new event's picture. ConversationViewModel.submitImageFeedback /
 * submitReplaceImage make exactly these calls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImagePreviewFeedbackTest {

    private lateinit var server: StandInServer
    private lateinit var chatApi: ChatApi
    private lateinit var homeApi: HomeApi

    @Before
    fun setUp() {
        // Runs in every setUp with the Robolectric application context, before the server and
        // Retrofit are built.
        XhsKV.initialize(ApplicationProvider.getApplicationContext<Application>(), true)
        server = StandInServer().start(0)
        // A zero image delay on the server's ChatArea; the test polls only once and asserts
        // isCompleted, with no waiting in between.
        server.area(ChatArea::class.java).setImageDelayMillis(0)
        val retrofit = Retrofit.Builder()
            .baseUrl(server.url())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        chatApi = retrofit.create(ChatApi::class.java)
        homeApi = retrofit.create(HomeApi::class.java)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun likeThenTryAgain_reachServer() = runBlocking {
        // The userId is used later to read the server's stored conversation, and the token
        // authorizes every call.
        val (userId, token) = server.area(LoginArea::class.java).signIn("13900139000", "阿木")
        // ChatApi gets the token with a "Bearer " prefix, while HomeApi below gets the bare token.
        val auth = "Bearer $token"
        val made = chatApi.sendDialogue(auth, "img-1", 1L, "", "一片安静的湖", "杭州", "晴")
        assertTrue(made.isSuccess)
        // Both ids are read from the untyped JSON data of the dialogue response; a null data
        // throws a NullPointerException through !!, which also fails the test.
        val cardId = made.data!!.get("cardId").asLong
        val messageId = made.data!!.getAsJsonObject("aiConversation").get("messageId").asString

        val liked = chatApi.sendImageFeedback(auth, FeedbackImageRequest(messageId, 1))
        assertTrue(liked.isSuccess)
        // first throws NoSuchElementException if the server stored no record with this messageId.
        val record = server.area(ChatArea::class.java).conversation(userId).first { it.messageId == messageId }
        assertEquals(1, record.feedback)

        val tried = homeApi.tryContent(token, "海边的日落", cardId)
        assertTrue(tried.isSuccess)
        val event = tried.data!!
        assertEquals(cardId, event.cardId)
        // The poll uses the cardId and eventId from the tryContent response, and the cardId has
        // just been checked to match the first image's.
        val polled = homeApi.pollEvent(token, event.cardId, event.eventId)
        assertTrue(polled.data!!.isCompleted)
        assertNotNull(polled.data!!.imageUrl)
        assertEquals("海边的日落", polled.data!!.content)
    }
}
