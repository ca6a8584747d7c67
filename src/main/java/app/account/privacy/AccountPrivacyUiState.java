/*
 * Immutable UI state holding one flag for whether account deletion is in progress. Equality, hash
 * code and string form all come from that flag alone.
 */
package app.account.privacy;

public final class AccountPrivacyUiState {
    public final boolean isDeletingAccount;

    /**
     * The no-argument form starts with deletion not in progress.
     */
    public AccountPrivacyUiState() {
        this(false);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountPrivacyUiState)) {
            return false;
        }
        return this.isDeletingAccount == ((AccountPrivacyUiState) obj).isDeletingAccount;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isDeletingAccount);
    }

    public final String toString() {
        return "AccountPrivacyUiState(isDeletingAccount=" + this.isDeletingAccount + ")";
    }

    public AccountPrivacyUiState(boolean isDeletingAccount) {
        this.isDeletingAccount = isDeletingAccount;
    }
}
