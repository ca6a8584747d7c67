package com.lorvodex.longlink.callback;

import com.lorvodex.longlink.LoginInfo;

/**
 * Supplies a client's own login (custom auth) when its link session starts.
 */
public interface LoginInfoProvider {
    LoginInfo getLoginInfo();
}
