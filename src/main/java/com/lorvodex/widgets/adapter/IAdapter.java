/*
 * Contract CommonRvAdapter fills: getItemType maps each element to a type number, and createItem
 * builds the item view for that number.
 */
package com.lorvodex.widgets.adapter;

import androidx.annotation.Keep;

import java.util.List;

public interface IAdapter<T> {

    @Keep
    AdapterItemView createItem(int type);

    List<T> getData();

    /** 调用覆写（重写）类型选择方法，具体定义如下 */
    int getItemType(T item);

    /** 调用覆写（重写）的类型数目方法 */
    int getItemTypeCount();

    /** 调用覆写（重写）数据填充方法 */
    void notifyDataSetChanged();

    void setData(List<T> dataList);
}
