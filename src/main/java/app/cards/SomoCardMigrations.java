package app.cards;

import com.soltarex.somo.feature.history.data.local.SomoCardDatabaseKt$MIGRATION_1_2$1;
import com.soltarex.somo.feature.history.data.local.SomoCardDatabaseKt$MIGRATION_2_3$1;
import com.soltarex.somo.feature.history.data.local.SomoCardDatabaseKt$MIGRATION_3_4$1;

/**
 * One migration per schema step: 1 to 2, 2 to 3 and 3 to 4. Version 4 matches the version passed
 * in SomoCardOpenHelperDelegate.
 */
public abstract class SomoCardMigrations {
    public static final SomoCardDatabaseKt$MIGRATION_1_2$1 migration12 = new SomoCardDatabaseKt$MIGRATION_1_2$1();
    public static final SomoCardDatabaseKt$MIGRATION_2_3$1 migration23 = new SomoCardDatabaseKt$MIGRATION_2_3$1();
    public static final SomoCardDatabaseKt$MIGRATION_3_4$1 migration34 = new SomoCardDatabaseKt$MIGRATION_3_4$1();
}
