/*
 * Lists two extra lifecycle events: view created and activity created.
 */
package com.lorvodex.foundation.framework.v2

enum class ExtraLifeCycleEvent {

    ON_VIEW_CREATED,

    ON_ACTIVITY_CREATED

}
