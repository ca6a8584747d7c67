package com.soltarex.somo.basework.common.haptic;

import com.soltarex.somo.basework.common.track.uba.UbaTrackerInitializer;
import com.lorvodex.smarttracking.XYTracking;

/**
 * Maps an int selector to one static startup, network or logging task. The numbers are a contract
 * with whoever creates instances, so renumbering or inserting a case changes what existing call
 * sites run.
 */
public final class StartupTaskRunner
implements Runnable {

    public final int selector;

    public StartupTaskRunner(int i) {
        this.selector = i;
    }

    @Override
    public final void run() {
        // Each case makes a single call and nothing here catches exceptions, so a failing task
        // propagates to whatever thread or executor runs this Runnable.
        switch (selector) {
            case 0: break; // kind 0 is constructed nowhere; its body stands in StartupTaskRunnerKind0.java, out of the build
            case 1:
                UbaTrackerInitializer.initTracker();
                break;
            case 2: break; // kind 2 is constructed nowhere; its body stands in StartupTaskRunnerKind2.java, out of the build
            case 3: break; // kind 3 is constructed nowhere; its body stands in StartupTaskRunnerKind3.java, out of the build
            case 4: break; // kind 4 is constructed nowhere; its body stands in StartupTaskRunnerKind4.java, out of the build
            case 5: break; // kind 5 is constructed nowhere; its body stands in StartupTaskRunnerKind5.java, out of the build
            case 6: break; // kind 6 is constructed nowhere; its body stands in StartupTaskRunnerKind6.java, out of the build
            case 7: break; // kind 7 is constructed nowhere; its body stands in StartupTaskRunnerKind7.java, out of the build
            case 8: break; // kind 8 is constructed nowhere; its body stands in StartupTaskRunnerKind8.java, out of the build
            case 9: break; // kind 9 is constructed nowhere; its body stands in StartupTaskRunnerKind9.java, out of the build
            case 10: break; // kind 10 is constructed nowhere; its body stands in StartupTaskRunnerKind10.java, out of the build
            case 11: break; // kind 11 is constructed nowhere; its body stands in StartupTaskRunnerKind11.java, out of the build
            case 12: break; // kind 12 is constructed nowhere; its body stands in StartupTaskRunnerKind12.java, out of the build
            case 13: break; // kind 13 is constructed nowhere; its body stands in StartupTaskRunnerKind13.java, out of the build
            case 14: break; // kind 14 is constructed nowhere; its body stands in StartupTaskRunnerKind14.java, out of the build
            case 15: break; // kind 15 is constructed nowhere; its body stands in StartupTaskRunnerKind15.java, out of the build
            case 16: break; // kind 16 is constructed nowhere; its body stands in StartupTaskRunnerKind16.java, out of the build
            case 17: break; // kind 17 is constructed nowhere; its body stands in StartupTaskRunnerKind17.java, out of the build
            case 18: break; // kind 18 is constructed nowhere; its body stands in StartupTaskRunnerKind18.java, out of the build
            case 19: break; // kind 19 is constructed nowhere; its body stands in StartupTaskRunnerKind19.java, out of the build
            case 20:
                XYTracking.runHeartbeatTask();
                break;
            case 21: break; // kind 21 is constructed nowhere; its body stands in StartupTaskRunnerKind21.java, out of the build
            case 22: break; // kind 22 is constructed nowhere; its body stands in StartupTaskRunnerKind22.java, out of the build
            case 23: break; // kind 23 is constructed nowhere; its body stands in StartupTaskRunnerKind23.java, out of the build
            case 24: break; // kind 24 is constructed nowhere; its body stands in StartupTaskRunnerKind24.java, out of the build
            case 25: break; // kind 25 is constructed nowhere; its body stands in StartupTaskRunnerKind25.java, out of the build
            case 26: break; // kind 26 is constructed nowhere; its body stands in StartupTaskRunnerKind26.java, out of the build
            default: break; // the default kind (27 and up, and negatives) is constructed nowhere; its body stands in StartupTaskRunnerKind27.java, out of the build
        }
    }
}
