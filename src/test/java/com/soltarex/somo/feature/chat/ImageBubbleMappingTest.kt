/*
 * Tests MessageMapper.toBubbles on one image-generation ChatMessage as a plain JUnit test with no
 * Android runner. While the reply is awaited, the ImageGenerationItem it yields is trying and has
 * no cards. Once completed, the result holds an AiReplyItem followed by an ImageGenerationItem
 * whose single card carries the message's cardId, its eventId turned from a string into a Long,
 * and its imageUrl.
 */
package com.soltarex.somo.feature.chat

import app.chat.bubble.AiReplyItem
import app.chat.bubble.ChatUpdateReason
import app.chat.bubble.ImageGenerationItem
import app.chat.mapper.MessageMapper
import app.chat.model.ChatMessage
import app.chat.model.ContentType
import app.chat.model.SendStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * An image round shows its reply and then its image
 * card, pending while the image is generated; the card carries the message's card id, event id and
 * URLs, which the image preview opens.
 */
class ImageBubbleMappingTest {

    /**
     * All fields are fixed except state and imageUrl; eventId is the string 9 so that its mapping
     * to the Long 9 can be checked.
     */
    private fun imageMessage(state: SendStatus, imageUrl: String?) = ChatMessage(
        clientMsgId = "img-1", clientSeqId = 7L, messageId = "m-1", userId = "u-1", state = state,
        messageType = ContentType.IMAGE_GENERATION, insertTime = 1000L, query = "",
        replies = "为你画了一片湖", cardId = 42L, eventId = "9", imageUrl = imageUrl,
    )

    @Test
    fun pendingImage_showsEmptyPendingCard() {
        val bubbles = MessageMapper.toBubbles(imageMessage(SendStatus.WAITING_REPLY, null), ChatUpdateReason.INITIAL_LOAD)
        val image = bubbles.filterIsInstance<ImageGenerationItem>().single()
        assertTrue(image.isTrying)
        assertTrue(image.cards.isEmpty())
    }

    @Test
    fun finishedImage_showsReplyThenCard() {
        val bubbles = MessageMapper.toBubbles(imageMessage(SendStatus.COMPLETED, "http://127.0.0.1/media/card-42.png"), ChatUpdateReason.AI_REPLY_NEW)
        assertTrue(bubbles[0] is AiReplyItem)
        val image = bubbles[1] as ImageGenerationItem
        val card = image.cards.single()
        assertEquals(42L, card.cardId)
        assertEquals(9L, card.eventId)
        assertEquals("http://127.0.0.1/media/card-42.png", card.imageUrl)
        // The image item's id is the clientMsgId img-1 with -image appended.
        assertEquals("img-1-image", image.id)
    }
}
