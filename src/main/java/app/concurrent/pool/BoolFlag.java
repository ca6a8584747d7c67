/*
 * Process-wide atomic flag, initially false, that ThreadPools reads when it is first loaded.
 */
package app.concurrent.pool;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BoolFlag {
    public static final AtomicBoolean flag = new AtomicBoolean(false);
}
