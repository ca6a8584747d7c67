/*
 * Contract for a sink of one MeasurementType's measurements, taking them singly or in batches.
 * BaseMeasurementConsumer builds the batch form on the single call.
 */
package com.lorvodex.smarttracking.measurement.consumer;

import com.lorvodex.smarttracking.measurement.Measurement;
import com.lorvodex.smarttracking.measurement.MeasurementType;

import java.util.Collection;

public interface MeasurementConsumer {
    void consumeMeasurement(Measurement measurement);

    void consumeMeasurements(Collection<Measurement> measurements);

    MeasurementType getMeasurementType();
}
