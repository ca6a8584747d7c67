/*
 * Static registry of tasks: a map from task id to a weak reference, plus a counter and pending and
 * finished queues of TaskHolder. All of them are concurrent types that can be shared across
 * threads.
 */
package task.executor;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskRegistry {
    public static final TaskRegistry instance = new TaskRegistry();
    public static final AtomicInteger counter = new AtomicInteger();
    public static final ConcurrentLinkedQueue<TaskHolder> pendingQueue = new ConcurrentLinkedQueue<>();
    public static final ConcurrentLinkedQueue<TaskHolder> finishedQueue = new ConcurrentLinkedQueue<>();
    public static final ConcurrentHashMap refs = new ConcurrentHashMap();

    public static void register(BaseTask task) {
        // A repeated id replaces the earlier entry. The weak reference lets the task be collected,
        // while its map entry stays until unregister.
        refs.put(task.taskId, new WeakReference<>(task));
    }

    public static void unregister(int taskId) {
        // Removes by the boxed int id; an unknown id is ignored.
        refs.remove(Integer.valueOf(taskId));
    }
}
