/*
 * Holds the raw resource identifier for the onboarding intro.
 */
package com.soltarex.somo.feature.login;

public abstract class R$raw {
    public static int onboarding_intro = 2131951620;
}
