/*
 * An abstract base activity that works as an invisible pass-through for push clicks. On creation
 * it reads the launching intent's extras into a BatmanJumpData, hands that to the registered
 * DeviceProfile to open the target page, and then reports the click through PushReporter. Window
 * animations are turned off both on entry and on finish, and the activity finishes as soon as it
 * pauses. Subclasses change only getPushType to tag where the push came from.
 */
package app.batman;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvodex.batman.bean.BatmanJumpData;
import com.lorvodex.batman.bean.PushType;

import app.jump.DeviceProfile;

public abstract class BaseJumpActivity extends Activity {
    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation, so the jump leaves no visible transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This is called before super.onCreate so that the entry animation is suppressed as well.
        overridePendingTransition(0, 0);
        super.onCreate(bundle);
        LogUtil.logInfo("into  : ".concat(getClass().getName()));
        Intent intent = getIntent();
        if (intent != null) {
            // Each missing extra becomes an empty string, so BatmanJumpData never gets null for
            // its text fields.
            String stringExtra = intent.getStringExtra("label");
            if (stringExtra == null) {
                stringExtra = "";
            }
            String stringExtra2 = intent.getStringExtra("payload");
            // "payload" wins. "link" is read only when "payload" is null, and an empty string is
            // used when both are missing.
            if (stringExtra2 == null && (stringExtra2 = intent.getStringExtra("link")) == null) {
                stringExtra2 = "";
            }
            String stringExtra3 = intent.getStringExtra("c");
            if (stringExtra3 == null) {
                stringExtra3 = "";
            }
            String stringExtra4 = intent.getStringExtra("cid");
            if (stringExtra4 == null) {
                stringExtra4 = "";
            }
            String stringExtra5 = intent.getStringExtra("prop_id");
            if (stringExtra5 == null) {
                stringExtra5 = "";
            }
            PushType pushType = getPushType(intent);
            BatmanJumpData batmanJumpData = new BatmanJumpData(stringExtra, stringExtra2, stringExtra3, stringExtra4, stringExtra5, pushType);
            LogUtil.logInfo("beforeJumpToTargetPage : " + batmanJumpData);
            DeviceProfile deviceProfile = PushRegistrar.deviceProfile;
            if (deviceProfile == null) {
                deviceProfile = null;
            }
            deviceProfile.jumpToTargetPage(this, batmanJumpData);
            PushReporter.reportPushClick(batmanJumpData, getPushType(intent), null);
            return;
        }
        // With no intent, the jump still runs with null data, and the click is reported as UNKNOW
        // with the reason "intent is null".
        DeviceProfile deviceProfile2 = PushRegistrar.deviceProfile;
        (deviceProfile2 != null ? deviceProfile2 : null).jumpToTargetPage(this, null);
        PushReporter.reportPushClick(null, PushType.UNKNOW, "intent is null");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing on every pause removes this activity from the back stack once another screen
        // covers it.
        finish();
    }

    /**
     * The base class returns UNKNOW for every intent. The result goes into BatmanJumpData and into
     * the click report.
     */
    public PushType getPushType(Intent intent) {
        return PushType.UNKNOW;
    }
}
