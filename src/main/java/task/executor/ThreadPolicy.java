/*
 * Names the eight thread choices a task can be given, from SERIAL to MAIN_THREAD.
 */
package task.executor;

public enum ThreadPolicy {
    SERIAL,
    BG,
    COMPUTE,
    SHORT_IO,
    LONG_IO,
    IMMEDIATE,
    NEW_THREAD,
    MAIN_THREAD
}
