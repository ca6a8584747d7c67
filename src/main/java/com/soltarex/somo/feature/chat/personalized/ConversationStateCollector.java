/*
 * Empty final class with no fields or methods, so it carries no state.
 */
package com.soltarex.somo.feature.chat.personalized;

public final class ConversationStateCollector {
}
