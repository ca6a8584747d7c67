package app.component;

import componentmarker.ComponentMarker;

import retainedaccess.RetainedComponentAccess;

/** Activity-retained component base. */
public abstract class ActivityRetainedComponentBase
        implements
        RetainedComponentAccess,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c.c_2,
        ComponentMarker {
}
