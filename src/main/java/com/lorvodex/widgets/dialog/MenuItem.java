/*
 * Holds a menu entry's display name and integer id as public mutable fields.
 */
package com.lorvodex.widgets.dialog;

public class MenuItem {

    public String mMenuname;
    public int mMenuId;

    public MenuItem(String menuname, int menuId) {
        mMenuname = menuname;
        mMenuId = menuId;
    }
}
