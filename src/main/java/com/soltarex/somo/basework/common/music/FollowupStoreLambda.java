/*
 * One Function1 whose kind selects one of six operations that use the stored context. They build a
 * playback engine, write or read follow-up data in private SharedPreferences files, or check the
 * asset cache. Kinds 1 and 4 return the commit result as a Boolean, kind 3 throws when its commit
 * fails, kind 2 returns the stored flag, and every other kind reports whether AssetCache holds a
 * file for the key. The argument is cast per kind: kind 0 needs a Function1 and every other kind a
 * String.
 */
package com.soltarex.somo.basework.common.music;

import android.content.Context;
import android.content.SharedPreferences;


import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.whitenoise3.AssetCache;

public final class FollowupStoreLambda implements Function1 {
    public final int kind;
    public final Context context;

    public FollowupStoreLambda(
            Context context,
            int kind
    ) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(
            Object argument
    ) {
        switch (this.kind) {
            case 0:
                // Passes the context and the caller's function to
                // BackgroundMusicManager.createPlaybackEngine and returns the engine it builds.
                return BackgroundMusicManager.createPlaybackEngine(
                        this.context,
                        (Function1) argument
                );
            // commit writes synchronously and returns false when the write fails, and the caller
            // receives that as Boolean.FALSE.
            case 1:
                // The display store's own writer: the receipts JSON under "receipts".
                return Boolean.valueOf(
                        this.context.getSharedPreferences(
                                "somo_onboarding_followup_display",
                                Context.MODE_PRIVATE
                        )
                        .edit()
                        .putString(
                                "receipts",
                                (String) argument
                        )
                        .commit()
                );
            case 2:
                String appearanceKey =
                        (String) argument;
                // A key that was never written reads as false.
                return this.context
                        .getSharedPreferences(
                                "somo_followup_appearance",
                                Context.MODE_PRIVATE
                        )
                        .getBoolean(
                                appearanceKey,
                                false
                        );
            case 3:
                String persistedKey =
                        (String) argument;
                SharedPreferences.Editor edit =
                        this.context.getSharedPreferences(
                                "somo_followup_appearance",
                                Context.MODE_PRIVATE
                        ).edit();
                // commit is used instead of apply, so a failed write surfaces at once as
                // IllegalStateException. This branch only ever writes true for the key.
                if (!edit
                        .putBoolean(
                                persistedKey,
                                true
                        )
                        .commit()) {
                    throw new IllegalStateException(
                            "Unable to persist followup appearance"
                    );
                }
                return Unit.INSTANCE;
            case 4:
                String groups =
                        (String) argument;
                // Replaces the whole "groups" string in one commit; the new value is not merged
                // with the old one.
                return Boolean.valueOf(
                        this.context.getSharedPreferences(
                                "somo_followup_candidates",
                                Context.MODE_PRIVATE
                        )
                        .edit()
                        .putString(
                                "groups",
                                groups
                        )
                        .commit()
                );
            default:
                String assetKey =
                        (String) argument;
                // Any non-null cache result counts as present, and the cached value itself is not
                // returned.
                Object snapshot =
                        AssetCache.INSTANCE.cachedFile(
                                this.context,
                                assetKey
                        );
                return Boolean.valueOf(snapshot != null);
        }
    }
}
