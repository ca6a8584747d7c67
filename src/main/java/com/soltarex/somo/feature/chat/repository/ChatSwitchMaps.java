/*
 * Lookup tables that turn enum ordinals into dense case numbers starting at 1, for switches over
 * MessageType and ConflictReason. Any constant not listed keeps the default 0, so a switch using
 * these tables falls to its default branch for it. Each table is filled once when the class is
 * first loaded.
 */
package com.soltarex.somo.feature.chat.repository;

import model.MessageType;
import onboarding.ConflictReason;

public abstract class ChatSwitchMaps {
    public static final int[] $SwitchMap$model$MessageType;
    public static final int[] $SwitchMap$onboarding$ConflictReason;

    static {
        // The array is sized from values() at run time, so every current ordinal has a slot, even
        // for constants added later.
        int[] messageTypes = new int[MessageType.values().length];
        try {
            // The NoSuchFieldError catch lets loading succeed when a constant named here no longer
            // exists at run time. That entry is simply left at 0.
            messageTypes[MessageType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            messageTypes[MessageType.AI_REPLY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            messageTypes[MessageType.IMAGE_GENERATION.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            messageTypes[MessageType.MINDFULNESS_COMPONENT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            messageTypes[MessageType.WHITE_NOISE_COMPONENT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            messageTypes[MessageType.EMPTY.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$model$MessageType = messageTypes;
        int[] conflictReasons = new int[ConflictReason.values().length];
        try {
            conflictReasons[ConflictReason.RESERVED_SEQUENCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            conflictReasons[ConflictReason.QUERY_ONLY_CONFLICT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            conflictReasons[ConflictReason.BLOCKED_BUSINESS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            conflictReasons[ConflictReason.INVALID_SNAPSHOT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$onboarding$ConflictReason = conflictReasons;
    }
}
