package app.chat3;

/**
 * Hilt entry point of ConversationActivity's activity component. Declares no members; the
 * injector casts the activity's generated component to it.
 */
public interface ConversationComponent {
}
