package com.soltarex.somo.debug;

/**
 * Marks the activity component as the one DebugActivity is injected from.
 */
public interface DebugComponent {
}
