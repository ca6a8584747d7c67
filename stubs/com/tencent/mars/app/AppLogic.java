/*
 * Stand-in for com.tencent.mars.app.AppLogic of Tencent Mars (not served by any registry): the
 * callback through which Mars asks the app for its file path, account, version and device. Only
 * the members the app uses; the callback is kept and can be read back.
 */
package com.tencent.mars.app;

public class AppLogic {

    public static class AccountInfo {
        public long uin = 0;
        public String userName = "";

        public AccountInfo() {
        }

        public AccountInfo(long uin, String userName) {
            this.uin = uin;
            this.userName = userName;
        }
    }

    public static class DeviceInfo {
        public String devicename = "";
        public String devicetype = "";

        public DeviceInfo(String devicename, String devicetype) {
            this.devicename = devicename;
            this.devicetype = devicetype;
        }
    }

    public interface ICallBack {
        String getAppFilePath();

        AccountInfo getAccountInfo();

        int getClientVersion();

        DeviceInfo getDeviceType();
    }

    private static ICallBack callBack;

    public static synchronized void setCallBack(ICallBack cb) {
        callBack = cb;
    }

    public static synchronized ICallBack getCallBack() {
        return callBack;
    }
}
