/*
 * Consumer for HttpError measurements. Each item from the inherited batch loop is cast to
 * HttpErrorMeasurement.
 */
package com.lorvodex.smarttracking.measurement.consumer;

import com.lorvodex.smarttracking.measurement.Measurement;
import com.lorvodex.smarttracking.measurement.MeasurementType;
import com.lorvodex.smarttracking.measurement.http.HttpErrorMeasurement;

public class HttpErrorConsumer extends BaseMeasurementConsumer {

    public HttpErrorConsumer() {
        super(MeasurementType.HttpError);
    }

    @Override
    public void consumeMeasurement(final Measurement measurement) {
        // Throws ClassCastException for other subtypes, while null passes the cast.
        HttpErrorMeasurement httpErrorMeasurement = (HttpErrorMeasurement) measurement;
    }
}
