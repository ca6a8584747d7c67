/*
 * hashCode is first.hashCode() * 37 + second.hashCode(), so "a" and "b" give 97 * 37 + 98 = 3687.
 * Neither string may be null, since both equals and hashCode dereference them.
 */
package app.upload;

public final class StringPairKey{
	public final String first;
	public final String second;

	public StringPairKey(String first, String second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || !(obj instanceof StringPairKey)) {
			return false;
		}
		StringPairKey key = (StringPairKey) obj;
		return key.first.equals(this.first) && key.second.equals(this.second);
	}

	@Override
	public final int hashCode() {
		return this.first.hashCode() * 37 + this.second.hashCode();
	}
}
