/*
 * Consumer for Method measurements. Each item from the inherited batch loop is cast to
 * MethodMeasurement.
 */
package com.lorvodex.smarttracking.measurement.consumer;

import com.lorvodex.smarttracking.measurement.Measurement;
import com.lorvodex.smarttracking.measurement.MeasurementType;
import com.lorvodex.smarttracking.measurement.measurement.MethodMeasurement;

public class MethodMeasurementConsumer extends BaseMeasurementConsumer {

    public MethodMeasurementConsumer() {
        super(MeasurementType.Method);
    }

    @Override
    public void consumeMeasurement(Measurement measurement) {
        // Throws ClassCastException for other subtypes, while null passes the cast.
        MethodMeasurement methodMeasurement = (MethodMeasurement) measurement;
    }
}
