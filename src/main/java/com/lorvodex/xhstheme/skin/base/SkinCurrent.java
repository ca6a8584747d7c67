package com.lorvodex.xhstheme.skin.base;

import androidx.annotation.Nullable;

/**
 * The skin a view was last dispatched with, kept in its tag R.id.xhs_theme_skin_current: the
 * name of its SkinManager and the skin index.
 */
public class SkinCurrent {
    public final String managerName;
    public final int index;

    public SkinCurrent(String managerName, int index) {
        this.managerName = managerName;
        this.index = index;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkinCurrent)) {
            return false;
        }
        SkinCurrent other = (SkinCurrent) obj;
        return index == other.index && (managerName == null ? other.managerName == null : managerName.equals(other.managerName));
    }

    @Override
    public int hashCode() {
        return 31 * (managerName == null ? 0 : managerName.hashCode()) + index;
    }
}
