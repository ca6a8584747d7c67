/*
 * Holds the resource identifier of the onboarding video player layout.
 */
package com.soltarex.somo.feature.login;

public abstract class R$layout {
    public static int onboarding_video_player = 2131624089;
}
