/*
 * Builds a RuleState from a ScheduledRule, its RuleOptions and a double value.
 */
package app.rules;

import ruleconfig.RuleOptions;

public interface RuleFactory {
    public RuleState create(ScheduledRule rule, RuleOptions options, double value);
}
