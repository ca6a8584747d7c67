/*
 * Three skin themes, each with an integer index from 0 to 2 and a resource suffix. Only the night
 * theme has a non-empty suffix; the fields have no setters.
 */
package app.skin.theme;

public enum SkinTheme {
    SKIN_THEME_DEFAULT(0, ""),
    SKIN_THEME_LIGHT(1, ""),
    SKIN_THEME_NIGHT(2, "night");
    
    private int skin_index;
    private String skin_suffix;

    private SkinTheme(int index, String suffix) {
        this.skin_index = index;
        this.skin_suffix = suffix;
    }

    public int getSkin_index() {
        return this.skin_index;
    }

    public String getSkin_suffix() {
        return this.skin_suffix;
    }
}
