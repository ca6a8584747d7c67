/*
 * Filename filter that defers entirely to ThreadUtils.isNumericTaskId, passing directory and entry
 * name unchanged.
 */
package com.lorvodex.rocketboost.utils;

import java.io.File;
import java.io.FilenameFilter;

public final class ThreadFileFilter implements FilenameFilter {

    @Override
    public final boolean accept(File file, String str) {
        return ThreadUtils.isNumericTaskId(file, str);
    }
}
