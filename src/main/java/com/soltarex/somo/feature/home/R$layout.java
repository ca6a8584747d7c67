/*
 * Holds the resource identifier of the home feature's conversation input layout.
 */
package com.soltarex.somo.feature.home;

public abstract class R$layout {
    public static int view_conversation_input_edit_text = 2131624100;
}
