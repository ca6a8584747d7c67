/*
 * CommonRvAdapter passes its click and long-click listeners to items implementing this.
 */
package com.lorvodex.widgets.adapter;

public interface ClickableAdapterItem {

    void setOnItemClickListener(OnRvItemClickListener onItemClickListener);

    void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener);

}
