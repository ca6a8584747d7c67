/*
 * Holds process-wide skin settings in static fields and reads and writes the persisted skin state.
 * initConfig copies a SkinConfigBuilder into the statics, so getters return the defaults below
 * until it runs. Persisted values always go to SkinPreferencesUtils; when useKVStore is set, they
 * are also written to XhsKV and read back from there. The first KV read of the skin index or the
 * system status copies both values from preferences into XhsKV, then records the migration, so
 * later reads skip the copy.
 */
package com.lorvodex.xhstheme;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.lorvodex.xhs.xhsstorage.XhsKV;
import com.lorvodex.xhstheme.skin.base.ISkinInitListener;
import com.lorvodex.xhstheme.skin.base.SkinCustom;
import com.lorvodex.xhstheme.skin.base.SkinThemeIndex;
import com.lorvodex.xhstheme.skin.helper.SkinHelper;
import com.lorvodex.xhstheme.utils.SkinPreferencesUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SkinConfig {

    private static final String TAG = "SkinConfig";
    /**
     * These defaults match the builder's defaults, so initConfig with an untouched builder leaves
     * the behaviour unchanged.
     */
    private static boolean isCanChangeStatusColor = false;
    private static boolean isCanChangeFont = false;
    private static boolean isDebug = false;

    private static boolean isFollowSystem = true;

    private static final String APP_SKIN_INDEX = "app_skin_index_v1";
    private static final String PREF_SKIN_SYSTEM_STATUS = "skin_system_status";
    public static final String PREF_FONT_PATH = "skin_font_path";

    public static final String SKIN_DISABLE = "xhs_theme_disable";

    public static final String SKIN_DISABLE_VALUE = "true";

    public static final String SKIN_FONT_DISABLE = "xhs_theme_font_disable";

    public static final String IS_FIRST_USE_KV_STORE = "is_first_use_kv_store";

    private static boolean isOptimizeLag = false;

    private static boolean isOptimizeLoadClass = false;

    private static boolean isOptimizeParseSkin = false;

    private static boolean useKVStore = false;

    /**
     * Tri-state cache of the migration flag: -1 means not read yet, a value above 0 means the copy
     * to XhsKV is still pending, and 0 means it is done.
     */
    private static int isFirstUseKvStore = -1;

    public static final String DEFAULT_FONT_NAME = "font/font";
    public static final String FONT_DIR_NAME = "xhs_font";
    private static final String PREF_DEVICE_ACTIVE_TIME = "device_active_time";
    private static final String PREF_SKIN_TIPS_STATUS = "skin_tips_status";
    /**
     * Tips are allowed only when the hour of day is at least 22 or at most 4, and only after at
     * least 3 whole days since the stored device active time.
     */
    private static final int SKIN_TIPS_HOURS_MIN = 22;
    private static final int SKIN_TIPS_HOURS_MAX = 4;
    private static final int SKIN_TIPS_DAYS_MAX = 3;

    /**
     * 皮肤引导页面
     */
    private static final Set<String> SKIN_GUIDE_PAGES = new HashSet<>(Arrays.asList(
            "note_detail_r10"));

    /**
     * Attribute types in this set are reported as filtered by isFilterSkin.
     */
    private static final Set<String> SKIN_BLACK_ATTR_TYPE = new HashSet<>(Arrays.asList(
    "private", "attr", "^attr-private"));

    private static boolean isGlobalSkinApply = false;

    private static Context mContext;

    /**
     * The default listener returns an empty page end and 0, so isInGuidePages and isInGuideExp
     * return false until initConfig installs another listener.
     */
    private static  ISkinInitListener skinInitListener = new ISkinInitListener() {
        @Override
        public String getSkinPageEnd() {
            return "";
        }

        @Override
        public int getSKinGuideExp() {
            return 0;
        }
    };

    private static  ReportHandler reportHandler = null;

    private static List<Class<? extends Activity>> watchPages = null;

    /**
     * Overwrites every static setting from the builder on each call, including context, listener
     * and report handler. The watch list is assigned by reference, so later edits to the builder's
     * list show through getWatchPages.
     */
    public static void initConfig(SkinConfig.SkinConfigBuilder builder) {
        isCanChangeStatusColor = builder.isCanChangeStatusColor;
        isCanChangeFont = builder.isCanChangeFont;
        isDebug = builder.isDebug;
        isGlobalSkinApply = builder.isGlobalSkinApply;
        isFollowSystem = builder.isFollowSystem;
        skinInitListener = builder.skinInitListener;
        mContext = builder.context;
        reportHandler = builder.reportHandler;
        watchPages = builder.watchActivities;
        isOptimizeLag = builder.isOptimizeLag;
        isOptimizeLoadClass = builder.isOptimizeLoadClass;
        isOptimizeParseSkin = builder.isOptimizeParseSkin;
        useKVStore = builder.useKVStore;
        // Custom skins are bound last, after the other statics are set.
        bindCustomSkins(builder.skinCustoms);
    }

    public static Context getContext() {
        return mContext;
    }

    public static ReportHandler getReportHandler() {
        return reportHandler;
    }

    public static List<Class<? extends Activity>> getWatchPages() {
        return watchPages;
    }

    public static boolean isInGuidePages() {
        if (skinInitListener==null) {
            return false;
        } else {
            return SKIN_GUIDE_PAGES.contains(skinInitListener.getSkinPageEnd());
        }
    }

    /**
     * HashSet lookups accept null, so a null attrType yields false; any exception is treated as
     * filtered.
     */
    public static boolean isFilterSkin(String attrType) {
        try {
            return SKIN_BLACK_ATTR_TYPE.contains(attrType);
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isInGuideExp() {
        if (skinInitListener==null) return false;
        //如果参数值为1，则命中实验
        return 1 == skinInitListener.getSKinGuideExp();
    }



    public static boolean isUseKVStore() {
        return useKVStore;
    }

    public static void bindCustomSkins(List<SkinCustom> skinCustoms) {
        // Nothing is bound when the list is null or empty or SkinManager has no instance.
        // Otherwise each entry registers its handler with SkinManager and its attribute name and
        // id with SkinHelper.
        if (skinCustoms != null && skinCustoms.size() > 0 && SkinManager.getInstance() != null) {
            for (SkinCustom skinCustom : skinCustoms) {
                SkinManager.getInstance().addRuleHandler(skinCustom.getAttrName(), skinCustom.getSkinHandler());
                SkinHelper.addSkinSupportCustomAttrs(skinCustom.getAttrName(), skinCustom.getAttrId());
            }
        }
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static boolean isFollowSystem() {
        return isFollowSystem;
    }

    public static boolean isIsOptimizeParseSkin() {
        return isOptimizeParseSkin;
    }

    public static boolean isOptimizeLoadClass() {
        return isOptimizeLoadClass;
    }

    public static boolean isOptimizeLag() {
        return isOptimizeLag;
    }

    public static int getSkinIndex(Context context) {
        Log.d(TAG, "getSkinIndex useKVStore: " + useKVStore);
        if (useKVStore) {
            // The first KV read migrates both keys from preferences and returns the migrated value
            // instead of reading XhsKV.
            if (isFirstUseKvStore()) {
                return transformKVStore(context, APP_SKIN_INDEX);
            }
            // Falls back to the light theme index when XhsKV has no value.
            return XhsKV.getDefaultKV().getInt(APP_SKIN_INDEX, SkinThemeIndex.SKIN_THEME_LIGHT.getSkin_index());
        } else {
            return SkinPreferencesUtils.getInt(context, APP_SKIN_INDEX, SkinThemeIndex.SKIN_THEME_LIGHT.getSkin_index());
        }
    }
    public static int getSkinSystemSwitchStatus(Context context) {
        Log.d(TAG, "getSkinSystemSwitchStatus useKVStore: " + useKVStore);
        if (useKVStore) {
            if (isFirstUseKvStore()) {
                return transformKVStore(context, PREF_SKIN_SYSTEM_STATUS);
            }
            // Defaults to UI_MODE_NIGHT_NO when nothing is stored.
            return XhsKV.getDefaultKV().getInt(PREF_SKIN_SYSTEM_STATUS, Configuration.UI_MODE_NIGHT_NO);
        } else {
            return SkinPreferencesUtils.getInt(context, PREF_SKIN_SYSTEM_STATUS, Configuration.UI_MODE_NIGHT_NO);
        }
    }


    /**
     * Copies both the skin index and the system status from preferences into XhsKV, whatever
     * targetKey is, then marks the migration done. It returns the status only for
     * PREF_SKIN_SYSTEM_STATUS; for APP_SKIN_INDEX or any other key, it returns the skin index.
     */
    public static int transformKVStore(Context context, String targetKey) {
        Log.d(TAG, "transformKVStore targetKey: " + targetKey);
        XhsKV xhsKV = XhsKV.getDefaultKV();
        int skinIndex = SkinPreferencesUtils.getInt(context, APP_SKIN_INDEX, SkinThemeIndex.SKIN_THEME_LIGHT.getSkin_index());
        xhsKV.putInt(APP_SKIN_INDEX, skinIndex);
        int systemStatus = SkinPreferencesUtils.getInt(context, PREF_SKIN_SYSTEM_STATUS, Configuration.UI_MODE_NIGHT_NO);
        xhsKV.putInt(PREF_SKIN_SYSTEM_STATUS, systemStatus);
        setFirstUseKvStore();
        return PREF_SKIN_SYSTEM_STATUS.equals(targetKey) ? systemStatus : skinIndex;
    }

    /**
     * Preferences are written even in KV mode, so a later migration in transformKVStore copies the
     * same value rather than a stale one.
     */
    public static void setSkinIndex(Context context, int skinIndex) {
        if (useKVStore) {
            XhsKV.getDefaultKV().putInt(APP_SKIN_INDEX, skinIndex);
        }
        SkinPreferencesUtils.putIntApply(context, APP_SKIN_INDEX, skinIndex);
    }
    public static void saveSkinSystemStatus(Context context, int mode) {
        if (useKVStore) {
            XhsKV.getDefaultKV().putInt(PREF_SKIN_SYSTEM_STATUS, mode);
        }
        SkinPreferencesUtils.putIntApply(context, PREF_SKIN_SYSTEM_STATUS, mode);
    }

    public static boolean isCanChangeStatusColor() {
        return isCanChangeStatusColor;
    }

    /**
     * Applies four gates in order: the hour window, a recorded active time, at least three elapsed
     * days, and then the stored flag, which defaults to true. At hour 10, 4 < 10 < 22, so it
     * returns false. Hours 4 and 22 both pass.
     */
    public static boolean getSkinTipsStatus(Context context) {
        Calendar instance = Calendar.getInstance();
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        if (hour > SKIN_TIPS_HOURS_MAX && hour < SKIN_TIPS_HOURS_MIN) {
            return false;
        }
        // An active time of 0 means none was ever saved, so tips are suppressed.
        if (getDeviceActiveTime(context) == 0) {
            return false;
        }
        long millis = Math.abs(System.currentTimeMillis() - getDeviceActiveTime(context));
        // The conversion truncates, so 71 hours counts as 2 days and still fails the 3-day check.
        // Math.abs makes an active time in the future count by its distance as well.
        long days = TimeUnit.DAYS.convert(millis, TimeUnit.MILLISECONDS);
        if (days < SKIN_TIPS_DAYS_MAX) {
            return false;
        }
        if (useKVStore) {
            return XhsKV.getDefaultKV().getBoolean(PREF_SKIN_TIPS_STATUS, true);
        }
        return SkinPreferencesUtils.getBoolean(context, PREF_SKIN_TIPS_STATUS, true);
    }

    /**
     * Writes both stores in KV mode, as the other setters do.
     */
    public static void saveSkinTipsStatus(Context context, boolean status) {
        if (useKVStore) {
            XhsKV.getDefaultKV().putBoolean(PREF_SKIN_TIPS_STATUS, status);
        }
        SkinPreferencesUtils.putBooleanApply(context, PREF_SKIN_TIPS_STATUS, status);
    }

    public static long getDeviceActiveTime(Context context) {
        if (useKVStore) {
            return XhsKV.getDefaultKV().getLong(PREF_DEVICE_ACTIVE_TIME, 0L);
        }
        return SkinPreferencesUtils.getLong(context, PREF_DEVICE_ACTIVE_TIME, 0L);
    }

    /**
     * Keeps the first nonzero time that was stored: once a value is saved, later calls return
     * without writing. Saving 0 leaves the time unset. The existing value is read from XhsKV in KV
     * mode and from preferences otherwise.
     */
    public static void saveDeviceActiveTime(Context context, long deviceActiveTime) {
        long oldActiveTime = getDeviceActiveTime(context);
        if (oldActiveTime != 0) {
            return;
        }
        if (useKVStore) {
            XhsKV.getDefaultKV().putLong(PREF_DEVICE_ACTIVE_TIME, deviceActiveTime);
        }
        SkinPreferencesUtils.putLong(context, PREF_DEVICE_ACTIVE_TIME, deviceActiveTime);
    }

    public static boolean isCanChangeFont() {
        return isCanChangeFont;
    }

    /**
     * Overrides the font switch after initConfig; the next initConfig overwrites it again.
     */
    public static void setCanChangeFont(boolean canChangeFont) {
        isCanChangeFont = canChangeFont;
    }

    public static boolean isGlobalSkinApply() {
        return isGlobalSkinApply;
    }

    /**
     * With no SkinManager instance, the skin counts as the default light theme.
     */
    public static boolean isDefaultSkin() {
        if (SkinManager.getInstance() == null) {
            return true;
        }
        return SkinManager.getInstance().getCurrentSkin() == SkinThemeIndex.SKIN_THEME_LIGHT;
    }

    /**
     * Uses the context-taking getInstance and compares its current skin with no null check.
     */
    public static boolean isDefaultSkin(Context context) {
        return SkinManager.getInstance(context).getCurrentSkin() == SkinThemeIndex.SKIN_THEME_LIGHT;
    }

    /**
     * Reads the stored flag only once and caches it. A missing key defaults to 1, so a fresh
     * install using XhsKV treats the migration as pending.
     */
    private static boolean isFirstUseKvStore() {
        if (isFirstUseKvStore == -1) {
            isFirstUseKvStore = XhsKV.getDefaultKV().getInt(IS_FIRST_USE_KV_STORE, 1);
        }
        return isFirstUseKvStore > 0;
    }

    /**
     * Persists 0 and updates the cache, so later reads in this process skip both the store and the
     * migration.
     */
    public static void setFirstUseKvStore() {
        XhsKV.getDefaultKV().putInt(IS_FIRST_USE_KV_STORE, 0);
        isFirstUseKvStore = 0;
    }

    /**
     * Stored by initConfig and exposed through getReportHandler for callers that report errors.
     */
    public interface ReportHandler {
        void report(Throwable throwable);
    }


    /**
     * Collects settings for initConfig, with defaults matching SkinConfig's statics. Each setter
     * returns this for chaining, and build returns the same instance, not a copy.
     */
    public static class SkinConfigBuilder {

        private boolean isCanChangeStatusColor = false;

        private boolean isCanChangeFont = false;

        private boolean isDebug = false;

        private boolean isGlobalSkinApply = false;

        private boolean isFollowSystem = true;

        private boolean useKVStore = false;

        private boolean isOptimizeLoadClass = false;
        private boolean isOptimizeParseSkin = false;
        private boolean isOptimizeLag = false;

        private Context context = null;
        private List<SkinCustom> skinCustoms = null;

        private List<Class<? extends Activity>> watchActivities = null;

        private ISkinInitListener skinInitListener = new ISkinInitListener() {
            @Override
            public String getSkinPageEnd() {
                return "";
            }

            @Override
            public int getSKinGuideExp() {
                return 0;
            }
        };

        private ReportHandler reportHandler = null;

        public ReportHandler getReportHandler() {
            return reportHandler;
        }

        public SkinConfigBuilder setReportHandler(ReportHandler reportHandler) {
            this.reportHandler = reportHandler;
            return this;
        }

        public SkinConfigBuilder setWatchActivities(List<Class<? extends Activity>> watchActivities) {
            this.watchActivities = watchActivities;
            return this;
        }

        public SkinConfigBuilder useKVStore(boolean useKVStore) {
            this.useKVStore = useKVStore;
            return this;
        }

        public SkinConfigBuilder setOptimizeParseSkin(boolean optimizeParseSkin) {
            isOptimizeParseSkin = optimizeParseSkin;
            return this;
        }

        public SkinConfigBuilder setOptimizeLoadClass(boolean optimizeLoadClass) {
            isOptimizeLoadClass = optimizeLoadClass;
            return this;
        }

        public  SkinConfigBuilder isOptimizeLag(boolean optimizeLag) {
            isOptimizeLag = optimizeLag;
            return this;
        }

        /**
         * Keeps the application context rather than the one passed in; null is ignored and keeps
         * the earlier value.
         */
        public SkinConfigBuilder context(Context context) {
            if (context != null) {
                this.context = context.getApplicationContext();
            }
            return this;
        }

        /**
         * A null listener is ignored, so the listener passed to initConfig from a builder is never
         * null.
         */
        public SkinConfigBuilder skinInitListener(ISkinInitListener isGuideTipsEnd) {
            if (isGuideTipsEnd != null) {
                this.skinInitListener = isGuideTipsEnd;
            }
            return this;
        }

        /**
         * A null list is ignored, keeping any list set earlier.
         */
        public SkinConfigBuilder skinCustom(List<SkinCustom> skinCustoms) {
            if (skinCustoms != null)
                this.skinCustoms = skinCustoms;
            return this;
        }


        public SkinConfig.SkinConfigBuilder isCanChangeStatusColor(boolean isCanChangeStatusColor) {
            this.isCanChangeStatusColor = isCanChangeStatusColor;
            return this;
        }

        public SkinConfig.SkinConfigBuilder isCanChangeFont(boolean isCanChangeFont) {
            this.isCanChangeFont = isCanChangeFont;
            return this;
        }

        public SkinConfig.SkinConfigBuilder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public SkinConfig.SkinConfigBuilder isGlobalSkinApply(boolean isGlobalSkinApply) {
            this.isGlobalSkinApply = isGlobalSkinApply;
            return this;
        }

        public SkinConfig.SkinConfigBuilder isFollowSystem(boolean isFollowSystem) {
            this.isFollowSystem = isFollowSystem;
            return this;
        }

        public SkinConfig.SkinConfigBuilder build() {
            return this;
        }
    }
}
