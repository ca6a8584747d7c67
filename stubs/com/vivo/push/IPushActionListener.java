// Stand-in for vivo Push SDK, which no registry serves: the result callback (state 0 = success).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
