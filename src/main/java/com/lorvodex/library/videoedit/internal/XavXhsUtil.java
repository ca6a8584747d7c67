/*
 * Stateless bridge that hands config-center values, experiment values, debug logging and APM event
 * tracking to callers as plain Java types. Each getter reads a value once by id and falls back to
 * a fixed default when it is absent: "" for strings, false, 0.0 or 0.
 */
package com.lorvodex.library.videoedit.internal;

import com.lorvodex.abtest.XYExperimentKt;
import com.lorvodex.android.apm_core.TrackerApm;
import com.lorvodex.android.apm_core.TrackerEventDetail;
import com.lorvodex.configcenter.ConfigKt;
import com.lorvodex.xhs.log.BusinessType;
import com.lorvodex.xhs.log.XHSLog;

import java.util.HashMap;
import java.util.Map;

public class XavXhsUtil {
    public XavXhsUtil() {
    }

    /**
     * The empty-string default means callers see "" for both an unset config and one set to an
     * empty value.
     */
    public String getCfgString(String id) {
        return ConfigKt.getConfig().getValueJustOnceNotNullByType(id, String.class, "");
    }

    /**
     * A missing experiment reads as false, so features gated on this stay off by default.
     */
    public boolean getExpBool(String id) {
        return XYExperimentKt.getExp()
                .getValueJustOnce(id, Boolean.class, false);
    }

    public double getExpDouble(String id) {
        return XYExperimentKt.getExp()
                .getValueJustOnce(id, Double.class, 0.0d);
    }

    public int getExpInt(String id) {
        return XYExperimentKt.getExp()
                .getValueJustOnce(id, Integer.class, 0);
    }

    public String getExpString(String id) {
        return XYExperimentKt.getExp()
                .getValueJustOnce(id, String.class, "");
    }

    /**
     * Every message goes to the CAPA_LOG business type at debug level under the tag "Lattice".
     */
    public void log(String text) {
        BusinessType businessType = BusinessType.CAPA_LOG;
        XHSLog.d(businessType, "Lattice", text);
    }

    /**
     * Sample rate 1.0 records every call; paramMap must be non-null because its entry set is
     * iterated directly.
     */
    public void trackApm(String eventName, HashMap<String, String> paramMap) {
        TrackerEventDetail.Builder builder = TrackerEventDetail.Builder.newBuilder();

        TrackerEventDetail.Builder temp = builder.withEventName(eventName)
                .withEventSample(1.0d);
        // Each map entry becomes one data field of the event, for example {"k":"v"} adds data k=v.
        for (Map.Entry<String, String> entry: paramMap.entrySet())
            temp.withData(entry.getKey(), entry.getValue());

        TrackerApm.getInstance()
                .track(builder);
    }
}
