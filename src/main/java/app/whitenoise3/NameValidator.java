/*
 * Checks a name against the ASCII character and length rule stated on isValidName.
 */
package app.whitenoise3;

public final class NameValidator {
    // 1 to 64 chars of ASCII letters, digits, '.', '_', ':' or '-'.
    public static boolean isValidName(String name) {
       if (name.length() == 0 || name.length() > 64) {
           return false;
       }
       for (int j = 0; j < name.length(); j++) {
           char charter = name.charAt(j);
           // isLetterOrDigit alone would pass letters such as 'é', so the 0x80 bound keeps only
           // ASCII letters and digits.
           if ((!Character.isLetterOrDigit(charter) || charter >= 0x80)
                   && charter != '.' && charter != '_' && charter != ':' && charter != '-') {
               return false;
           }
       }
       return true;
    }
}
