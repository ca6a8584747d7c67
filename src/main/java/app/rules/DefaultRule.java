/*
 * Shared rule using mask 254, which sets every bit except bit 1, so it keeps its name.
 */
package app.rules;

public final class DefaultRule extends ScheduledRule {

    public static final DefaultRule INSTANCE = new DefaultRule();

    public DefaultRule() {
        super("quick-response-rule", 254);
    }
}
