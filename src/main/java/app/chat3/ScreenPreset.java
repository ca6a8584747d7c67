/*
 * Lists the two screen presets and exposes them through a cached entries list.
 */
package app.chat3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenPreset {
	WELCOME_WHITE_NOISE,
	PRESET_LIVE;

	/**
	 * Built once when the enum class loads.
	 */
	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries() {
		return entries;
	}
}
