/*
 * Resolves the number of signal-strength bins once, when the class loads. The value is 5 wherever
 * the reflective lookup is skipped or fails.
 */
package app.concurrent.pool;

import android.os.Build;
import android.telephony.SignalStrength;

import java.lang.reflect.Field;

public final class SignalBinsProbe {
    public static int signalStrengthBins;

    // Up to SDK 29 the bin count is read reflectively from SignalStrength; otherwise it stays 5.
    static {
        signalStrengthBins = 5;
        int sdkInt = Build.VERSION.SDK_INT;
        int bins = 5;
        if (sdkInt > Build.VERSION_CODES.Q) {
            signalStrengthBins = 5;
        } else {
            Field field;
            try {
                // getField finds only public fields, so a missing or non-public field leaves field
                // null and keeps the default of 5.
                field = SignalStrength.class.getField("NUM_SIGNAL_STRENGTH_BINS");
            } catch (Exception e) {
                e.toString();
                field = null;
            }
            if (field != null) {
                field.setAccessible(true);
                try {
                    // A static field is read with a null receiver. If the read throws, bins keeps
                    // its initial 5, which is then stored.
                    bins = field.getInt(null);
                } catch (Exception e) {
                    e.toString();
                }
                signalStrengthBins = bins;
            }
        }
    }
}
