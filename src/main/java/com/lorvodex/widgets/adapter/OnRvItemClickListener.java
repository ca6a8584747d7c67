/*
 * Row tap callback receiving the row view, its data and position.
 */
package com.lorvodex.widgets.adapter;

import android.view.View;

public interface OnRvItemClickListener {
    void onItemClick(View view, Object data, int position);
}
