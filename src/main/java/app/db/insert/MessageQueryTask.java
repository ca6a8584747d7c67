/*
 * Runs one prepared SQL statement against the message database and turns the resulting cursor into
 * plain Java values, with queryType choosing both the column layout that is read and the shape
 * that comes back. The constructor only stores the DAO, the statement and the selector; call()
 * opens a cursor through DBUtil.query, maps it, and in a finally block closes the cursor and, for
 * every type except 13, releases the statement back to Room's shared pool. Full message rows are
 * rebuilt column by column into MessageEntity objects, either as a list or as the first row alone,
 * while the other types produce a list of strings, a list of longs, a nullable Long, an Integer or
 * a Boolean. For type 13 the statement stays held between calls and is released only from
 * finalize(), so that one task instance can be called more than once.
 */
package app.db.insert;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.soltarex.somo.feature.chat.data.local.db.ChatDatabase_Impl;
import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable so a single class can hand back any of the result shapes as Object;
 * each caller must cast to the shape its queryType produces, for example ArrayList<MessageEntity>
 * for type 1, MessageEntity for type 3, Long for type 10 or Boolean for type 14. Getting the cast
 * wrong fails only at run time, with a ClassCastException at the caller.
 */
public final class MessageQueryTask implements Callable {
  /**
   * Selects the branch taken in both call() and finalize(). Values 0 to 14 have their own case,
   * and every other int, negative values included, falls to the default Boolean branch. It is
   * final and set once in the constructor, so a given task always produces the same result shape
   * on every call.
   */
  public final int queryType;

  /**
   * The DAO whose __db field supplies the database handle passed to DBUtil.query on every branch.
   * The task never opens or closes that database; it only opens and closes cursors on it.
   */
  public final MessageDaoImpl database;

  /**
   * The prepared statement to execute; this class binds no arguments itself, so any arguments must
   * already be in place when the task is built. The task owns its release: every type other than
   * 13 releases it in the finally block of its own run, so for those types call() may be run only
   * once, while type 13 keeps it until finalize().
   */
  public final RoomSQLiteQuery sqlQuery;

  /**
   * Only stores the three references; nothing touches the database until call() is invoked, so
   * building a task is cheap and any query error surfaces from call(), not from here.
   */
  public MessageQueryTask(MessageDaoImpl database, RoomSQLiteQuery query, int queryType) {
    this.queryType=queryType;
    this.database=database;
    this.sqlQuery=query;
  }

  // Runs the query selected by queryType and maps the cursor to the matching result shape.
  @Override
  public Object call() {
    // Each case follows the same frame: run the statement, map the cursor inside try, and close
    // the cursor in finally, so it is closed whether mapping returns normally or throws, for
    // example when a named column is missing from the result. Adding a new type means adding a
    // case here and, if its statement must outlive one run, a matching case in finalize().
    switch (this.queryType) {
      // Type 0 returns an ArrayList<String> holding the first column of each row, in the order the
      // cursor yields them; an empty result gives an empty list, never null.
      case 0: {
        // The false argument asks DBUtil.query not to copy the cursor's rows into memory up front,
        // and the null cancellation signal means the query cannot be cancelled from outside once
        // it has started; the same two arguments are used on every branch.
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          // Presizing to getCount() reserves room for every row at once, so with 3 rows the list
          // starts with capacity 3 and does not grow while it is filled.
          final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
          // A fresh cursor sits before its first row, so the first moveToNext() lands on row 0 and
          // the call after the last row returns false and ends the loop; with zero rows the body
          // never runs.
          while (_cursor.moveToNext()) {
            final String _item;
            // Reads by position 0, not by name, so the query must put the wanted text in its first
            // column; there is no isNull check, so a NULL there is passed on as whatever getString
            // returns for it.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          // Returning from inside try still runs the finally block before the caller gets the
          // list, and every string has already been read out of the cursor, so the list stays
          // usable after the cursor closes.
          return _result;
        } finally {
          // Closing in finally covers both the normal return and any exception thrown while
          // reading, so no path leaves the cursor and its resources open.
          _cursor.close();
          // release() hands the statement back to Room's shared pool, where a later query may take
          // and rebind it; it therefore comes after the cursor is finished with, and sqlQuery must
          // not be used again by this task.
          sqlQuery.release();
        }
      }
      // Type 1 rebuilds every row as a MessageEntity and returns them as an
      // ArrayList<MessageEntity> in cursor order; which rows are included and in what order is
      // decided entirely by the SQL, since this code adds no filtering or sorting.
      case 1: {
        // The same handle and arguments as every other branch; only the statement bound into
        // sqlQuery differs between the entity-list types.
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          // Columns are located by name once, before the loop, so the 38 name lookups are paid per
          // query rather than per row. Because lookup is by name, the SELECT may list columns in
          // any order and may include extra ones, but each of these 38 names must be present or
          // getColumnIndexOrThrow throws before any row is read, and the finally block still
          // closes the cursor and releases the statement.
          final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
          final int _cursorIndexOfClientSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_seq_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "interrupt");
          final int _cursorIndexOfReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "replies");
          final int _cursorIndexOfCanGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "can_generate");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfIsSafe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_safe");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfIsTry = CursorUtil.getColumnIndexOrThrow(_cursor, "is_try");
          final int _cursorIndexOfMotionHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_history");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfIsWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "is_withdraw");
          final int _cursorIndexOfMotionTextMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text_max_length");
          final int _cursorIndexOfMotionText = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text");
          final int _cursorIndexOfMindfulnessComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "mindfulness_component_payload");
          final int _cursorIndexOfLivePostcardTemplateVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_postcard_template_variant_id");
          final int _cursorIndexOfSourceImageFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_file_id");
          final int _cursorIndexOfSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_url");
          final int _cursorIndexOfTemplatePreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "template_preview_url");
          final int _cursorIndexOfRemoteSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_source_image_url");
          final int _cursorIndexOfIsAigcSourceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_aigc_source_image");
          final int _cursorIndexOfAigcSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aigc_source_image_url");
          final int _cursorIndexOfWhiteNoiseComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "white_noise_component_payload");
          final int _cursorIndexOfProtocolExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_extra");
          final int _cursorIndexOfOutgoingRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoing_request_json");
          // Sized to the row count; a query that matches nothing returns an empty list rather than
          // null, so callers can iterate the result without a null check.
          final ArrayList<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          // One loop pass per row, and each pass builds exactly one entity, so the list ends up
          // with exactly as many entries as the cursor has rows.
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final String _tmpClientMsgId;
            // client_msg_id is read without an isNull check, as are client_seq_id, user_id, state,
            // message_type, insert_time, query, progress and the four flags interrupt,
            // can_generate, is_safe and is_withdraw; the mapping treats these twelve columns as
            // always present and has no null to give for them.
            _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
            final long _tmpClientSeqId;
            // Held as a primitive long and passed straight to the constructor, so this column has
            // no way to come through as null.
            _tmpClientSeqId = _cursor.getLong(_cursorIndexOfClientSeqId);
            final String _tmpMessageId;
            // Nullable text columns test isNull first and map SQL NULL to a Java null; the same
            // pattern repeats for the other nullable columns, 26 in all, and keeps a stored NULL
            // distinct from any stored text.
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpState;
            // state and message_type come through as plain ints; this mapping attaches no meaning
            // to particular numbers, and whatever integer is stored reaches MessageEntity
            // unchanged.
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            // Timestamps that may be absent are boxed Longs, and the isNull test has to come
            // before getLong because getLong returns a primitive and cannot express NULL. A row
            // with created_time NULL and updated_time 1700 gives the entity null and 1700
            // respectively.
            final Long _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            final Long _tmpUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
              _tmpUpdatedTime = null;
            } else {
              _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            }
            final long _tmpInsertTime;
            // Unlike created_time and updated_time, insert_time is a primitive long read without a
            // null test, so every row is expected to carry it.
            _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final String _tmpQuery;
            _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            // Flags are stored as integers and turned into booleans by comparing with zero: 0
            // becomes false, and 1, 2 or -1 all become true. The temporary _tmp only holds the raw
            // column value until that comparison.
            final boolean _tmpInterrupt;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInterrupt);
            _tmpInterrupt = _tmp != 0;
            final String _tmpReplies;
            if (_cursor.isNull(_cursorIndexOfReplies)) {
              _tmpReplies = null;
            } else {
              _tmpReplies = _cursor.getString(_cursorIndexOfReplies);
            }
            final boolean _tmpCanGenerate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCanGenerate);
            _tmpCanGenerate = _tmp_1 != 0;
            // card_id is the only nullable long apart from the two timestamps; like them it
            // becomes a boxed Long so that NULL survives as null instead of turning into a number.
            final Long _tmpCardId;
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _tmpCardId = null;
            } else {
              _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpWeather;
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _tmpWeather = null;
            } else {
              _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
            }
            // is_safe uses the same nonzero test as interrupt, through its own temporary _tmp_2;
            // the numbered temporaries only keep local names distinct within one row and carry
            // nothing from one row to the next.
            final boolean _tmpIsSafe;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSafe);
            _tmpIsSafe = _tmp_2 != 0;
            final double _tmpProgress;
            // progress is read as a double with no null test; a stored integer such as 3 arrives
            // as 3.0, because SQLite converts an integer value when it is read as a real.
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            // is_try, feedback and motion_text_max_length are nullable integers kept as boxed
            // Integer values and not turned into booleans, so a stored 0 stays 0 and NULL stays
            // null.
            final Integer _tmpIsTry;
            if (_cursor.isNull(_cursorIndexOfIsTry)) {
              _tmpIsTry = null;
            } else {
              _tmpIsTry = _cursor.getInt(_cursorIndexOfIsTry);
            }
            final String _tmpMotionHistory;
            if (_cursor.isNull(_cursorIndexOfMotionHistory)) {
              _tmpMotionHistory = null;
            } else {
              _tmpMotionHistory = _cursor.getString(_cursorIndexOfMotionHistory);
            }
            final Integer _tmpFeedback;
            if (_cursor.isNull(_cursorIndexOfFeedback)) {
              _tmpFeedback = null;
            } else {
              _tmpFeedback = _cursor.getInt(_cursorIndexOfFeedback);
            }
            final boolean _tmpIsWithdraw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWithdraw);
            _tmpIsWithdraw = _tmp_3 != 0;
            final Integer _tmpMotionTextMaxLength;
            if (_cursor.isNull(_cursorIndexOfMotionTextMaxLength)) {
              _tmpMotionTextMaxLength = null;
            } else {
              _tmpMotionTextMaxLength = _cursor.getInt(_cursorIndexOfMotionTextMaxLength);
            }
            final String _tmpMotionText;
            if (_cursor.isNull(_cursorIndexOfMotionText)) {
              _tmpMotionText = null;
            } else {
              _tmpMotionText = _cursor.getString(_cursorIndexOfMotionText);
            }
            final String _tmpMindfulnessComponentPayload;
            if (_cursor.isNull(_cursorIndexOfMindfulnessComponentPayload)) {
              _tmpMindfulnessComponentPayload = null;
            } else {
              _tmpMindfulnessComponentPayload = _cursor.getString(_cursorIndexOfMindfulnessComponentPayload);
            }
            final String _tmpLivePostcardTemplateVariantId;
            if (_cursor.isNull(_cursorIndexOfLivePostcardTemplateVariantId)) {
              _tmpLivePostcardTemplateVariantId = null;
            } else {
              _tmpLivePostcardTemplateVariantId = _cursor.getString(_cursorIndexOfLivePostcardTemplateVariantId);
            }
            final String _tmpSourceImageFileId;
            if (_cursor.isNull(_cursorIndexOfSourceImageFileId)) {
              _tmpSourceImageFileId = null;
            } else {
              _tmpSourceImageFileId = _cursor.getString(_cursorIndexOfSourceImageFileId);
            }
            final String _tmpSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfSourceImageUrl)) {
              _tmpSourceImageUrl = null;
            } else {
              _tmpSourceImageUrl = _cursor.getString(_cursorIndexOfSourceImageUrl);
            }
            final String _tmpTemplatePreviewUrl;
            if (_cursor.isNull(_cursorIndexOfTemplatePreviewUrl)) {
              _tmpTemplatePreviewUrl = null;
            } else {
              _tmpTemplatePreviewUrl = _cursor.getString(_cursorIndexOfTemplatePreviewUrl);
            }
            final String _tmpRemoteSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfRemoteSourceImageUrl)) {
              _tmpRemoteSourceImageUrl = null;
            } else {
              _tmpRemoteSourceImageUrl = _cursor.getString(_cursorIndexOfRemoteSourceImageUrl);
            }
            // is_aigc_source_image is a three-state flag: _tmp_4 first captures NULL as a null
            // Integer, then the ternary keeps null as null and otherwise applies the nonzero test.
            // A stored NULL gives null, 0 gives false and 7 gives true, so the entity can tell an
            // unset flag from a false one.
            final Boolean _tmpIsAigcSourceImage;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAigcSourceImage)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAigcSourceImage);
            }
            // The null test has to be evaluated before the comparison; comparing a null Integer
            // with 0 would unbox it and throw a NullPointerException.
            _tmpIsAigcSourceImage = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpAigcSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfAigcSourceImageUrl)) {
              _tmpAigcSourceImageUrl = null;
            } else {
              _tmpAigcSourceImageUrl = _cursor.getString(_cursorIndexOfAigcSourceImageUrl);
            }
            final String _tmpWhiteNoiseComponentPayload;
            if (_cursor.isNull(_cursorIndexOfWhiteNoiseComponentPayload)) {
              _tmpWhiteNoiseComponentPayload = null;
            } else {
              _tmpWhiteNoiseComponentPayload = _cursor.getString(_cursorIndexOfWhiteNoiseComponentPayload);
            }
            final String _tmpProtocolExtra;
            if (_cursor.isNull(_cursorIndexOfProtocolExtra)) {
              _tmpProtocolExtra = null;
            } else {
              _tmpProtocolExtra = _cursor.getString(_cursorIndexOfProtocolExtra);
            }
            final String _tmpOutgoingRequestJson;
            if (_cursor.isNull(_cursorIndexOfOutgoingRequestJson)) {
              _tmpOutgoingRequestJson = null;
            } else {
              _tmpOutgoingRequestJson = _cursor.getString(_cursorIndexOfOutgoingRequestJson);
            }
            // Arguments are passed positionally and must match the MessageEntity constructor's
            // parameter order exactly, 38 values from client_msg_id to outgoing_request_json;
            // because long runs of neighbours share a type, such as the nullable Strings for the
            // image URLs, swapping two of them would still compile but would store values in the
            // wrong fields.
            _item = new MessageEntity(_tmpClientMsgId,_tmpClientSeqId,_tmpMessageId,_tmpUserId,_tmpState,_tmpMessageType,_tmpCreatedTime,_tmpUpdatedTime,_tmpInsertTime,_tmpQuery,_tmpInterrupt,_tmpReplies,_tmpCanGenerate,_tmpCardId,_tmpEventId,_tmpImageUrl,_tmpVideoUrl,_tmpCity,_tmpWeather,_tmpIsSafe,_tmpProgress,_tmpIsTry,_tmpMotionHistory,_tmpFeedback,_tmpIsWithdraw,_tmpMotionTextMaxLength,_tmpMotionText,_tmpMindfulnessComponentPayload,_tmpLivePostcardTemplateVariantId,_tmpSourceImageFileId,_tmpSourceImageUrl,_tmpTemplatePreviewUrl,_tmpRemoteSourceImageUrl,_tmpIsAigcSourceImage,_tmpAigcSourceImageUrl,_tmpWhiteNoiseComponentPayload,_tmpProtocolExtra,_tmpOutgoingRequestJson);
            _result.add(_item);
          }
          // Every entity was built from values already read out of its row, so the returned list
          // stays valid after the cursor is closed below.
          return _result;
        } finally {
          // The cursor is closed before the statement is released, so the statement goes back to
          // the pool only once nothing is reading from it.
          _cursor.close();
          sqlQuery.release();
        }
      }
      // Type 2 returns the same ArrayList<MessageEntity> shape as type 1 with identical column
      // handling; the two differ only in the SQL statement bound into the task.
      case 2: {
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          // A statement meant for this type must select whole message rows: if any of the 38
          // entity columns is absent, one of these lookups throws IllegalArgumentException and no
          // list is returned.
          final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
          final int _cursorIndexOfClientSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_seq_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "interrupt");
          final int _cursorIndexOfReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "replies");
          final int _cursorIndexOfCanGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "can_generate");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfIsSafe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_safe");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfIsTry = CursorUtil.getColumnIndexOrThrow(_cursor, "is_try");
          final int _cursorIndexOfMotionHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_history");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfIsWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "is_withdraw");
          final int _cursorIndexOfMotionTextMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text_max_length");
          final int _cursorIndexOfMotionText = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text");
          final int _cursorIndexOfMindfulnessComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "mindfulness_component_payload");
          final int _cursorIndexOfLivePostcardTemplateVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_postcard_template_variant_id");
          final int _cursorIndexOfSourceImageFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_file_id");
          final int _cursorIndexOfSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_url");
          final int _cursorIndexOfTemplatePreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "template_preview_url");
          final int _cursorIndexOfRemoteSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_source_image_url");
          final int _cursorIndexOfIsAigcSourceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_aigc_source_image");
          final int _cursorIndexOfAigcSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aigc_source_image_url");
          final int _cursorIndexOfWhiteNoiseComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "white_noise_component_payload");
          final int _cursorIndexOfProtocolExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_extra");
          final int _cursorIndexOfOutgoingRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoing_request_json");
          final ArrayList<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          // Rows are visited in cursor order and each yields one entity, so with 5 rows the list
          // holds 5 entities at indices 0 to 4 in that same order.
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final String _tmpClientMsgId;
            _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
            final long _tmpClientSeqId;
            _tmpClientSeqId = _cursor.getLong(_cursorIndexOfClientSeqId);
            final String _tmpMessageId;
            // message_id may be NULL, in which case the entity gets a null message id while
            // client_msg_id, read unconditionally above, is still set; client_msg_id is the only
            // identifier here with no null fallback.
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            final Long _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            final Long _tmpUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
              _tmpUpdatedTime = null;
            } else {
              _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            }
            final long _tmpInsertTime;
            _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final String _tmpQuery;
            // query is an ordinary non-null text column located by name; despite the shared word
            // it has nothing to do with sqlQuery, the statement this task runs.
            _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            final boolean _tmpInterrupt;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInterrupt);
            _tmpInterrupt = _tmp != 0;
            final String _tmpReplies;
            // replies is nullable text, so a row with no stored replies gives null here rather
            // than some default value.
            if (_cursor.isNull(_cursorIndexOfReplies)) {
              _tmpReplies = null;
            } else {
              _tmpReplies = _cursor.getString(_cursorIndexOfReplies);
            }
            final boolean _tmpCanGenerate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCanGenerate);
            _tmpCanGenerate = _tmp_1 != 0;
            final Long _tmpCardId;
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _tmpCardId = null;
            } else {
              _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpWeather;
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _tmpWeather = null;
            } else {
              _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
            }
            final boolean _tmpIsSafe;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSafe);
            _tmpIsSafe = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final Integer _tmpIsTry;
            if (_cursor.isNull(_cursorIndexOfIsTry)) {
              _tmpIsTry = null;
            } else {
              _tmpIsTry = _cursor.getInt(_cursorIndexOfIsTry);
            }
            final String _tmpMotionHistory;
            if (_cursor.isNull(_cursorIndexOfMotionHistory)) {
              _tmpMotionHistory = null;
            } else {
              _tmpMotionHistory = _cursor.getString(_cursorIndexOfMotionHistory);
            }
            final Integer _tmpFeedback;
            if (_cursor.isNull(_cursorIndexOfFeedback)) {
              _tmpFeedback = null;
            } else {
              _tmpFeedback = _cursor.getInt(_cursorIndexOfFeedback);
            }
            final boolean _tmpIsWithdraw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWithdraw);
            _tmpIsWithdraw = _tmp_3 != 0;
            // motion_text_max_length is passed on exactly as stored; this mapping does not compare
            // it with the length of motion_text, which is read next.
            final Integer _tmpMotionTextMaxLength;
            if (_cursor.isNull(_cursorIndexOfMotionTextMaxLength)) {
              _tmpMotionTextMaxLength = null;
            } else {
              _tmpMotionTextMaxLength = _cursor.getInt(_cursorIndexOfMotionTextMaxLength);
            }
            final String _tmpMotionText;
            if (_cursor.isNull(_cursorIndexOfMotionText)) {
              _tmpMotionText = null;
            } else {
              _tmpMotionText = _cursor.getString(_cursorIndexOfMotionText);
            }
            final String _tmpMindfulnessComponentPayload;
            if (_cursor.isNull(_cursorIndexOfMindfulnessComponentPayload)) {
              _tmpMindfulnessComponentPayload = null;
            } else {
              _tmpMindfulnessComponentPayload = _cursor.getString(_cursorIndexOfMindfulnessComponentPayload);
            }
            final String _tmpLivePostcardTemplateVariantId;
            if (_cursor.isNull(_cursorIndexOfLivePostcardTemplateVariantId)) {
              _tmpLivePostcardTemplateVariantId = null;
            } else {
              _tmpLivePostcardTemplateVariantId = _cursor.getString(_cursorIndexOfLivePostcardTemplateVariantId);
            }
            final String _tmpSourceImageFileId;
            if (_cursor.isNull(_cursorIndexOfSourceImageFileId)) {
              _tmpSourceImageFileId = null;
            } else {
              _tmpSourceImageFileId = _cursor.getString(_cursorIndexOfSourceImageFileId);
            }
            final String _tmpSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfSourceImageUrl)) {
              _tmpSourceImageUrl = null;
            } else {
              _tmpSourceImageUrl = _cursor.getString(_cursorIndexOfSourceImageUrl);
            }
            final String _tmpTemplatePreviewUrl;
            if (_cursor.isNull(_cursorIndexOfTemplatePreviewUrl)) {
              _tmpTemplatePreviewUrl = null;
            } else {
              _tmpTemplatePreviewUrl = _cursor.getString(_cursorIndexOfTemplatePreviewUrl);
            }
            final String _tmpRemoteSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfRemoteSourceImageUrl)) {
              _tmpRemoteSourceImageUrl = null;
            } else {
              _tmpRemoteSourceImageUrl = _cursor.getString(_cursorIndexOfRemoteSourceImageUrl);
            }
            final Boolean _tmpIsAigcSourceImage;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAigcSourceImage)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAigcSourceImage);
            }
            _tmpIsAigcSourceImage = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpAigcSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfAigcSourceImageUrl)) {
              _tmpAigcSourceImageUrl = null;
            } else {
              _tmpAigcSourceImageUrl = _cursor.getString(_cursorIndexOfAigcSourceImageUrl);
            }
            final String _tmpWhiteNoiseComponentPayload;
            if (_cursor.isNull(_cursorIndexOfWhiteNoiseComponentPayload)) {
              _tmpWhiteNoiseComponentPayload = null;
            } else {
              _tmpWhiteNoiseComponentPayload = _cursor.getString(_cursorIndexOfWhiteNoiseComponentPayload);
            }
            final String _tmpProtocolExtra;
            if (_cursor.isNull(_cursorIndexOfProtocolExtra)) {
              _tmpProtocolExtra = null;
            } else {
              _tmpProtocolExtra = _cursor.getString(_cursorIndexOfProtocolExtra);
            }
            final String _tmpOutgoingRequestJson;
            if (_cursor.isNull(_cursorIndexOfOutgoingRequestJson)) {
              _tmpOutgoingRequestJson = null;
            } else {
              _tmpOutgoingRequestJson = _cursor.getString(_cursorIndexOfOutgoingRequestJson);
            }
            // The entity is created only after all 38 values of the row have been read, so an
            // exception while reading any column leaves no half-built entity in the list; that
            // exception leaves call() after the finally block has run.
            _item = new MessageEntity(_tmpClientMsgId,_tmpClientSeqId,_tmpMessageId,_tmpUserId,_tmpState,_tmpMessageType,_tmpCreatedTime,_tmpUpdatedTime,_tmpInsertTime,_tmpQuery,_tmpInterrupt,_tmpReplies,_tmpCanGenerate,_tmpCardId,_tmpEventId,_tmpImageUrl,_tmpVideoUrl,_tmpCity,_tmpWeather,_tmpIsSafe,_tmpProgress,_tmpIsTry,_tmpMotionHistory,_tmpFeedback,_tmpIsWithdraw,_tmpMotionTextMaxLength,_tmpMotionText,_tmpMindfulnessComponentPayload,_tmpLivePostcardTemplateVariantId,_tmpSourceImageFileId,_tmpSourceImageUrl,_tmpTemplatePreviewUrl,_tmpRemoteSourceImageUrl,_tmpIsAigcSourceImage,_tmpAigcSourceImageUrl,_tmpWhiteNoiseComponentPayload,_tmpProtocolExtra,_tmpOutgoingRequestJson);
            _result.add(_item);
          }
          // The caller receives a list whose order and length mirror the cursor: an entity at
          // index i came from the cursor's row i.
          return _result;
        } finally {
          // As on every branch except 13, the cursor close and the statement release happen
          // together in finally, on both normal and exceptional exits.
          _cursor.close();
          sqlQuery.release();
        }
      }
      // Type 3 returns a single MessageEntity built from the first row, or null when the statement
      // yields no rows.
      case 3: {
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          // Column lookup runs before the cursor is positioned, so even an empty result still
          // needs all 38 columns in its result set; a missing column throws rather than producing
          // null.
          final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
          final int _cursorIndexOfClientSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_seq_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "interrupt");
          final int _cursorIndexOfReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "replies");
          final int _cursorIndexOfCanGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "can_generate");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfIsSafe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_safe");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfIsTry = CursorUtil.getColumnIndexOrThrow(_cursor, "is_try");
          final int _cursorIndexOfMotionHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_history");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfIsWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "is_withdraw");
          final int _cursorIndexOfMotionTextMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text_max_length");
          final int _cursorIndexOfMotionText = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text");
          final int _cursorIndexOfMindfulnessComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "mindfulness_component_payload");
          final int _cursorIndexOfLivePostcardTemplateVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_postcard_template_variant_id");
          final int _cursorIndexOfSourceImageFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_file_id");
          final int _cursorIndexOfSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_url");
          final int _cursorIndexOfTemplatePreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "template_preview_url");
          final int _cursorIndexOfRemoteSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_source_image_url");
          final int _cursorIndexOfIsAigcSourceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_aigc_source_image");
          final int _cursorIndexOfAigcSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aigc_source_image_url");
          final int _cursorIndexOfWhiteNoiseComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "white_noise_component_payload");
          final int _cursorIndexOfProtocolExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_extra");
          final int _cursorIndexOfOutgoingRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoing_request_json");
          // _result is a final local assigned exactly once on each branch, the entity or null, and
          // Java's definite-assignment check guarantees neither branch leaves it unset.
          final MessageEntity _result;
          // moveToFirst() returns false on an empty cursor and sends control to the null branch;
          // when the statement yields several rows only the first is mapped, so with 3 matching
          // rows the caller gets the row at position 0 and never sees the other 2.
          if (_cursor.moveToFirst()) {
            final String _tmpClientMsgId;
            _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
            final long _tmpClientSeqId;
            _tmpClientSeqId = _cursor.getLong(_cursorIndexOfClientSeqId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            final Long _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            final Long _tmpUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
              _tmpUpdatedTime = null;
            } else {
              _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            }
            final long _tmpInsertTime;
            _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final String _tmpQuery;
            _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            final boolean _tmpInterrupt;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInterrupt);
            _tmpInterrupt = _tmp != 0;
            final String _tmpReplies;
            if (_cursor.isNull(_cursorIndexOfReplies)) {
              _tmpReplies = null;
            } else {
              _tmpReplies = _cursor.getString(_cursorIndexOfReplies);
            }
            final boolean _tmpCanGenerate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCanGenerate);
            _tmpCanGenerate = _tmp_1 != 0;
            final Long _tmpCardId;
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _tmpCardId = null;
            } else {
              _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpWeather;
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _tmpWeather = null;
            } else {
              _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
            }
            final boolean _tmpIsSafe;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSafe);
            _tmpIsSafe = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final Integer _tmpIsTry;
            if (_cursor.isNull(_cursorIndexOfIsTry)) {
              _tmpIsTry = null;
            } else {
              _tmpIsTry = _cursor.getInt(_cursorIndexOfIsTry);
            }
            final String _tmpMotionHistory;
            if (_cursor.isNull(_cursorIndexOfMotionHistory)) {
              _tmpMotionHistory = null;
            } else {
              _tmpMotionHistory = _cursor.getString(_cursorIndexOfMotionHistory);
            }
            final Integer _tmpFeedback;
            if (_cursor.isNull(_cursorIndexOfFeedback)) {
              _tmpFeedback = null;
            } else {
              _tmpFeedback = _cursor.getInt(_cursorIndexOfFeedback);
            }
            final boolean _tmpIsWithdraw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWithdraw);
            _tmpIsWithdraw = _tmp_3 != 0;
            final Integer _tmpMotionTextMaxLength;
            if (_cursor.isNull(_cursorIndexOfMotionTextMaxLength)) {
              _tmpMotionTextMaxLength = null;
            } else {
              _tmpMotionTextMaxLength = _cursor.getInt(_cursorIndexOfMotionTextMaxLength);
            }
            final String _tmpMotionText;
            if (_cursor.isNull(_cursorIndexOfMotionText)) {
              _tmpMotionText = null;
            } else {
              _tmpMotionText = _cursor.getString(_cursorIndexOfMotionText);
            }
            final String _tmpMindfulnessComponentPayload;
            if (_cursor.isNull(_cursorIndexOfMindfulnessComponentPayload)) {
              _tmpMindfulnessComponentPayload = null;
            } else {
              _tmpMindfulnessComponentPayload = _cursor.getString(_cursorIndexOfMindfulnessComponentPayload);
            }
            final String _tmpLivePostcardTemplateVariantId;
            if (_cursor.isNull(_cursorIndexOfLivePostcardTemplateVariantId)) {
              _tmpLivePostcardTemplateVariantId = null;
            } else {
              _tmpLivePostcardTemplateVariantId = _cursor.getString(_cursorIndexOfLivePostcardTemplateVariantId);
            }
            final String _tmpSourceImageFileId;
            if (_cursor.isNull(_cursorIndexOfSourceImageFileId)) {
              _tmpSourceImageFileId = null;
            } else {
              _tmpSourceImageFileId = _cursor.getString(_cursorIndexOfSourceImageFileId);
            }
            final String _tmpSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfSourceImageUrl)) {
              _tmpSourceImageUrl = null;
            } else {
              _tmpSourceImageUrl = _cursor.getString(_cursorIndexOfSourceImageUrl);
            }
            final String _tmpTemplatePreviewUrl;
            if (_cursor.isNull(_cursorIndexOfTemplatePreviewUrl)) {
              _tmpTemplatePreviewUrl = null;
            } else {
              _tmpTemplatePreviewUrl = _cursor.getString(_cursorIndexOfTemplatePreviewUrl);
            }
            final String _tmpRemoteSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfRemoteSourceImageUrl)) {
              _tmpRemoteSourceImageUrl = null;
            } else {
              _tmpRemoteSourceImageUrl = _cursor.getString(_cursorIndexOfRemoteSourceImageUrl);
            }
            final Boolean _tmpIsAigcSourceImage;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAigcSourceImage)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAigcSourceImage);
            }
            _tmpIsAigcSourceImage = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpAigcSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfAigcSourceImageUrl)) {
              _tmpAigcSourceImageUrl = null;
            } else {
              _tmpAigcSourceImageUrl = _cursor.getString(_cursorIndexOfAigcSourceImageUrl);
            }
            final String _tmpWhiteNoiseComponentPayload;
            if (_cursor.isNull(_cursorIndexOfWhiteNoiseComponentPayload)) {
              _tmpWhiteNoiseComponentPayload = null;
            } else {
              _tmpWhiteNoiseComponentPayload = _cursor.getString(_cursorIndexOfWhiteNoiseComponentPayload);
            }
            final String _tmpProtocolExtra;
            if (_cursor.isNull(_cursorIndexOfProtocolExtra)) {
              _tmpProtocolExtra = null;
            } else {
              _tmpProtocolExtra = _cursor.getString(_cursorIndexOfProtocolExtra);
            }
            final String _tmpOutgoingRequestJson;
            if (_cursor.isNull(_cursorIndexOfOutgoingRequestJson)) {
              _tmpOutgoingRequestJson = null;
            } else {
              _tmpOutgoingRequestJson = _cursor.getString(_cursorIndexOfOutgoingRequestJson);
            }
            // The same 38-argument constructor call as the list types, here assigned to _result
            // instead of being appended to a list.
            _result = new MessageEntity(_tmpClientMsgId,_tmpClientSeqId,_tmpMessageId,_tmpUserId,_tmpState,_tmpMessageType,_tmpCreatedTime,_tmpUpdatedTime,_tmpInsertTime,_tmpQuery,_tmpInterrupt,_tmpReplies,_tmpCanGenerate,_tmpCardId,_tmpEventId,_tmpImageUrl,_tmpVideoUrl,_tmpCity,_tmpWeather,_tmpIsSafe,_tmpProgress,_tmpIsTry,_tmpMotionHistory,_tmpFeedback,_tmpIsWithdraw,_tmpMotionTextMaxLength,_tmpMotionText,_tmpMindfulnessComponentPayload,_tmpLivePostcardTemplateVariantId,_tmpSourceImageFileId,_tmpSourceImageUrl,_tmpTemplatePreviewUrl,_tmpRemoteSourceImageUrl,_tmpIsAigcSourceImage,_tmpAigcSourceImageUrl,_tmpWhiteNoiseComponentPayload,_tmpProtocolExtra,_tmpOutgoingRequestJson);
          } else {
            // An absent row is reported as null rather than by an exception, so callers of this
            // type must check the result before using it.
            _result = null;
          }
          // The return sits inside try, so the cursor is closed and the statement released before
          // the caller sees the entity or null.
          return _result;
        } finally {
          _cursor.close();
          sqlQuery.release();
        }
      }
      // Type 4 has the same first-row-or-null behaviour as type 3; only the statement bound into
      // the task distinguishes them.
      case 4: {
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
          final int _cursorIndexOfClientSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_seq_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "interrupt");
          final int _cursorIndexOfReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "replies");
          final int _cursorIndexOfCanGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "can_generate");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfIsSafe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_safe");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfIsTry = CursorUtil.getColumnIndexOrThrow(_cursor, "is_try");
          final int _cursorIndexOfMotionHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_history");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfIsWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "is_withdraw");
          final int _cursorIndexOfMotionTextMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text_max_length");
          final int _cursorIndexOfMotionText = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text");
          final int _cursorIndexOfMindfulnessComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "mindfulness_component_payload");
          final int _cursorIndexOfLivePostcardTemplateVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_postcard_template_variant_id");
          final int _cursorIndexOfSourceImageFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_file_id");
          final int _cursorIndexOfSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_url");
          final int _cursorIndexOfTemplatePreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "template_preview_url");
          final int _cursorIndexOfRemoteSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_source_image_url");
          final int _cursorIndexOfIsAigcSourceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_aigc_source_image");
          final int _cursorIndexOfAigcSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aigc_source_image_url");
          final int _cursorIndexOfWhiteNoiseComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "white_noise_component_payload");
          final int _cursorIndexOfProtocolExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_extra");
          final int _cursorIndexOfOutgoingRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoing_request_json");
          final MessageEntity _result;
          // Only the cursor's first row is ever read on this branch; if the statement has no ORDER
          // BY, which row counts as first is whatever order SQLite returns.
          if (_cursor.moveToFirst()) {
            final String _tmpClientMsgId;
            _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
            final long _tmpClientSeqId;
            _tmpClientSeqId = _cursor.getLong(_cursorIndexOfClientSeqId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            final Long _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            final Long _tmpUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
              _tmpUpdatedTime = null;
            } else {
              _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            }
            final long _tmpInsertTime;
            _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final String _tmpQuery;
            _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            final boolean _tmpInterrupt;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInterrupt);
            _tmpInterrupt = _tmp != 0;
            final String _tmpReplies;
            if (_cursor.isNull(_cursorIndexOfReplies)) {
              _tmpReplies = null;
            } else {
              _tmpReplies = _cursor.getString(_cursorIndexOfReplies);
            }
            final boolean _tmpCanGenerate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCanGenerate);
            _tmpCanGenerate = _tmp_1 != 0;
            final Long _tmpCardId;
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _tmpCardId = null;
            } else {
              _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpWeather;
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _tmpWeather = null;
            } else {
              _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
            }
            final boolean _tmpIsSafe;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSafe);
            _tmpIsSafe = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final Integer _tmpIsTry;
            if (_cursor.isNull(_cursorIndexOfIsTry)) {
              _tmpIsTry = null;
            } else {
              _tmpIsTry = _cursor.getInt(_cursorIndexOfIsTry);
            }
            final String _tmpMotionHistory;
            if (_cursor.isNull(_cursorIndexOfMotionHistory)) {
              _tmpMotionHistory = null;
            } else {
              _tmpMotionHistory = _cursor.getString(_cursorIndexOfMotionHistory);
            }
            final Integer _tmpFeedback;
            if (_cursor.isNull(_cursorIndexOfFeedback)) {
              _tmpFeedback = null;
            } else {
              _tmpFeedback = _cursor.getInt(_cursorIndexOfFeedback);
            }
            final boolean _tmpIsWithdraw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWithdraw);
            _tmpIsWithdraw = _tmp_3 != 0;
            final Integer _tmpMotionTextMaxLength;
            if (_cursor.isNull(_cursorIndexOfMotionTextMaxLength)) {
              _tmpMotionTextMaxLength = null;
            } else {
              _tmpMotionTextMaxLength = _cursor.getInt(_cursorIndexOfMotionTextMaxLength);
            }
            final String _tmpMotionText;
            if (_cursor.isNull(_cursorIndexOfMotionText)) {
              _tmpMotionText = null;
            } else {
              _tmpMotionText = _cursor.getString(_cursorIndexOfMotionText);
            }
            final String _tmpMindfulnessComponentPayload;
            if (_cursor.isNull(_cursorIndexOfMindfulnessComponentPayload)) {
              _tmpMindfulnessComponentPayload = null;
            } else {
              _tmpMindfulnessComponentPayload = _cursor.getString(_cursorIndexOfMindfulnessComponentPayload);
            }
            final String _tmpLivePostcardTemplateVariantId;
            if (_cursor.isNull(_cursorIndexOfLivePostcardTemplateVariantId)) {
              _tmpLivePostcardTemplateVariantId = null;
            } else {
              _tmpLivePostcardTemplateVariantId = _cursor.getString(_cursorIndexOfLivePostcardTemplateVariantId);
            }
            final String _tmpSourceImageFileId;
            if (_cursor.isNull(_cursorIndexOfSourceImageFileId)) {
              _tmpSourceImageFileId = null;
            } else {
              _tmpSourceImageFileId = _cursor.getString(_cursorIndexOfSourceImageFileId);
            }
            final String _tmpSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfSourceImageUrl)) {
              _tmpSourceImageUrl = null;
            } else {
              _tmpSourceImageUrl = _cursor.getString(_cursorIndexOfSourceImageUrl);
            }
            final String _tmpTemplatePreviewUrl;
            if (_cursor.isNull(_cursorIndexOfTemplatePreviewUrl)) {
              _tmpTemplatePreviewUrl = null;
            } else {
              _tmpTemplatePreviewUrl = _cursor.getString(_cursorIndexOfTemplatePreviewUrl);
            }
            final String _tmpRemoteSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfRemoteSourceImageUrl)) {
              _tmpRemoteSourceImageUrl = null;
            } else {
              _tmpRemoteSourceImageUrl = _cursor.getString(_cursorIndexOfRemoteSourceImageUrl);
            }
            final Boolean _tmpIsAigcSourceImage;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAigcSourceImage)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAigcSourceImage);
            }
            _tmpIsAigcSourceImage = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpAigcSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfAigcSourceImageUrl)) {
              _tmpAigcSourceImageUrl = null;
            } else {
              _tmpAigcSourceImageUrl = _cursor.getString(_cursorIndexOfAigcSourceImageUrl);
            }
            final String _tmpWhiteNoiseComponentPayload;
            if (_cursor.isNull(_cursorIndexOfWhiteNoiseComponentPayload)) {
              _tmpWhiteNoiseComponentPayload = null;
            } else {
              _tmpWhiteNoiseComponentPayload = _cursor.getString(_cursorIndexOfWhiteNoiseComponentPayload);
            }
            final String _tmpProtocolExtra;
            if (_cursor.isNull(_cursorIndexOfProtocolExtra)) {
              _tmpProtocolExtra = null;
            } else {
              _tmpProtocolExtra = _cursor.getString(_cursorIndexOfProtocolExtra);
            }
            final String _tmpOutgoingRequestJson;
            if (_cursor.isNull(_cursorIndexOfOutgoingRequestJson)) {
              _tmpOutgoingRequestJson = null;
            } else {
              _tmpOutgoingRequestJson = _cursor.getString(_cursorIndexOfOutgoingRequestJson);
            }
            _result = new MessageEntity(_tmpClientMsgId,_tmpClientSeqId,_tmpMessageId,_tmpUserId,_tmpState,_tmpMessageType,_tmpCreatedTime,_tmpUpdatedTime,_tmpInsertTime,_tmpQuery,_tmpInterrupt,_tmpReplies,_tmpCanGenerate,_tmpCardId,_tmpEventId,_tmpImageUrl,_tmpVideoUrl,_tmpCity,_tmpWeather,_tmpIsSafe,_tmpProgress,_tmpIsTry,_tmpMotionHistory,_tmpFeedback,_tmpIsWithdraw,_tmpMotionTextMaxLength,_tmpMotionText,_tmpMindfulnessComponentPayload,_tmpLivePostcardTemplateVariantId,_tmpSourceImageFileId,_tmpSourceImageUrl,_tmpTemplatePreviewUrl,_tmpRemoteSourceImageUrl,_tmpIsAigcSourceImage,_tmpAigcSourceImageUrl,_tmpWhiteNoiseComponentPayload,_tmpProtocolExtra,_tmpOutgoingRequestJson);
          } else {
            // With no row the method yields null, so the only non-null outcome is a fully built
            // entity.
            _result = null;
          }
          // Hands back either a complete MessageEntity or null, never a partly filled object.
          return _result;
        } finally {
          _cursor.close();
          sqlQuery.release();
        }
      }
      // Type 5 returns an ArrayList<MessageEntity> using the type-1 row mapping unchanged.
      case 5: {
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          // The 38 lookups are written out in each of the ten entity cases, 1 to 9 and 12, so
          // adding, removing or renaming a MessageEntity column means changing all ten lookup
          // blocks and all ten constructor calls in step.
          final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
          final int _cursorIndexOfClientSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_seq_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "interrupt");
          final int _cursorIndexOfReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "replies");
          final int _cursorIndexOfCanGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "can_generate");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfIsSafe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_safe");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfIsTry = CursorUtil.getColumnIndexOrThrow(_cursor, "is_try");
          final int _cursorIndexOfMotionHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_history");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfIsWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "is_withdraw");
          final int _cursorIndexOfMotionTextMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text_max_length");
          final int _cursorIndexOfMotionText = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text");
          final int _cursorIndexOfMindfulnessComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "mindfulness_component_payload");
          final int _cursorIndexOfLivePostcardTemplateVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_postcard_template_variant_id");
          final int _cursorIndexOfSourceImageFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_file_id");
          final int _cursorIndexOfSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_url");
          final int _cursorIndexOfTemplatePreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "template_preview_url");
          final int _cursorIndexOfRemoteSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_source_image_url");
          final int _cursorIndexOfIsAigcSourceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_aigc_source_image");
          final int _cursorIndexOfAigcSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aigc_source_image_url");
          final int _cursorIndexOfWhiteNoiseComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "white_noise_component_payload");
          final int _cursorIndexOfProtocolExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_extra");
          final int _cursorIndexOfOutgoingRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoing_request_json");
          // The initial capacity only avoids regrowth; the actual list size is set by how many
          // times the loop below adds an entity.
          final ArrayList<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final String _tmpClientMsgId;
            _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
            final long _tmpClientSeqId;
            _tmpClientSeqId = _cursor.getLong(_cursorIndexOfClientSeqId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpUserId;
            // user_id is read without a null test, so every row returned for these types is
            // expected to carry a user_id.
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            final Long _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            final Long _tmpUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
              _tmpUpdatedTime = null;
            } else {
              _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            }
            final long _tmpInsertTime;
            _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final String _tmpQuery;
            _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            final boolean _tmpInterrupt;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInterrupt);
            // A stored interrupt of 0 gives false and any other integer gives true; the flag never
            // becomes null, since the column is read with getInt and no isNull check.
            _tmpInterrupt = _tmp != 0;
            final String _tmpReplies;
            if (_cursor.isNull(_cursorIndexOfReplies)) {
              _tmpReplies = null;
            } else {
              _tmpReplies = _cursor.getString(_cursorIndexOfReplies);
            }
            final boolean _tmpCanGenerate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCanGenerate);
            _tmpCanGenerate = _tmp_1 != 0;
            final Long _tmpCardId;
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _tmpCardId = null;
            } else {
              _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpWeather;
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _tmpWeather = null;
            } else {
              _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
            }
            final boolean _tmpIsSafe;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSafe);
            _tmpIsSafe = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final Integer _tmpIsTry;
            if (_cursor.isNull(_cursorIndexOfIsTry)) {
              _tmpIsTry = null;
            } else {
              _tmpIsTry = _cursor.getInt(_cursorIndexOfIsTry);
            }
            final String _tmpMotionHistory;
            if (_cursor.isNull(_cursorIndexOfMotionHistory)) {
              _tmpMotionHistory = null;
            } else {
              _tmpMotionHistory = _cursor.getString(_cursorIndexOfMotionHistory);
            }
            final Integer _tmpFeedback;
            if (_cursor.isNull(_cursorIndexOfFeedback)) {
              _tmpFeedback = null;
            } else {
              _tmpFeedback = _cursor.getInt(_cursorIndexOfFeedback);
            }
            final boolean _tmpIsWithdraw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWithdraw);
            _tmpIsWithdraw = _tmp_3 != 0;
            final Integer _tmpMotionTextMaxLength;
            if (_cursor.isNull(_cursorIndexOfMotionTextMaxLength)) {
              _tmpMotionTextMaxLength = null;
            } else {
              _tmpMotionTextMaxLength = _cursor.getInt(_cursorIndexOfMotionTextMaxLength);
            }
            final String _tmpMotionText;
            if (_cursor.isNull(_cursorIndexOfMotionText)) {
              _tmpMotionText = null;
            } else {
              _tmpMotionText = _cursor.getString(_cursorIndexOfMotionText);
            }
            final String _tmpMindfulnessComponentPayload;
            if (_cursor.isNull(_cursorIndexOfMindfulnessComponentPayload)) {
              _tmpMindfulnessComponentPayload = null;
            } else {
              _tmpMindfulnessComponentPayload = _cursor.getString(_cursorIndexOfMindfulnessComponentPayload);
            }
            final String _tmpLivePostcardTemplateVariantId;
            if (_cursor.isNull(_cursorIndexOfLivePostcardTemplateVariantId)) {
              _tmpLivePostcardTemplateVariantId = null;
            } else {
              _tmpLivePostcardTemplateVariantId = _cursor.getString(_cursorIndexOfLivePostcardTemplateVariantId);
            }
            final String _tmpSourceImageFileId;
            if (_cursor.isNull(_cursorIndexOfSourceImageFileId)) {
              _tmpSourceImageFileId = null;
            } else {
              _tmpSourceImageFileId = _cursor.getString(_cursorIndexOfSourceImageFileId);
            }
            final String _tmpSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfSourceImageUrl)) {
              _tmpSourceImageUrl = null;
            } else {
              _tmpSourceImageUrl = _cursor.getString(_cursorIndexOfSourceImageUrl);
            }
            final String _tmpTemplatePreviewUrl;
            if (_cursor.isNull(_cursorIndexOfTemplatePreviewUrl)) {
              _tmpTemplatePreviewUrl = null;
            } else {
              _tmpTemplatePreviewUrl = _cursor.getString(_cursorIndexOfTemplatePreviewUrl);
            }
            final String _tmpRemoteSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfRemoteSourceImageUrl)) {
              _tmpRemoteSourceImageUrl = null;
            } else {
              _tmpRemoteSourceImageUrl = _cursor.getString(_cursorIndexOfRemoteSourceImageUrl);
            }
            final Boolean _tmpIsAigcSourceImage;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAigcSourceImage)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAigcSourceImage);
            }
            // Rows with is_aigc_source_image NULL keep null in the entity, so any code reading
            // that field has to handle three states rather than two.
            _tmpIsAigcSourceImage = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpAigcSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfAigcSourceImageUrl)) {
              _tmpAigcSourceImageUrl = null;
            } else {
              _tmpAigcSourceImageUrl = _cursor.getString(_cursorIndexOfAigcSourceImageUrl);
            }
            final String _tmpWhiteNoiseComponentPayload;
            if (_cursor.isNull(_cursorIndexOfWhiteNoiseComponentPayload)) {
              _tmpWhiteNoiseComponentPayload = null;
            } else {
              _tmpWhiteNoiseComponentPayload = _cursor.getString(_cursorIndexOfWhiteNoiseComponentPayload);
            }
            final String _tmpProtocolExtra;
            if (_cursor.isNull(_cursorIndexOfProtocolExtra)) {
              _tmpProtocolExtra = null;
            } else {
              _tmpProtocolExtra = _cursor.getString(_cursorIndexOfProtocolExtra);
            }
            final String _tmpOutgoingRequestJson;
            if (_cursor.isNull(_cursorIndexOfOutgoingRequestJson)) {
              _tmpOutgoingRequestJson = null;
            } else {
              _tmpOutgoingRequestJson = _cursor.getString(_cursorIndexOfOutgoingRequestJson);
            }
            // Each pass creates a new MessageEntity, so no two list entries share an instance even
            // when two rows hold identical values.
            _item = new MessageEntity(_tmpClientMsgId,_tmpClientSeqId,_tmpMessageId,_tmpUserId,_tmpState,_tmpMessageType,_tmpCreatedTime,_tmpUpdatedTime,_tmpInsertTime,_tmpQuery,_tmpInterrupt,_tmpReplies,_tmpCanGenerate,_tmpCardId,_tmpEventId,_tmpImageUrl,_tmpVideoUrl,_tmpCity,_tmpWeather,_tmpIsSafe,_tmpProgress,_tmpIsTry,_tmpMotionHistory,_tmpFeedback,_tmpIsWithdraw,_tmpMotionTextMaxLength,_tmpMotionText,_tmpMindfulnessComponentPayload,_tmpLivePostcardTemplateVariantId,_tmpSourceImageFileId,_tmpSourceImageUrl,_tmpTemplatePreviewUrl,_tmpRemoteSourceImageUrl,_tmpIsAigcSourceImage,_tmpAigcSourceImageUrl,_tmpWhiteNoiseComponentPayload,_tmpProtocolExtra,_tmpOutgoingRequestJson);
            _result.add(_item);
          }
          // Empty results come back as an empty list with capacity 0, never as null.
          return _result;
        } finally {
          _cursor.close();
          sqlQuery.release();
        }
      }
      // Type 6 again yields an ArrayList<MessageEntity> with the type-1 mapping; a caller cannot
      // tell from the result alone which of the list types produced it.
      case 6: {
        // call() blocks the calling thread while the statement runs and the rows are mapped; this
        // class does no scheduling of its own.
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
          final int _cursorIndexOfClientSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_seq_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "interrupt");
          final int _cursorIndexOfReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "replies");
          final int _cursorIndexOfCanGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "can_generate");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfIsSafe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_safe");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfIsTry = CursorUtil.getColumnIndexOrThrow(_cursor, "is_try");
          final int _cursorIndexOfMotionHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_history");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfIsWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "is_withdraw");
          final int _cursorIndexOfMotionTextMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text_max_length");
          final int _cursorIndexOfMotionText = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text");
          final int _cursorIndexOfMindfulnessComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "mindfulness_component_payload");
          final int _cursorIndexOfLivePostcardTemplateVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_postcard_template_variant_id");
          final int _cursorIndexOfSourceImageFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_file_id");
          final int _cursorIndexOfSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_url");
          final int _cursorIndexOfTemplatePreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "template_preview_url");
          final int _cursorIndexOfRemoteSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_source_image_url");
          final int _cursorIndexOfIsAigcSourceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_aigc_source_image");
          final int _cursorIndexOfAigcSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aigc_source_image_url");
          final int _cursorIndexOfWhiteNoiseComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "white_noise_component_payload");
          final int _cursorIndexOfProtocolExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_extra");
          final int _cursorIndexOfOutgoingRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoing_request_json");
          // getCount() is consulted once, before the loop, while the loop itself relies only on
          // moveToNext(), so the final list length equals the number of rows actually visited.
          final ArrayList<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final String _tmpClientMsgId;
            _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
            final long _tmpClientSeqId;
            _tmpClientSeqId = _cursor.getLong(_cursorIndexOfClientSeqId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            final Long _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            final Long _tmpUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
              _tmpUpdatedTime = null;
            } else {
              _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            }
            final long _tmpInsertTime;
            _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final String _tmpQuery;
            // The query column is read with getString and no null test, so the mapping expects
            // every row to hold text there.
            _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            final boolean _tmpInterrupt;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInterrupt);
            _tmpInterrupt = _tmp != 0;
            final String _tmpReplies;
            if (_cursor.isNull(_cursorIndexOfReplies)) {
              _tmpReplies = null;
            } else {
              _tmpReplies = _cursor.getString(_cursorIndexOfReplies);
            }
            final boolean _tmpCanGenerate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCanGenerate);
            _tmpCanGenerate = _tmp_1 != 0;
            final Long _tmpCardId;
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _tmpCardId = null;
            } else {
              _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpWeather;
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _tmpWeather = null;
            } else {
              _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
            }
            final boolean _tmpIsSafe;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSafe);
            _tmpIsSafe = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final Integer _tmpIsTry;
            if (_cursor.isNull(_cursorIndexOfIsTry)) {
              _tmpIsTry = null;
            } else {
              _tmpIsTry = _cursor.getInt(_cursorIndexOfIsTry);
            }
            final String _tmpMotionHistory;
            if (_cursor.isNull(_cursorIndexOfMotionHistory)) {
              _tmpMotionHistory = null;
            } else {
              _tmpMotionHistory = _cursor.getString(_cursorIndexOfMotionHistory);
            }
            final Integer _tmpFeedback;
            if (_cursor.isNull(_cursorIndexOfFeedback)) {
              _tmpFeedback = null;
            } else {
              _tmpFeedback = _cursor.getInt(_cursorIndexOfFeedback);
            }
            final boolean _tmpIsWithdraw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWithdraw);
            // is_withdraw is a non-null flag using _tmp_3: a row stored with 1 gives true, one
            // stored with 0 gives false.
            _tmpIsWithdraw = _tmp_3 != 0;
            final Integer _tmpMotionTextMaxLength;
            if (_cursor.isNull(_cursorIndexOfMotionTextMaxLength)) {
              _tmpMotionTextMaxLength = null;
            } else {
              _tmpMotionTextMaxLength = _cursor.getInt(_cursorIndexOfMotionTextMaxLength);
            }
            final String _tmpMotionText;
            if (_cursor.isNull(_cursorIndexOfMotionText)) {
              _tmpMotionText = null;
            } else {
              _tmpMotionText = _cursor.getString(_cursorIndexOfMotionText);
            }
            final String _tmpMindfulnessComponentPayload;
            if (_cursor.isNull(_cursorIndexOfMindfulnessComponentPayload)) {
              _tmpMindfulnessComponentPayload = null;
            } else {
              _tmpMindfulnessComponentPayload = _cursor.getString(_cursorIndexOfMindfulnessComponentPayload);
            }
            final String _tmpLivePostcardTemplateVariantId;
            if (_cursor.isNull(_cursorIndexOfLivePostcardTemplateVariantId)) {
              _tmpLivePostcardTemplateVariantId = null;
            } else {
              _tmpLivePostcardTemplateVariantId = _cursor.getString(_cursorIndexOfLivePostcardTemplateVariantId);
            }
            final String _tmpSourceImageFileId;
            if (_cursor.isNull(_cursorIndexOfSourceImageFileId)) {
              _tmpSourceImageFileId = null;
            } else {
              _tmpSourceImageFileId = _cursor.getString(_cursorIndexOfSourceImageFileId);
            }
            final String _tmpSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfSourceImageUrl)) {
              _tmpSourceImageUrl = null;
            } else {
              _tmpSourceImageUrl = _cursor.getString(_cursorIndexOfSourceImageUrl);
            }
            final String _tmpTemplatePreviewUrl;
            if (_cursor.isNull(_cursorIndexOfTemplatePreviewUrl)) {
              _tmpTemplatePreviewUrl = null;
            } else {
              _tmpTemplatePreviewUrl = _cursor.getString(_cursorIndexOfTemplatePreviewUrl);
            }
            final String _tmpRemoteSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfRemoteSourceImageUrl)) {
              _tmpRemoteSourceImageUrl = null;
            } else {
              _tmpRemoteSourceImageUrl = _cursor.getString(_cursorIndexOfRemoteSourceImageUrl);
            }
            final Boolean _tmpIsAigcSourceImage;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAigcSourceImage)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAigcSourceImage);
            }
            _tmpIsAigcSourceImage = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpAigcSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfAigcSourceImageUrl)) {
              _tmpAigcSourceImageUrl = null;
            } else {
              _tmpAigcSourceImageUrl = _cursor.getString(_cursorIndexOfAigcSourceImageUrl);
            }
            final String _tmpWhiteNoiseComponentPayload;
            if (_cursor.isNull(_cursorIndexOfWhiteNoiseComponentPayload)) {
              _tmpWhiteNoiseComponentPayload = null;
            } else {
              _tmpWhiteNoiseComponentPayload = _cursor.getString(_cursorIndexOfWhiteNoiseComponentPayload);
            }
            final String _tmpProtocolExtra;
            if (_cursor.isNull(_cursorIndexOfProtocolExtra)) {
              _tmpProtocolExtra = null;
            } else {
              _tmpProtocolExtra = _cursor.getString(_cursorIndexOfProtocolExtra);
            }
            final String _tmpOutgoingRequestJson;
            if (_cursor.isNull(_cursorIndexOfOutgoingRequestJson)) {
              _tmpOutgoingRequestJson = null;
            } else {
              _tmpOutgoingRequestJson = _cursor.getString(_cursorIndexOfOutgoingRequestJson);
            }
            // All values passed here were read from the current row, so moving the cursor on the
            // next pass does not change this entity.
            _item = new MessageEntity(_tmpClientMsgId,_tmpClientSeqId,_tmpMessageId,_tmpUserId,_tmpState,_tmpMessageType,_tmpCreatedTime,_tmpUpdatedTime,_tmpInsertTime,_tmpQuery,_tmpInterrupt,_tmpReplies,_tmpCanGenerate,_tmpCardId,_tmpEventId,_tmpImageUrl,_tmpVideoUrl,_tmpCity,_tmpWeather,_tmpIsSafe,_tmpProgress,_tmpIsTry,_tmpMotionHistory,_tmpFeedback,_tmpIsWithdraw,_tmpMotionTextMaxLength,_tmpMotionText,_tmpMindfulnessComponentPayload,_tmpLivePostcardTemplateVariantId,_tmpSourceImageFileId,_tmpSourceImageUrl,_tmpTemplatePreviewUrl,_tmpRemoteSourceImageUrl,_tmpIsAigcSourceImage,_tmpAigcSourceImageUrl,_tmpWhiteNoiseComponentPayload,_tmpProtocolExtra,_tmpOutgoingRequestJson);
            _result.add(_item);
          }
          // The list is complete only when the loop ends; rows are not handed back one by one.
          return _result;
        } finally {
          _cursor.close();
          sqlQuery.release();
        }
      }
      // Type 7 returns an ArrayList<MessageEntity> with the same mapping as type 1.
      case 7: {
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
          final int _cursorIndexOfClientSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_seq_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "interrupt");
          final int _cursorIndexOfReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "replies");
          final int _cursorIndexOfCanGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "can_generate");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfIsSafe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_safe");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfIsTry = CursorUtil.getColumnIndexOrThrow(_cursor, "is_try");
          final int _cursorIndexOfMotionHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_history");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfIsWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "is_withdraw");
          final int _cursorIndexOfMotionTextMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text_max_length");
          final int _cursorIndexOfMotionText = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text");
          final int _cursorIndexOfMindfulnessComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "mindfulness_component_payload");
          final int _cursorIndexOfLivePostcardTemplateVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_postcard_template_variant_id");
          final int _cursorIndexOfSourceImageFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_file_id");
          final int _cursorIndexOfSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_url");
          final int _cursorIndexOfTemplatePreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "template_preview_url");
          final int _cursorIndexOfRemoteSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_source_image_url");
          final int _cursorIndexOfIsAigcSourceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_aigc_source_image");
          final int _cursorIndexOfAigcSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aigc_source_image_url");
          final int _cursorIndexOfWhiteNoiseComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "white_noise_component_payload");
          final int _cursorIndexOfProtocolExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_extra");
          final int _cursorIndexOfOutgoingRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoing_request_json");
          // If the statement returns no rows the list is empty but still a valid, mutable
          // ArrayList the caller may add to.
          final ArrayList<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final String _tmpClientMsgId;
            _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
            final long _tmpClientSeqId;
            _tmpClientSeqId = _cursor.getLong(_cursorIndexOfClientSeqId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            final Long _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            final Long _tmpUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
              _tmpUpdatedTime = null;
            } else {
              _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            }
            final long _tmpInsertTime;
            _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final String _tmpQuery;
            _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            final boolean _tmpInterrupt;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInterrupt);
            _tmpInterrupt = _tmp != 0;
            final String _tmpReplies;
            if (_cursor.isNull(_cursorIndexOfReplies)) {
              _tmpReplies = null;
            } else {
              _tmpReplies = _cursor.getString(_cursorIndexOfReplies);
            }
            final boolean _tmpCanGenerate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCanGenerate);
            // can_generate becomes false only for a stored 0; every other integer, including
            // negative ones, reads as true.
            _tmpCanGenerate = _tmp_1 != 0;
            final Long _tmpCardId;
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _tmpCardId = null;
            } else {
              _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpWeather;
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _tmpWeather = null;
            } else {
              _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
            }
            final boolean _tmpIsSafe;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSafe);
            _tmpIsSafe = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final Integer _tmpIsTry;
            if (_cursor.isNull(_cursorIndexOfIsTry)) {
              _tmpIsTry = null;
            } else {
              _tmpIsTry = _cursor.getInt(_cursorIndexOfIsTry);
            }
            final String _tmpMotionHistory;
            if (_cursor.isNull(_cursorIndexOfMotionHistory)) {
              _tmpMotionHistory = null;
            } else {
              _tmpMotionHistory = _cursor.getString(_cursorIndexOfMotionHistory);
            }
            final Integer _tmpFeedback;
            if (_cursor.isNull(_cursorIndexOfFeedback)) {
              _tmpFeedback = null;
            } else {
              _tmpFeedback = _cursor.getInt(_cursorIndexOfFeedback);
            }
            final boolean _tmpIsWithdraw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWithdraw);
            _tmpIsWithdraw = _tmp_3 != 0;
            final Integer _tmpMotionTextMaxLength;
            if (_cursor.isNull(_cursorIndexOfMotionTextMaxLength)) {
              _tmpMotionTextMaxLength = null;
            } else {
              _tmpMotionTextMaxLength = _cursor.getInt(_cursorIndexOfMotionTextMaxLength);
            }
            final String _tmpMotionText;
            if (_cursor.isNull(_cursorIndexOfMotionText)) {
              _tmpMotionText = null;
            } else {
              _tmpMotionText = _cursor.getString(_cursorIndexOfMotionText);
            }
            final String _tmpMindfulnessComponentPayload;
            if (_cursor.isNull(_cursorIndexOfMindfulnessComponentPayload)) {
              _tmpMindfulnessComponentPayload = null;
            } else {
              _tmpMindfulnessComponentPayload = _cursor.getString(_cursorIndexOfMindfulnessComponentPayload);
            }
            final String _tmpLivePostcardTemplateVariantId;
            if (_cursor.isNull(_cursorIndexOfLivePostcardTemplateVariantId)) {
              _tmpLivePostcardTemplateVariantId = null;
            } else {
              _tmpLivePostcardTemplateVariantId = _cursor.getString(_cursorIndexOfLivePostcardTemplateVariantId);
            }
            final String _tmpSourceImageFileId;
            if (_cursor.isNull(_cursorIndexOfSourceImageFileId)) {
              _tmpSourceImageFileId = null;
            } else {
              _tmpSourceImageFileId = _cursor.getString(_cursorIndexOfSourceImageFileId);
            }
            final String _tmpSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfSourceImageUrl)) {
              _tmpSourceImageUrl = null;
            } else {
              _tmpSourceImageUrl = _cursor.getString(_cursorIndexOfSourceImageUrl);
            }
            final String _tmpTemplatePreviewUrl;
            if (_cursor.isNull(_cursorIndexOfTemplatePreviewUrl)) {
              _tmpTemplatePreviewUrl = null;
            } else {
              _tmpTemplatePreviewUrl = _cursor.getString(_cursorIndexOfTemplatePreviewUrl);
            }
            final String _tmpRemoteSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfRemoteSourceImageUrl)) {
              _tmpRemoteSourceImageUrl = null;
            } else {
              _tmpRemoteSourceImageUrl = _cursor.getString(_cursorIndexOfRemoteSourceImageUrl);
            }
            final Boolean _tmpIsAigcSourceImage;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAigcSourceImage)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAigcSourceImage);
            }
            _tmpIsAigcSourceImage = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpAigcSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfAigcSourceImageUrl)) {
              _tmpAigcSourceImageUrl = null;
            } else {
              _tmpAigcSourceImageUrl = _cursor.getString(_cursorIndexOfAigcSourceImageUrl);
            }
            final String _tmpWhiteNoiseComponentPayload;
            if (_cursor.isNull(_cursorIndexOfWhiteNoiseComponentPayload)) {
              _tmpWhiteNoiseComponentPayload = null;
            } else {
              _tmpWhiteNoiseComponentPayload = _cursor.getString(_cursorIndexOfWhiteNoiseComponentPayload);
            }
            final String _tmpProtocolExtra;
            if (_cursor.isNull(_cursorIndexOfProtocolExtra)) {
              _tmpProtocolExtra = null;
            } else {
              _tmpProtocolExtra = _cursor.getString(_cursorIndexOfProtocolExtra);
            }
            final String _tmpOutgoingRequestJson;
            if (_cursor.isNull(_cursorIndexOfOutgoingRequestJson)) {
              _tmpOutgoingRequestJson = null;
            } else {
              _tmpOutgoingRequestJson = _cursor.getString(_cursorIndexOfOutgoingRequestJson);
            }
            // The constructor receives boxed values for every nullable column, so null reaches
            // MessageEntity directly without any default substituted here.
            _item = new MessageEntity(_tmpClientMsgId,_tmpClientSeqId,_tmpMessageId,_tmpUserId,_tmpState,_tmpMessageType,_tmpCreatedTime,_tmpUpdatedTime,_tmpInsertTime,_tmpQuery,_tmpInterrupt,_tmpReplies,_tmpCanGenerate,_tmpCardId,_tmpEventId,_tmpImageUrl,_tmpVideoUrl,_tmpCity,_tmpWeather,_tmpIsSafe,_tmpProgress,_tmpIsTry,_tmpMotionHistory,_tmpFeedback,_tmpIsWithdraw,_tmpMotionTextMaxLength,_tmpMotionText,_tmpMindfulnessComponentPayload,_tmpLivePostcardTemplateVariantId,_tmpSourceImageFileId,_tmpSourceImageUrl,_tmpTemplatePreviewUrl,_tmpRemoteSourceImageUrl,_tmpIsAigcSourceImage,_tmpAigcSourceImageUrl,_tmpWhiteNoiseComponentPayload,_tmpProtocolExtra,_tmpOutgoingRequestJson);
            _result.add(_item);
          }
          // Cursor order is preserved in the list, so any ordering the SQL specifies carries
          // through to callers.
          return _result;
        } finally {
          _cursor.close();
          // After this release the statement may be reused for another query, so running this task
          // a second time for type 7 is not supported.
          sqlQuery.release();
        }
      }
      // Type 8 returns the first row as a MessageEntity, or null when there are no rows, exactly
      // like types 3 and 4.
      case 8: {
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
          final int _cursorIndexOfClientSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_seq_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "interrupt");
          final int _cursorIndexOfReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "replies");
          final int _cursorIndexOfCanGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "can_generate");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfIsSafe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_safe");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfIsTry = CursorUtil.getColumnIndexOrThrow(_cursor, "is_try");
          final int _cursorIndexOfMotionHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_history");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfIsWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "is_withdraw");
          final int _cursorIndexOfMotionTextMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text_max_length");
          final int _cursorIndexOfMotionText = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text");
          final int _cursorIndexOfMindfulnessComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "mindfulness_component_payload");
          final int _cursorIndexOfLivePostcardTemplateVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_postcard_template_variant_id");
          final int _cursorIndexOfSourceImageFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_file_id");
          final int _cursorIndexOfSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_url");
          final int _cursorIndexOfTemplatePreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "template_preview_url");
          final int _cursorIndexOfRemoteSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_source_image_url");
          final int _cursorIndexOfIsAigcSourceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_aigc_source_image");
          final int _cursorIndexOfAigcSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aigc_source_image_url");
          final int _cursorIndexOfWhiteNoiseComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "white_noise_component_payload");
          final int _cursorIndexOfProtocolExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_extra");
          final int _cursorIndexOfOutgoingRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoing_request_json");
          // Either a complete entity or null; unlike the list types, an empty result here is null
          // rather than an empty container.
          final MessageEntity _result;
          // Rows beyond the first are never visited, so the statement can return many rows and
          // still yield a single entity.
          if (_cursor.moveToFirst()) {
            final String _tmpClientMsgId;
            _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
            final long _tmpClientSeqId;
            _tmpClientSeqId = _cursor.getLong(_cursorIndexOfClientSeqId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            final Long _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            final Long _tmpUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
              _tmpUpdatedTime = null;
            } else {
              _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            }
            final long _tmpInsertTime;
            _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final String _tmpQuery;
            _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            final boolean _tmpInterrupt;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInterrupt);
            _tmpInterrupt = _tmp != 0;
            final String _tmpReplies;
            if (_cursor.isNull(_cursorIndexOfReplies)) {
              _tmpReplies = null;
            } else {
              _tmpReplies = _cursor.getString(_cursorIndexOfReplies);
            }
            final boolean _tmpCanGenerate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCanGenerate);
            _tmpCanGenerate = _tmp_1 != 0;
            final Long _tmpCardId;
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _tmpCardId = null;
            } else {
              _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpWeather;
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _tmpWeather = null;
            } else {
              _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
            }
            final boolean _tmpIsSafe;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSafe);
            _tmpIsSafe = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final Integer _tmpIsTry;
            if (_cursor.isNull(_cursorIndexOfIsTry)) {
              _tmpIsTry = null;
            } else {
              _tmpIsTry = _cursor.getInt(_cursorIndexOfIsTry);
            }
            final String _tmpMotionHistory;
            if (_cursor.isNull(_cursorIndexOfMotionHistory)) {
              _tmpMotionHistory = null;
            } else {
              _tmpMotionHistory = _cursor.getString(_cursorIndexOfMotionHistory);
            }
            final Integer _tmpFeedback;
            if (_cursor.isNull(_cursorIndexOfFeedback)) {
              _tmpFeedback = null;
            } else {
              _tmpFeedback = _cursor.getInt(_cursorIndexOfFeedback);
            }
            final boolean _tmpIsWithdraw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWithdraw);
            _tmpIsWithdraw = _tmp_3 != 0;
            final Integer _tmpMotionTextMaxLength;
            if (_cursor.isNull(_cursorIndexOfMotionTextMaxLength)) {
              _tmpMotionTextMaxLength = null;
            } else {
              _tmpMotionTextMaxLength = _cursor.getInt(_cursorIndexOfMotionTextMaxLength);
            }
            final String _tmpMotionText;
            if (_cursor.isNull(_cursorIndexOfMotionText)) {
              _tmpMotionText = null;
            } else {
              _tmpMotionText = _cursor.getString(_cursorIndexOfMotionText);
            }
            final String _tmpMindfulnessComponentPayload;
            if (_cursor.isNull(_cursorIndexOfMindfulnessComponentPayload)) {
              _tmpMindfulnessComponentPayload = null;
            } else {
              _tmpMindfulnessComponentPayload = _cursor.getString(_cursorIndexOfMindfulnessComponentPayload);
            }
            final String _tmpLivePostcardTemplateVariantId;
            if (_cursor.isNull(_cursorIndexOfLivePostcardTemplateVariantId)) {
              _tmpLivePostcardTemplateVariantId = null;
            } else {
              _tmpLivePostcardTemplateVariantId = _cursor.getString(_cursorIndexOfLivePostcardTemplateVariantId);
            }
            final String _tmpSourceImageFileId;
            if (_cursor.isNull(_cursorIndexOfSourceImageFileId)) {
              _tmpSourceImageFileId = null;
            } else {
              _tmpSourceImageFileId = _cursor.getString(_cursorIndexOfSourceImageFileId);
            }
            final String _tmpSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfSourceImageUrl)) {
              _tmpSourceImageUrl = null;
            } else {
              _tmpSourceImageUrl = _cursor.getString(_cursorIndexOfSourceImageUrl);
            }
            final String _tmpTemplatePreviewUrl;
            if (_cursor.isNull(_cursorIndexOfTemplatePreviewUrl)) {
              _tmpTemplatePreviewUrl = null;
            } else {
              _tmpTemplatePreviewUrl = _cursor.getString(_cursorIndexOfTemplatePreviewUrl);
            }
            final String _tmpRemoteSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfRemoteSourceImageUrl)) {
              _tmpRemoteSourceImageUrl = null;
            } else {
              _tmpRemoteSourceImageUrl = _cursor.getString(_cursorIndexOfRemoteSourceImageUrl);
            }
            final Boolean _tmpIsAigcSourceImage;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAigcSourceImage)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAigcSourceImage);
            }
            _tmpIsAigcSourceImage = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpAigcSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfAigcSourceImageUrl)) {
              _tmpAigcSourceImageUrl = null;
            } else {
              _tmpAigcSourceImageUrl = _cursor.getString(_cursorIndexOfAigcSourceImageUrl);
            }
            final String _tmpWhiteNoiseComponentPayload;
            if (_cursor.isNull(_cursorIndexOfWhiteNoiseComponentPayload)) {
              _tmpWhiteNoiseComponentPayload = null;
            } else {
              _tmpWhiteNoiseComponentPayload = _cursor.getString(_cursorIndexOfWhiteNoiseComponentPayload);
            }
            final String _tmpProtocolExtra;
            if (_cursor.isNull(_cursorIndexOfProtocolExtra)) {
              _tmpProtocolExtra = null;
            } else {
              _tmpProtocolExtra = _cursor.getString(_cursorIndexOfProtocolExtra);
            }
            final String _tmpOutgoingRequestJson;
            if (_cursor.isNull(_cursorIndexOfOutgoingRequestJson)) {
              _tmpOutgoingRequestJson = null;
            } else {
              _tmpOutgoingRequestJson = _cursor.getString(_cursorIndexOfOutgoingRequestJson);
            }
            // Built from the first row only; the remaining rows of the cursor, if any, are
            // discarded when it closes.
            _result = new MessageEntity(_tmpClientMsgId,_tmpClientSeqId,_tmpMessageId,_tmpUserId,_tmpState,_tmpMessageType,_tmpCreatedTime,_tmpUpdatedTime,_tmpInsertTime,_tmpQuery,_tmpInterrupt,_tmpReplies,_tmpCanGenerate,_tmpCardId,_tmpEventId,_tmpImageUrl,_tmpVideoUrl,_tmpCity,_tmpWeather,_tmpIsSafe,_tmpProgress,_tmpIsTry,_tmpMotionHistory,_tmpFeedback,_tmpIsWithdraw,_tmpMotionTextMaxLength,_tmpMotionText,_tmpMindfulnessComponentPayload,_tmpLivePostcardTemplateVariantId,_tmpSourceImageFileId,_tmpSourceImageUrl,_tmpTemplatePreviewUrl,_tmpRemoteSourceImageUrl,_tmpIsAigcSourceImage,_tmpAigcSourceImageUrl,_tmpWhiteNoiseComponentPayload,_tmpProtocolExtra,_tmpOutgoingRequestJson);
          } else {
            // No rows means null; the caller has to handle it explicitly.
            _result = null;
          }
          // Returned after all 38 columns of the first row have been read, so the cursor is no
          // longer needed once this line runs.
          return _result;
        } finally {
          _cursor.close();
          sqlQuery.release();
        }
      }
      // Type 9 returns an ArrayList<MessageEntity> with the type-1 row mapping.
      case 9: {
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
          final int _cursorIndexOfClientSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_seq_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "interrupt");
          final int _cursorIndexOfReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "replies");
          final int _cursorIndexOfCanGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "can_generate");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfIsSafe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_safe");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfIsTry = CursorUtil.getColumnIndexOrThrow(_cursor, "is_try");
          final int _cursorIndexOfMotionHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_history");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfIsWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "is_withdraw");
          final int _cursorIndexOfMotionTextMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text_max_length");
          final int _cursorIndexOfMotionText = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text");
          final int _cursorIndexOfMindfulnessComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "mindfulness_component_payload");
          final int _cursorIndexOfLivePostcardTemplateVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_postcard_template_variant_id");
          final int _cursorIndexOfSourceImageFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_file_id");
          final int _cursorIndexOfSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_url");
          final int _cursorIndexOfTemplatePreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "template_preview_url");
          final int _cursorIndexOfRemoteSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_source_image_url");
          final int _cursorIndexOfIsAigcSourceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_aigc_source_image");
          final int _cursorIndexOfAigcSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aigc_source_image_url");
          final int _cursorIndexOfWhiteNoiseComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "white_noise_component_payload");
          final int _cursorIndexOfProtocolExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_extra");
          final int _cursorIndexOfOutgoingRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoing_request_json");
          // Capacity equals the row count, for example 12 for 12 rows, so the list is never
          // resized during the loop.
          final ArrayList<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          // Each row is mapped independently; an exception on, say, row 4 discards rows 0 to 3
          // already built, because the list is never returned.
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final String _tmpClientMsgId;
            _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
            final long _tmpClientSeqId;
            _tmpClientSeqId = _cursor.getLong(_cursorIndexOfClientSeqId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            final Long _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            final Long _tmpUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
              _tmpUpdatedTime = null;
            } else {
              _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            }
            final long _tmpInsertTime;
            _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final String _tmpQuery;
            _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            final boolean _tmpInterrupt;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInterrupt);
            _tmpInterrupt = _tmp != 0;
            final String _tmpReplies;
            if (_cursor.isNull(_cursorIndexOfReplies)) {
              _tmpReplies = null;
            } else {
              _tmpReplies = _cursor.getString(_cursorIndexOfReplies);
            }
            final boolean _tmpCanGenerate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCanGenerate);
            _tmpCanGenerate = _tmp_1 != 0;
            final Long _tmpCardId;
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _tmpCardId = null;
            } else {
              _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpWeather;
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _tmpWeather = null;
            } else {
              _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
            }
            final boolean _tmpIsSafe;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSafe);
            _tmpIsSafe = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final Integer _tmpIsTry;
            if (_cursor.isNull(_cursorIndexOfIsTry)) {
              _tmpIsTry = null;
            } else {
              _tmpIsTry = _cursor.getInt(_cursorIndexOfIsTry);
            }
            final String _tmpMotionHistory;
            if (_cursor.isNull(_cursorIndexOfMotionHistory)) {
              _tmpMotionHistory = null;
            } else {
              _tmpMotionHistory = _cursor.getString(_cursorIndexOfMotionHistory);
            }
            final Integer _tmpFeedback;
            if (_cursor.isNull(_cursorIndexOfFeedback)) {
              _tmpFeedback = null;
            } else {
              _tmpFeedback = _cursor.getInt(_cursorIndexOfFeedback);
            }
            final boolean _tmpIsWithdraw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWithdraw);
            _tmpIsWithdraw = _tmp_3 != 0;
            final Integer _tmpMotionTextMaxLength;
            if (_cursor.isNull(_cursorIndexOfMotionTextMaxLength)) {
              _tmpMotionTextMaxLength = null;
            } else {
              _tmpMotionTextMaxLength = _cursor.getInt(_cursorIndexOfMotionTextMaxLength);
            }
            final String _tmpMotionText;
            if (_cursor.isNull(_cursorIndexOfMotionText)) {
              _tmpMotionText = null;
            } else {
              _tmpMotionText = _cursor.getString(_cursorIndexOfMotionText);
            }
            final String _tmpMindfulnessComponentPayload;
            if (_cursor.isNull(_cursorIndexOfMindfulnessComponentPayload)) {
              _tmpMindfulnessComponentPayload = null;
            } else {
              _tmpMindfulnessComponentPayload = _cursor.getString(_cursorIndexOfMindfulnessComponentPayload);
            }
            final String _tmpLivePostcardTemplateVariantId;
            if (_cursor.isNull(_cursorIndexOfLivePostcardTemplateVariantId)) {
              _tmpLivePostcardTemplateVariantId = null;
            } else {
              _tmpLivePostcardTemplateVariantId = _cursor.getString(_cursorIndexOfLivePostcardTemplateVariantId);
            }
            final String _tmpSourceImageFileId;
            if (_cursor.isNull(_cursorIndexOfSourceImageFileId)) {
              _tmpSourceImageFileId = null;
            } else {
              _tmpSourceImageFileId = _cursor.getString(_cursorIndexOfSourceImageFileId);
            }
            final String _tmpSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfSourceImageUrl)) {
              _tmpSourceImageUrl = null;
            } else {
              _tmpSourceImageUrl = _cursor.getString(_cursorIndexOfSourceImageUrl);
            }
            final String _tmpTemplatePreviewUrl;
            if (_cursor.isNull(_cursorIndexOfTemplatePreviewUrl)) {
              _tmpTemplatePreviewUrl = null;
            } else {
              _tmpTemplatePreviewUrl = _cursor.getString(_cursorIndexOfTemplatePreviewUrl);
            }
            final String _tmpRemoteSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfRemoteSourceImageUrl)) {
              _tmpRemoteSourceImageUrl = null;
            } else {
              _tmpRemoteSourceImageUrl = _cursor.getString(_cursorIndexOfRemoteSourceImageUrl);
            }
            final Boolean _tmpIsAigcSourceImage;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAigcSourceImage)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAigcSourceImage);
            }
            _tmpIsAigcSourceImage = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpAigcSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfAigcSourceImageUrl)) {
              _tmpAigcSourceImageUrl = null;
            } else {
              _tmpAigcSourceImageUrl = _cursor.getString(_cursorIndexOfAigcSourceImageUrl);
            }
            final String _tmpWhiteNoiseComponentPayload;
            if (_cursor.isNull(_cursorIndexOfWhiteNoiseComponentPayload)) {
              _tmpWhiteNoiseComponentPayload = null;
            } else {
              _tmpWhiteNoiseComponentPayload = _cursor.getString(_cursorIndexOfWhiteNoiseComponentPayload);
            }
            final String _tmpProtocolExtra;
            if (_cursor.isNull(_cursorIndexOfProtocolExtra)) {
              _tmpProtocolExtra = null;
            } else {
              _tmpProtocolExtra = _cursor.getString(_cursorIndexOfProtocolExtra);
            }
            final String _tmpOutgoingRequestJson;
            if (_cursor.isNull(_cursorIndexOfOutgoingRequestJson)) {
              _tmpOutgoingRequestJson = null;
            } else {
              _tmpOutgoingRequestJson = _cursor.getString(_cursorIndexOfOutgoingRequestJson);
            }
            // The entity is appended immediately after construction, so list position follows row
            // position.
            _item = new MessageEntity(_tmpClientMsgId,_tmpClientSeqId,_tmpMessageId,_tmpUserId,_tmpState,_tmpMessageType,_tmpCreatedTime,_tmpUpdatedTime,_tmpInsertTime,_tmpQuery,_tmpInterrupt,_tmpReplies,_tmpCanGenerate,_tmpCardId,_tmpEventId,_tmpImageUrl,_tmpVideoUrl,_tmpCity,_tmpWeather,_tmpIsSafe,_tmpProgress,_tmpIsTry,_tmpMotionHistory,_tmpFeedback,_tmpIsWithdraw,_tmpMotionTextMaxLength,_tmpMotionText,_tmpMindfulnessComponentPayload,_tmpLivePostcardTemplateVariantId,_tmpSourceImageFileId,_tmpSourceImageUrl,_tmpTemplatePreviewUrl,_tmpRemoteSourceImageUrl,_tmpIsAigcSourceImage,_tmpAigcSourceImageUrl,_tmpWhiteNoiseComponentPayload,_tmpProtocolExtra,_tmpOutgoingRequestJson);
            _result.add(_item);
          }
          // Once returned, the list no longer depends on the cursor that produced it.
          return _result;
        } finally {
          _cursor.close();
          sqlQuery.release();
        }
      }
      // Type 10 returns a single nullable Long taken from column 0 of the first row.
      case 10: {
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          // Boxed Long rather than long, so that null can stand for both an empty result and a
          // stored NULL.
          final Long _result;
          // No rows and a NULL in the first column both end as null, so callers cannot tell them
          // apart; a first row holding 42 gives the Long 42.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // The isNull test must precede getLong, because getLong returns a primitive and would
            // not convey NULL.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            // The temporary is copied into the final result so that _result is assigned exactly
            // once on each branch.
            _result = _tmp;
          } else {
            _result = null;
          }
          // Returned inside try, so cleanup in finally runs before the caller receives the value.
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after a single run, so a type-10 task is good for one call.
          sqlQuery.release();
        }
      }
      // Type 11 returns an ArrayList<Long> built from column 0 of every row, in cursor order.
      case 11: {
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          // Presized to the row count; zero rows produce an empty list, never null.
          final ArrayList<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _item;
            // Unlike type 10 there is no isNull test: getLong's primitive result is autoboxed into
            // a Long, so this list never contains null, whatever is stored in the column.
            _item = _cursor.getLong(0);
            // Every row contributes one element, so duplicates in the column appear as duplicates
            // in the list; no deduplication is done.
            _result.add(_item);
          }
          // Element i of the list is column 0 of cursor row i.
          return _result;
        } finally {
          _cursor.close();
          sqlQuery.release();
        }
      }
      // Type 12 returns an ArrayList<MessageEntity> with the type-1 mapping, the last of the ten
      // entity cases.
      case 12: {
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          // The same 38 name lookups as the other entity cases; they must stay consistent with the
          // constructor call below.
          final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
          final int _cursorIndexOfClientSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_seq_id");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
          final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
          final int _cursorIndexOfInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "interrupt");
          final int _cursorIndexOfReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "replies");
          final int _cursorIndexOfCanGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "can_generate");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
          final int _cursorIndexOfIsSafe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_safe");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfIsTry = CursorUtil.getColumnIndexOrThrow(_cursor, "is_try");
          final int _cursorIndexOfMotionHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_history");
          final int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
          final int _cursorIndexOfIsWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "is_withdraw");
          final int _cursorIndexOfMotionTextMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text_max_length");
          final int _cursorIndexOfMotionText = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text");
          final int _cursorIndexOfMindfulnessComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "mindfulness_component_payload");
          final int _cursorIndexOfLivePostcardTemplateVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_postcard_template_variant_id");
          final int _cursorIndexOfSourceImageFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_file_id");
          final int _cursorIndexOfSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "source_image_url");
          final int _cursorIndexOfTemplatePreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "template_preview_url");
          final int _cursorIndexOfRemoteSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_source_image_url");
          final int _cursorIndexOfIsAigcSourceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_aigc_source_image");
          final int _cursorIndexOfAigcSourceImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "aigc_source_image_url");
          final int _cursorIndexOfWhiteNoiseComponentPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "white_noise_component_payload");
          final int _cursorIndexOfProtocolExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_extra");
          final int _cursorIndexOfOutgoingRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoing_request_json");
          // An empty cursor gives an empty list with capacity 0.
          final ArrayList<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final String _tmpClientMsgId;
            _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
            final long _tmpClientSeqId;
            _tmpClientSeqId = _cursor.getLong(_cursorIndexOfClientSeqId);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            final Long _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            final Long _tmpUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
              _tmpUpdatedTime = null;
            } else {
              _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            }
            final long _tmpInsertTime;
            _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
            final String _tmpQuery;
            // query is required text for every row; no null handling is applied.
            _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
            final boolean _tmpInterrupt;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInterrupt);
            _tmpInterrupt = _tmp != 0;
            final String _tmpReplies;
            if (_cursor.isNull(_cursorIndexOfReplies)) {
              _tmpReplies = null;
            } else {
              _tmpReplies = _cursor.getString(_cursorIndexOfReplies);
            }
            final boolean _tmpCanGenerate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCanGenerate);
            _tmpCanGenerate = _tmp_1 != 0;
            final Long _tmpCardId;
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _tmpCardId = null;
            } else {
              _tmpCardId = _cursor.getLong(_cursorIndexOfCardId);
            }
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpWeather;
            if (_cursor.isNull(_cursorIndexOfWeather)) {
              _tmpWeather = null;
            } else {
              _tmpWeather = _cursor.getString(_cursorIndexOfWeather);
            }
            final boolean _tmpIsSafe;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSafe);
            _tmpIsSafe = _tmp_2 != 0;
            final double _tmpProgress;
            _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
            final Integer _tmpIsTry;
            if (_cursor.isNull(_cursorIndexOfIsTry)) {
              _tmpIsTry = null;
            } else {
              _tmpIsTry = _cursor.getInt(_cursorIndexOfIsTry);
            }
            final String _tmpMotionHistory;
            if (_cursor.isNull(_cursorIndexOfMotionHistory)) {
              _tmpMotionHistory = null;
            } else {
              _tmpMotionHistory = _cursor.getString(_cursorIndexOfMotionHistory);
            }
            final Integer _tmpFeedback;
            if (_cursor.isNull(_cursorIndexOfFeedback)) {
              _tmpFeedback = null;
            } else {
              _tmpFeedback = _cursor.getInt(_cursorIndexOfFeedback);
            }
            final boolean _tmpIsWithdraw;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsWithdraw);
            _tmpIsWithdraw = _tmp_3 != 0;
            final Integer _tmpMotionTextMaxLength;
            if (_cursor.isNull(_cursorIndexOfMotionTextMaxLength)) {
              _tmpMotionTextMaxLength = null;
            } else {
              _tmpMotionTextMaxLength = _cursor.getInt(_cursorIndexOfMotionTextMaxLength);
            }
            final String _tmpMotionText;
            if (_cursor.isNull(_cursorIndexOfMotionText)) {
              _tmpMotionText = null;
            } else {
              _tmpMotionText = _cursor.getString(_cursorIndexOfMotionText);
            }
            final String _tmpMindfulnessComponentPayload;
            if (_cursor.isNull(_cursorIndexOfMindfulnessComponentPayload)) {
              _tmpMindfulnessComponentPayload = null;
            } else {
              _tmpMindfulnessComponentPayload = _cursor.getString(_cursorIndexOfMindfulnessComponentPayload);
            }
            final String _tmpLivePostcardTemplateVariantId;
            if (_cursor.isNull(_cursorIndexOfLivePostcardTemplateVariantId)) {
              _tmpLivePostcardTemplateVariantId = null;
            } else {
              _tmpLivePostcardTemplateVariantId = _cursor.getString(_cursorIndexOfLivePostcardTemplateVariantId);
            }
            final String _tmpSourceImageFileId;
            if (_cursor.isNull(_cursorIndexOfSourceImageFileId)) {
              _tmpSourceImageFileId = null;
            } else {
              _tmpSourceImageFileId = _cursor.getString(_cursorIndexOfSourceImageFileId);
            }
            final String _tmpSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfSourceImageUrl)) {
              _tmpSourceImageUrl = null;
            } else {
              _tmpSourceImageUrl = _cursor.getString(_cursorIndexOfSourceImageUrl);
            }
            final String _tmpTemplatePreviewUrl;
            if (_cursor.isNull(_cursorIndexOfTemplatePreviewUrl)) {
              _tmpTemplatePreviewUrl = null;
            } else {
              _tmpTemplatePreviewUrl = _cursor.getString(_cursorIndexOfTemplatePreviewUrl);
            }
            final String _tmpRemoteSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfRemoteSourceImageUrl)) {
              _tmpRemoteSourceImageUrl = null;
            } else {
              _tmpRemoteSourceImageUrl = _cursor.getString(_cursorIndexOfRemoteSourceImageUrl);
            }
            final Boolean _tmpIsAigcSourceImage;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsAigcSourceImage)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAigcSourceImage);
            }
            // null is kept as null, and any stored number is reduced to true or false by the
            // nonzero test.
            _tmpIsAigcSourceImage = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpAigcSourceImageUrl;
            if (_cursor.isNull(_cursorIndexOfAigcSourceImageUrl)) {
              _tmpAigcSourceImageUrl = null;
            } else {
              _tmpAigcSourceImageUrl = _cursor.getString(_cursorIndexOfAigcSourceImageUrl);
            }
            final String _tmpWhiteNoiseComponentPayload;
            if (_cursor.isNull(_cursorIndexOfWhiteNoiseComponentPayload)) {
              _tmpWhiteNoiseComponentPayload = null;
            } else {
              _tmpWhiteNoiseComponentPayload = _cursor.getString(_cursorIndexOfWhiteNoiseComponentPayload);
            }
            final String _tmpProtocolExtra;
            if (_cursor.isNull(_cursorIndexOfProtocolExtra)) {
              _tmpProtocolExtra = null;
            } else {
              _tmpProtocolExtra = _cursor.getString(_cursorIndexOfProtocolExtra);
            }
            final String _tmpOutgoingRequestJson;
            if (_cursor.isNull(_cursorIndexOfOutgoingRequestJson)) {
              _tmpOutgoingRequestJson = null;
            } else {
              _tmpOutgoingRequestJson = _cursor.getString(_cursorIndexOfOutgoingRequestJson);
            }
            // Same argument order as every other entity case; the constructor arguments of all ten
            // cases must be kept identical.
            _item = new MessageEntity(_tmpClientMsgId,_tmpClientSeqId,_tmpMessageId,_tmpUserId,_tmpState,_tmpMessageType,_tmpCreatedTime,_tmpUpdatedTime,_tmpInsertTime,_tmpQuery,_tmpInterrupt,_tmpReplies,_tmpCanGenerate,_tmpCardId,_tmpEventId,_tmpImageUrl,_tmpVideoUrl,_tmpCity,_tmpWeather,_tmpIsSafe,_tmpProgress,_tmpIsTry,_tmpMotionHistory,_tmpFeedback,_tmpIsWithdraw,_tmpMotionTextMaxLength,_tmpMotionText,_tmpMindfulnessComponentPayload,_tmpLivePostcardTemplateVariantId,_tmpSourceImageFileId,_tmpSourceImageUrl,_tmpTemplatePreviewUrl,_tmpRemoteSourceImageUrl,_tmpIsAigcSourceImage,_tmpAigcSourceImageUrl,_tmpWhiteNoiseComponentPayload,_tmpProtocolExtra,_tmpOutgoingRequestJson);
            _result.add(_item);
          }
          // Rows come back in the order the statement produced them.
          return _result;
        } finally {
          _cursor.close();
          // Released here, as on all types except 13, so this task is not meant to be called
          // again.
          sqlQuery.release();
        }
      }
      // Type 13 returns an Integer from column 0 of the first row, and 0 when there is no row.
      case 13: {
        // The query is released in finalize() for this type, since it may be run repeatedly.
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          // Boxed only to fit the Object return type; both branches assign a value, so the result
          // is never null.
          final Integer _result;
          // Only the first row is read; any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // getInt is called without an isNull test, so a NULL first column becomes whatever int
            // the cursor reports for it rather than null.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // An empty result gives 0 rather than null, so zero rows and a stored 0 look the same
            // to the caller.
            _result = 0;
          }
          // The int is autoboxed to Integer on assignment above, so what leaves here is always a
          // non-null Integer.
          return _result;
        } finally {
          // Only the cursor is closed; sqlQuery stays held, so the next call() executes the same
          // statement with the same bound arguments.
          _cursor.close();
        }
      }
      // Type 14 returns a Boolean that is true only when column 0 of the first row holds a nonzero
      // integer.
      case 14: {
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          final Boolean _result;
          // Only the first row matters; a statement returning several rows is judged by row 0
          // alone.
          if (_cursor.moveToFirst()) {
            final boolean _tmp;
            // A stored 1 or 5 gives true and 0 gives false; the int is read without an isNull
            // test.
            _tmp = _cursor.getInt(0) != 0;
            _result = _tmp;
          } else {
            // With no rows the answer is false, never null, so an empty result reads the same as a
            // stored 0.
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after this single run, as for every type except 13.
          sqlQuery.release();
        }
      }
      // Every queryType outside 0 to 14, for instance 15 or -1, lands here and gets the same
      // Boolean mapping as type 14, with the statement released after one run.
      default: {
        final Cursor _cursor = DBUtil.query(database.__db, sqlQuery, false, null);
        try {
          final Boolean _result;
          // Reads only the first row; when the statement returns none, the else branch supplies
          // the default.
          if (_cursor.moveToFirst()) {
            final boolean _tmp;
            // Nonzero means true: 1 gives true and 0 gives false.
            _tmp = _cursor.getInt(0) != 0;
            _result = _tmp;
          } else {
            // false, not null, is the answer for an empty result, so callers never need a null
            // check on this type.
            _result = false;
          }
          // Always a non-null Boolean.
          return _result;
        } finally {
          _cursor.close();
          // The statement goes back to the pool here, so this default-type task is used once.
          sqlQuery.release();
        }
      }
    }
  }

  /**
   * Finalization releases the statement that type 13 keeps across calls; it runs only after the
   * task becomes unreachable and the garbage collector finalizes it, at no predictable time, so
   * the statement stays out of the pool until then.
   */
  @Override
  public void finalize() throws Throwable {
    // Only type 13 needs work here; the other types release their statement at the end of call().
    switch (this.queryType) {
      case 13:
        // Pairs with the finally block of case 13, which closes the cursor but leaves the
        // statement held.
        sqlQuery.release();
        // Returning here means super.finalize() runs only for types other than 13.
        return;
    }
    // For every type other than 13, finalize() leaves sqlQuery untouched and defers to the
    // inherited finalize().
    super.finalize();
  }
}
