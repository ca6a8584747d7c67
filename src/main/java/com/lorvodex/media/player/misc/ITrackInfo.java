/*
 * The MEDIA_TRACK_TYPE codes 0 to 5 are the values to compare getTrackType against; getFormat and
 * getLanguage add the track's format and language.
 */
package com.lorvodex.media.player.misc;

/**
 * One track of the playing media (ijkplayer's ITrackInfo).
 */
public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;
    int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;
    int MEDIA_TRACK_TYPE_SUBTITLE = 4;
    int MEDIA_TRACK_TYPE_METADATA = 5;

    IMediaFormat getFormat();

    String getLanguage();

    int getTrackType();

    String getInfoInline();
}
