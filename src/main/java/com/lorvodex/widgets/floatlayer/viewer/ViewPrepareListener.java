/*
 * Single-method callback that receives a view once it is reported prepared.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import android.view.View;

public interface ViewPrepareListener {

    void onPrepared(View view);
}
