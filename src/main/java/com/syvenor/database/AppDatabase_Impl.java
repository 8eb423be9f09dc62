/*
 * Creates, drops and checks the SQLite schema of an AppDatabase through the Room library, and
 * hands out one lazily built DAO implementation per interface. Room calls createOpenDelegate to
 * get the schema hooks. createAllTables writes eleven tables plus a hash row, and dropAllTables
 * removes those eleven. onOpen starts the invalidation tracker, and onValidateSchema compares the
 * expected layout of each table with what the connection reports, stopping at the first
 * difference. The same eleven table names recur in createInvalidationTracker and clearAllTables,
 * so a table added to the DDL also belongs in both lists and in the validation. The ten getters
 * lock the same monitor to build each implementation once and cache it in a volatile field.
 */
package com.syvenor.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;

import dao.EpgDao;
import dao.EpgDaoImpl;
import dao.EpisodeDao;
import dao.EpisodeDetailDaoImpl;
import dao.EpisodeDetailSource;
import dao.IptvDaoImpl;
import dao.LiveDao;
import dao.LiveDaoImpl;
import dao.MovieDao;
import dao.MovieDetailDaoImpl;
import dao.PlayRecordDaoImpl;
import dao.RecordDao;
import dao.ResourceDao;
import dao.ResourceDaoImpl;
import dao.SeriesDetailDao;
import dao.SeriesDetailDaoImpl;
import dao.ServerDao;
import dao.ServerDaoImpl;
import dao.ShowcaseDao;
import dao.ShowcaseItemsDaoImpl;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Overrides the schema, tracker, clearing and DAO hooks of AppDatabase; its only state is the ten
 * cached DAO fields below.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Caches the RecordDao built as PlayRecordDaoImpl by getPlayRecordDao, and stays null until that
   * first call. volatile lets the getter's unlocked first read see a fully built object.
   */
  public volatile RecordDao recordDao;

  /**
   * Holds the LiveDao; in this class only getIptvDao assigns it, with a LiveDaoImpl.
   */
  public volatile LiveDao liveHistoryDao;

  /**
   * Holds the ServerDao; in this class only getMovieDetailDao assigns it, with a ServerDaoImpl.
   */
  public volatile ServerDao liveFavoriteDao;

  /**
   * Holds the EpisodeDetailSource; in this class only getServerDao assigns it, with an
   * IptvDaoImpl.
   */
  public volatile EpisodeDetailSource serverDao;

  /**
   * Holds the EpgDao; in this class only getLiveHistoryDao assigns it, with an EpgDaoImpl.
   */
  public volatile EpgDao iptvDao;

  /**
   * Holds the MovieDao; in this class only getEpgDao assigns it, with a MovieDetailDaoImpl.
   */
  public volatile MovieDao epgDao;

  /**
   * Holds the EpisodeDao; in this class only getLiveFavoriteDao assigns it, with an
   * EpisodeDetailDaoImpl.
   */
  public volatile EpisodeDao resourceDao;

  /**
   * Holds the ResourceDao; in this class only getResourceDao assigns it, with a ResourceDaoImpl.
   */
  public volatile ResourceDao showcaseDao;

  /**
   * Holds the ShowcaseDao; in this class only getSeriesDetailDao assigns it, with a
   * ShowcaseItemsDaoImpl.
   */
  public volatile ShowcaseDao movieDetailDao;

  /**
   * Holds the SeriesDetailDao; in this class only getShowcaseDao assigns it, with a
   * SeriesDetailDaoImpl.
   */
  public volatile SeriesDetailDao episodeDao;

  /**
   * Bundles the lifecycle hooks Room calls with an open connection: create, drop, open, pre- and
   * post-migrate, and validate. Each hook works only through the connection passed to it.
   */
  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // The first argument is the schema version, 21, followed by two identity hash strings. The
    // first hash is the same string that createAllTables stores in room_master_table, which is how
    // Room tells whether an existing file was built from this schema.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(21, "792479fe08bedee78c19fcb2d660811d", "de203312237c1366917d58add37d926e") {
      // Creates the eleven entity tables and then the hash table. Every CREATE uses IF NOT EXISTS,
      // so running this over a file that already has some tables adds only the missing ones and
      // leaves the existing ones' columns untouched.
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // play_record has 17 columns, all nullable. Its id uses AUTOINCREMENT, so SQLite does not
        // hand out the id of a deleted row again.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `play_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `video_id` INTEGER, `series_id` INTEGER, `title` TEXT, `play_time` INTEGER, `source_type` INTEGER, `update_date` TEXT, `total_time` INTEGER, `season_number` INTEGER, `episode_number` INTEGER, `video_pic` TEXT, `role_id` TEXT, `imdb_id` TEXT, `subtitle_delay` REAL, `hardware_decode` INTEGER, `server_id` INTEGER, `showcase_id` INTEGER)");
        // live_history has 19 columns. is_premium, protocol and is_iptv default to 0 when an
        // insert omits them.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `live_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `channel_id` INTEGER, `tvg_name` TEXT, `tvg_logo` TEXT, `group_id` INTEGER, `group_title` TEXT, `extra` TEXT, `region` TEXT, `url` TEXT, `updated_at` INTEGER, `role_id` TEXT, `update_date` TEXT, `is_premium` INTEGER DEFAULT 0, `protocol` INTEGER DEFAULT 0, `is_iptv` INTEGER DEFAULT 0, `content_rating` TEXT, `backup_turbo_url` TEXT, `epg_url` TEXT, `category_property` TEXT)");
        // live_favorite has the same 19 columns as live_history, but lists is_iptv before
        // protocol. Validation keys columns by name, so that difference in order has no effect.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `live_favorite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `channel_id` INTEGER, `tvg_name` TEXT, `tvg_logo` TEXT, `group_id` INTEGER, `group_title` TEXT, `extra` TEXT, `region` TEXT, `url` TEXT, `updated_at` INTEGER, `role_id` TEXT, `update_date` TEXT, `is_premium` INTEGER DEFAULT 0, `is_iptv` INTEGER DEFAULT 0, `protocol` INTEGER DEFAULT 0, `content_rating` TEXT, `backup_turbo_url` TEXT, `epg_url` TEXT, `category_property` TEXT)");
        // server_entity has 11 nullable columns, keyed by an AUTOINCREMENT id.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `server_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `server_name` TEXT, `update_at` INTEGER, `create_at` INTEGER, `root_path` TEXT, `base_url` TEXT, `username` TEXT, `password` TEXT, `server_type` INTEGER, `path_id` TEXT, `visible` INTEGER)");
        // iptv_entity has 9 columns. Its created_at and updated_at are stored as INTEGER rather
        // than TEXT.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `iptv_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `logo` TEXT, `url` TEXT, `group_title` TEXT, `extra` TEXT, `server_id` INTEGER, `created_at` INTEGER, `updated_at` INTEGER)");
        // epg_entity is keyed by the text column uni_key rather than an autoincrement id. An
        // insert with a uni_key already present conflicts with the stored row, and epg_id is just
        // an ordinary nullable column.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `epg_entity` (`epg_id` INTEGER, `uni_key` TEXT NOT NULL, `title` TEXT, `description` TEXT, `start_time` TEXT, `end_time` TEXT, `channel_id` INTEGER, `date` TEXT, `language` TEXT, PRIMARY KEY(`uni_key`))");
        // resource_entity has 13 columns. server_id and showcase_id are plain integers, and no
        // foreign key ties them to other tables.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `resource_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `extension` TEXT, `update_at` INTEGER, `season_number` INTEGER, `episode_number` INTEGER, `tmdb_id` INTEGER, `resource_type` TEXT, `path` TEXT, `url` TEXT, `server_id` INTEGER, `showcase_id` INTEGER, `size` INTEGER)");
        // showcase_items has 15 columns keyed by an AUTOINCREMENT id.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `showcase_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `poster_path` TEXT, `backdrop_path` TEXT, `update_at` INTEGER, `cms_updated_at` INTEGER, `source_type` INTEGER, `seasons` TEXT, `season_count` INTEGER, `play_count` INTEGER, `tmdb_id` INTEGER, `release_date` TEXT, `scratch_name` TEXT, `path` TEXT, `server_id` INTEGER)");
        // movie_detail has 27 columns, the widest table in the schema. vote_average and
        // logo_aspect_ratio are its REAL columns.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `movie_detail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tmdb_id` INTEGER, `locale` TEXT, `backdrop_path` TEXT, `genres` TEXT, `imdb_id` TEXT, `original_language` TEXT, `original_country` TEXT, `original_title` TEXT, `overview` TEXT, `poster_path` TEXT, `release_date` TEXT, `video_source` TEXT, `audios_type` TEXT, `subtitle_type` TEXT, `subtitle` TEXT, `cms_updated_at` INTEGER, `title` TEXT, `runtime` INTEGER, `vote_average` REAL, `certification` TEXT, `cast` TEXT, `crew` TEXT, `logo` TEXT, `logo_aspect_ratio` REAL, `play_count` INTEGER, `tags` TEXT)");
        // episode_detail declares id as INTEGER PRIMARY KEY without AUTOINCREMENT. A
        // caller-supplied id is stored as given, and SQLite chooses one only when id is null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `episode_detail` (`id` INTEGER, `season_id` INTEGER, `locale` TEXT, `series_id` INTEGER, `episode_number` INTEGER, `season_name` TEXT, `season_number` INTEGER, `air_date` TEXT, `name` TEXT, `overview` TEXT, `still_path` TEXT, `video_source` TEXT, `subtitle_type` TEXT, `subtitle` TEXT, `vote_average` REAL, `runtime` INTEGER, PRIMARY KEY(`id`))");
        // series_detail has 23 columns: exactly the movie_detail set without video_source,
        // audios_type, subtitle_type and subtitle.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `series_detail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tmdb_id` INTEGER, `locale` TEXT, `backdrop_path` TEXT, `genres` TEXT, `imdb_id` TEXT, `original_language` TEXT, `original_country` TEXT, `original_title` TEXT, `overview` TEXT, `poster_path` TEXT, `release_date` TEXT, `title` TEXT, `runtime` INTEGER, `vote_average` REAL, `certification` TEXT, `cast` TEXT, `crew` TEXT, `logo` TEXT, `logo_aspect_ratio` REAL, `cms_updated_at` INTEGER, `play_count` INTEGER, `tags` TEXT)");
        // This bookkeeping table for the identity hash is left out of the drop, clear and tracker
        // lists, which cover only the eleven entity tables.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps one hash row, overwriting it instead of failing
        // if the row already exists. The string must equal the first hash given to the delegate
        // above.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '792479fe08bedee78c19fcb2d660811d')");
      }

      // Drops the eleven entity tables. IF EXISTS keeps a partly built file from raising an error
      // on a missing table.
      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        // room_master_table is not dropped, so the hash row outlives this call.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `play_record`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `live_history`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `live_favorite`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `server_entity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `iptv_entity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `epg_entity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `resource_entity`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `showcase_items`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `movie_detail`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `episode_detail`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `series_detail`");
      }

      // Left empty, so a newly created database holds no rows beyond the hash row written in
      // createAllTables.
      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      // Runs each time a connection is opened, after creation or migration.
      @Override
      public void onOpen(final SQLiteConnection connection) {
        // Hands the open connection to the tracker built by createInvalidationTracker. Without
        // this call, the tracker would have no connection on which to watch the eleven tables for
        // changes.
        AppDatabase_Impl.this.internalInitInvalidationTracker(connection);
      }

      // Nothing runs before migrations.
      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
      }

      // Runs after migrations, before the schema is checked.
      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
        // Removes FTS sync triggers. The empty shadow-table map in createInvalidationTracker shows
        // that none of the eleven tables is declared as FTS.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Rebuilds the layout Room expects for each of the eleven tables, in creation order: a
      // name-keyed column map, an empty foreign key set and an empty index set. Each layout is
      // compared with what TableInfo.read finds on the connection. The first mismatch returns a
      // failed ValidationResult, so later tables go unchecked.
      @Override
      public ValidationResult onValidateSchema(final SQLiteConnection connection) {
        // The initial capacity 17 equals the column count. HashMap rounds it up to a 32-slot table
        // with a resize threshold of 24, so all 17 entries fit without rehashing, and the capacity
        // is only a hint that caps nothing.
        final Map<String, TableInfo.Column> _columnsPlayRecord = new HashMap<String, TableInfo.Column>(17);
        // Column arguments are name, declared type, notNull, primary key position and default. id
        // has key position 1 but notNull false, matching DDL that declares the key without NOT
        // NULL.
        _columnsPlayRecord.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("video_id", new TableInfo.Column("video_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("series_id", new TableInfo.Column("series_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("play_time", new TableInfo.Column("play_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("source_type", new TableInfo.Column("source_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("total_time", new TableInfo.Column("total_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("season_number", new TableInfo.Column("season_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("episode_number", new TableInfo.Column("episode_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("video_pic", new TableInfo.Column("video_pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("role_id", new TableInfo.Column("role_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("imdb_id", new TableInfo.Column("imdb_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL here must agree with the REAL in the play_record DDL, since the check matches on
        // declared type.
        _columnsPlayRecord.put("subtitle_delay", new TableInfo.Column("subtitle_delay", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("hardware_decode", new TableInfo.Column("hardware_decode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayRecord.put("showcase_id", new TableInfo.Column("showcase_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are declared anywhere in the DDL, which is also why clearAllTables
        // passes false.
        final Set<TableInfo.ForeignKey> _foreignKeysPlayRecord = new HashSet<TableInfo.ForeignKey>(0);
        // No indices either, matching the CREATE statements, none of which defines one.
        final Set<TableInfo.Index> _indicesPlayRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayRecord = new TableInfo("play_record", _columnsPlayRecord, _foreignKeysPlayRecord, _indicesPlayRecord);
        // Reads the columns, foreign keys and indices that the open connection actually has for
        // play_record.
        final TableInfo _existingPlayRecord = TableInfo.read(connection, "play_record");
        // The expected and found layouts are compared through their maps and sets, so a column
        // that differs in name, type or nullability fails the check, while the order of the put
        // calls does not matter.
        if (!_infoPlayRecord.equals(_existingPlayRecord)) {
          // The message names the table and its entity class, then prints the expected and the
          // found layout on separate lines; this is the text to compare when a migration leaves a
          // column wrong.
          return new ValidationResult(false, "play_record(com.syvenor.database.entity.RecordEntity).\n"
                  + " Expected:\n" + _infoPlayRecord + "\n"
                  + " Found:\n" + _existingPlayRecord);
        }
        // live_history follows the same pattern with 19 columns. Capacity 19 gives a 32-slot table
        // with threshold 24, so all 19 entries fit.
        final Map<String, TableInfo.Column> _columnsLiveHistory = new HashMap<String, TableInfo.Column>(19);
        _columnsLiveHistory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("tvg_name", new TableInfo.Column("tvg_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("tvg_logo", new TableInfo.Column("tvg_logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("group_title", new TableInfo.Column("group_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("role_id", new TableInfo.Column("role_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the string "0", to match DEFAULT 0 in the DDL. is_premium, protocol and
        // is_iptv, here and in live_favorite, are the only columns in the schema with a default.
        _columnsLiveHistory.put("is_premium", new TableInfo.Column("is_premium", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("protocol", new TableInfo.Column("protocol", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("is_iptv", new TableInfo.Column("is_iptv", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("content_rating", new TableInfo.Column("content_rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("backup_turbo_url", new TableInfo.Column("backup_turbo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("epg_url", new TableInfo.Column("epg_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveHistory.put("category_property", new TableInfo.Column("category_property", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLiveHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLiveHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveHistory = new TableInfo("live_history", _columnsLiveHistory, _foreignKeysLiveHistory, _indicesLiveHistory);
        final TableInfo _existingLiveHistory = TableInfo.read(connection, "live_history");
        if (!_infoLiveHistory.equals(_existingLiveHistory)) {
          return new ValidationResult(false, "live_history(com.syvenor.database.entity.LiveHistory).\n"
                  + " Expected:\n" + _infoLiveHistory + "\n"
                  + " Found:\n" + _existingLiveHistory);
        }
        // live_favorite is checked with the same 19 column descriptions as live_history. Only the
        // insertion order of is_iptv and protocol differs, which a name-keyed map ignores.
        final Map<String, TableInfo.Column> _columnsLiveFavorite = new HashMap<String, TableInfo.Column>(19);
        _columnsLiveFavorite.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("tvg_name", new TableInfo.Column("tvg_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("tvg_logo", new TableInfo.Column("tvg_logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("group_title", new TableInfo.Column("group_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("role_id", new TableInfo.Column("role_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The three flag defaults here must stay "0" to match DEFAULT 0 in the live_favorite DDL.
        _columnsLiveFavorite.put("is_premium", new TableInfo.Column("is_premium", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("is_iptv", new TableInfo.Column("is_iptv", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("protocol", new TableInfo.Column("protocol", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("content_rating", new TableInfo.Column("content_rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("backup_turbo_url", new TableInfo.Column("backup_turbo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("epg_url", new TableInfo.Column("epg_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveFavorite.put("category_property", new TableInfo.Column("category_property", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLiveFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLiveFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveFavorite = new TableInfo("live_favorite", _columnsLiveFavorite, _foreignKeysLiveFavorite, _indicesLiveFavorite);
        final TableInfo _existingLiveFavorite = TableInfo.read(connection, "live_favorite");
        if (!_infoLiveFavorite.equals(_existingLiveFavorite)) {
          return new ValidationResult(false, "live_favorite(com.syvenor.database.entity.LiveFavorite).\n"
                  + " Expected:\n" + _infoLiveFavorite + "\n"
                  + " Found:\n" + _existingLiveFavorite);
        }
        // server_entity has 11 columns; id at key position 1 is its only key column.
        final Map<String, TableInfo.Column> _columnsServerEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsServerEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerEntity.put("server_name", new TableInfo.Column("server_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerEntity.put("update_at", new TableInfo.Column("update_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerEntity.put("create_at", new TableInfo.Column("create_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerEntity.put("root_path", new TableInfo.Column("root_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerEntity.put("base_url", new TableInfo.Column("base_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerEntity.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerEntity.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerEntity.put("server_type", new TableInfo.Column("server_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerEntity.put("path_id", new TableInfo.Column("path_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerEntity.put("visible", new TableInfo.Column("visible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysServerEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesServerEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServerEntity = new TableInfo("server_entity", _columnsServerEntity, _foreignKeysServerEntity, _indicesServerEntity);
        final TableInfo _existingServerEntity = TableInfo.read(connection, "server_entity");
        if (!_infoServerEntity.equals(_existingServerEntity)) {
          return new ValidationResult(false, "server_entity(com.syvenor.database.entity.ServerEntity).\n"
                  + " Expected:\n" + _infoServerEntity + "\n"
                  + " Found:\n" + _existingServerEntity);
        }
        // iptv_entity has 9 columns. Capacity 9 rounds to a 16-slot table with threshold 12.
        final Map<String, TableInfo.Column> _columnsIptvEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsIptvEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIptvEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIptvEntity.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIptvEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIptvEntity.put("group_title", new TableInfo.Column("group_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIptvEntity.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIptvEntity.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIptvEntity.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIptvEntity.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysIptvEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesIptvEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIptvEntity = new TableInfo("iptv_entity", _columnsIptvEntity, _foreignKeysIptvEntity, _indicesIptvEntity);
        final TableInfo _existingIptvEntity = TableInfo.read(connection, "iptv_entity");
        if (!_infoIptvEntity.equals(_existingIptvEntity)) {
          return new ValidationResult(false, "iptv_entity(com.syvenor.database.entity.IptvEntity).\n"
                  + " Expected:\n" + _infoIptvEntity + "\n"
                  + " Found:\n" + _existingIptvEntity);
        }
        // epg_entity is the one table whose key is not id, so its column descriptions differ from
        // the pattern above.
        final Map<String, TableInfo.Column> _columnsEpgEntity = new HashMap<String, TableInfo.Column>(9);
        // epg_id has key position 0, so the check treats it as an ordinary column.
        _columnsEpgEntity.put("epg_id", new TableInfo.Column("epg_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // uni_key is the only column in the whole schema checked with notNull true, matching TEXT
        // NOT NULL in the DDL, and it holds key position 1.
        _columnsEpgEntity.put("uni_key", new TableInfo.Column("uni_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEntity.put("start_time", new TableInfo.Column("start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEntity.put("end_time", new TableInfo.Column("end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEntity.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEntity.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgEntity.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysEpgEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesEpgEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpgEntity = new TableInfo("epg_entity", _columnsEpgEntity, _foreignKeysEpgEntity, _indicesEpgEntity);
        final TableInfo _existingEpgEntity = TableInfo.read(connection, "epg_entity");
        if (!_infoEpgEntity.equals(_existingEpgEntity)) {
          return new ValidationResult(false, "epg_entity(com.syvenor.database.entity.EpgEntity).\n"
                  + " Expected:\n" + _infoEpgEntity + "\n"
                  + " Found:\n" + _existingEpgEntity);
        }
        // resource_entity has 13 columns keyed by id.
        final Map<String, TableInfo.Column> _columnsResourceEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsResourceEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceEntity.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceEntity.put("update_at", new TableInfo.Column("update_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceEntity.put("season_number", new TableInfo.Column("season_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceEntity.put("episode_number", new TableInfo.Column("episode_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceEntity.put("tmdb_id", new TableInfo.Column("tmdb_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceEntity.put("resource_type", new TableInfo.Column("resource_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceEntity.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceEntity.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceEntity.put("showcase_id", new TableInfo.Column("showcase_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResourceEntity.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysResourceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesResourceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResourceEntity = new TableInfo("resource_entity", _columnsResourceEntity, _foreignKeysResourceEntity, _indicesResourceEntity);
        final TableInfo _existingResourceEntity = TableInfo.read(connection, "resource_entity");
        if (!_infoResourceEntity.equals(_existingResourceEntity)) {
          return new ValidationResult(false, "resource_entity(com.syvenor.database.entity.ResourceEntity).\n"
                  + " Expected:\n" + _infoResourceEntity + "\n"
                  + " Found:\n" + _existingResourceEntity);
        }
        // showcase_items has 15 columns keyed by id.
        final Map<String, TableInfo.Column> _columnsShowcaseItems = new HashMap<String, TableInfo.Column>(15);
        _columnsShowcaseItems.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseItems.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseItems.put("poster_path", new TableInfo.Column("poster_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseItems.put("backdrop_path", new TableInfo.Column("backdrop_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseItems.put("update_at", new TableInfo.Column("update_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseItems.put("cms_updated_at", new TableInfo.Column("cms_updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseItems.put("source_type", new TableInfo.Column("source_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseItems.put("seasons", new TableInfo.Column("seasons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseItems.put("season_count", new TableInfo.Column("season_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseItems.put("play_count", new TableInfo.Column("play_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseItems.put("tmdb_id", new TableInfo.Column("tmdb_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseItems.put("release_date", new TableInfo.Column("release_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseItems.put("scratch_name", new TableInfo.Column("scratch_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseItems.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShowcaseItems.put("server_id", new TableInfo.Column("server_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysShowcaseItems = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesShowcaseItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShowcaseItems = new TableInfo("showcase_items", _columnsShowcaseItems, _foreignKeysShowcaseItems, _indicesShowcaseItems);
        final TableInfo _existingShowcaseItems = TableInfo.read(connection, "showcase_items");
        if (!_infoShowcaseItems.equals(_existingShowcaseItems)) {
          return new ValidationResult(false, "showcase_items(com.syvenor.database.entity.ShowcaseItems).\n"
                  + " Expected:\n" + _infoShowcaseItems + "\n"
                  + " Found:\n" + _existingShowcaseItems);
        }
        // movie_detail has 27 columns, the most of any table.
        final Map<String, TableInfo.Column> _columnsMovieDetail = new HashMap<String, TableInfo.Column>(27);
        _columnsMovieDetail.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("tmdb_id", new TableInfo.Column("tmdb_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("backdrop_path", new TableInfo.Column("backdrop_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("imdb_id", new TableInfo.Column("imdb_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("original_language", new TableInfo.Column("original_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("original_country", new TableInfo.Column("original_country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("original_title", new TableInfo.Column("original_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("overview", new TableInfo.Column("overview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("poster_path", new TableInfo.Column("poster_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("release_date", new TableInfo.Column("release_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("video_source", new TableInfo.Column("video_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("audios_type", new TableInfo.Column("audios_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("subtitle_type", new TableInfo.Column("subtitle_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("cms_updated_at", new TableInfo.Column("cms_updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("runtime", new TableInfo.Column("runtime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("vote_average", new TableInfo.Column("vote_average", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("certification", new TableInfo.Column("certification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("cast", new TableInfo.Column("cast", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("crew", new TableInfo.Column("crew", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("logo_aspect_ratio", new TableInfo.Column("logo_aspect_ratio", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("play_count", new TableInfo.Column("play_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovieDetail.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMovieDetail = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMovieDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovieDetail = new TableInfo("movie_detail", _columnsMovieDetail, _foreignKeysMovieDetail, _indicesMovieDetail);
        final TableInfo _existingMovieDetail = TableInfo.read(connection, "movie_detail");
        if (!_infoMovieDetail.equals(_existingMovieDetail)) {
          return new ValidationResult(false, "movie_detail(com.syvenor.database.entity.MovieDetail).\n"
                  + " Expected:\n" + _infoMovieDetail + "\n"
                  + " Found:\n" + _existingMovieDetail);
        }
        // episode_detail has 16 columns.
        final Map<String, TableInfo.Column> _columnsEpisodeDetail = new HashMap<String, TableInfo.Column>(16);
        // The Column entries carry no AUTOINCREMENT flag, so this id, declared without
        // AUTOINCREMENT, is described exactly like the autoincrement ids of the other tables.
        _columnsEpisodeDetail.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("season_id", new TableInfo.Column("season_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("series_id", new TableInfo.Column("series_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("episode_number", new TableInfo.Column("episode_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("season_name", new TableInfo.Column("season_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("season_number", new TableInfo.Column("season_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("air_date", new TableInfo.Column("air_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("overview", new TableInfo.Column("overview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("still_path", new TableInfo.Column("still_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("video_source", new TableInfo.Column("video_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("subtitle_type", new TableInfo.Column("subtitle_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("vote_average", new TableInfo.Column("vote_average", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeDetail.put("runtime", new TableInfo.Column("runtime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysEpisodeDetail = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesEpisodeDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodeDetail = new TableInfo("episode_detail", _columnsEpisodeDetail, _foreignKeysEpisodeDetail, _indicesEpisodeDetail);
        final TableInfo _existingEpisodeDetail = TableInfo.read(connection, "episode_detail");
        if (!_infoEpisodeDetail.equals(_existingEpisodeDetail)) {
          return new ValidationResult(false, "episode_detail(com.syvenor.database.entity.EpisodeDetail).\n"
                  + " Expected:\n" + _infoEpisodeDetail + "\n"
                  + " Found:\n" + _existingEpisodeDetail);
        }
        // series_detail has 23 columns; its map is the movie_detail map without the video, audio
        // and subtitle entries.
        final Map<String, TableInfo.Column> _columnsSeriesDetail = new HashMap<String, TableInfo.Column>(23);
        _columnsSeriesDetail.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("tmdb_id", new TableInfo.Column("tmdb_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("backdrop_path", new TableInfo.Column("backdrop_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("imdb_id", new TableInfo.Column("imdb_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("original_language", new TableInfo.Column("original_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("original_country", new TableInfo.Column("original_country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("original_title", new TableInfo.Column("original_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("overview", new TableInfo.Column("overview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("poster_path", new TableInfo.Column("poster_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("release_date", new TableInfo.Column("release_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("runtime", new TableInfo.Column("runtime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("vote_average", new TableInfo.Column("vote_average", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("certification", new TableInfo.Column("certification", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("cast", new TableInfo.Column("cast", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("crew", new TableInfo.Column("crew", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("logo_aspect_ratio", new TableInfo.Column("logo_aspect_ratio", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("cms_updated_at", new TableInfo.Column("cms_updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("play_count", new TableInfo.Column("play_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesDetail.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSeriesDetail = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSeriesDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeriesDetail = new TableInfo("series_detail", _columnsSeriesDetail, _foreignKeysSeriesDetail, _indicesSeriesDetail);
        final TableInfo _existingSeriesDetail = TableInfo.read(connection, "series_detail");
        if (!_infoSeriesDetail.equals(_existingSeriesDetail)) {
          return new ValidationResult(false, "series_detail(com.syvenor.database.entity.SeriesDetail).\n"
                  + " Expected:\n" + _infoSeriesDetail + "\n"
                  + " Found:\n" + _existingSeriesDetail);
        }
        // Reached only when all eleven tables matched; success carries a null message.
        return new ValidationResult(true, null);
      }
    };
    // A new delegate is built on each call. It keeps no state of its own beyond the enclosing
    // database it reaches through AppDatabase_Impl.this.
    return _openDelegate;
  }

  /**
   * Builds the tracker that reports changes to the listed tables. onOpen attaches it to a
   * connection.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty, because no table here is an FTS table with shadow tables.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty, because the schema defines no views.
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The eleven names match those created in createAllTables. Changes to a table left off this
    // list would not be reported through this tracker.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "play_record","live_history","live_favorite","server_entity","iptv_entity","epg_entity","resource_entity","showcase_items","movie_detail","episode_detail","series_detail");
  }

  /**
   * Deletes the rows of the eleven entity tables while keeping their definitions and the hash row.
   */
  @Override
  public void clearAllTables() {
    // false tells performClear that there are no foreign keys to deal with, which holds because
    // every foreign key set in the validation is empty.
    super.performClear(false, "play_record", "live_history", "live_favorite", "server_entity", "iptv_entity", "epg_entity", "resource_entity", "showcase_items", "movie_detail", "episode_detail", "series_detail");
  }

  /**
   * No automatic migrations are defined for this schema.
   */
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // A new empty list on each call; the spec map passed in has no effect on the result.
    return new ArrayList<Migration>();
  }

  /**
   * Agrees with getAutoMigrations: with no automatic migrations, no spec classes are required.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A new empty set on each call.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * One entry per DAO interface, keyed by the same interface types the getters below return: ten
   * keys for ten getters. Each value is whatever list the implementation's static method supplies.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each interface key is paired with the implementation class that the matching getter creates;
    // for example, EpisodeDetailSource pairs with IptvDaoImpl, the class getServerDao builds.
    final Map<Class<?>, List<Class<?>>> _daoMap = new HashMap<Class<?>, List<Class<?>>>();
    // Three of the ten entries call a getRequiredConverters method. The others call a method named
    // getEmptyList or emptyList on the matching implementation.
    _daoMap.put(RecordDao.class, PlayRecordDaoImpl.getRequiredConverters());
    _daoMap.put(LiveDao.class, LiveDaoImpl.getRequiredConverters());
    _daoMap.put(ServerDao.class, ServerDaoImpl.getEmptyList());
    _daoMap.put(EpisodeDetailSource.class, IptvDaoImpl.emptyList());
    _daoMap.put(EpgDao.class, EpgDaoImpl.getEmptyList());
    _daoMap.put(MovieDao.class, MovieDetailDaoImpl.emptyList());
    _daoMap.put(EpisodeDao.class, EpisodeDetailDaoImpl.emptyList());
    _daoMap.put(ResourceDao.class, ResourceDaoImpl.emptyList());
    _daoMap.put(ShowcaseDao.class, ShowcaseItemsDaoImpl.getRequiredConverters());
    _daoMap.put(SeriesDetailDao.class, SeriesDetailDaoImpl.getEmptyList());
    // A new map on each call, so callers can change it without affecting later calls.
    return _daoMap;
  }

  /**
   * Returns the RecordDao, built as PlayRecordDaoImpl on first use and cached in recordDao. The
   * pattern is double-checked locking, repeated in all ten getters.
   */
  @Override
  public RecordDao getPlayRecordDao() {
    // Fast path: once the field is set, no lock is taken.
    if (recordDao != null) {
      return recordDao;
    } else {
      // All ten getters lock the same monitor, this, so first-time creation of different DAOs is
      // serialized too.
      synchronized(this) {
        // Second check inside the lock. A thread that waited here while another thread built the
        // instance returns that instance instead of building a second.
        if(recordDao == null) {
          // Each implementation gets this database as its constructor argument.
          recordDao = new PlayRecordDaoImpl(this);
        }
        return recordDao;
      }
    }
  }

  /**
   * Returns the EpgDao, held in iptvDao and built once as EpgDaoImpl, with the same locking as
   * getPlayRecordDao.
   */
  @Override
  public EpgDao getLiveHistoryDao() {
    if (iptvDao != null) {
      return iptvDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so that only one EpgDaoImpl is ever assigned.
        if(iptvDao == null) {
          iptvDao = new EpgDaoImpl(this);
        }
        return iptvDao;
      }
    }
  }

  /**
   * Returns the EpisodeDao, held in resourceDao and built once as EpisodeDetailDaoImpl.
   */
  @Override
  public EpisodeDao getLiveFavoriteDao() {
    if (resourceDao != null) {
      return resourceDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so that two racing first calls share one instance.
        if(resourceDao == null) {
          resourceDao = new EpisodeDetailDaoImpl(this);
        }
        return resourceDao;
      }
    }
  }

  /**
   * Returns the EpisodeDetailSource, held in serverDao and built once as IptvDaoImpl.
   */
  @Override
  public EpisodeDetailSource getServerDao() {
    if (serverDao != null) {
      return serverDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock, as in the other getters.
        if(serverDao == null) {
          serverDao = new IptvDaoImpl(this);
        }
        return serverDao;
      }
    }
  }

  /**
   * Returns the LiveDao, held in liveHistoryDao and built once as LiveDaoImpl.
   */
  @Override
  public LiveDao getIptvDao() {
    if (liveHistoryDao != null) {
      return liveHistoryDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock, as in the other getters.
        if(liveHistoryDao == null) {
          liveHistoryDao = new LiveDaoImpl(this);
        }
        return liveHistoryDao;
      }
    }
  }

  /**
   * Returns the MovieDao, held in epgDao and built once as MovieDetailDaoImpl.
   */
  @Override
  public MovieDao getEpgDao() {
    if (epgDao != null) {
      return epgDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock, as in the other getters.
        if(epgDao == null) {
          epgDao = new MovieDetailDaoImpl(this);
        }
        return epgDao;
      }
    }
  }

  /**
   * Returns the ResourceDao, held in showcaseDao and built once as ResourceDaoImpl.
   */
  @Override
  public ResourceDao getResourceDao() {
    if (showcaseDao != null) {
      return showcaseDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock, as in the other getters.
        if(showcaseDao == null) {
          showcaseDao = new ResourceDaoImpl(this);
        }
        return showcaseDao;
      }
    }
  }

  /**
   * Returns the SeriesDetailDao, held in episodeDao and built once as SeriesDetailDaoImpl.
   */
  @Override
  public SeriesDetailDao getShowcaseDao() {
    if (episodeDao != null) {
      return episodeDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock, as in the other getters.
        if(episodeDao == null) {
          episodeDao = new SeriesDetailDaoImpl(this);
        }
        return episodeDao;
      }
    }
  }

  /**
   * Returns the ServerDao, held in liveFavoriteDao and built once as ServerDaoImpl.
   */
  @Override
  public ServerDao getMovieDetailDao() {
    if (liveFavoriteDao != null) {
      return liveFavoriteDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock, as in the other getters.
        if(liveFavoriteDao == null) {
          liveFavoriteDao = new ServerDaoImpl(this);
        }
        return liveFavoriteDao;
      }
    }
  }

  /**
   * Returns the ShowcaseDao, held in movieDetailDao and built once as ShowcaseItemsDaoImpl.
   */
  @Override
  public ShowcaseDao getSeriesDetailDao() {
    if (movieDetailDao != null) {
      return movieDetailDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock, as in the other getters.
        if(movieDetailDao == null) {
          movieDetailDao = new ShowcaseItemsDaoImpl(this);
        }
        return movieDetailDao;
      }
    }
  }
}
