package com.lorvodex.longlink.callback;

/**
 * Told when the server kicked this device off the link (e.g. the account logged in elsewhere).
 */
public interface KickOutListener {
    void onKickOut();
}
