/*
 * An EventObject subclass that adds no state beyond its source object.
 */
package com.lorvodex.smarttracking.background;

import java.util.EventObject;

public class ApplicationStateEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public ApplicationStateEvent(Object src) {
        super(src);
    }
}
