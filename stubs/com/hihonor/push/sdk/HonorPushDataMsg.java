// Stand-in for Honor Push SDK (com.hihonor.mcs:push, served only from Honor's repository): a data message.
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private final String data;

    public HonorPushDataMsg(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
