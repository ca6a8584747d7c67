/*
 * Turns one long and a mode into four different checks or values: whether a File's cache has
 * expired, a boxed IntOffset, whether a chat item was created at or after the long, and whether a
 * File was last modified strictly before it.
 */
package com.soltarex.somo.basework.common.livephoto;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntOffset;

import app.chat.model.ChatMessage;
import app.chat.bubble.MindfulnessComponentItem;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class LivePhotoFunction
implements Function1 {

    public final int flag;

    public final long timestamp;

    public LivePhotoFunction(long j, int i) {
        this.flag = i;
        this.timestamp = j;
    }

    @Override
    public final Object invoke(Object p1) { 
        switch (this.flag) {
            case 0: 
                return LivePhotoHelper.isCacheExpired((File) p1, timestamp);
            case 1:
                Density density = (Density) p1;
                // timestamp is boxed as the IntOffset value just as it is, whatever density p1
                // holds.
                return IntOffset.box_impl(timestamp);
            case 2:
                MindfulnessComponentItem item = (MindfulnessComponentItem) p1;
                ChatMessage message = item.message;
                Long createdTime = message.createdTime;
                // Falls back to insertTime when createdTime is null: with createdTime null,
                // insertTime 500 and timestamp 400, the result is true.
                long createdMillis = createdTime != null ? createdTime.longValue() : message.insertTime;
                return Boolean.valueOf(createdMillis >= timestamp);
            default:
                // File.lastModified returns 0 for a missing file, so with any positive timestamp a
                // missing file counts as older.
                return Boolean.valueOf(((File) p1).lastModified() < timestamp);
        }
    }
}
