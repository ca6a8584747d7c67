/*
 * Styleable attribute id arrays and an index into one of them, all held as non-final statics.
 */
package androidx.drawerlayout;

public abstract class R$styleable {
    /**
     * Never assigned, so it keeps Java's default of 0, which is the index of the only entry in the
     * DrawerLayout array.
     */
    public static int DrawerLayout_elevation;
    public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968629, 2130969234};
    public static int[] DrawerLayout = {2130969021};
    public static int[] FontFamily = {2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129};
    public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969121, 2130969130, 2130969131, 2130969132, 2130969980};
    public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] GradientColorItem = {16843173, 16844052};
}
