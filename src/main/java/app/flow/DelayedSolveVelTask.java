/*
 * Refreshes a SolveVelActivity with refresh(null), first calling pauseFor(800L) for every action
 * except 1 and 3. The action is fixed when the task is built, so the same task repeats the same
 * steps each time it runs.
 */
package app.flow;

import com.soltarex.somo.feature.history.ui.SolveVelActivity;

public final class DelayedSolveVelTask implements Runnable {
    public final int action;
    public final SolveVelActivity activity;

    public DelayedSolveVelTask(SolveVelActivity solveVelActivity, int i) {
        this.action = i;
        this.activity = solveVelActivity;
    }

    @Override
    public final void run() {
        int i = this.action;
        SolveVelActivity solveVelActivity = this.activity;
        // Action 2 calls pauseFor(800L) and then refresh(null), action 3 calls only refresh(null),
        // and action 7 falls through to default and pauses like 0.
        switch (i) {
            case 0:
                int i2 = SolveVelActivity.CLASS_INIT;
                // In each pausing branch the pause comes before the refresh, so the refresh always
                // happens after pauseFor has returned.
                solveVelActivity.pauseFor(800L);
                solveVelActivity.refresh(null);
                return;
            case 1:
                int i3 = SolveVelActivity.CLASS_INIT;
                solveVelActivity.refresh(null);
                return;
            case 2:
                int i4 = SolveVelActivity.CLASS_INIT;
                solveVelActivity.pauseFor(800L);
                solveVelActivity.refresh(null);
                return;
            case 3:
                int i5 = SolveVelActivity.CLASS_INIT;
                solveVelActivity.refresh(null);
                return;
            default:
                int i6 = SolveVelActivity.CLASS_INIT;
                solveVelActivity.pauseFor(800L);
                solveVelActivity.refresh(null);
                return;
        }
    }
}
