/*
 * Decides once, at class load, whether the current device is treated as supporting live photos. A
 * static block reads a numeric override property and the uppercased product model, and fills a
 * fixed set of model codes. deviceSupportLivePhoto then uses the override when it is 1 or 2 and
 * otherwise falls back to a lookup in the set.
 */
package com.vivo.external_livephoto;

import android.util.Log;

import androidx.annotation.Keep;

import java.util.HashSet;
import java.util.Set;

import app.util2.MiscUtils;

@Keep
public class DeviceSupport {

    private final static Set<String> SUPPORT_SET = new HashSet<>();
    private final static int SUPPORT;
    private final static String PRODUCT;
    private static final String TAG = "DeviceSupport";

    static {
        // Starts at 0 so that a value which fails to parse leaves the override off and the model
        // lookup decides.
        int support = 0;
        String temp = MiscUtils.getSystemProperty("ro.vivo.camera.livephoto.support", Integer.toString(0));
        try {
            // Any parse failure, such as a non-numeric property value, is ignored here.
            support = Integer.parseInt(temp);
        } catch (Exception ignored) {
        }
        SUPPORT = support;
        // Uppercased so that a lowercase model value still matches the uppercase entries below.
        PRODUCT = MiscUtils.getSystemProperty("ro.product.model.bbk", "").toUpperCase();

        SUPPORT_SET.add("PD2203");
        SUPPORT_SET.add("PD2190");
        SUPPORT_SET.add("PD2207");
        SUPPORT_SET.add("PD2244");
        SUPPORT_SET.add("PD2239");
        SUPPORT_SET.add("PD2245");
        SUPPORT_SET.add("PD2282");
        SUPPORT_SET.add("PD2283");
        SUPPORT_SET.add("PD2285");
        SUPPORT_SET.add("PD2284");
        SUPPORT_SET.add("PD2323");
        SUPPORT_SET.add("PD2334");
        SUPPORT_SET.add("PD2344");
        SUPPORT_SET.add("PD2241");
        SUPPORT_SET.add("PD2242");
        SUPPORT_SET.add("PD2227");
        SUPPORT_SET.add("PD2309");
        SUPPORT_SET.add("PD2324");
        SUPPORT_SET.add("PD2324HA");
        SUPPORT_SET.add("PD2359");
        SUPPORT_SET.add("PD2366");
        SUPPORT_SET.add("PD2303");
        SUPPORT_SET.add("PD2337");
        SUPPORT_SET.add("PD2307");
        SUPPORT_SET.add("PD2329");
        SUPPORT_SET.add("PD2362");
        SUPPORT_SET.add("PD2364");
        SUPPORT_SET.add("PD2406");
        SUPPORT_SET.add("PD2405");
        SUPPORT_SET.add("PD2415");
        SUPPORT_SET.add("PD2419");
        SUPPORT_SET.add("PD2266");
        SUPPORT_SET.add("PD2338");
        SUPPORT_SET.add("PD2339");
        SUPPORT_SET.add("PD2339FA");
        SUPPORT_SET.add("PD2403");
    }

    /**
     * SUPPORT 1 forces true and 2 forces false. Any other value, including 0 and unparsable input,
     * gives true only when PRODUCT is one of the listed codes. Each call also writes a debug line
     * with both values.
     */
    public static boolean deviceSupportLivePhoto() {
        Log.d(TAG, "PRODUCT:" + PRODUCT + ", SUPPORT:" + SUPPORT);
        if (SUPPORT == 1){
            return true;
        }else if (SUPPORT == 2){
            return false;
        }else {
            return SUPPORT_SET.contains(PRODUCT);
        }
    }
}
