/*
 * Immutable value of three ints (bottom, source, target) with field-by-field equality, a matching
 * hash and a readable toString.
 */
package login.ui;

import helper.ComposeNodeHelper;

import text.LogMessageBuilder;

public final class NicknameImeFrame {
    public final int bottom;
    public final int source;
    public final int target;

    public NicknameImeFrame(int i, int i2, int i3) {
        this.bottom = i;
        this.source = i2;
        this.target = i3;
    }

    /**
     * The same instance is equal at once; otherwise all three fields must match.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof NicknameImeFrame)) {
                return false;
            }
            NicknameImeFrame nicknameImeFrame = (NicknameImeFrame) obj;
            if (this.bottom != nicknameImeFrame.bottom || this.source != nicknameImeFrame.source || this.target != nicknameImeFrame.target) {
                return false;
            }
        }
        return true;
    }

    /**
     * Combines bottom, source and target in that order with factor 31.
     */
    public final int hashCode() {
        return Integer.hashCode(this.target) + ComposeNodeHelper.hashField(this.source, Integer.hashCode(this.bottom) * 31, 31);
    }

    public final String toString() {
        StringBuilder sbS = LogMessageBuilder.start(this.bottom, this.source, "NicknameImeFrame(bottom=", ", source=", ", target=");
        return LogMessageBuilder.finish(sbS, this.target, ")");
    }
}
