/*
 * Single-method callback holding the work that a task runs through execute.
 */
package task.executor;

public interface TaskBody {
    void execute();
}
