/*
 * Value type for a retention landing target: an account id, a touch id and whether to open live.
 * Equality, hash code and text form all cover the same three fields.
 */
package app.chat3;

import hashing.ComposeNodeHelper;
import strings.LogMessageBuilder;

/**
 * 召回落地参数：账号、触达 id，以及是否打开直播。
 */
public final class RetentionLanding {

	public final String accountId;
	public final String touchId;
	public final boolean openLive;

    public RetentionLanding(String accountId, String touchId, boolean openLive) {
        this.accountId = accountId;
        this.touchId = touchId;
        this.openLive = openLive;
    }

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof RetentionLanding)) {
			return false;
		}
		RetentionLanding match = (RetentionLanding) object;
		// Both ids are dereferenced here, so neither may be null.
		return this.accountId.equals(match.accountId) && this.touchId.equals(match.touchId) && this.openLive == match.openLive;
	}

	@Override
	public int hashCode() {
		// Mixes both ids and then adds the flag's hash, so equal instances hash the same.
		int hash = ComposeNodeHelper.mixHash(this.accountId.hashCode() * 31, 31, this.touchId);
		return Boolean.hashCode(this.openLive) + hash;
	}

	@Override
	public String toString() {
		StringBuilder builder = LogMessageBuilder.start("RetentionLanding(accountId=", this.accountId, ", touchId=", this.touchId, ", openLive=");
		return LogMessageBuilder.finish(builder, this.openLive, ")");
	}
}
