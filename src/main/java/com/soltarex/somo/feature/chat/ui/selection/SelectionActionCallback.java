/*
 * A no-argument callback for one of two dialog buttons, chosen by the action code fixed at
 * construction. Both branches do nothing unless the dialog's e_3 field is non-null, and both call
 * the dialog's f() before anything else. Action 0 then logs a confirm click and runs the dialog's
 * d as an ActionFunction. Any other code runs the dialog's c as a ConversationLookup instead. Unit
 * is returned in every case.
 */
package com.soltarex.somo.feature.chat.ui.selection;

import androidx.compose.ui.platform.ComposeView;

import app.chat3.ConversationLookup;

import app.login.reference.ActionFunction;

import com.soltarex.somo.basework.common.track.uba.UbaTracker;

import java.util.Collections;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SelectionActionCallback implements Function0 {
    public final int action;
    public final com.facebook.cache.disk.g_2 dialog;

    public SelectionActionCallback(com.facebook.cache.disk.g_2 dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    // Action 0 confirms the deletion; any other value runs the dialog's other action.
    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                com.facebook.cache.disk.g_2 chatMessageDeleteDialog = this.dialog;
                if ((ComposeView) chatMessageDeleteDialog.e_3 != null) {
                    chatMessageDeleteDialog.f();
                    // Only the confirm branch logs a click event: id 124820 on the chat page for
                    // the delete dialog element, with a single result_ attribute set to confirm.
                    UbaTracker.INSTANCE.trackClick(124820, "chat_page", "main_chat_delete_dialog", Collections.singletonMap("result_", "confirm"));
                    ((ActionFunction) chatMessageDeleteDialog.d).invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                com.facebook.cache.disk.g_2 chatMessageDeleteDialog = this.dialog;
                if ((ComposeView) chatMessageDeleteDialog.e_3 != null) {
                    chatMessageDeleteDialog.f();
                    ((ConversationLookup) chatMessageDeleteDialog.c).invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
