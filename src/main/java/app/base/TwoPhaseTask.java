package app.base;

/**
 * Base for tasks that carry a fixed code; each subclass supplies both phases, start and stop.
 */
public abstract class TwoPhaseTask {

    public final int code;

    public TwoPhaseTask(int code) {
        this.code = code;
    }

    public abstract void start();

    public abstract void stop();
}
