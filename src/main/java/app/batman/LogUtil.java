/*
 * Static logging helpers that send messages to Logger2's COMMON_LOG category. The tag is built
 * from the project id, as "Batman_<id>_Log", or as "Batman_<id>_<module>_Log" for module logs.
 */
package app.batman;

import app.info.AppMetaHelper;
import app.logging.LogCategory;
import app.logging.LogLevel;
import app.logging.Logger2;

public final class  LogUtil {

    static {
        new LogUtil();
    }


    public static final void logInfo(String message) {
        // The tag is rebuilt from AppMetaHelper.getProjectId() on every call.
        AppMetaHelper.INSTANCE.getClass();
        Logger2.log(LogCategory.COMMON_LOG, "Batman_" + AppMetaHelper.getProjectId() + "_Log", message);
    }

    public static final void logWithModule(String module, String message) {
        AppMetaHelper.INSTANCE.getClass();
        Logger2.log(LogCategory.COMMON_LOG, "Batman_" + AppMetaHelper.getProjectId() + "_" + module + "_Log", message);
    }

    public static final void logError(Throwable th) {
        AppMetaHelper.INSTANCE.getClass();
        // Errors are logged at ERROR level with an empty message, so the throwable carries all the
        // details.
        Logger2.logThrowable(LogCategory.COMMON_LOG, "Batman_" + AppMetaHelper.getProjectId() + "_Log", "", th, LogLevel.ERROR);
    }

    public static final void logWithTag(String tag) {
        AppMetaHelper.INSTANCE.getClass();
        Logger2.write(LogCategory.COMMON_LOG, tag, "Batman_" + AppMetaHelper.getProjectId() + "_Log");
    }
}
