package app.component;

import app.conversation.ConversationInjector;

import componentmarker.ComponentMarker;

import solvevel.ui.SolveVelEntryPoint;

import viewmodels.ViewModelFactoryProvider;

/** Activity-level injection component base. */
public abstract class ActivityComponentBase implements
        GsmCellIdentityExtractor,
        Resettable,
        Clearable,
        ConversationInjector,
        SolveVelEntryPoint,
        ViewModelFactoryProvider.ActivityFactoryEntry,
        dagger.hilt.android.internal.lifecycle.a_2,
        ComponentMarker {
}
