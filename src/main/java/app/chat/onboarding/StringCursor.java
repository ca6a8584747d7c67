/*
 * Reads a string from a mutable position, returning '\0' past the end instead of throwing, and
 * parses runs of decimal digits into a clamped int.
 */
package app.chat.onboarding;

import com.adobe.internal.xmp.XMPError;
import com.adobe.internal.xmp.XMPException;

public final class StringCursor {
    public String text;
    public int position;

    public char currentChar() {
        if (position < text.length()) {
            return text.charAt(position);
        }
        return '\0';
    }

    /**
     * Only the upper bound is checked, so a negative index still throws from String.charAt.
     */
    public char charAt(int index) {
        if (index < text.length()) {
            return text.charAt(index);
        }
        return '\0';
    }

    /**
     * Consumes consecutive digits starting at position and leaves position on the first non-digit.
     * It throws XMPException with BADVALUE if no digit was read, and caps the result at maxValue.
     * Example: "1234x" with maxValue 999 returns 999 and leaves position on the x.
     */
    public int parseDigits(int maxValue, String errorMessage) throws XMPException {
        char current = charAt(position);
        boolean gotDigit = false;
        int value = 0;

        while ('0' <= current && current <= '9') {
            gotDigit = true;
            value = value * 10 + (current - '0');
            position++;
            current = charAt(position);
        }

        if (!gotDigit) {
            throw new XMPException(errorMessage, XMPError.BADVALUE);
        }

        if (value > maxValue) {
            return maxValue;
        } else if (value < 0) {
            return 0;
        }

        return value;
    }

    public boolean hasMore() {
        return position < text.length();
    }

    public void advance() {
        position++;
    }
}
