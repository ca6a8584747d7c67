/*
 * Immutable snapshot of whether the chrome and the clear-screen chat are shown and which guide is
 * active, with value equality over all three fields. withActiveGuide returns a changed copy
 * instead of mutating the original.
 */
package com.soltarex.somo.feature.whitenoise.ui;


public final class WhiteNoiseChromeState {
    public final boolean isChromeVisible;
    public final WhiteNoiseScene activeGuide;
    public final boolean isClearScreenChatVisible;

    public WhiteNoiseChromeState(boolean isChromeVisible, WhiteNoiseScene activeGuide, boolean isClearScreenChatVisible) {
        this.isChromeVisible = isChromeVisible;
        this.activeGuide = activeGuide;
        this.isClearScreenChatVisible = isClearScreenChatVisible;
    }

    // Copies the state with a new active guide; bit 4 of the mask keeps the screen chat flag, otherwise it becomes true.
    public static WhiteNoiseChromeState withActiveGuide(WhiteNoiseChromeState state, WhiteNoiseScene activeGuide, int mask) {
        // isChromeVisible is always copied. With mask 4 the chat flag is kept from state; with
        // mask 0 it is forced to true, whatever state held.
        return new WhiteNoiseChromeState(state.isChromeVisible, activeGuide, (mask & 4) != 0 ? state.isClearScreenChatVisible : true);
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
            WhiteNoiseChromeState other = (WhiteNoiseChromeState) obj;
            // activeGuide is compared by reference, and a null guide equals only another null
            // guide.
            if (this.isChromeVisible != other.isChromeVisible || this.activeGuide != other.activeGuide || this.isClearScreenChatVisible != other.isClearScreenChatVisible) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int chromeHash = Boolean.hashCode(this.isChromeVisible) * 31;
        WhiteNoiseScene guide = this.activeGuide;
        // Computes (hash(chrome) * 31 + hash(guide)) * 31 + hash(chat), with a null guide counting
        // as 0; Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.isClearScreenChatVisible) + ((chromeHash + (guide == null ? 0 : guide.hashCode())) * 31);
    }
}
