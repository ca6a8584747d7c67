/*
 * Default MeasurementConsumer that keeps the type given at construction and turns a batch into
 * single calls. Subclasses override only consumeMeasurement and get batch handling from this
 * class.
 */
package com.lorvodex.smarttracking.measurement.consumer;

import com.lorvodex.smarttracking.measurement.Measurement;
import com.lorvodex.smarttracking.measurement.MeasurementType;

import java.util.Collection;

public class BaseMeasurementConsumer implements MeasurementConsumer {

    private final MeasurementType measurementType;

    public BaseMeasurementConsumer(MeasurementType measurementType) {
        this.measurementType = measurementType;
    }

    @Override
    public void consumeMeasurements(Collection<Measurement> measurements) {
        // Items are visited in the collection's iteration order, and each one is handed to the
        // overridable single-item method. A null collection throws NullPointerException at this
        // loop.
        for (Measurement measurement : measurements) {
            consumeMeasurement(measurement);
        }
    }

    @Override
    public MeasurementType getMeasurementType() {
        return measurementType;
    }

    @Override
    public void consumeMeasurement(Measurement measurement) {
    }
}
