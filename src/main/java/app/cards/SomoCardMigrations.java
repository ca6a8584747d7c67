/*
 * Exposes the three schema migrations 1 to 2, 2 to 3 and 3 to 4 as static constants, loaded when
 * the class first initializes.
 */
package app.cards;

import androidx.room.migration.Migration;

import com.soltarex.somo.feature.history.data.local.SomoCardDatabaseKt;

public abstract class SomoCardMigrations {
    public static final Migration migration12 = SomoCardDatabaseKt.getMIGRATION_1_2();
    public static final Migration migration23 = SomoCardDatabaseKt.getMIGRATION_2_3();
    public static final Migration migration34 = SomoCardDatabaseKt.getMIGRATION_3_4();
}
