/*
 * Maps a lifecycle event to the event that should end a subscription started at it, for
 * AutoDispose scope providers of three kinds: activity, fragment and presenter. Each kind has a
 * factory that returns a CorrespondingEventsFunction and a plain static method, and both delegate
 * to the same private switch, so the two always agree. An event that has no later closing event
 * throws LifecycleEndedException, which AutoDispose treats as an OutsideScopeException. A null
 * event fails with a NullPointerException from the switch itself.
 */
package com.lorvodex.xhstheme.utils;

import com.uber.autodispose.OutsideScopeException;
import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.lorvodex.xhstheme.arch.ActivityLifecycleScopeProvider;
import com.lorvodex.xhstheme.arch.FragmentLifecycleScopeProvider;
import com.lorvodex.xhstheme.arch.PresenterLifecycleScopeProvider;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;

public class ProviderUtils {

    /**
     * Same mapping as the function from fragmentCorrespondingEvents, callable directly; it throws
     * LifecycleEndedException when the event has no later closing event.
     */
    public static FragmentLifecycleScopeProvider.LifecycleEvent mapFragmentEndEvent(FragmentLifecycleScopeProvider.LifecycleEvent event) {
        return fragmentEventBody(event);
    }

    /**
     * Each call builds a new anonymous function that holds no state and forwards to
     * fragmentEventBody.
     */
    public static CorrespondingEventsFunction<FragmentLifecycleScopeProvider.LifecycleEvent> fragmentCorrespondingEvents() {
        return new CorrespondingEventsFunction<FragmentLifecycleScopeProvider.LifecycleEvent>(){
            @Override
            public FragmentLifecycleScopeProvider.LifecycleEvent apply(FragmentLifecycleScopeProvider.LifecycleEvent event) {
                return fragmentEventBody(event);
            }
        };
    }

    /**
     * Each call builds a new function that forwards to activityEventBody, so it maps exactly like
     * mapActivityEndEvent.
     */
    public static CorrespondingEventsFunction<ActivityLifecycleScopeProvider.LifecycleEvent> activityCorrespondingEvents() {
        return new CorrespondingEventsFunction<ActivityLifecycleScopeProvider.LifecycleEvent>(){
            @Override
            public ActivityLifecycleScopeProvider.LifecycleEvent apply(ActivityLifecycleScopeProvider.LifecycleEvent event) {
                return activityEventBody(event);
            }
        };
    }

    public static ActivityLifecycleScopeProvider.LifecycleEvent mapActivityEndEvent(ActivityLifecycleScopeProvider.LifecycleEvent event) {
        return activityEventBody(event);
    }

    /**
     * Each call builds a new function that forwards to presenterEventBody, so it maps exactly like
     * mapPresenterEndEvent.
     */
    public static CorrespondingEventsFunction<PresenterLifecycleScopeProvider.LifecycleEvent> presenterCorrespondingEvents() {
        return new CorrespondingEventsFunction<PresenterLifecycleScopeProvider.LifecycleEvent>(){
            @Override
            public PresenterLifecycleScopeProvider.LifecycleEvent apply(PresenterLifecycleScopeProvider.LifecycleEvent event) {
                return presenterEventBody(event);
            }
        };
    }

    public static PresenterLifecycleScopeProvider.LifecycleEvent mapPresenterEndEvent(PresenterLifecycleScopeProvider.LifecycleEvent event) {
        return presenterEventBody(event);
    }

    /**
     * Pairs each event with its mirror. For example, ON_RESUME ends at ON_PAUSE, and ON_PAUSE ends
     * at ON_STOP, the next closing event after it. ON_DESTROY and any other constant reach the
     * default branch and throw, because no later event exists to end the scope.
     */
    private static ActivityLifecycleScopeProvider.LifecycleEvent activityEventBody(ActivityLifecycleScopeProvider.LifecycleEvent event)
            throws OutsideScopeException {
        ActivityLifecycleScopeProvider.LifecycleEvent value;
        switch (event) {
            case ON_CREATE:
                value = ActivityLifecycleScopeProvider.LifecycleEvent.ON_DESTROY;
                break;
            case ON_START:
                value = ActivityLifecycleScopeProvider.LifecycleEvent.ON_STOP;
                break;
            case ON_RESUME:
                value = ActivityLifecycleScopeProvider.LifecycleEvent.ON_PAUSE;
                break;
            case ON_PAUSE:
                value = ActivityLifecycleScopeProvider.LifecycleEvent.ON_STOP;
                break;
            case ON_STOP:
                value = ActivityLifecycleScopeProvider.LifecycleEvent.ON_DESTROY;
                break;
            default:
                throw new LifecycleEndedException("Cannot bind outside lifecycle.");
        }

        return value;
    }

    /**
     * ON_ATTACH ends at ON_DETACH and ON_VIEW_CREATED ends at ON_DESTROY_VIEW. ON_DESTROY_VIEW
     * ends at ON_DETACH, so work bound after the view is gone still stops at detach. ON_DETACH and
     * every other constant throw.
     */
    private static FragmentLifecycleScopeProvider.LifecycleEvent fragmentEventBody(FragmentLifecycleScopeProvider.LifecycleEvent event)
            throws OutsideScopeException {
        FragmentLifecycleScopeProvider.LifecycleEvent value;
        switch (event) {
            case ON_ATTACH:
                value = FragmentLifecycleScopeProvider.LifecycleEvent.ON_DETACH;
                break;
            case ON_VIEW_CREATED:
                value = FragmentLifecycleScopeProvider.LifecycleEvent.ON_DESTROY_VIEW;
                break;
            case ON_DESTROY_VIEW:
                value = FragmentLifecycleScopeProvider.LifecycleEvent.ON_DETACH;
                break;
            default:
                throw new LifecycleEndedException("Cannot bind outside lifecycle.");
        }
        return value;
    }


    /**
     * Only ACTIVE has a closing event, INACTIVE. Binding while INACTIVE, or at any other constant,
     * throws.
     */
    private static PresenterLifecycleScopeProvider.LifecycleEvent presenterEventBody(PresenterLifecycleScopeProvider.LifecycleEvent event)
            throws OutsideScopeException {
        PresenterLifecycleScopeProvider.LifecycleEvent value;
        switch (event) {
            case ACTIVE:
                value = PresenterLifecycleScopeProvider.LifecycleEvent.INACTIVE;
                break;
            default:
                throw new LifecycleEndedException("Cannot bind outside lifecycle.");
        }
        return value;
    }
}
