/*
 * Forwards HTTP transactions to APM tracking. Each measurement is cast to
 * HttpTransactionMeasurement. When the HookedHttpCapture flag is on, it is wrapped in an
 * ApmEventTracker tagged HOOKED_HTTP_REQUEST_TRACE and sent by tracker().
 */
package com.lorvodex.smarttracking.measurement.consumer;

import com.lorvodex.smarttracking.config.FeatureFlag;
import com.lorvodex.smarttracking.core.ApmEventTracker;
import com.lorvodex.smarttracking.core.ApmEventType;
import com.lorvodex.smarttracking.logging.AgentLogManager;
import com.lorvodex.smarttracking.measurement.Measurement;
import com.lorvodex.smarttracking.measurement.MeasurementType;
import com.lorvodex.smarttracking.measurement.http.HttpTransactionMeasurement;

public class HttpTransactionConsumer extends BaseMeasurementConsumer {

    public HttpTransactionConsumer() {
        super(MeasurementType.Network);
    }

    private void consumeMeasurementForApm(final HttpTransactionMeasurement measurement) {
        // The same debug line is logged when the flag is off and when the measurement is null, so
        // the log does not show which case it was.
        if (FeatureFlag.featureEnabled(FeatureFlag.HookedHttpCapture) && measurement != null) {
            final ApmEventTracker apmEventTracker = new ApmEventTracker();
            apmEventTracker.withApmEventType(ApmEventType.HOOKED_HTTP_REQUEST_TRACE).
                    withHookedHttpTransaction(measurement)
                    .tracker();
        }else {
           AgentLogManager.getAgentLog().debug("consumeMeasurementForApm has error.");
        }
    }

    @Override
    public void consumeMeasurement(final Measurement measurement) {
        // Null passes this cast and reaches the check above, while a wrong subtype throws
        // ClassCastException.
        consumeMeasurementForApm((HttpTransactionMeasurement)measurement);
    }
}
