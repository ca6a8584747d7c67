/*
 * Wraps one ReporterTask, kept in a final field typed as its supertype Task.
 */
package task.executor;

import reporting.ReporterTask;

import tasks.Task;

public final class TaskHolder {
    public final Task reporter;

    public TaskHolder(ReporterTask reporter) {
        this.reporter = reporter;
    }
}
