package com.soltarex.somo.feature.whitenoise.ui;


/**
 * Immutable snapshot of the chrome and chat visibility flags plus the active guide; activeGuide
 * may be null.
 */
public final class WhiteNoiseChromeState {
    public final boolean isChromeVisible;
    public final WhiteNoiseScene activeGuide;
    public final boolean isClearScreenChatVisible;

    public WhiteNoiseChromeState(boolean isChromeVisible, WhiteNoiseScene whiteNoiseGuide, boolean isClearScreenChatVisible) {
        this.isChromeVisible = isChromeVisible;
        this.activeGuide = whiteNoiseGuide;
        this.isClearScreenChatVisible = isClearScreenChatVisible;
    }

    // Copies the state with a new active guide; bit 4 of the mask keeps the screen chat flag, otherwise it becomes true.
    public static WhiteNoiseChromeState withActiveGuide(WhiteNoiseChromeState whiteNoiseChromeState, WhiteNoiseScene whiteNoiseGuide, int i) {
        // isChromeVisible is always carried over. For example, mask 4 keeps the old chat flag,
        // while mask 0 sets it to true.
        boolean z = whiteNoiseChromeState.isChromeVisible;
        boolean z3 = (i & 4) != 0 ? whiteNoiseChromeState.isClearScreenChatVisible : true;
        return new WhiteNoiseChromeState(z, whiteNoiseGuide, z3);
    }

    @Override
    public final String toString() {
        return new StringBuilder("WhiteNoiseChromeState(isChromeVisible=").append(this.isChromeVisible).append(", activeGuide=")
                .append(this.activeGuide).append(", isClearScreenChatVisible=").append(this.isClearScreenChatVisible).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof WhiteNoiseChromeState)) {
                return false;
            }
            WhiteNoiseChromeState whiteNoiseChromeState = (WhiteNoiseChromeState) obj;
            // activeGuide is compared by reference, so two distinct guide objects that are equal
            // make the states unequal.
            if (this.isChromeVisible != whiteNoiseChromeState.isChromeVisible || this.activeGuide != whiteNoiseChromeState.activeGuide || this.isClearScreenChatVisible != whiteNoiseChromeState.isClearScreenChatVisible) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iA = Boolean.hashCode(this.isChromeVisible) * 31;
        WhiteNoiseScene whiteNoiseGuide = this.activeGuide;
        // A null guide hashes as 0. The result is (chrome * 31 + guide) * 31 + chat.
        return Boolean.hashCode(this.isClearScreenChatVisible) + ((iA + (whiteNoiseGuide == null ? 0 : whiteNoiseGuide.hashCode())) * 31);
    }
}
