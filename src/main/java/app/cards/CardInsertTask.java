/*
 * Runs a single SomoCard insert inside an explicit database transaction. The mode picks which of
 * the DAO's two insert adapters is used and what call() hands back to Room's coroutine runner.
 */
package app.cards;

import com.soltarex.somo.feature.history.data.local.SomoCard;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts a card in a transaction: mode 0 returns the new row id, any other mode returns nothing.
 */
public final class CardInsertTask implements Callable {
    /**
     * Only 0 is tested. Every other value, such as the 1 that saveCard passes, takes the default
     * branch.
     */
    public final int mode;
    public final SomoCardDaoImpl dao;
    public final SomoCard card;

    public CardInsertTask(SomoCardDaoImpl somoCardDaoImpl, SomoCard sc, int mode) {
        this.mode = mode;
        this.dao = somoCardDaoImpl;
        this.card = sc;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                this.dao.__db.beginTransaction();
                try {
                    // The id is boxed so call() can return it as Object. If insertAndReturnId
                    // throws, setTransactionSuccessful is skipped and the finally block's
                    // endTransaction rolls the insert back.
                    Long id = Long.valueOf(this.dao.__insertAdapterOfSomoCard_1.insertAndReturnId(this.card));
                    this.dao.__db.setTransactionSuccessful();
                    return id;
                } finally {
                    this.dao.__db.endTransaction();
                }
            }
            default: {
                this.dao.__db.beginTransaction();
                try {
                    // This adapter's insert returns nothing, so the branch has no id to report.
                    this.dao.__insertAdapterOfSomoCard.insert(this.card);
                    this.dao.__db.setTransactionSuccessful();
                } finally {
                    this.dao.__db.endTransaction();
                }
                // Unit.INSTANCE is the Kotlin no-value result. It is returned only after
                // endTransaction has run.
                return Unit.INSTANCE;
            }
        }
    }
}
