/*
 * Carries the singleton and activity-retained components together into view-model scope;
 * ConversationActivityComponent creates one on each h() or getViewModelBuilder() call.
 */
package app.component;

import viewmodelbuilder.ViewModelScopeBuilder;

public final class ViewModelLifecycleBuilder implements ViewModelScopeBuilder {
    public final SingletonComponent singleton;
    public final ActivityRetainedComponent activityRetained;

    public ViewModelLifecycleBuilder(SingletonComponent singleton, ActivityRetainedComponent activityRetained) {
        this.singleton = singleton;
        this.activityRetained = activityRetained;
    }

}
