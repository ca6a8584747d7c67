/*
 * Abstract base for rules, holding a public int type and an abstract name.
 */
package app.rules;

public abstract class RuleBase {

    public int type;

    public abstract String getName();

}
