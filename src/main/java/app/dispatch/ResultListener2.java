/*
 * Callback that receives a TaskState when an operation reports its result.
 */
package app.dispatch;

public interface ResultListener2 {
    void onResult(TaskState state);
}
