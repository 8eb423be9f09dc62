/*
 * Stores and reads live-channel history and favorite records in two SQLite tables, live_history
 * and live_favorite, whose rows carry the same 19 columns. Each public method hands a lambda to
 * DBUtil.performBlocking with the shared database, which runs it on a connection and blocks until
 * it returns; reads ask for a read-only connection without a transaction, writes for a
 * transaction. Inserts, updates and entity deletes go through adapters built once in the
 * constructor, while deletes by group and all reads prepare their own SQL in static helpers. Those
 * helpers bind parameters, find columns by name, step the statement and close it in a finally
 * block. The two tables order protocol and is_iptv differently, so every slot number and
 * constructor position must be kept in step with its own table.
 */
package dao;

import androidx.room.RoomDatabase;

import com.syvenor.database.entity.LiveFavorite;
import com.syvenor.database.entity.LiveHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * Implements the LiveDao operations with hand-built SQL. The adapter fields are final and set
 * once, so one instance serves every call; the static helpers keep no state and work only on the
 * connection they are given.
 */
public final class LiveDaoImpl implements LiveDao {
   /**
    * Database handed to every DBUtil.performBlocking call; no method here opens or keeps a
    * connection outside those calls.
    */
   public final RoomDatabase __db;
   /**
    * The six adapters are built once, in the constructor, and reused by every call. Each one pairs
    * a SQL string from createQuery() with a binder whose slot numbers must line up with the placeholders in
    * that string.
    */
   public final EntityInsertAdapter __insertAdapterOfLiveHistory;
   /**
    * Insert adapter for live_favorite. It binds the same 19 fields as the history adapter, but
    * slot 14 is is_iptv and slot 15 is protocol, matching its own column list.
    */
   public final EntityInsertAdapter __insertAdapterOfLiveFavorite;
   /**
    * The delete adapters bind only the id into slot 1, so every other field of the passed entity
    * is ignored when deleting.
    */
   public final EntityDeleteOrUpdateAdapter __deleteAdapterOfLiveHistory;
   public final EntityDeleteOrUpdateAdapter __deleteAdapterOfLiveFavorite;
   /**
    * The update adapters bind 20 slots: the 19 columns in SET order, then the id again for the
    * WHERE clause.
    */
   public final EntityDeleteOrUpdateAdapter __updateAdapterOfLiveHistory;
   public final EntityDeleteOrUpdateAdapter __updateAdapterOfLiveFavorite;

   /**
    * Builds all six adapters at once. The SQL strings are only returned by createQuery(), so
    * nothing touches the database here, and a wrong column name would only show up when that
    * adapter first runs.
    */
   public LiveDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      // Insert adapter for live_history. Slots 1 to 19 follow the column list in its createQuery() string
      // from left to right.
      this.__insertAdapterOfLiveHistory = new EntityInsertAdapter() {
         // The adapter calls this untyped override; it casts and forwards to the typed overload
         // below. Passing any object that is not a LiveHistory throws ClassCastException before
         // any slot is bound.
         @Override
         public void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (LiveHistory) entity);
         }

         // Every nullable field goes through the same two-way branch. A null field takes the bindNull
         // call and never reaches intValue(), so a null wrapper cannot raise a
         // NullPointerException during binding.
         public void bind(SQLiteStatement statement, LiveHistory entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               // The Integer is unboxed to int and widened to long, so the stored number equals
               // the field; an id of 42 binds as 42L.
               statement.bindLong(1, entity.getId().intValue());
            }

            if (entity.getChannelId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, entity.getChannelId().intValue());
            }

            if (entity.getTvgName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getTvgName());
            }

            if (entity.getTvgLogo() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getTvgLogo());
            }

            if (entity.getGroupId() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.getGroupId().intValue());
            }

            if (entity.getGroupTitle() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.getGroupTitle());
            }

            if (entity.getExtra() == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, entity.getExtra());
            }

            if (entity.getRegion() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getRegion());
            }

            if (entity.getUrl() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, entity.getUrl());
            }

            if (entity.getUpdatedAt() == null) {
               statement.bindNull(10);
            } else {
               // updated_at goes in as an integer. The read queries sort on this column in
               // descending order, so the value written here decides which row the single-row
               // lookups return.
               statement.bindLong(10, entity.getUpdatedAt().intValue());
            }

            // role_id is the key every read filters on with role_id = ?. A row saved with a null
            // role here can never be found by those reads, because an equality test against NULL
            // is never true in SQL.
            if (entity.getRoleId() == null) {
               statement.bindNull(11);
            } else {
               statement.bindText(11, entity.getRoleId());
            }

            if (entity.getUpdateDate() == null) {
               statement.bindNull(12);
            } else {
               statement.bindText(12, entity.getUpdateDate());
            }

            if (entity.getIsPremium() == null) {
               statement.bindNull(13);
            } else {
               statement.bindLong(13, entity.getIsPremium().intValue());
            }

            // In the history table slot 14 is protocol and slot 15 is is_iptv; the favorite
            // adapters use the opposite order. Swapping these two blocks without changing the
            // column list would write each value into the other column.
            if (entity.getProtocol() == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, entity.getProtocol().intValue());
            }

            if (entity.getIsIptv() == null) {
               statement.bindNull(15);
            } else {
               statement.bindLong(15, entity.getIsIptv().intValue());
            }

            if (entity.getContentRating() == null) {
               statement.bindNull(16);
            } else {
               statement.bindText(16, entity.getContentRating());
            }

            if (entity.getBackupTurboUrl() == null) {
               statement.bindNull(17);
            } else {
               statement.bindText(17, entity.getBackupTurboUrl());
            }

            if (entity.getEpgUrl() == null) {
               statement.bindNull(18);
            } else {
               statement.bindText(18, entity.getEpgUrl());
            }

            // Slot 19 is the last placeholder, and the statement has exactly 19, so a new column
            // needs a new slot here and a new name and ? in createQuery().
            if (entity.getCategoryProperty() == null) {
               statement.bindNull(19);
            } else {
               statement.bindText(19, entity.getCategoryProperty());
            }

         }

         @Override
         public String createQuery() {
            // INSERT OR ABORT means a row that breaks a table constraint, such as a duplicate key,
            // is not written: the statement fails and the error leaves insert() and propagates out
            // of insertHistory. Existing rows are never overwritten on this path.
            return "INSERT OR ABORT INTO `live_history` (`id`,`channel_id`,`tvg_name`,`tvg_logo`,`group_id`,`group_title`,`extra`,`region`,`url`,`updated_at`,`role_id`,`update_date`,`is_premium`,`protocol`,`is_iptv`,`content_rating`,`backup_turbo_url`,`epg_url`,`category_property`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
      this.__insertAdapterOfLiveFavorite = new EntityInsertAdapter() {
         // As in the history adapter, the untyped override casts to LiveFavorite, so passing a
         // LiveHistory here throws ClassCastException even though both carry the same fields.
         @Override
         public void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (LiveFavorite) entity);
         }

         // Binds all 19 columns of a favorite, sending each null field to SQL NULL through the
         // same two-way branch as the history binder.
         public void bind(SQLiteStatement statement, LiveFavorite entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.getId().intValue());
            }

            if (entity.getChannelId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, entity.getChannelId().intValue());
            }

            if (entity.getTvgName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getTvgName());
            }

            if (entity.getTvgLogo() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getTvgLogo());
            }

            if (entity.getGroupId() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.getGroupId().intValue());
            }

            if (entity.getGroupTitle() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.getGroupTitle());
            }

            if (entity.getExtra() == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, entity.getExtra());
            }

            if (entity.getRegion() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getRegion());
            }

            if (entity.getUrl() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, entity.getUrl());
            }

            if (entity.getUpdatedAt() == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, entity.getUpdatedAt().intValue());
            }

            if (entity.getRoleId() == null) {
               statement.bindNull(11);
            } else {
               statement.bindText(11, entity.getRoleId());
            }

            if (entity.getUpdateDate() == null) {
               statement.bindNull(12);
            } else {
               statement.bindText(12, entity.getUpdateDate());
            }

            if (entity.getIsPremium() == null) {
               statement.bindNull(13);
            } else {
               statement.bindLong(13, entity.getIsPremium().intValue());
            }

            // For favorites is_iptv comes before protocol, at slots 14 and 15, matching the
            // favorite column list in createQuery() below.
            if (entity.getIsIptv() == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, entity.getIsIptv().intValue());
            }

            if (entity.getProtocol() == null) {
               statement.bindNull(15);
            } else {
               statement.bindLong(15, entity.getProtocol().intValue());
            }

            if (entity.getContentRating() == null) {
               statement.bindNull(16);
            } else {
               statement.bindText(16, entity.getContentRating());
            }

            if (entity.getBackupTurboUrl() == null) {
               statement.bindNull(17);
            } else {
               statement.bindText(17, entity.getBackupTurboUrl());
            }

            if (entity.getEpgUrl() == null) {
               statement.bindNull(18);
            } else {
               statement.bindText(18, entity.getEpgUrl());
            }

            if (entity.getCategoryProperty() == null) {
               statement.bindNull(19);
            } else {
               statement.bindText(19, entity.getCategoryProperty());
            }

         }

         @Override
         public String createQuery() {
            // The column list here fixes the slot numbers above: the n-th name takes the n-th ?,
            // so slot 14 lands in is_iptv and slot 15 in protocol.
            return "INSERT OR ABORT INTO `live_favorite` (`id`,`channel_id`,`tvg_name`,`tvg_logo`,`group_id`,`group_title`,`extra`,`region`,`url`,`updated_at`,`role_id`,`update_date`,`is_premium`,`is_iptv`,`protocol`,`content_rating`,`backup_turbo_url`,`epg_url`,`category_property`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
      // Delete adapter for live_favorite, run by execDeleteFavorite. Only the id picks the row, so
      // a favorite whose other fields differ from the stored row is still deleted when the id
      // matches.
      this.__deleteAdapterOfLiveFavorite = new EntityDeleteOrUpdateAdapter() {
         @Override
         public void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (LiveFavorite) entity);
         }

         public void bind(SQLiteStatement statement, LiveFavorite entity) {
            // A null id is bound as NULL, and WHERE id = NULL matches no row, so deleting an
            // entity that has no id removes nothing and raises no error.
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.getId().intValue());
            }

         }

         @Override
         public String createQuery() {
            // Only rows whose id equals the bound value are removed; if none match, the statement
            // still succeeds with zero changes.
            return "DELETE FROM `live_favorite` WHERE `id` = ?";
         }
      };
      // Delete adapter for live_history, run by execDeleteHistory; it keys on the id alone, with
      // the same null handling as the favorite delete.
      this.__deleteAdapterOfLiveHistory = new EntityDeleteOrUpdateAdapter() {
         @Override
         public void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (LiveHistory) entity);
         }

         public void bind(SQLiteStatement statement, LiveHistory entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.getId().intValue());
            }

         }

         @Override
         public String createQuery() {
            return "DELETE FROM `live_history` WHERE `id` = ?";
         }
      };
      // Update adapter for live_favorite. Its binder writes all 19 columns in the favorite order,
      // then the key in slot 20.
      this.__updateAdapterOfLiveFavorite = new EntityDeleteOrUpdateAdapter() {
         @Override
         public void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (LiveFavorite) entity);
         }

         public void bind(SQLiteStatement statement, LiveFavorite entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.getId().intValue());
            }

            if (entity.getChannelId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, entity.getChannelId().intValue());
            }

            if (entity.getTvgName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getTvgName());
            }

            if (entity.getTvgLogo() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getTvgLogo());
            }

            if (entity.getGroupId() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.getGroupId().intValue());
            }

            if (entity.getGroupTitle() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.getGroupTitle());
            }

            if (entity.getExtra() == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, entity.getExtra());
            }

            if (entity.getRegion() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getRegion());
            }

            if (entity.getUrl() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, entity.getUrl());
            }

            if (entity.getUpdatedAt() == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, entity.getUpdatedAt().intValue());
            }

            if (entity.getRoleId() == null) {
               statement.bindNull(11);
            } else {
               statement.bindText(11, entity.getRoleId());
            }

            if (entity.getUpdateDate() == null) {
               statement.bindNull(12);
            } else {
               statement.bindText(12, entity.getUpdateDate());
            }

            if (entity.getIsPremium() == null) {
               statement.bindNull(13);
            } else {
               statement.bindLong(13, entity.getIsPremium().intValue());
            }

            if (entity.getIsIptv() == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, entity.getIsIptv().intValue());
            }

            if (entity.getProtocol() == null) {
               statement.bindNull(15);
            } else {
               statement.bindLong(15, entity.getProtocol().intValue());
            }

            if (entity.getContentRating() == null) {
               statement.bindNull(16);
            } else {
               statement.bindText(16, entity.getContentRating());
            }

            if (entity.getBackupTurboUrl() == null) {
               statement.bindNull(17);
            } else {
               statement.bindText(17, entity.getBackupTurboUrl());
            }

            if (entity.getEpgUrl() == null) {
               statement.bindNull(18);
            } else {
               statement.bindText(18, entity.getEpgUrl());
            }

            if (entity.getCategoryProperty() == null) {
               statement.bindNull(19);
            } else {
               statement.bindText(19, entity.getCategoryProperty());
            }

            // Slot 20 feeds the WHERE clause and repeats the id from slot 1, so the row is found
            // by its id and keeps it. A null id matches nothing and the update changes no row.
            if (entity.getId() == null) {
               statement.bindNull(20);
            } else {
               statement.bindLong(20, entity.getId().intValue());
            }

         }

         @Override
         public String createQuery() {
            // UPDATE OR REPLACE: if the new values would break a UNIQUE or primary key constraint,
            // SQLite deletes the rows they clash with and then applies the update, instead of
            // failing as the inserts do.
            return "UPDATE OR REPLACE `live_favorite` SET `id` = ?,`channel_id` = ?,`tvg_name` = ?,`tvg_logo` = ?,`group_id` = ?,`group_title` = ?,`extra` = ?,`region` = ?,`url` = ?,`updated_at` = ?,`role_id` = ?,`update_date` = ?,`is_premium` = ?,`is_iptv` = ?,`protocol` = ?,`content_rating` = ?,`backup_turbo_url` = ?,`epg_url` = ?,`category_property` = ? WHERE `id` = ?";
         }
      };
      // Update adapter for live_history, run by execUpdateHistory. Every column is overwritten
      // from the entity, so a field left null in the object becomes NULL in the row.
      this.__updateAdapterOfLiveHistory = new EntityDeleteOrUpdateAdapter() {
         @Override
         public void bind(SQLiteStatement statement, Object entity) {
            bind(statement, (LiveHistory) entity);
         }

         public void bind(SQLiteStatement statement, LiveHistory entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.getId().intValue());
            }

            if (entity.getChannelId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindLong(2, entity.getChannelId().intValue());
            }

            if (entity.getTvgName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getTvgName());
            }

            if (entity.getTvgLogo() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, entity.getTvgLogo());
            }

            if (entity.getGroupId() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.getGroupId().intValue());
            }

            if (entity.getGroupTitle() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.getGroupTitle());
            }

            if (entity.getExtra() == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, entity.getExtra());
            }

            if (entity.getRegion() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getRegion());
            }

            if (entity.getUrl() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, entity.getUrl());
            }

            if (entity.getUpdatedAt() == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, entity.getUpdatedAt().intValue());
            }

            if (entity.getRoleId() == null) {
               statement.bindNull(11);
            } else {
               statement.bindText(11, entity.getRoleId());
            }

            if (entity.getUpdateDate() == null) {
               statement.bindNull(12);
            } else {
               statement.bindText(12, entity.getUpdateDate());
            }

            if (entity.getIsPremium() == null) {
               statement.bindNull(13);
            } else {
               statement.bindLong(13, entity.getIsPremium().intValue());
            }

            // Slots 14 and 15 follow the history order, protocol then is_iptv, as in the history
            // insert and in the SET list below.
            if (entity.getProtocol() == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, entity.getProtocol().intValue());
            }

            if (entity.getIsIptv() == null) {
               statement.bindNull(15);
            } else {
               statement.bindLong(15, entity.getIsIptv().intValue());
            }

            if (entity.getContentRating() == null) {
               statement.bindNull(16);
            } else {
               statement.bindText(16, entity.getContentRating());
            }

            if (entity.getBackupTurboUrl() == null) {
               statement.bindNull(17);
            } else {
               statement.bindText(17, entity.getBackupTurboUrl());
            }

            if (entity.getEpgUrl() == null) {
               statement.bindNull(18);
            } else {
               statement.bindText(18, entity.getEpgUrl());
            }

            if (entity.getCategoryProperty() == null) {
               statement.bindNull(19);
            } else {
               statement.bindText(19, entity.getCategoryProperty());
            }

            // The key for WHERE id = ? is bound last, in slot 20, because it is the last ? in the
            // statement.
            if (entity.getId() == null) {
               statement.bindNull(20);
            } else {
               statement.bindLong(20, entity.getId().intValue());
            }

         }

         @Override
         public String createQuery() {
            // The SET list names id too, so the whole row is rewritten; because the WHERE key
            // equals slot 1, the id itself does not change.
            return "UPDATE OR REPLACE `live_history` SET `id` = ?,`channel_id` = ?,`tvg_name` = ?,`tvg_logo` = ?,`group_id` = ?,`group_title` = ?,`extra` = ?,`region` = ?,`url` = ?,`updated_at` = ?,`role_id` = ?,`update_date` = ?,`is_premium` = ?,`protocol` = ?,`is_iptv` = ?,`content_rating` = ?,`backup_turbo_url` = ?,`epg_url` = ?,`category_property` = ? WHERE `id` = ?";
         }
      };
   }

   // No type converters are needed by this DAO.
   public static List getRequiredConverters() {
      // The returned list is immutable, so a caller that tries to add to it gets
      // UnsupportedOperationException.
      return Collections.emptyList();
   }

   @Override
   public LiveFavorite getFavorite(int channelId, String roleId) {
      // Runs queryFavorite on a read-only connection with no transaction and blocks until it
      // returns the newest favorite for this channel and role, or null if there is none.
      return DBUtil.performBlocking(this.__db, true, false, connection -> queryFavorite(channelId, roleId, connection));
   }

   @Override
   public void deleteChannelsByServerId(Integer groupId) {
      // Deletes every live_favorite row whose group_id equals groupId, inside a writable
      // transaction. A null groupId deletes nothing, as execDeleteFavoritesByGroup shows.
      DBUtil.performBlocking(this.__db, false, true, connection -> execDeleteFavoritesByGroup(groupId, connection));
   }

   @Override
   public void deleteHistory(LiveHistory history) {
      // Writes pass read-only false and transaction true. Here the live_history row with the
      // entity's id is removed, and the count of deleted rows is dropped.
      DBUtil.performBlocking(this.__db, false, true, connection -> execDeleteHistory(history, connection));
   }

   @Override
   public void deleteFavorite(LiveFavorite favorite) {
      // Removes the live_favorite row that has the favorite's id; no error is raised when no such
      // row exists.
      DBUtil.performBlocking(this.__db, false, true, connection -> execDeleteFavorite(favorite, connection));
   }

   @Override
   public LiveHistory findHistory(int channelId, String roleId) {
      // Returns the newest live_history row for the channel and role, chosen by updated_at, or
      // null; the lookup itself happens in queryHistory.
      return DBUtil.performBlocking(this.__db, true, false, connection -> queryHistory(channelId, roleId, connection));
   }

   @Override
   public LiveHistory getHistoryById(int id) {
      // Looks up a single live_history row by its id and returns null when no row has that id.
      return DBUtil.performBlocking(this.__db, true, false, connection -> queryHistoryById(id, connection));
   }

   @Override
   public void insertHistory(LiveHistory history) {
      // Inserts a new live_history row. A constraint failure, such as a duplicate id, makes this
      // call throw rather than replace the stored row.
      DBUtil.performBlocking(this.__db, false, true, connection -> execInsertHistory(history, connection));
   }

   @Override
   public void updateHistory(LiveHistory history) {
      // Overwrites every column of the live_history row that has the entity's id; if no row has
      // that id, nothing changes and no error is raised.
      DBUtil.performBlocking(this.__db, false, true, connection -> execUpdateHistory(history, connection));
   }

   @Override
   public LiveHistory findHistoryByUrl(String roleId) {
      // Takes only a role id and returns the live_history row for that role with the largest
      // updated_at, or null when the role has no rows.
      return DBUtil.performBlocking(this.__db, true, false, connection -> queryLatestHistory(roleId, connection));
   }

   @Override
   public void insertFavorite(LiveFavorite favorite) {
      // Inserts a favorite under the same abort-on-conflict rule as insertHistory.
      DBUtil.performBlocking(this.__db, false, true, connection -> execInsertFavorite(favorite, connection));
   }

   @Override
   public void deleteIptvByServerId(Integer groupId) {
      // Deletes every live_history row in the given group_id, not favorites; a null groupId
      // deletes nothing.
      DBUtil.performBlocking(this.__db, false, true, connection -> execDeleteHistoryByGroup(groupId, connection));
   }

   @Override
   public List getHistoryByKey(String roleId) {
      // Returns all live_history rows for the role, newest updated_at first. The list is empty,
      // not null, when none match.
      return DBUtil.performBlocking(this.__db, true, false, connection -> queryHistoryList(roleId, connection));
   }

   @Override
   public List getFavoritesByKey(String roleId) {
      // Returns every live_favorite row for the role, newest first, as a new ArrayList of
      // LiveFavorite; it is empty when none match.
      return DBUtil.performBlocking(this.__db, true, false, connection -> queryFavoriteList(roleId, connection));
   }

   /**
    * Runs on the connection that performBlocking supplies. The adapter prepares its DELETE, binds
    * the id and executes it; the row count handle() reports is dropped, and null is returned only
    * because the block must yield a value.
    */
   public final Object execDeleteFavorite(LiveFavorite favorite, SQLiteConnection _connection) {
      this.__deleteAdapterOfLiveFavorite.handle(_connection, favorite);
      return null;
   }

   /**
    * Same pattern as execDeleteFavorite for the history table: the adapter binds the id and
    * executes, and the method returns null.
    */
   public final Object execDeleteHistory(LiveHistory history, SQLiteConnection _connection) {
      this.__deleteAdapterOfLiveHistory.handle(_connection, history);
      return null;
   }

   /**
    * insert() prepares the adapter's INSERT, binds the 19 favorite slots and executes it; a
    * constraint failure throws out of here and out of performBlocking.
    */
   public final Object execInsertFavorite(LiveFavorite favorite, SQLiteConnection _connection) {
      this.__insertAdapterOfLiveFavorite.insert(_connection, favorite);
      return null;
   }

   /**
    * Inserts through the history adapter; the returned null only satisfies the lambda's return
    * type.
    */
   public final Object execInsertHistory(LiveHistory history, SQLiteConnection _connection) {
      this.__insertAdapterOfLiveHistory.insert(_connection, history);
      return null;
   }

   /**
    * Binds 20 slots through the history update adapter and runs the UPDATE OR REPLACE; the number
    * of rows changed is not passed back to the caller.
    */
   public final Object execUpdateHistory(LiveHistory history, SQLiteConnection _connection) {
      this.__updateAdapterOfLiveHistory.handle(_connection, history);
      return null;
   }

   /**
    * Static because it needs no adapter: it prepares its own DELETE, binds the group and steps
    * once.
    */
   public static Object execDeleteFavoritesByGroup(Integer groupId, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("DELETE FROM live_favorite WHERE group_id = ?");
      try {
         // A null group is bound as NULL, and group_id = NULL is never true, so this removes no
         // rows, including rows whose group_id is itself NULL.
         if (groupId == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, groupId.intValue());
         }
         // A DELETE yields no result rows, so a single step() runs it to completion; its return
         // value is not needed.
         _stmt.step();
      } finally {
         // Closing in finally releases the prepared statement even when binding or stepping
         // throws.
         _stmt.close();
      }
      return null;
   }

   /**
    * Mirror of execDeleteFavoritesByGroup for live_history, with the same null binding and
    * closing.
    */
   public static Object execDeleteHistoryByGroup(Integer groupId, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("DELETE FROM live_history WHERE group_id = ?");
      try {
         if (groupId == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindLong(1, groupId.intValue());
         }
         _stmt.step();
      } finally {
         _stmt.close();
      }
      return null;
   }

   /**
    * Collects every favorite row for a role into a list ordered by updated_at, newest first. Rows
    * with a NULL updated_at sort last, since SQLite treats NULL as smaller than any value.
    */
   public static List queryFavoriteList(String roleId, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM live_favorite WHERE role_id = ? ORDER BY updated_at DESC");

      List _result;
      try {
         // A null role binds NULL, which makes role_id = ? false for every row, so the result is
         // an empty list, not the rows that have a NULL role.
         if (roleId == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindText(1, roleId);
         }
         // Columns are found by name once, before stepping, because SELECT * gives no fixed order.
         // getColumnIndexOrThrow throws if a name is missing, even when the query would return no
         // rows.
         int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id");
         int _columnIndexOfTvgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tvg_name");
         int _columnIndexOfTvgLogo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tvg_logo");
         int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
         int _columnIndexOfGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_title");
         int _columnIndexOfExtra = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extra");
         int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
         int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
         int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
         int _columnIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role_id");
         int _columnIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_date");
         int _columnIndexOfIsPremium = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_premium");
         int _columnIndexOfIsIptv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_iptv");
         int _columnIndexOfProtocol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protocol");
         int _columnIndexOfContentRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_rating");
         int _columnIndexOfBackupTurboUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backup_turbo_url");
         int _columnIndexOfEpgUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epg_url");
         int _columnIndexOfCategoryProperty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_property");
         // The list is created before the first step, so a query with no matches returns an empty
         // list; an exception before this point leaves through the finally block with no result.
         _result = new ArrayList<>();

         // Each step() that returns true exposes one row; the loop ends when step() returns false
         // after the last row.
         while(_stmt.step()) {
            Integer _tmp;
            if (_stmt.isNull(_columnIndexOfId)) {
               _tmp = null;
            } else {
               // The long from SQLite is narrowed to int, so only values inside the int range read
               // back unchanged; a stored 2147483648 would come back as -2147483648.
               _tmp = (int)_stmt.getLong(_columnIndexOfId);
            }

            Integer _tmpChannelId;
            if (_stmt.isNull(_columnIndexOfChannelId)) {
               _tmpChannelId = null;
            } else {
               _tmpChannelId = (int)_stmt.getLong(_columnIndexOfChannelId);
            }

            String _tmpTvgName;
            if (_stmt.isNull(_columnIndexOfTvgName)) {
               _tmpTvgName = null;
            } else {
               _tmpTvgName = _stmt.getText(_columnIndexOfTvgName);
            }

            String _tmpTvgLogo;
            if (_stmt.isNull(_columnIndexOfTvgLogo)) {
               _tmpTvgLogo = null;
            } else {
               _tmpTvgLogo = _stmt.getText(_columnIndexOfTvgLogo);
            }

            Integer _tmpGroupId;
            if (_stmt.isNull(_columnIndexOfGroupId)) {
               _tmpGroupId = null;
            } else {
               _tmpGroupId = (int)_stmt.getLong(_columnIndexOfGroupId);
            }

            String _tmpGroupTitle;
            if (_stmt.isNull(_columnIndexOfGroupTitle)) {
               _tmpGroupTitle = null;
            } else {
               _tmpGroupTitle = _stmt.getText(_columnIndexOfGroupTitle);
            }

            String _tmpExtra;
            if (_stmt.isNull(_columnIndexOfExtra)) {
               _tmpExtra = null;
            } else {
               _tmpExtra = _stmt.getText(_columnIndexOfExtra);
            }

            String _tmpRegion;
            if (_stmt.isNull(_columnIndexOfRegion)) {
               _tmpRegion = null;
            } else {
               _tmpRegion = _stmt.getText(_columnIndexOfRegion);
            }

            String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
               _tmpUrl = null;
            } else {
               _tmpUrl = _stmt.getText(_columnIndexOfUrl);
            }

            Integer _tmpUpdatedAt;
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
               _tmpUpdatedAt = null;
            } else {
               // updated_at reads back as an Integer under the same narrowing, matching how the
               // adapters bind it from an int.
               _tmpUpdatedAt = (int)_stmt.getLong(_columnIndexOfUpdatedAt);
            }

            String _tmpRoleId;
            if (_stmt.isNull(_columnIndexOfRoleId)) {
               _tmpRoleId = null;
            } else {
               _tmpRoleId = _stmt.getText(_columnIndexOfRoleId);
            }

            String _tmpUpdateDate;
            if (_stmt.isNull(_columnIndexOfUpdateDate)) {
               _tmpUpdateDate = null;
            } else {
               _tmpUpdateDate = _stmt.getText(_columnIndexOfUpdateDate);
            }

            Integer _tmpIsPremium;
            if (_stmt.isNull(_columnIndexOfIsPremium)) {
               _tmpIsPremium = null;
            } else {
               _tmpIsPremium = (int)_stmt.getLong(_columnIndexOfIsPremium);
            }

            // is_iptv and is_premium stay Integer values; nothing here turns them into booleans,
            // so any stored number is passed through as it is.
            Integer _tmpIsIptv;
            if (_stmt.isNull(_columnIndexOfIsIptv)) {
               _tmpIsIptv = null;
            } else {
               _tmpIsIptv = (int)_stmt.getLong(_columnIndexOfIsIptv);
            }

            Integer _tmpProtocol;
            if (_stmt.isNull(_columnIndexOfProtocol)) {
               _tmpProtocol = null;
            } else {
               _tmpProtocol = (int)_stmt.getLong(_columnIndexOfProtocol);
            }

            String _tmpContentRating;
            if (_stmt.isNull(_columnIndexOfContentRating)) {
               _tmpContentRating = null;
            } else {
               _tmpContentRating = _stmt.getText(_columnIndexOfContentRating);
            }

            String _tmpBackupTurboUrl;
            if (_stmt.isNull(_columnIndexOfBackupTurboUrl)) {
               _tmpBackupTurboUrl = null;
            } else {
               _tmpBackupTurboUrl = _stmt.getText(_columnIndexOfBackupTurboUrl);
            }

            String _tmpEpgUrl;
            if (_stmt.isNull(_columnIndexOfEpgUrl)) {
               _tmpEpgUrl = null;
            } else {
               _tmpEpgUrl = _stmt.getText(_columnIndexOfEpgUrl);
            }

            String _tmpCategoryProperty;
            if (_stmt.isNull(_columnIndexOfCategoryProperty)) {
               _tmpCategoryProperty = null;
            } else {
               _tmpCategoryProperty = _stmt.getText(_columnIndexOfCategoryProperty);
            }

            // The entity constructor takes protocol after epg_url.
            _result.add(new LiveFavorite(_tmp, _tmpChannelId, _tmpTvgName, _tmpTvgLogo, _tmpGroupId, _tmpGroupTitle, _tmpExtra, _tmpRegion, _tmpUrl, _tmpUpdatedAt, _tmpRoleId, _tmpUpdateDate, _tmpIsPremium, _tmpIsIptv, _tmpContentRating, _tmpBackupTurboUrl, _tmpEpgUrl, _tmpProtocol, _tmpCategoryProperty));
         }
      } finally {
         // The statement is closed whether the loop finished or a column read threw.
         _stmt.close();
      }

      return _result;
   }

   /**
    * Same read as queryFavoriteList but against live_history: all rows for the role, newest
    * updated_at first, each mapped to a LiveHistory.
    */
   public static List queryHistoryList(String roleId, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM live_history WHERE role_id = ? ORDER BY updated_at DESC");

      List _result;
      try {
         if (roleId == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindText(1, roleId);
         }
         int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id");
         int _columnIndexOfTvgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tvg_name");
         int _columnIndexOfTvgLogo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tvg_logo");
         int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
         int _columnIndexOfGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_title");
         int _columnIndexOfExtra = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extra");
         int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
         int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
         int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
         int _columnIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role_id");
         int _columnIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_date");
         int _columnIndexOfIsPremium = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_premium");
         // The index lookups for protocol and is_iptv follow the history column order, but each
         // index comes from the column name, so the order of these lines does not change the
         // result.
         int _columnIndexOfProtocol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protocol");
         int _columnIndexOfIsIptv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_iptv");
         int _columnIndexOfContentRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_rating");
         int _columnIndexOfBackupTurboUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backup_turbo_url");
         int _columnIndexOfEpgUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epg_url");
         int _columnIndexOfCategoryProperty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_property");
         _result = new ArrayList<>();

         // One LiveHistory per row, appended in the order SQLite returns them, so list position 0
         // holds the newest entry.
         while(_stmt.step()) {
            Integer _tmp;
            if (_stmt.isNull(_columnIndexOfId)) {
               _tmp = null;
            } else {
               _tmp = (int)_stmt.getLong(_columnIndexOfId);
            }

            Integer _tmpChannelId;
            if (_stmt.isNull(_columnIndexOfChannelId)) {
               _tmpChannelId = null;
            } else {
               _tmpChannelId = (int)_stmt.getLong(_columnIndexOfChannelId);
            }

            String _tmpTvgName;
            if (_stmt.isNull(_columnIndexOfTvgName)) {
               _tmpTvgName = null;
            } else {
               _tmpTvgName = _stmt.getText(_columnIndexOfTvgName);
            }

            String _tmpTvgLogo;
            if (_stmt.isNull(_columnIndexOfTvgLogo)) {
               _tmpTvgLogo = null;
            } else {
               _tmpTvgLogo = _stmt.getText(_columnIndexOfTvgLogo);
            }

            Integer _tmpGroupId;
            if (_stmt.isNull(_columnIndexOfGroupId)) {
               _tmpGroupId = null;
            } else {
               _tmpGroupId = (int)_stmt.getLong(_columnIndexOfGroupId);
            }

            String _tmpGroupTitle;
            if (_stmt.isNull(_columnIndexOfGroupTitle)) {
               _tmpGroupTitle = null;
            } else {
               _tmpGroupTitle = _stmt.getText(_columnIndexOfGroupTitle);
            }

            String _tmpExtra;
            if (_stmt.isNull(_columnIndexOfExtra)) {
               _tmpExtra = null;
            } else {
               _tmpExtra = _stmt.getText(_columnIndexOfExtra);
            }

            String _tmpRegion;
            if (_stmt.isNull(_columnIndexOfRegion)) {
               _tmpRegion = null;
            } else {
               _tmpRegion = _stmt.getText(_columnIndexOfRegion);
            }

            String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
               _tmpUrl = null;
            } else {
               _tmpUrl = _stmt.getText(_columnIndexOfUrl);
            }

            Integer _tmpUpdatedAt;
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
               _tmpUpdatedAt = null;
            } else {
               _tmpUpdatedAt = (int)_stmt.getLong(_columnIndexOfUpdatedAt);
            }

            String _tmpRoleId;
            if (_stmt.isNull(_columnIndexOfRoleId)) {
               _tmpRoleId = null;
            } else {
               _tmpRoleId = _stmt.getText(_columnIndexOfRoleId);
            }

            String _tmpUpdateDate;
            if (_stmt.isNull(_columnIndexOfUpdateDate)) {
               _tmpUpdateDate = null;
            } else {
               _tmpUpdateDate = _stmt.getText(_columnIndexOfUpdateDate);
            }

            Integer _tmpIsPremium;
            if (_stmt.isNull(_columnIndexOfIsPremium)) {
               _tmpIsPremium = null;
            } else {
               _tmpIsPremium = (int)_stmt.getLong(_columnIndexOfIsPremium);
            }

            Integer _tmpProtocol;
            if (_stmt.isNull(_columnIndexOfProtocol)) {
               _tmpProtocol = null;
            } else {
               _tmpProtocol = (int)_stmt.getLong(_columnIndexOfProtocol);
            }

            Integer _tmpIsIptv;
            if (_stmt.isNull(_columnIndexOfIsIptv)) {
               _tmpIsIptv = null;
            } else {
               _tmpIsIptv = (int)_stmt.getLong(_columnIndexOfIsIptv);
            }

            String _tmpContentRating;
            if (_stmt.isNull(_columnIndexOfContentRating)) {
               _tmpContentRating = null;
            } else {
               _tmpContentRating = _stmt.getText(_columnIndexOfContentRating);
            }

            String _tmpBackupTurboUrl;
            if (_stmt.isNull(_columnIndexOfBackupTurboUrl)) {
               _tmpBackupTurboUrl = null;
            } else {
               _tmpBackupTurboUrl = _stmt.getText(_columnIndexOfBackupTurboUrl);
            }

            String _tmpEpgUrl;
            if (_stmt.isNull(_columnIndexOfEpgUrl)) {
               _tmpEpgUrl = null;
            } else {
               _tmpEpgUrl = _stmt.getText(_columnIndexOfEpgUrl);
            }

            String _tmpCategoryProperty;
            if (_stmt.isNull(_columnIndexOfCategoryProperty)) {
               _tmpCategoryProperty = null;
            } else {
               _tmpCategoryProperty = _stmt.getText(_columnIndexOfCategoryProperty);
            }

            // The entity constructor takes protocol after epg_url.
            _result.add(new LiveHistory(_tmp, _tmpChannelId, _tmpTvgName, _tmpTvgLogo, _tmpGroupId, _tmpGroupTitle, _tmpExtra, _tmpRegion, _tmpUrl, _tmpUpdatedAt, _tmpRoleId, _tmpUpdateDate, _tmpIsPremium, _tmpIsIptv, _tmpContentRating, _tmpBackupTurboUrl, _tmpEpgUrl, _tmpProtocol, _tmpCategoryProperty));
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }

   /**
    * Returns only the single newest history row for a role, or null; this is the same row
    * queryHistoryList would put first.
    */
   public static LiveHistory queryLatestHistory(String roleId, SQLiteConnection _connection) {
      // LIMIT 1 stops after the first row in updated_at order. Rows tied on updated_at have no
      // fixed order, so which of them is returned is not settled by the query.
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM live_history WHERE role_id = ? ORDER BY updated_at DESC LIMIT 1");

      LiveHistory _result;
      try {
         if (roleId == null) {
            _stmt.bindNull(1);
         } else {
            _stmt.bindText(1, roleId);
         }
         // As in the list queries, every column is found by name before stepping; a missing column
         // throws even for a role with no history.
         int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id");
         int _columnIndexOfTvgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tvg_name");
         int _columnIndexOfTvgLogo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tvg_logo");
         int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
         int _columnIndexOfGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_title");
         int _columnIndexOfExtra = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extra");
         int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
         int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
         int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
         int _columnIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role_id");
         int _columnIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_date");
         int _columnIndexOfIsPremium = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_premium");
         int _columnIndexOfProtocol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protocol");
         int _columnIndexOfIsIptv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_iptv");
         int _columnIndexOfContentRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_rating");
         int _columnIndexOfBackupTurboUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backup_turbo_url");
         int _columnIndexOfEpgUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epg_url");
         int _columnIndexOfCategoryProperty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_property");
         // One step: true means a row exists and is mapped; false means the role has no history
         // and the result is null.
         if (_stmt.step()) {
            Integer _tmp;
            if (_stmt.isNull(_columnIndexOfId)) {
               _tmp = null;
            } else {
               _tmp = (int)_stmt.getLong(_columnIndexOfId);
            }

            Integer _tmpChannelId;
            if (_stmt.isNull(_columnIndexOfChannelId)) {
               _tmpChannelId = null;
            } else {
               _tmpChannelId = (int)_stmt.getLong(_columnIndexOfChannelId);
            }

            String _tmpTvgName;
            if (_stmt.isNull(_columnIndexOfTvgName)) {
               _tmpTvgName = null;
            } else {
               _tmpTvgName = _stmt.getText(_columnIndexOfTvgName);
            }

            String _tmpTvgLogo;
            if (_stmt.isNull(_columnIndexOfTvgLogo)) {
               _tmpTvgLogo = null;
            } else {
               _tmpTvgLogo = _stmt.getText(_columnIndexOfTvgLogo);
            }

            Integer _tmpGroupId;
            if (_stmt.isNull(_columnIndexOfGroupId)) {
               _tmpGroupId = null;
            } else {
               _tmpGroupId = (int)_stmt.getLong(_columnIndexOfGroupId);
            }

            String _tmpGroupTitle;
            if (_stmt.isNull(_columnIndexOfGroupTitle)) {
               _tmpGroupTitle = null;
            } else {
               _tmpGroupTitle = _stmt.getText(_columnIndexOfGroupTitle);
            }

            String _tmpExtra;
            if (_stmt.isNull(_columnIndexOfExtra)) {
               _tmpExtra = null;
            } else {
               _tmpExtra = _stmt.getText(_columnIndexOfExtra);
            }

            String _tmpRegion;
            if (_stmt.isNull(_columnIndexOfRegion)) {
               _tmpRegion = null;
            } else {
               _tmpRegion = _stmt.getText(_columnIndexOfRegion);
            }

            String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
               _tmpUrl = null;
            } else {
               _tmpUrl = _stmt.getText(_columnIndexOfUrl);
            }

            Integer _tmpUpdatedAt;
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
               _tmpUpdatedAt = null;
            } else {
               _tmpUpdatedAt = (int)_stmt.getLong(_columnIndexOfUpdatedAt);
            }

            String _tmpRoleId;
            if (_stmt.isNull(_columnIndexOfRoleId)) {
               _tmpRoleId = null;
            } else {
               _tmpRoleId = _stmt.getText(_columnIndexOfRoleId);
            }

            String _tmpUpdateDate;
            if (_stmt.isNull(_columnIndexOfUpdateDate)) {
               _tmpUpdateDate = null;
            } else {
               _tmpUpdateDate = _stmt.getText(_columnIndexOfUpdateDate);
            }

            Integer _tmpIsPremium;
            if (_stmt.isNull(_columnIndexOfIsPremium)) {
               _tmpIsPremium = null;
            } else {
               _tmpIsPremium = (int)_stmt.getLong(_columnIndexOfIsPremium);
            }

            Integer _tmpProtocol;
            if (_stmt.isNull(_columnIndexOfProtocol)) {
               _tmpProtocol = null;
            } else {
               _tmpProtocol = (int)_stmt.getLong(_columnIndexOfProtocol);
            }

            Integer _tmpIsIptv;
            if (_stmt.isNull(_columnIndexOfIsIptv)) {
               _tmpIsIptv = null;
            } else {
               _tmpIsIptv = (int)_stmt.getLong(_columnIndexOfIsIptv);
            }

            String _tmpContentRating;
            if (_stmt.isNull(_columnIndexOfContentRating)) {
               _tmpContentRating = null;
            } else {
               _tmpContentRating = _stmt.getText(_columnIndexOfContentRating);
            }

            String _tmpBackupTurboUrl;
            if (_stmt.isNull(_columnIndexOfBackupTurboUrl)) {
               _tmpBackupTurboUrl = null;
            } else {
               _tmpBackupTurboUrl = _stmt.getText(_columnIndexOfBackupTurboUrl);
            }

            String _tmpEpgUrl;
            if (_stmt.isNull(_columnIndexOfEpgUrl)) {
               _tmpEpgUrl = null;
            } else {
               _tmpEpgUrl = _stmt.getText(_columnIndexOfEpgUrl);
            }

            String _tmpCategoryProperty;
            if (_stmt.isNull(_columnIndexOfCategoryProperty)) {
               _tmpCategoryProperty = null;
            } else {
               _tmpCategoryProperty = _stmt.getText(_columnIndexOfCategoryProperty);
            }

            _result = new LiveHistory(_tmp, _tmpChannelId, _tmpTvgName, _tmpTvgLogo, _tmpGroupId, _tmpGroupTitle, _tmpExtra, _tmpRegion, _tmpUrl, _tmpUpdatedAt, _tmpRoleId, _tmpUpdateDate, _tmpIsPremium, _tmpIsIptv, _tmpContentRating, _tmpBackupTurboUrl, _tmpEpgUrl, _tmpProtocol, _tmpCategoryProperty);
         } else {
            // Null, not an exception, signals no match, so callers must check for it.
            _result = null;
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }

   /**
    * Finds the favorite for one channel and role. The SQL sorts all matches newest first without a
    * limit and only the first row is read, so the result is the newest match.
    */
   public static LiveFavorite queryFavorite(int channelId, String roleId, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM live_favorite WHERE channel_id = ? AND role_id = ? ORDER BY updated_at DESC");

      LiveFavorite _result;
      try {
         // channelId is a primitive int, so it always binds as a number; only roleId can bind
         // NULL, and then the query finds nothing.
         _stmt.bindLong(1, (long)channelId);
         if (roleId == null) {
            _stmt.bindNull(2);
         } else {
            _stmt.bindText(2, roleId);
         }
         // The favorite lookups take is_iptv before protocol, unlike history, which changes
         // nothing in the values read because each index is found by name.
         int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id");
         int _columnIndexOfTvgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tvg_name");
         int _columnIndexOfTvgLogo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tvg_logo");
         int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
         int _columnIndexOfGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_title");
         int _columnIndexOfExtra = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extra");
         int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
         int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
         int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
         int _columnIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role_id");
         int _columnIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_date");
         int _columnIndexOfIsPremium = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_premium");
         int _columnIndexOfIsIptv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_iptv");
         int _columnIndexOfProtocol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protocol");
         int _columnIndexOfContentRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_rating");
         int _columnIndexOfBackupTurboUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backup_turbo_url");
         int _columnIndexOfEpgUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epg_url");
         int _columnIndexOfCategoryProperty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_property");
         // Only the first row is stepped to; any further matches stay unread and are discarded
         // when the statement closes.
         if (_stmt.step()) {
            Integer _tmp;
            if (_stmt.isNull(_columnIndexOfId)) {
               _tmp = null;
            } else {
               _tmp = (int)_stmt.getLong(_columnIndexOfId);
            }

            Integer _tmpChannelId;
            if (_stmt.isNull(_columnIndexOfChannelId)) {
               _tmpChannelId = null;
            } else {
               _tmpChannelId = (int)_stmt.getLong(_columnIndexOfChannelId);
            }

            String _tmpTvgName;
            if (_stmt.isNull(_columnIndexOfTvgName)) {
               _tmpTvgName = null;
            } else {
               _tmpTvgName = _stmt.getText(_columnIndexOfTvgName);
            }

            String _tmpTvgLogo;
            if (_stmt.isNull(_columnIndexOfTvgLogo)) {
               _tmpTvgLogo = null;
            } else {
               _tmpTvgLogo = _stmt.getText(_columnIndexOfTvgLogo);
            }

            Integer _tmpGroupId;
            if (_stmt.isNull(_columnIndexOfGroupId)) {
               _tmpGroupId = null;
            } else {
               _tmpGroupId = (int)_stmt.getLong(_columnIndexOfGroupId);
            }

            String _tmpGroupTitle;
            if (_stmt.isNull(_columnIndexOfGroupTitle)) {
               _tmpGroupTitle = null;
            } else {
               _tmpGroupTitle = _stmt.getText(_columnIndexOfGroupTitle);
            }

            String _tmpExtra;
            if (_stmt.isNull(_columnIndexOfExtra)) {
               _tmpExtra = null;
            } else {
               _tmpExtra = _stmt.getText(_columnIndexOfExtra);
            }

            String _tmpRegion;
            if (_stmt.isNull(_columnIndexOfRegion)) {
               _tmpRegion = null;
            } else {
               _tmpRegion = _stmt.getText(_columnIndexOfRegion);
            }

            String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
               _tmpUrl = null;
            } else {
               _tmpUrl = _stmt.getText(_columnIndexOfUrl);
            }

            Integer _tmpUpdatedAt;
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
               _tmpUpdatedAt = null;
            } else {
               _tmpUpdatedAt = (int)_stmt.getLong(_columnIndexOfUpdatedAt);
            }

            String _tmpRoleId;
            if (_stmt.isNull(_columnIndexOfRoleId)) {
               _tmpRoleId = null;
            } else {
               _tmpRoleId = _stmt.getText(_columnIndexOfRoleId);
            }

            String _tmpUpdateDate;
            if (_stmt.isNull(_columnIndexOfUpdateDate)) {
               _tmpUpdateDate = null;
            } else {
               _tmpUpdateDate = _stmt.getText(_columnIndexOfUpdateDate);
            }

            Integer _tmpIsPremium;
            if (_stmt.isNull(_columnIndexOfIsPremium)) {
               _tmpIsPremium = null;
            } else {
               _tmpIsPremium = (int)_stmt.getLong(_columnIndexOfIsPremium);
            }

            Integer _tmpIsIptv;
            if (_stmt.isNull(_columnIndexOfIsIptv)) {
               _tmpIsIptv = null;
            } else {
               _tmpIsIptv = (int)_stmt.getLong(_columnIndexOfIsIptv);
            }

            Integer _tmpProtocol;
            if (_stmt.isNull(_columnIndexOfProtocol)) {
               _tmpProtocol = null;
            } else {
               _tmpProtocol = (int)_stmt.getLong(_columnIndexOfProtocol);
            }

            String _tmpContentRating;
            if (_stmt.isNull(_columnIndexOfContentRating)) {
               _tmpContentRating = null;
            } else {
               _tmpContentRating = _stmt.getText(_columnIndexOfContentRating);
            }

            String _tmpBackupTurboUrl;
            if (_stmt.isNull(_columnIndexOfBackupTurboUrl)) {
               _tmpBackupTurboUrl = null;
            } else {
               _tmpBackupTurboUrl = _stmt.getText(_columnIndexOfBackupTurboUrl);
            }

            String _tmpEpgUrl;
            if (_stmt.isNull(_columnIndexOfEpgUrl)) {
               _tmpEpgUrl = null;
            } else {
               _tmpEpgUrl = _stmt.getText(_columnIndexOfEpgUrl);
            }

            String _tmpCategoryProperty;
            if (_stmt.isNull(_columnIndexOfCategoryProperty)) {
               _tmpCategoryProperty = null;
            } else {
               _tmpCategoryProperty = _stmt.getText(_columnIndexOfCategoryProperty);
            }

            // The row's values reach the constructor in its own order: isIptv is argument 14 and
            // protocol argument 18, out of 19.
            _result = new LiveFavorite(_tmp, _tmpChannelId, _tmpTvgName, _tmpTvgLogo, _tmpGroupId, _tmpGroupTitle, _tmpExtra, _tmpRegion, _tmpUrl, _tmpUpdatedAt, _tmpRoleId, _tmpUpdateDate, _tmpIsPremium, _tmpIsIptv, _tmpContentRating, _tmpBackupTurboUrl, _tmpEpgUrl, _tmpProtocol, _tmpCategoryProperty);
         } else {
            // No row for this channel and role gives null.
            _result = null;
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }

   /**
    * History counterpart of queryFavorite: the newest live_history row that matches both
    * channel_id and role_id, or null.
    */
   public static LiveHistory queryHistory(int channelId, String roleId, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM live_history WHERE channel_id = ? AND role_id = ? ORDER BY updated_at DESC");

      LiveHistory _result;
      try {
         // Slot 1 holds the channel and slot 2 the role, matching the order of the two ? in the
         // WHERE clause.
         _stmt.bindLong(1, (long)channelId);
         if (roleId == null) {
            _stmt.bindNull(2);
         } else {
            _stmt.bindText(2, roleId);
         }
         int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id");
         int _columnIndexOfTvgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tvg_name");
         int _columnIndexOfTvgLogo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tvg_logo");
         int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
         int _columnIndexOfGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_title");
         int _columnIndexOfExtra = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extra");
         int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
         int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
         int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
         int _columnIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role_id");
         int _columnIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_date");
         int _columnIndexOfIsPremium = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_premium");
         int _columnIndexOfProtocol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protocol");
         int _columnIndexOfIsIptv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_iptv");
         int _columnIndexOfContentRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_rating");
         int _columnIndexOfBackupTurboUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backup_turbo_url");
         int _columnIndexOfEpgUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epg_url");
         int _columnIndexOfCategoryProperty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_property");
         // A single step reads the first, newest match; among equal updated_at values the choice
         // is not fixed by the query.
         if (_stmt.step()) {
            Integer _tmp;
            if (_stmt.isNull(_columnIndexOfId)) {
               _tmp = null;
            } else {
               _tmp = (int)_stmt.getLong(_columnIndexOfId);
            }

            Integer _tmpChannelId;
            if (_stmt.isNull(_columnIndexOfChannelId)) {
               _tmpChannelId = null;
            } else {
               _tmpChannelId = (int)_stmt.getLong(_columnIndexOfChannelId);
            }

            String _tmpTvgName;
            if (_stmt.isNull(_columnIndexOfTvgName)) {
               _tmpTvgName = null;
            } else {
               _tmpTvgName = _stmt.getText(_columnIndexOfTvgName);
            }

            String _tmpTvgLogo;
            if (_stmt.isNull(_columnIndexOfTvgLogo)) {
               _tmpTvgLogo = null;
            } else {
               _tmpTvgLogo = _stmt.getText(_columnIndexOfTvgLogo);
            }

            Integer _tmpGroupId;
            if (_stmt.isNull(_columnIndexOfGroupId)) {
               _tmpGroupId = null;
            } else {
               _tmpGroupId = (int)_stmt.getLong(_columnIndexOfGroupId);
            }

            String _tmpGroupTitle;
            if (_stmt.isNull(_columnIndexOfGroupTitle)) {
               _tmpGroupTitle = null;
            } else {
               _tmpGroupTitle = _stmt.getText(_columnIndexOfGroupTitle);
            }

            String _tmpExtra;
            if (_stmt.isNull(_columnIndexOfExtra)) {
               _tmpExtra = null;
            } else {
               _tmpExtra = _stmt.getText(_columnIndexOfExtra);
            }

            String _tmpRegion;
            if (_stmt.isNull(_columnIndexOfRegion)) {
               _tmpRegion = null;
            } else {
               _tmpRegion = _stmt.getText(_columnIndexOfRegion);
            }

            String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
               _tmpUrl = null;
            } else {
               _tmpUrl = _stmt.getText(_columnIndexOfUrl);
            }

            Integer _tmpUpdatedAt;
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
               _tmpUpdatedAt = null;
            } else {
               _tmpUpdatedAt = (int)_stmt.getLong(_columnIndexOfUpdatedAt);
            }

            String _tmpRoleId;
            if (_stmt.isNull(_columnIndexOfRoleId)) {
               _tmpRoleId = null;
            } else {
               _tmpRoleId = _stmt.getText(_columnIndexOfRoleId);
            }

            String _tmpUpdateDate;
            if (_stmt.isNull(_columnIndexOfUpdateDate)) {
               _tmpUpdateDate = null;
            } else {
               _tmpUpdateDate = _stmt.getText(_columnIndexOfUpdateDate);
            }

            Integer _tmpIsPremium;
            if (_stmt.isNull(_columnIndexOfIsPremium)) {
               _tmpIsPremium = null;
            } else {
               _tmpIsPremium = (int)_stmt.getLong(_columnIndexOfIsPremium);
            }

            Integer _tmpProtocol;
            if (_stmt.isNull(_columnIndexOfProtocol)) {
               _tmpProtocol = null;
            } else {
               _tmpProtocol = (int)_stmt.getLong(_columnIndexOfProtocol);
            }

            Integer _tmpIsIptv;
            if (_stmt.isNull(_columnIndexOfIsIptv)) {
               _tmpIsIptv = null;
            } else {
               _tmpIsIptv = (int)_stmt.getLong(_columnIndexOfIsIptv);
            }

            String _tmpContentRating;
            if (_stmt.isNull(_columnIndexOfContentRating)) {
               _tmpContentRating = null;
            } else {
               _tmpContentRating = _stmt.getText(_columnIndexOfContentRating);
            }

            String _tmpBackupTurboUrl;
            if (_stmt.isNull(_columnIndexOfBackupTurboUrl)) {
               _tmpBackupTurboUrl = null;
            } else {
               _tmpBackupTurboUrl = _stmt.getText(_columnIndexOfBackupTurboUrl);
            }

            String _tmpEpgUrl;
            if (_stmt.isNull(_columnIndexOfEpgUrl)) {
               _tmpEpgUrl = null;
            } else {
               _tmpEpgUrl = _stmt.getText(_columnIndexOfEpgUrl);
            }

            String _tmpCategoryProperty;
            if (_stmt.isNull(_columnIndexOfCategoryProperty)) {
               _tmpCategoryProperty = null;
            } else {
               _tmpCategoryProperty = _stmt.getText(_columnIndexOfCategoryProperty);
            }

            _result = new LiveHistory(_tmp, _tmpChannelId, _tmpTvgName, _tmpTvgLogo, _tmpGroupId, _tmpGroupTitle, _tmpExtra, _tmpRegion, _tmpUrl, _tmpUpdatedAt, _tmpRoleId, _tmpUpdateDate, _tmpIsPremium, _tmpIsIptv, _tmpContentRating, _tmpBackupTurboUrl, _tmpEpgUrl, _tmpProtocol, _tmpCategoryProperty);
         } else {
            _result = null;
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }

   /**
    * Looks up a history row by id alone, with no role filter, so it returns the row whichever role
    * it belongs to.
    */
   public static LiveHistory queryHistoryById(int id, SQLiteConnection _connection) {
      SQLiteStatement _stmt = _connection.prepare("SELECT * FROM live_history WHERE id = ?");

      LiveHistory _result;
      try {
         // The int id widens to long for binding; an id no row uses simply matches nothing.
         _stmt.bindLong(1, (long)id);
         int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
         int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id");
         int _columnIndexOfTvgName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tvg_name");
         int _columnIndexOfTvgLogo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tvg_logo");
         int _columnIndexOfGroupId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_id");
         int _columnIndexOfGroupTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "group_title");
         int _columnIndexOfExtra = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "extra");
         int _columnIndexOfRegion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "region");
         int _columnIndexOfUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "url");
         int _columnIndexOfUpdatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_at");
         int _columnIndexOfRoleId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "role_id");
         int _columnIndexOfUpdateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "update_date");
         int _columnIndexOfIsPremium = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_premium");
         int _columnIndexOfProtocol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protocol");
         int _columnIndexOfIsIptv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_iptv");
         int _columnIndexOfContentRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "content_rating");
         int _columnIndexOfBackupTurboUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "backup_turbo_url");
         int _columnIndexOfEpgUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "epg_url");
         int _columnIndexOfCategoryProperty = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_property");
         // Only the first matching row is read; when no row has the id the result is null.
         if (_stmt.step()) {
            Integer _tmp;
            if (_stmt.isNull(_columnIndexOfId)) {
               _tmp = null;
            } else {
               _tmp = (int)_stmt.getLong(_columnIndexOfId);
            }

            Integer _tmpChannelId;
            if (_stmt.isNull(_columnIndexOfChannelId)) {
               _tmpChannelId = null;
            } else {
               _tmpChannelId = (int)_stmt.getLong(_columnIndexOfChannelId);
            }

            String _tmpTvgName;
            if (_stmt.isNull(_columnIndexOfTvgName)) {
               _tmpTvgName = null;
            } else {
               _tmpTvgName = _stmt.getText(_columnIndexOfTvgName);
            }

            String _tmpTvgLogo;
            if (_stmt.isNull(_columnIndexOfTvgLogo)) {
               _tmpTvgLogo = null;
            } else {
               _tmpTvgLogo = _stmt.getText(_columnIndexOfTvgLogo);
            }

            Integer _tmpGroupId;
            if (_stmt.isNull(_columnIndexOfGroupId)) {
               _tmpGroupId = null;
            } else {
               _tmpGroupId = (int)_stmt.getLong(_columnIndexOfGroupId);
            }

            String _tmpGroupTitle;
            if (_stmt.isNull(_columnIndexOfGroupTitle)) {
               _tmpGroupTitle = null;
            } else {
               _tmpGroupTitle = _stmt.getText(_columnIndexOfGroupTitle);
            }

            String _tmpExtra;
            if (_stmt.isNull(_columnIndexOfExtra)) {
               _tmpExtra = null;
            } else {
               _tmpExtra = _stmt.getText(_columnIndexOfExtra);
            }

            String _tmpRegion;
            if (_stmt.isNull(_columnIndexOfRegion)) {
               _tmpRegion = null;
            } else {
               _tmpRegion = _stmt.getText(_columnIndexOfRegion);
            }

            String _tmpUrl;
            if (_stmt.isNull(_columnIndexOfUrl)) {
               _tmpUrl = null;
            } else {
               _tmpUrl = _stmt.getText(_columnIndexOfUrl);
            }

            Integer _tmpUpdatedAt;
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
               _tmpUpdatedAt = null;
            } else {
               _tmpUpdatedAt = (int)_stmt.getLong(_columnIndexOfUpdatedAt);
            }

            String _tmpRoleId;
            if (_stmt.isNull(_columnIndexOfRoleId)) {
               _tmpRoleId = null;
            } else {
               _tmpRoleId = _stmt.getText(_columnIndexOfRoleId);
            }

            String _tmpUpdateDate;
            if (_stmt.isNull(_columnIndexOfUpdateDate)) {
               _tmpUpdateDate = null;
            } else {
               _tmpUpdateDate = _stmt.getText(_columnIndexOfUpdateDate);
            }

            Integer _tmpIsPremium;
            if (_stmt.isNull(_columnIndexOfIsPremium)) {
               _tmpIsPremium = null;
            } else {
               _tmpIsPremium = (int)_stmt.getLong(_columnIndexOfIsPremium);
            }

            Integer _tmpProtocol;
            if (_stmt.isNull(_columnIndexOfProtocol)) {
               _tmpProtocol = null;
            } else {
               _tmpProtocol = (int)_stmt.getLong(_columnIndexOfProtocol);
            }

            Integer _tmpIsIptv;
            if (_stmt.isNull(_columnIndexOfIsIptv)) {
               _tmpIsIptv = null;
            } else {
               _tmpIsIptv = (int)_stmt.getLong(_columnIndexOfIsIptv);
            }

            String _tmpContentRating;
            if (_stmt.isNull(_columnIndexOfContentRating)) {
               _tmpContentRating = null;
            } else {
               _tmpContentRating = _stmt.getText(_columnIndexOfContentRating);
            }

            String _tmpBackupTurboUrl;
            if (_stmt.isNull(_columnIndexOfBackupTurboUrl)) {
               _tmpBackupTurboUrl = null;
            } else {
               _tmpBackupTurboUrl = _stmt.getText(_columnIndexOfBackupTurboUrl);
            }

            String _tmpEpgUrl;
            if (_stmt.isNull(_columnIndexOfEpgUrl)) {
               _tmpEpgUrl = null;
            } else {
               _tmpEpgUrl = _stmt.getText(_columnIndexOfEpgUrl);
            }

            String _tmpCategoryProperty;
            if (_stmt.isNull(_columnIndexOfCategoryProperty)) {
               _tmpCategoryProperty = null;
            } else {
               _tmpCategoryProperty = _stmt.getText(_columnIndexOfCategoryProperty);
            }

            _result = new LiveHistory(_tmp, _tmpChannelId, _tmpTvgName, _tmpTvgLogo, _tmpGroupId, _tmpGroupTitle, _tmpExtra, _tmpRegion, _tmpUrl, _tmpUpdatedAt, _tmpRoleId, _tmpUpdateDate, _tmpIsPremium, _tmpIsIptv, _tmpContentRating, _tmpBackupTurboUrl, _tmpEpgUrl, _tmpProtocol, _tmpCategoryProperty);
         } else {
            _result = null;
         }
      } finally {
         _stmt.close();
      }

      return _result;
   }
}
