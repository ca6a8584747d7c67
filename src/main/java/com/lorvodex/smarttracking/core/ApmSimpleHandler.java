/*
 * Decides by per-name sampling rates whether a custom APM event is dropped, through one shared
 * instance in SimpleHolder.
 */
package com.lorvodex.smarttracking.core;

import com.lorvodex.smarttracking.Agent;

import java.util.Random;

public class ApmSimpleHandler {
    private final Random simpleRandom = new Random();

    private ApmSimpleHandler() { }

    /**
     * Returns true to drop. Debug mode, a missing rate table or an unlisted name keep the event. A
     * rate of 0 or less drops it, and 1 or more keeps it. For a rate such as 0.3, the event is
     * dropped when the random draw is above 0.3, so about 30% are kept. Any exception keeps the
     * event.
     */
    public boolean isFiltered(String customName) {
        try {
            if (Agent.getTrackerConfiguration().isDebug()) return false;
            if (Agent.getTrackerConfiguration().getTrackerSimpleDict() == null) return false;
            if (!Agent.getTrackerConfiguration().getTrackerSimpleDict().containsKey(customName)) return false;
            Double aDouble = Agent.getTrackerConfiguration().getTrackerSimpleDict().get(customName);
            if (aDouble <= 0) {
                return true;
            } else if (aDouble >= 1) {
                return false;
            } else {
                return simpleRandom.nextDouble() > aDouble;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static class SimpleHolder {
        public static ApmSimpleHandler HOLDER = new ApmSimpleHandler();
    }
}
