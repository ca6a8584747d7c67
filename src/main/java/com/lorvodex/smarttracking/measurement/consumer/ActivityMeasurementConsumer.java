/*
 * Consumer for Activity measurements. The batch loop in BaseMeasurementConsumer calls
 * consumeMeasurement here for each item, and this method casts the item to ActivityMeasurement.
 */
package com.lorvodex.smarttracking.measurement.consumer;

import com.lorvodex.smarttracking.measurement.Measurement;
import com.lorvodex.smarttracking.measurement.MeasurementType;
import com.lorvodex.smarttracking.measurement.measurement.ActivityMeasurement;

public class ActivityMeasurementConsumer extends BaseMeasurementConsumer {

    public ActivityMeasurementConsumer() {
        super(MeasurementType.Activity);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void consumeMeasurement(Measurement measurement) {
        // The cast throws ClassCastException for any other Measurement subtype, while a null goes
        // through unchanged.
        ActivityMeasurement activityMeasurement = (ActivityMeasurement) measurement;
    }
}
