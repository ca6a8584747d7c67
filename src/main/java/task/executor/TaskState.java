/*
 * Eight task lifecycle states, from INIT and INQUEUE through the running states to REJECTED,
 * COMPLETE, EXCEPTION and CANCELED.
 */
package task.executor;

public enum TaskState {
    INIT,
    INQUEUE,
    PERIOD_RUNNING,
    RUNNING,
    REJECTED,
    COMPLETE,
    EXCEPTION,
    CANCELED
}
