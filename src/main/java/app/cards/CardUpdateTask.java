/*
 * Writes the is_aigc_source_image flag and source_image_url of a card through a prepared statement
 * held by SomoCardDaoImpl, inside an explicit transaction. It returns the number of rows the
 * statement changed.
 */
package app.cards;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class CardUpdateTask implements Callable {
    public final SomoCardDaoImpl dao;
    public final Boolean aigcSourceImage;
    public final String sourceImageUrl;
    public final long cardId;
    public final boolean isTry;

    /**
     * Constructor arguments follow a different order from updateCard's parameters. The field
     * names, not the positions, decide what gets bound.
     */
    public CardUpdateTask(SomoCardDaoImpl somoCardDaoImpl, Boolean aigcSourceImage, String sourceImageUrl, long cardId, boolean isTry) {
        this.dao = somoCardDaoImpl;
        this.aigcSourceImage = aigcSourceImage;
        this.sourceImageUrl = sourceImageUrl;
        this.cardId = cardId;
        this.isTry = isTry;
    }

    @Override
    public final Object call() {
        Integer updatedRows = null;
        SupportSQLiteStatement _stmt = this.dao.__preparedStmtOfUpdateCard.acquire();
        // Three-state mapping for parameter 1: TRUE binds 1, FALSE binds 0 and null binds SQL
        // NULL.
        Integer aigcSourceFlag = this.aigcSourceImage == null ? null : Integer.valueOf(this.aigcSourceImage.booleanValue() ? 1 : 0);
        if (aigcSourceFlag == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, (long) aigcSourceFlag.intValue());
        }
        // A null URL binds SQL NULL at parameter 2 instead of text.
        if (this.sourceImageUrl == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, this.sourceImageUrl);
        }
        // Parameters 3 and 4 carry the card id and is_try, with true bound as 1 and false as 0.
        _stmt.bindLong(3, this.cardId);
        _stmt.bindLong(4, this.isTry ? 1 : 0);
        try {
            this.dao.__db.beginTransaction();
            try {
                // executeUpdateDelete returns the affected row count, for example 0 when no stored
                // card matches the bound values.
                updatedRows = Integer.valueOf(_stmt.executeUpdateDelete());
                this.dao.__db.setTransactionSuccessful();
                return updatedRows;
            } finally {
                this.dao.__db.endTransaction();
            }
        } finally {
            // The statement goes back to its holder even when the transaction or the update
            // throws.
            this.dao.__preparedStmtOfUpdateCard.release(_stmt);
        }
    }
}
