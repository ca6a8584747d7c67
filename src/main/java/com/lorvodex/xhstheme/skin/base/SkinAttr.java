package com.lorvodex.xhstheme.skin.base;

/**
 * One skin attribute of a view as SkinValueBuilder stores it ("id-type"): the resource id and
 * its resource type name ("color", "drawable", ...).
 */
public class SkinAttr {
    private final int attrId;
    private final String attrType;

    public SkinAttr(int attrId, String attrType) {
        this.attrId = attrId;
        this.attrType = attrType;
    }

    public int getAttrId() {
        return attrId;
    }

    public String getAttrType() {
        return attrType;
    }

    /**
     * Parses "id-type"; null when the id is not a number.
     */
    public static SkinAttr parse(String idAndType) {
        if (idAndType == null) {
            return null;
        }
        int dash = idAndType.indexOf('-');
        String id = dash < 0 ? idAndType : idAndType.substring(0, dash);
        String type = dash < 0 ? "" : idAndType.substring(dash + 1);
        try {
            return new SkinAttr(Integer.parseInt(id.trim()), type.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return attrId + "-" + attrType;
    }
}
