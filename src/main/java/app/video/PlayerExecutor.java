/*
 * Runs player work off the caller's thread. launchPlayerTask wraps a block in a Task named
 * "player" and submits it through TaskDefaults on the IO thread type.
 */
package app.video;

import android.os.Handler;
import android.os.Looper;

import app.task.Task;
import app.task.dispatch.TaskDefaults;
import app.task.thread.ThreadType;

import kotlin.jvm.functions.Function0;

/**
 * 播放器task工具类
 */
public final class PlayerExecutor {


    public static final int defaultPriority = 0;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 提交player类任务
     *
     */
    public static void launchPlayerTask(Function0 block) {

        Task task = new Task("player", null, 2, null) {

            @Override
            public final void execute() {
                // The block runs on an IO thread, not on the caller's thread, so it must not touch
                // views directly.
                block.invoke();
            }
        };

       TaskDefaults.submit(task, ThreadType.IO);

    }

}
