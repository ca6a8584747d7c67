/*
 * A task named "regToken" that calls PushRegistrar.unregisterPush() when it is executed.
 */
package app.batman;

import app.task.Task;

public final class RegTokenTask extends Task {


    public RegTokenTask() {
        super("regToken", null, 2, null);
    }

    @Override
    public final void execute() {
        PushRegistrar.unregisterPush();
    }
}
