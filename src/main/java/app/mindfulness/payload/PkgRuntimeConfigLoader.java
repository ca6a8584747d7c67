/*
 * Loads an optional JSON map from data/runtime-config.json, beside a package's index file. Each
 * failure, from a missing parent directory or file to a read or parse error, is logged and returns
 * an empty map, so reading and parsing never pass null or an exception to the caller.
 */
package app.mindfulness.payload;


import com.google.gson.Gson;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessH5Package;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.Map;

import kotlin.Lazy;


public abstract class PkgRuntimeConfigLoader {
    public static final Lazy gsonLazy;
    public static final Lazy mapTypeLazy;

    static {
        // Gson and the Map<String, Object> type are built once, on first use, and shared by every
        // call.
        gsonLazy = kotlin.LazyKt.lazy(Gson::new);
        mapTypeLazy = kotlin.LazyKt.lazy(() -> new com.google.gson.reflect.TypeToken<Map<String, Object>>() {}.getType());
    }

    public static Map loadRuntimeConfig(MindfulnessH5Package mindfulnessH5Package) {
        Map emptyMapHolder = java.util.Collections.emptyMap();
        // A bare file name has no parent, so there is no directory to look in.
        File parentFile = new File(mindfulnessH5Package.getIndexFilePath()).getParentFile();
        if (parentFile == null) {
            SomoLog.INSTANCE.w("MDF/PkgRtCfgLoader", "indexFile.parentFile=null, indexFilePath=" + mindfulnessH5Package.getIndexFilePath());
            return emptyMapHolder;
        }
        File file = new File(parentFile, "data/runtime-config.json");
        if (!file.exists() || !file.isFile()) {
            SomoLog.INSTANCE.i("MDF/PkgRtCfgLoader", "包内无可选 runtime-config.json: " + file.getAbsolutePath());
            return emptyMapHolder;
        }
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), java.nio.charset.StandardCharsets.UTF_8);
            String text;
            try {
                StringWriter writer = new StringWriter();
                char[] buffer = new char[8192];
                // Copies in chunks of 8192 chars until read returns -1, so the whole file ends up
                // in the string.
                for (int read = inputStreamReader.read(buffer); read >= 0; read = inputStreamReader.read(buffer)) {
                    writer.write(buffer, 0, read);
                }
                text = writer.toString();
            } catch (Throwable readError) {
                // On a read error the reader is closed with the error attached, then the error is
                // rethrown to the outer catch, which logs it.
                kotlin.io.CloseableKt.closeFinally(inputStreamReader, readError);
                throw readError;
            }
            inputStreamReader.close();
            Map map = (Map) ((Gson) gsonLazy.getValue()).fromJson(text, (Type) mapTypeLazy.getValue());
            // Gson gives null for empty text, which also yields the empty map.
            return map == null ? emptyMapHolder : map;
        } catch (Throwable error) {
            SomoLog.INSTANCE.w("MDF/PkgRtCfgLoader", "读取 runtime-config.json 失败 path=" + file.getAbsolutePath() + ": " + error);
            return emptyMapHolder;
        }
    }
}
