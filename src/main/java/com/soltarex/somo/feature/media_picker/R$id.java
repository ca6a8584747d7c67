/*
 * Holds view identifiers used in the media picker layouts. The binding classes look these up with
 * findChildViewById, and when a view is missing, bind throws an exception carrying that
 * identifier's resource name.
 */
package com.soltarex.somo.feature.media_picker;

public abstract class R$id {
    public static int albumTitle = 2131427443;

    public static int arrowImage = 2131427459;

    public static int bucketCount = 2131427505;

    public static int bucketCover = 2131427506;

    public static int bucketListView = 2131427507;

    public static int bucketTitle = 2131427508;

    public static int composeBackBtn = 2131427541;

    public static int mediaRecycleView = 2131427989;

    public static int permissionDeniedView = 2131428117;

    public static int titleArea = 2131428281;

    public static int topBar = 2131428287;

    public static int topBarBottomAnchor = 2131428288;
}
