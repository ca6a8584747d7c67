/*
 * Stand-in for org.chromium.net.ExperimentalCronetEngine of the maker's Cronet fork (not served by any registry).
 * Only the members the app calls.
 */
package org.chromium.net;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public abstract class ExperimentalCronetEngine extends CronetEngine {

    public static class Builder extends CronetEngine.Builder {
        /** private in Cronet; public here so the app's builder code can reach it. */
        public JSONObject mParsedExperimentalOptions;

        /** private in Cronet (a list of ExperimentalOptionsPatch); public here for the app's builder code. */
        public final List<Object> mExperimentalOptionsPatches = new ArrayList<>();

        public Builder(Context context) {
            super(context);
        }
    }
}
