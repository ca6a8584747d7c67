/*
 * Carries the fields of a push callback message: command, content, response code, app package and
 * mini program package.
 */
package app.push.callback;

import com.heytap.msp.push.mode.BaseMode;

public final class CallBackResult extends BaseMode {
    public int command;
    public String content;
    public int responseCode;
    public String appPackage;
    public String miniProgramPkg;

    @Override
    public final int getType() {
        return 4105;
    }

    @Override
    public final String toString() {
        // Register id and SDK version are printed as the literal text null, since this class holds
        // neither.
        return "CallBackResult{, mRegisterID='null', mSdkVersion='null', mCommand=" + this.command + "', mContent='" + this.content + "', mAppPackage=" + this.appPackage + "', mResponseCode=" + this.responseCode + ", miniProgramPkg=" + this.miniProgramPkg + '}';
    }
}
