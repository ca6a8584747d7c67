/*
 * Identifies one card by account, message and card value, with value-based equality.
 */
package app.chat3

data class CardKey(val accountId: String, val messageId: String, val card: SmsCallbackFactory)
