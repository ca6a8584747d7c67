/*
 * Maps each ConfigValueType ordinal to a case number from 1 to 5 in declaration order, so a switch
 * branches on a fixed number rather than on the ordinal. Each entry is set in its own try, so a
 * constant that is absent at run time leaves its slot 0 and does not fail the whole table.
 */
package app.mindfulness.payload;

public abstract class ConfigValueTypeMapping {
    public static final int[] $SwitchMap$app$mindfulness$payload$ConfigValueType;

    static {
        int[] ordinals = new int[ConfigValueType.values().length];
        try {
            ordinals[ConfigValueType.NonEmptyString.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ConfigValueType.FiniteNumber.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ConfigValueType.Boolean.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ConfigValueType.NonEmptyStringArray.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ConfigValueType.BreathingQuotes.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$mindfulness$payload$ConfigValueType = ordinals;
    }
}
