/*
 * Inserts one message through the DAO's insertion adapter inside a database transaction and
 * returns Unit as the Callable result.
 */
package app.chatdb;

import kotlin.Unit;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

import java.util.concurrent.Callable;

public final class InsertMessageCallable implements Callable {
   public final MessageDao_Impl dao;
   public final MessageEntity message;

   public InsertMessageCallable(MessageDao_Impl messageDao_Impl, MessageEntity messageEntity) {
      this.dao = messageDao_Impl;
      this.message = messageEntity;
   }

   @Override
   public final Object call() throws Exception {
      this.dao.__db.beginTransaction();
      try {
         this.dao.__insertionAdapterOfMessageEntity.insert(this.message);
         this.dao.__db.setTransactionSuccessful();
         // Returns the shared Unit.INSTANCE value rather than null.
         return Unit.INSTANCE;
      } finally {
         // In finally, endTransaction commits only if setTransactionSuccessful was reached; if
         // insert throws, the flag stays unset and the insert rolls back.
         this.dao.__db.endTransaction();
      }
   }
}
