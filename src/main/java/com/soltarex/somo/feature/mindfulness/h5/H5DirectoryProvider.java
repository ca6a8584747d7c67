/*
 * Lazily supplies a directory chosen by type, creating it on demand. Type 0 yields MindfulnessH5
 * under the app's files dir; any other type yields Downloads under the package manager's
 * packageDirLazy value. mkdirs results are ignored, so the File is returned even if creation
 * failed.
 */
package com.soltarex.somo.feature.mindfulness.h5;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class H5DirectoryProvider implements Function0 {
    public final int type;
    public final MindfulnessH5PackageManager packageManager;

    public H5DirectoryProvider(MindfulnessH5PackageManager packageManager, int type) {
        this.type = type;
        this.packageManager = packageManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                File dir = new File(this.packageManager.appContext.getFilesDir(), "MindfulnessH5");
                dir.mkdirs();
                return dir;
            default:
                File downloadsDir = new File(this.packageManager.packageDirLazy.getValue(), "Downloads");
                downloadsDir.mkdirs();
                return downloadsDir;
        }
    }
}
