/*
 * The defaultValue constant is set once, from createDefaultValue(), which returns 0.
 */
package app.constants;

public interface Defaults {

    int defaultValue = createDefaultValue();

    static int createDefaultValue(){
        return 0;
    }
}
