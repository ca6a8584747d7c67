package app.base;

/**
 * Base for tasks that carry a fixed id; each subclass supplies both phases.
 */
public abstract class TwoPhaseTask {

    public final int id;

    public TwoPhaseTask(int id) {
        this.id = id;
    }

    public abstract void preparePage();

    public abstract void needUpdateImpl();
}
