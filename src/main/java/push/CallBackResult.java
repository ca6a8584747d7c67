/*
 * Push callback result that carries a command code, content, app and mini-program package names
 * and a response code, with a constant type code and a debug string.
 */
package push;

import android.support.v4.media.session.e_2;

import com.heytap.msp.push.mode.BaseMode;

public final class CallBackResult extends BaseMode {

    public int command;
    public String content;
    public String appPackage;
    public String miniProgramPkg;
    /**
     * Starts at -2 until the response code is set.
     */
    public int responseCode = -2;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(
                "CallBackResult{, mRegisterID='null', mSdkVersion='null', mCommand=");
        // The command and response code are appended as plain ints.
        sb.append(command);
        sb.append("', mContent='");
        sb.append(content);
        sb.append("', mAppPackage=");
        sb.append(appPackage);
        sb.append("', mResponseCode=");
        sb.append(responseCode);
        sb.append(", miniProgramPkg=");
        return e_2.o(sb, miniProgramPkg, '}');
    }

    @Override
    public final int getType() {
        // Returns a fixed code whatever the field values are.
        return 4105;
    }
}
