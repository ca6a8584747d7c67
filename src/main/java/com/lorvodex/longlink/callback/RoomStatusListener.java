package com.lorvodex.longlink.callback;

import com.lorvodex.longlink.message.RoomStatusMessage;

/**
 * Told when the server changes the state of a room the client joined.
 */
public interface RoomStatusListener {
    void onRoomStatusChange(RoomStatusMessage message);
}
