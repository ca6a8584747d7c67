/*
 * Contract for float animations: start on views found by ids, end, and destroy.
 */
package com.lorvodex.widgets.floatlayer.anim;

import android.view.View;

public interface IFloatAnimation {
    void start(AnimEndCallback animEndCallback, View container, int... ids);

    void end();

    void destroy();
}
