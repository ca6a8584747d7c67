/*
 * Supplies custom font typefaces that it loads from files in the "xhs_font" folder under the app's
 * files directory. When fonts are switched off or a load fails, it falls back to the system
 * default typeface. Two static synchronized maps, file name to path and path to Typeface, are
 * shared by the background warm-up in initTypefaceCache and by the on-demand lookups.
 * SkinConfig.isOptimizeLag chooses both the executor for the warm-up and whether lookups go
 * through the path cache. The font-available flag lives in SkinConfig, and any load failure clears
 * it, after which createTypeface and the TextView helpers leave views on system fonts.
 */
package com.lorvodex.xhstheme.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorvodex.utils.async.LightExecutor;
import com.lorvodex.utils.async.run.XYThreadPriority;
import com.lorvodex.utils.async.run.task.XYRunnable;
import com.lorvodex.xhstheme.SkinConfig;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TypefaceUtils {
    private static final String FONT_BOLD_SUFFIX = "font_bold.ttf";
    private static final String FONT_NORMAL_SUFFIX = "font_normal.ttf";
    private static final int FONT_REGULAR = 0;
    private static final int FONT_MEDIUM = 1;
    private static final int FONT_SEMIBOLD = 2;
    /**
     * Optional token font files. The token lookups try each of these first and fall back to a base
     * font when the file is missing.
     */
    private static final String TOKEN_MEDIUM_SUFFIX = "token_medium.TTF";
    private static final String TOKEN_REGULAR_SUFFIX = "token_regular.TTF";
    private static final String TOKEN_SEMIBOLD_SUFFIX = "token_semibold.TTF";
    /**
     * There is one listener for the whole process, and each setFilterListener call replaces it.
     * When it returns true for a view, the replace helpers leave that view's font alone.
     */
    private static TypeFaceFilterListener mFilterListener;
    /**
     * Keyed by absolute file path. It is a synchronized map because the warm-up thread writes to
     * it while lookups on other threads read it.
     */
    private static Map<String, Typeface> fontCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Maps a font file name to its absolute path so that getFontPath does not rebuild the string
     * on every lookup.
     */
    private static Map<String, String> fontPath = Collections.synchronizedMap(new HashMap<>());

    public interface TypeFaceFilterListener {
        boolean filter(TextView textView);
    }

    private TypefaceUtils() {
    }

    public static Typeface createTypeface(Context context) {
        return createTypeface(context, 0);
    }

    /**
     * When fonts are off, the requested style is applied to the system default. Otherwise style 0
     * picks font_normal.ttf and any other value picks font_bold.ttf.
     */
    public static Typeface createTypeface(Context context, int style) {
        if (!getFontAvailable().booleanValue()) {
            return Typeface.create(Typeface.DEFAULT, style);
        }
        return getTypefaceSafe(context, style);
    }

    /**
     * Builds the path with no check that the file exists. For example, "font_bold.ttf" gives
     * <filesDir>/xhs_font/font_bold.ttf.
     */
    public static String getXhsFontFile(Context context, String fileName) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "xhs_font" + File.separator + fileName;
    }

    public static String getXhsFontDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "xhs_font";
    }

    public static void setFontAvailable(Boolean fontAvailable) {
        SkinConfig.setCanChangeFont(fontAvailable);
    }

    public static Boolean getFontAvailable() {
        return SkinConfig.isCanChangeFont();
    }

    public static void setFilterListener(TypeFaceFilterListener filterListener) {
        mFilterListener = filterListener;
    }

    public static TypeFaceFilterListener getFilterListener() {
        return mFilterListener;
    }

    /**
     * Warms both caches in the background. Lookups still load a font on a cache miss, so calling
     * this first speeds them up but is not required.
     */
    public static void initTypefaceCache(final Context context) {
        if (SkinConfig.isOptimizeLag()) {
            initTypefaceCacheLightExecutor(context);
        } else {
            initTypefaceCacheSingleThread(context);
        }
    }

    /**
     * Creates a new single-thread executor on every call. shutdown() right after execute lets the
     * queued task finish and then ends the thread. Both typefaces are created before either one is
     * cached, so if the bold file fails, only the paths are stored and the flag is cleared.
     */
    private static void initTypefaceCacheSingleThread(final Context context) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String regularPath = TypefaceUtils.getXhsFontFile(context, TypefaceUtils.FONT_NORMAL_SUFFIX);
                    String boldPath = TypefaceUtils.getXhsFontFile(context, TypefaceUtils.FONT_BOLD_SUFFIX);
                    TypefaceUtils.fontPath.put(TypefaceUtils.FONT_NORMAL_SUFFIX, regularPath);
                    TypefaceUtils.fontPath.put(TypefaceUtils.FONT_BOLD_SUFFIX, boldPath);
                    Typeface regularFace = Typeface.createFromFile(regularPath);
                    Typeface boldFace = Typeface.createFromFile(boldPath);
                    TypefaceUtils.fontCache.put(regularPath, regularFace);
                    TypefaceUtils.fontCache.put(boldPath, boldFace);
                } catch (Exception e) {
                    TypefaceUtils.setFontAvailable(false);
                    e.printStackTrace();
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Does the same work as the single-thread variant, but on LightExecutor's short-IO pool, so no
     * thread is created here.
     */
    private static void initTypefaceCacheLightExecutor(final Context context) {
        LightExecutor.executeShortIO(new XYRunnable("initTypefaceCache", XYThreadPriority.NORMAL) {
            @Override // com.lorvodex.utils.async.run.task.XYRunnable
            public void execute() {
                try {
                    String regularPath = TypefaceUtils.getXhsFontFile(context, TypefaceUtils.FONT_NORMAL_SUFFIX);
                    String boldPath = TypefaceUtils.getXhsFontFile(context, TypefaceUtils.FONT_BOLD_SUFFIX);
                    TypefaceUtils.fontPath.put(TypefaceUtils.FONT_NORMAL_SUFFIX, regularPath);
                    TypefaceUtils.fontPath.put(TypefaceUtils.FONT_BOLD_SUFFIX, boldPath);
                    Typeface regularFace = Typeface.createFromFile(regularPath);
                    Typeface boldFace = Typeface.createFromFile(boldPath);
                    TypefaceUtils.fontCache.put(regularPath, regularFace);
                    TypefaceUtils.fontCache.put(boldPath, boldFace);
                } catch (Exception e) {
                    TypefaceUtils.setFontAvailable(false);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only style 0 maps to the normal file; for example, Typeface.ITALIC (2) also loads
     * font_bold.ttf. On a cache miss, the font is read from disk and stored under its path. A
     * failure disables custom fonts and returns the system default with the requested style.
     */
    private static Typeface getTypeface(Context context, int style) {
        try {
            String typefacePath;
            if (style == 0) {
                typefacePath = getXhsFontFile(context, FONT_NORMAL_SUFFIX);
            } else {
                typefacePath = getXhsFontFile(context, FONT_BOLD_SUFFIX);
            }
            Typeface _typeface = fontCache.get(typefacePath);
            if (_typeface != null) {
                return _typeface;
            }
            Typeface _typeface2 = Typeface.createFromFile(typefacePath);
            fontCache.put(typefacePath, _typeface2);
            return _typeface2;
        } catch (Exception e) {
            setFontAvailable(false);
            e.printStackTrace();
            return Typeface.create(Typeface.DEFAULT, style);
        }
    }

    private static Typeface getTypefaceSafe(Context context, int style) {
        if (SkinConfig.isOptimizeLag()) {
            return getTypefaceSafeFromCache(context, style);
        }
        return getTypeface(context, style);
    }

    /**
     * Get-or-compute on fontPath. The isEmpty check only skips the lookup when the map is empty,
     * and a missing or empty entry is rebuilt and stored.
     */
    private static String getFontPath(Context context, String fileName) {
        String path = null;
        if (!fontPath.isEmpty()) {
            path = fontPath.get(fileName);
        }
        if (TextUtils.isEmpty(path)) {
            String path2 = getXhsFontFile(context, fileName);
            fontPath.put(fileName, path2);
            return path2;
        }
        return path;
    }

    /**
     * Behaves the same as getTypeface, except that the path comes from the path cache instead of
     * being rebuilt.
     */
    private static Typeface getTypefaceSafeFromCache(Context context, int style) {
        try {
            String typefacePath = getFontPath(context, style == 0 ? FONT_NORMAL_SUFFIX : FONT_BOLD_SUFFIX);
            Typeface _typeface = fontCache.get(typefacePath);
            if (_typeface != null) {
                return _typeface;
            }
            Typeface _typeface2 = Typeface.createFromFile(typefacePath);
            fontCache.put(typefacePath, _typeface2);
            return _typeface2;
        } catch (Exception e) {
            setFontAvailable(false);
            e.printStackTrace();
            return Typeface.create(Typeface.DEFAULT, style);
        }
    }

    /**
     * Returns null for a null context or SYSTEM. Otherwise it reads the named file fresh on every
     * call, without the cache. A failure here returns null and leaves the font-available flag set.
     */
    public static Typeface getCurrentTypeface(Context context, XYTypeface xyTypeface) {
        if (context == null || xyTypeface == XYTypeface.SYSTEM) {
            return null;
        }
        try {
            return Typeface.createFromFile(getXhsFontFile(context, xyTypeface.getFontPath()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the view's current weight by reading its style, so a bold view (style 1) gets
     * font_bold.ttf. Passing NORMAL to setTypeface stops TextView from adding a synthetic bold on
     * top of the bold file.
     */
    public static void replaceTextViewFont(TextView tv) {
        if (tv != null && ((mFilterListener == null || !mFilterListener.filter(tv)) && tv.getContext() != null && getFontAvailable().booleanValue())) {
            int weight = 0;
            if (tv.getTypeface() != null) {
                weight = tv.getTypeface().getStyle();
            }
            tv.setTypeface(createTypeface(tv.getContext(), weight), Typeface.NORMAL);
        }
    }

    /**
     * Marks the view as BOLD first, so the getStyle call inside replaceTextViewFont returns 1 and
     * chooses the bold file. When fonts are off, the view keeps the system bold set here.
     */
    public static void replaceTextViewFont2Bold(TextView tv) {
        if (tv != null) {
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            replaceTextViewFont(tv);
        }
    }

    /**
     * Resets the style to NORMAL first, so replaceTextViewFont reads 0 and loads font_normal.ttf.
     */
    public static void replaceTextViewFont2Normal(TextView tv) {
        if (tv != null) {
            tv.setTypeface(tv.getTypeface(), Typeface.NORMAL);
            replaceTextViewFont(tv);
        }
    }

    /**
     * Uses the caller's style instead of the view's own style, with the same filter and
     * availability checks as replaceTextViewFont.
     */
    public static void replaceTextViewFontV2(TextView tv, int style) {
        if (tv != null && ((mFilterListener == null || !mFilterListener.filter(tv)) && tv.getContext() != null && getFontAvailable().booleanValue())) {
            tv.setTypeface(createTypeface(tv.getContext(), style), Typeface.NORMAL);
        }
    }

    /**
     * Style 0 tries token_regular and falls back to font_normal, and style 1 tries token_medium
     * and falls back to font_bold. Any other style uses token_semibold. If that file is missing, a
     * bold form of font_normal is built and cached under the semibold path, so later calls reuse
     * it even if the file appears afterwards. A failure returns the default typeface with NORMAL
     * style, whatever style was asked for.
     */
    private static Typeface getTokenTypeface(Context context, int style) {
        Typeface _typeface;
        try {
            String typeface;
            if (style == 0) {
                typeface = getXhsFontFile(context, TOKEN_REGULAR_SUFFIX);
                if (!new File(typeface).exists()) {
                    typeface = getXhsFontFile(context, FONT_NORMAL_SUFFIX);
                }
            } else if (style == 1) {
                typeface = getXhsFontFile(context, TOKEN_MEDIUM_SUFFIX);
                if (!new File(typeface).exists()) {
                    typeface = getXhsFontFile(context, FONT_BOLD_SUFFIX);
                }
            } else {
                typeface = getXhsFontFile(context, TOKEN_SEMIBOLD_SUFFIX);
            }
            Typeface _typeface2 = fontCache.get(typeface);
            if (_typeface2 == null) {
                File targetFile = new File(typeface);
                if (!typeface.equals(getXhsFontFile(context, TOKEN_SEMIBOLD_SUFFIX)) || targetFile.exists()) {
                    _typeface = Typeface.createFromFile(typeface);
                } else {
                    _typeface = Typeface.create(Typeface.createFromFile(getXhsFontFile(context, FONT_NORMAL_SUFFIX)), Typeface.BOLD);
                }
                fontCache.put(typeface, _typeface);
                return _typeface;
            }
            return _typeface2;
        } catch (Exception e) {
            setFontAvailable(false);
            e.printStackTrace();
            return Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    /**
     * Routes through the path cache when SkinConfig.isOptimizeLag is set, and otherwise rebuilds
     * the paths on each call.
     */
    public static Typeface getTokenTypefaceSafe(Context context, int style) {
        if (SkinConfig.isOptimizeLag()) {
            return getTokenTypefaceSafeFromCache(context, style);
        }
        return getTokenTypeface(context, style);
    }

    /**
     * Follows the same selection and fallbacks as getTokenTypeface, but every path comes from
     * getFontPath. The initial "" is overwritten in every branch before it is used.
     */
    private static Typeface getTokenTypefaceSafeFromCache(Context context, int style) {
        Typeface _typeface;
        try {
            String typeface = "";
            if (style == 0) {
                typeface = getFontPath(context, TOKEN_REGULAR_SUFFIX);
                if (!new File(typeface).exists()) {
                    typeface = getFontPath(context, FONT_NORMAL_SUFFIX);
                }
            } else if (style == 1) {
                typeface = getFontPath(context, TOKEN_MEDIUM_SUFFIX);
                if (!new File(typeface).exists()) {
                    typeface = getFontPath(context, FONT_BOLD_SUFFIX);
                }
            } else {
                typeface = getFontPath(context, TOKEN_SEMIBOLD_SUFFIX);
            }
            Typeface _typeface2 = fontCache.get(typeface);
            if (_typeface2 == null) {
                File targetFile = new File(typeface);
                if (!typeface.equals(getFontPath(context, TOKEN_SEMIBOLD_SUFFIX)) || targetFile.exists()) {
                    _typeface = Typeface.createFromFile(typeface);
                } else {
                    _typeface = Typeface.create(Typeface.createFromFile(getFontPath(context, FONT_NORMAL_SUFFIX)), Typeface.BOLD);
                }
                fontCache.put(typeface, _typeface);
                return _typeface;
            }
            return _typeface2;
        } catch (Exception e) {
            setFontAvailable(false);
            e.printStackTrace();
            return Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }
}
