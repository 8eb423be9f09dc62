/*
 * Stores and reads programme-guide rows in the `epg_entity` table through Room's connection API.
 * Each public DAO method hands a lambda to `DBUtil.performBlocking`, which supplies a
 * `SQLiteConnection`. The lambda then calls a `run*` helper that prepares, binds, steps and closes
 * one statement. Writes pass `false, true` (writable, in a transaction), while `findEpgs` passes
 * `true, false` (read-only, no transaction). The constructor builds four entity adapters that hold
 * the SQL and parameter binding for single-entity insert, replace, delete and update; `insert`
 * goes through the ignore-on-conflict one.
 */
package dao;

import androidx.room.RoomDatabase;

import com.syvenor.database.entity.EpgEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class EpgDaoImpl implements EpgDao {
   /**
    * Database whose connections every public DAO method here borrows through
    * `DBUtil.performBlocking`.
    */
   public final RoomDatabase __db;
   // INSERT OR IGNORE adapter, used by insert()
   public final EntityInsertAdapter __insertAdapterOfEpgEntity;
   // INSERT OR REPLACE adapter
   public final EntityInsertAdapter __insertionAdapterOfEpgEntity;
   /**
    * Deletes rows whose `uni_key` equals the entity's `uni_key`; the entity's other fields play no
    * part in the match.
    */
   public final EntityDeleteOrUpdateAdapter __deletionAdapterOfEpgEntity;
   /**
    * Rewrites all nine columns of the rows matched by the entity's `uni_key`.
    */
   public final EntityDeleteOrUpdateAdapter __updateAdapterOfEpgEntity;

   public EpgDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertAdapterOfEpgEntity = new EntityInsertAdapter() {
         @Override
         public String createQuery() {
            // With `OR IGNORE`, a row that would break a uniqueness or primary-key constraint is
            // silently skipped, so the stored row keeps its old values and no error reaches the
            // caller.
            return "INSERT OR IGNORE INTO `epg_entity` (`epg_id`,`uni_key`,`title`,`description`,`start_time`,`end_time`,`channel_id`,`date`,`language`) VALUES (?,?,?,?,?,?,?,?,?)";
         }

         // Positions 1 to 9 follow the column list in `createQuery` exactly. A null getter is
         // bound as SQL NULL. `epgId` and `channelId` are widened to `long` and bound as integers;
         // every other field is bound as text.
         public void bind(SQLiteStatement statement, EpgEntity entity) {
            if (entity.getEpgId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, (long)entity.getEpgId());
            }

            if (entity.getUniKey() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getUniKey());
            }

            if (entity.getTitle() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getTitle());
            }

            if (entity.getDescription() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getDescription());
            }

            if (entity.getStartTime() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, entity.getStartTime());
            }

            if (entity.getEndTime() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.getEndTime());
            }

            if (entity.getChannelId() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, (long)entity.getChannelId());
            }

            if (entity.getDate() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getDate());
            }

            if (entity.getLanguage() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, entity.getLanguage());
            }

         }

         // Bridge used by the adapter's generic insert path; an item that is not an `EpgEntity`
         // fails the cast with a `ClassCastException`.
         @Override
         public void bind(SQLiteStatement statement, Object item) {
            this.bind(statement, (EpgEntity)item);
         }
      };
      this.__insertionAdapterOfEpgEntity = new EntityInsertAdapter() {
         @Override
         public String createQuery() {
            // With `OR REPLACE`, SQLite first deletes any existing row that conflicts on a
            // uniqueness constraint and then inserts the new one, so the new values fully
            // overwrite the old row.
            return "INSERT OR REPLACE INTO `epg_entity` (`epg_id`,`uni_key`,`title`,`description`,`start_time`,`end_time`,`channel_id`,`date`,`language`) VALUES (?,?,?,?,?,?,?,?,?)";
         }

         // Binds the same nine positions in the same order as the ignore adapter, so both
         // statements take identical entity values.
         public void bind(SQLiteStatement statement, EpgEntity value) {
            if (value.getEpgId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, (long)value.getEpgId());
            }

            if (value.getUniKey() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, value.getUniKey());
            }

            if (value.getTitle() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, value.getTitle());
            }

            if (value.getDescription() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, value.getDescription());
            }

            if (value.getStartTime() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, value.getStartTime());
            }

            if (value.getEndTime() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, value.getEndTime());
            }

            if (value.getChannelId() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, (long)value.getChannelId());
            }

            if (value.getDate() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, value.getDate());
            }

            if (value.getLanguage() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, value.getLanguage());
            }

         }

         @Override
         public void bind(SQLiteStatement statement, Object item) {
            this.bind(statement, (EpgEntity)item);
         }
      };
      this.__deletionAdapterOfEpgEntity = new EntityDeleteOrUpdateAdapter() {
         @Override
         public String createQuery() {
            // A null `uni_key` is bound as NULL, and `= NULL` is never true in SQL, so such an
            // entity deletes nothing.
            return "DELETE FROM `epg_entity` WHERE `uni_key` = ?";
         }

         public void bind(SQLiteStatement statement, EpgEntity entity) {
            if (entity.getUniKey() == null) {
               statement.bindNull(1);
            } else {
               statement.bindText(1, entity.getUniKey());
            }

         }

         @Override
         public void bind(SQLiteStatement statement, Object item) {
            this.bind(statement, (EpgEntity)item);
         }
      };
      this.__updateAdapterOfEpgEntity = new EntityDeleteOrUpdateAdapter() {
         @Override
         public String createQuery() {
            // `OR ABORT` makes a constraint violation fail the statement, undo its own changes and
            // raise an error, rather than skip or replace.
            return "UPDATE OR ABORT `epg_entity` SET `epg_id` = ?,`uni_key` = ?,`title` = ?,`description` = ?,`start_time` = ?,`end_time` = ?,`channel_id` = ?,`date` = ?,`language` = ? WHERE `uni_key` = ?";
         }

         public void bind(SQLiteStatement statement, EpgEntity entity) {
            if (entity.getEpgId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, (long)entity.getEpgId());
            }

            if (entity.getUniKey() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, entity.getUniKey());
            }

            if (entity.getTitle() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getTitle());
            }

            if (entity.getDescription() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getDescription());
            }

            if (entity.getStartTime() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, entity.getStartTime());
            }

            if (entity.getEndTime() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.getEndTime());
            }

            if (entity.getChannelId() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, (long)entity.getChannelId());
            }

            if (entity.getDate() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getDate());
            }

            if (entity.getLanguage() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, entity.getLanguage());
            }

            // The key is bound twice: at position 2 for the `SET` clause and at 10 for the `WHERE`
            // clause. For an entity with `uniKey` "k", both positions get "k", so the row matched
            // by "k" keeps "k" as its key and only the other columns change. A null key matches no
            // row.
            if (entity.getUniKey() == null) {
               statement.bindNull(10);
            } else {
               statement.bindText(10, entity.getUniKey());
            }

         }

         @Override
         public void bind(SQLiteStatement statement, Object item) {
            this.bind(statement, (EpgEntity)item);
         }
      };
   }

   public static List getEmptyList() {
      return Collections.emptyList();
   }

   @Override
   public void insert(EpgEntity epg) {
      // The flags request a writable connection run inside a transaction, so the single insert
      // either commits whole or not at all.
      DBUtil.performBlocking(this.__db, false, true, (connection) -> this.runInsert(epg, connection));
   }

   @Override
   public void deleteAll() {
      DBUtil.performBlocking(this.__db, false, true, (connection) -> runDeleteAll(connection));
   }

   @Override
   public void deleteEpgs(int channelId, String date) {
      DBUtil.performBlocking(this.__db, false, true, (connection) -> runDeleteByChannelBefore(channelId, date, connection));
   }

   @Override
   public List findEpgs(int channelId, String date, String language) {
      // Read-only and outside a transaction; the list built by the helper is returned to the
      // caller as is.
      return DBUtil.performBlocking(this.__db, true, false, (connection) -> runQueryByChannelDateLanguage(channelId, date, language, connection));
   }

   /**
    * Returns null only because the block passed to `performBlocking` must yield a value. A
    * conflicting row is skipped by `OR IGNORE`, and nothing tells the caller that happened.
    */
   public final Object runInsert(EpgEntity epg, SQLiteConnection _connection) {
      this.__insertAdapterOfEpgEntity.insert(_connection, epg);
      return null;
   }

   /**
    * Clears the whole table. One `step()` runs the `DELETE`, since it produces no result rows to
    * iterate.
    */
   public static Object runDeleteAll(SQLiteConnection _connection) {
      String _sql = "DELETE FROM epg_entity";
      SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         _stmt.step();
      } finally {
         _stmt.close();
      }

      return null;
   }

   public static Object runDeleteByChannelBefore(int channelId, String date, SQLiteConnection _connection) {
      // The `date` parameter is bound as text, so `<` follows SQLite's ordering of the stored
      // values, not calendar parsing. A null `date` makes `date < NULL` unknown for every row, so
      // nothing is deleted.
      String _sql = "DELETE FROM epg_entity WHERE channel_id = ? AND date < ?";
      SQLiteStatement _stmt = _connection.prepare(_sql);

      try {
         // The channel id is bound as an integer to match the integer binding the adapters use for
         // `channel_id`.
         long _tmpChannelId = (long)channelId;
         _stmt.bindLong(1, _tmpChannelId);
         if (date == null) {
            _stmt.bindNull(2);
         } else {
            _stmt.bindText(2, date);
         }

         // `step()` runs the delete; the `finally` block releases the statement even if binding or
         // stepping throws.
         _stmt.step();
      } finally {
         _stmt.close();
      }

      return null;
   }

   public static List runQueryByChannelDateLanguage(int channelId, String date, String language, SQLiteConnection _connection) {
      // Equality with NULL is never true, so a null `date` or `language` yields an empty list.
      // Rows come back sorted by the stored `start_time` value in ascending order.
      String _sql = "SELECT * FROM epg_entity WHERE channel_id = ? AND date = ? AND language= ? ORDER BY start_time ASC";
      SQLiteStatement _stmt = _connection.prepare(_sql);

      List resultList;
      try {
         long _tmpChannelIdArg = (long)channelId;
         _stmt.bindLong(1, _tmpChannelIdArg);
         if (date == null) {
            _stmt.bindNull(2);
         } else {
            _stmt.bindText(2, date);
         }

         if (language == null) {
            _stmt.bindNull(3);
         } else {
            _stmt.bindText(3, language);
         }

         // `SELECT *` leaves the column positions to the table layout, so each index is looked up
         // by name. A missing column throws before any row is read.
         int _cursorIndexOfEpgId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epg_id");
         int _cursorIndexOfUniKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uni_key");
         int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
         int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
         int _cursorIndexOfStartTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_time");
         int _cursorIndexOfEndTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_time");
         int _cursorIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id");
         int _cursorIndexOfDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date");
         int _cursorIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
         // The list starts empty, so a query with no matching rows returns an empty list rather
         // than null.
         List _result = new ArrayList();

         // `step()` returns true while a row is available and false after the last one, so the
         // loop reads each result row exactly once.
         while(_stmt.step()) {
            Integer _tmpEpgId;
            if (_stmt.isNull(_cursorIndexOfEpgId)) {
               _tmpEpgId = null;
            } else {
               long _tmp = _stmt.getLong(_cursorIndexOfEpgId);
               // The stored integer is read as a `long`, and `(int)` keeps only its low 32 bits.
               // The same applies to `channel_id` below.
               _tmpEpgId = (int)_tmp;
            }

            String _tmpUniKey;
            if (_stmt.isNull(_cursorIndexOfUniKey)) {
               _tmpUniKey = null;
            } else {
               _tmpUniKey = _stmt.getText(_cursorIndexOfUniKey);
            }

            String _tmpTitle;
            if (_stmt.isNull(_cursorIndexOfTitle)) {
               _tmpTitle = null;
            } else {
               _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
            }

            String _tmpDescription;
            if (_stmt.isNull(_cursorIndexOfDescription)) {
               _tmpDescription = null;
            } else {
               _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
            }

            String _tmpStartTime;
            if (_stmt.isNull(_cursorIndexOfStartTime)) {
               _tmpStartTime = null;
            } else {
               _tmpStartTime = _stmt.getText(_cursorIndexOfStartTime);
            }

            String _tmpEndTime;
            if (_stmt.isNull(_cursorIndexOfEndTime)) {
               _tmpEndTime = null;
            } else {
               _tmpEndTime = _stmt.getText(_cursorIndexOfEndTime);
            }

            Integer _tmpChannelId;
            if (_stmt.isNull(_cursorIndexOfChannelId)) {
               _tmpChannelId = null;
            } else {
               long _tmp = _stmt.getLong(_cursorIndexOfChannelId);
               _tmpChannelId = (int)_tmp;
            }

            String _tmpDate;
            if (_stmt.isNull(_cursorIndexOfDate)) {
               _tmpDate = null;
            } else {
               _tmpDate = _stmt.getText(_cursorIndexOfDate);
            }

            String _tmpLanguage;
            if (_stmt.isNull(_cursorIndexOfLanguage)) {
               _tmpLanguage = null;
            } else {
               _tmpLanguage = _stmt.getText(_cursorIndexOfLanguage);
            }

            // The constructor takes `uniKey` first and `epgId` second, which differs from the
            // column order, so the arguments must be kept in this order.
            EpgEntity _item = new EpgEntity(_tmpUniKey, _tmpEpgId, _tmpTitle, _tmpDescription, _tmpStartTime, _tmpEndTime, _tmpChannelId, _tmpDate, _tmpLanguage);
            _result.add(_item);
         }

         resultList = _result;
      } finally {
         _stmt.close();
      }

      return resultList;
   }
}
