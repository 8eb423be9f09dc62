/*
 * Declares the Room database that stores the app's local data in eleven entity tables, exposes ten
 * DAO accessors, and defines twenty schema migrations that take an installed database from version
 * 1 to 21. Callers get an instance through buildDatabase, which registers all twenty migrations so
 * Room can upgrade an existing app.db by running consecutive steps in order. The migrations are
 * raw SQL: they add columns to play_record and to the live tables, create the live, server, IPTV,
 * EPG and media-detail tables, and twice rebuild epg_entity to change its primary key. The schema
 * left at the end of the chain has to match the entity classes, because Room checks the tables
 * against them after migrating.
 */
package com.syvenor.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.syvenor.database.entity.EpgEntity;
import com.syvenor.database.entity.EpisodeDetail;
import com.syvenor.database.entity.IptvEntity;
import com.syvenor.database.entity.LiveFavorite;
import com.syvenor.database.entity.LiveHistory;
import com.syvenor.database.entity.MovieDetail;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.SeriesDetail;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.database.entity.ShowcaseItems;

import dao.EpgDao;
import dao.EpisodeDao;
import dao.EpisodeDetailSource;
import dao.LiveDao;
import dao.MovieDao;
import dao.RecordDao;
import dao.ResourceDao;
import dao.SeriesDetailDao;
import dao.ServerDao;
import dao.ShowcaseDao;

/**
 * The version here must equal the end version of the last migration (21). When Room opens a file
 * with a lower stored version, it chains registered migrations whose start and end versions are
 * consecutive. For example, a version-5 file runs 5→6, 6→7 and so on up to 20→21, sixteen steps in
 * all. With exportSchema set to false, Room writes no schema JSON at build time.
 */
@Database(entities = {
        RecordEntity.class,
        LiveHistory.class,
        LiveFavorite.class,
        ServerEntity.class,
        IptvEntity.class,
        EpgEntity.class,
        ResourceEntity.class,
        ShowcaseItems.class,
        MovieDetail.class,
        EpisodeDetail.class,
        SeriesDetail.class
}, version = 21, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Room generates each getter's implementation from its declared return type, so the DAO a
    // caller receives is fixed by that type and not by the method name.
    public abstract RecordDao getPlayRecordDao();
    public abstract EpgDao getLiveHistoryDao();
    public abstract ShowcaseDao getSeriesDetailDao();
    public abstract EpisodeDao getLiveFavoriteDao();
    public abstract EpisodeDetailSource getServerDao();
    public abstract LiveDao getIptvDao();
    public abstract MovieDao getEpgDao();
    public abstract SeriesDetailDao getShowcaseDao();
    public abstract ServerDao getMovieDetailDao();
    public abstract ResourceDao getResourceDao();
    // Each call builds a new database object through a new builder; nothing in this method caches
    // or shares the result between calls.
    public static AppDatabase buildDatabase(Context context) {
        // "app.db" is the file name inside the app's databases directory. If one step were missing
        // from the registered chain, Room would fail at open time when upgrading across that gap,
        // since no destructive fallback is configured.
        return Room.databaseBuilder(context, AppDatabase.class, "app.db")
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addMigrations(MIGRATION_7_8)
                .addMigrations(MIGRATION_8_9)
                .addMigrations(MIGRATION_9_10)
                .addMigrations(MIGRATION_10_11)
                .addMigrations(MIGRATION_11_12)
                .addMigrations(MIGRATION_12_13)
                .addMigrations(MIGRATION_13_14)
                .addMigrations(MIGRATION_14_15)
                .addMigrations(MIGRATION_15_16)
                .addMigrations(MIGRATION_16_17)
                .addMigrations(MIGRATION_17_18)
                .addMigrations(MIGRATION_18_19)
                .addMigrations(MIGRATION_19_20)
                .addMigrations(MIGRATION_20_21)
                .build();
    }
    // Adds a nullable title column; rows that already exist get NULL because no DEFAULT is given.
    public static Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE play_record ADD COLUMN title TEXT");
        }
    };

    public static Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE play_record ADD COLUMN role_id TEXT");
        }
    };

    public static Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE play_record ADD COLUMN imdb_id TEXT");
        }
    };

    // Unlike the earlier steps, this column has DEFAULT 0, so existing play_record rows read back
    // 0 rather than NULL.
    public static Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE play_record ADD COLUMN source_type INTEGER DEFAULT 0");
        }
    };
    // 迁移逻辑：创建 live_history 表
    public static Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS live_history (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "channel_id INTEGER, " +
                    "tvg_name TEXT, " +
                    "tvg_logo TEXT, " +
                    "group_id INTEGER, " +
                    "group_title TEXT, " +
                    "extra TEXT, " +
                    "region TEXT, " +
                    "url TEXT, " +
                    "updated_at INTEGER, " +
                    "role_id TEXT" +
                    ")");
        }
    };
    // 迁移逻辑：为 live_history 表添加 update_date 字段
    public static Migration MIGRATION_6_7 = new Migration(6, 7) {
        // The new column has no default, so history rows written before this version hold NULL in
        // update_date.
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE live_history ADD COLUMN update_date TEXT");
        }
    };

    // 迁移逻辑：创建 live_favorite 表
    public static Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS live_favorite (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "channel_id INTEGER, " +
                    "tvg_name TEXT, " +
                    "tvg_logo TEXT, " +
                    "group_id INTEGER, " +
                    "group_title TEXT, " +
                    "extra TEXT, " +
                    "region TEXT, " +
                    "url TEXT, " +
                    "updated_at INTEGER, " +
                    "role_id TEXT, " +
                    "update_date TEXT" +
                    ")");
        }
    };

    // 迁移逻辑：为 play_record 表添加 subtitleDelay 字段
    public static Migration MIGRATION_8_9 = new Migration(8, 9) {
        // REAL holds a fractional delay value, and pre-existing rows get NULL.
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE play_record ADD COLUMN subtitle_delay REAL");
        }
    };
    // 迁移逻辑：为 play_record 表添加 seasonNumber 和 episodeNumber 字段
    public static Migration MIGRATION_9_10 = new Migration(9, 10) {
        // SQLite's ALTER TABLE adds only one column per statement, which is why this step runs two
        // separate statements.
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE play_record ADD COLUMN season_number INTEGER");
            db.execSQL("ALTER TABLE play_record ADD COLUMN episode_number INTEGER");
        }
    };

    // 迁移逻辑：为 play_record 表添加 hardwareDecode 字段
    public static Migration MIGRATION_10_11 = new Migration(10, 11) {
        // With DEFAULT 1, records created before this version read back 1 in hardware_decode,
        // while earlier integer columns added to play_record default to 0 or NULL.
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE play_record ADD COLUMN hardware_decode INTEGER DEFAULT 1");
        }
    };
    // 迁移逻辑：创建 server_entity 和 iptv_entity 表
    public static Migration MIGRATION_11_12 = new Migration(11, 12) {
        // Both tables are created inside one migration. IF NOT EXISTS turns either statement into
        // a no-op when the table is already present, so a rerun does not fail on the CREATE.
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // 创建 server_entity 表
            db.execSQL("CREATE TABLE IF NOT EXISTS server_entity (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "server_name TEXT, " +
                    "update_at INTEGER, " +
                    "create_at INTEGER, " +
                    "root_path TEXT, " +
                    "base_url TEXT, " +
                    "username TEXT, " +
                    "password TEXT, " +
                    "server_type INTEGER, " +
                    "path_id TEXT, " +
                    "visible INTEGER" +
                    ")");

            // 创建 iptv_entity 表
            db.execSQL("CREATE TABLE IF NOT EXISTS iptv_entity (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "name TEXT, " +
                    "logo TEXT, " +
                    "url TEXT, " +
                    "group_title TEXT, " +
                    "extra TEXT, " +
                    "server_id INTEGER, " +
                    "created_at INTEGER, " +
                    "updated_at INTEGER" +
                    ")");
        }
    };
    // 迁移逻辑：创建 epg_entity 表
    public static Migration MIGRATION_12_13 = new Migration(12, 13) {
        // This first form of epg_entity uses an autoincrement id as its key and keeps epg_id as an
        // ordinary column; the next step changes that.
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // 创建 epg_entity 表
            db.execSQL("CREATE TABLE IF NOT EXISTS epg_entity (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "epg_id INTEGER, " +
                    "title TEXT, " +
                    "description TEXT, " +
                    "start_time TEXT, " +
                    "end_time TEXT, " +
                    "channel_id INTEGER, " +
                    "date TEXT, " +
                    "language TEXT" +
                    ")");
        }
    };
    // 迁移逻辑：为 epg_entity 表修改主键为 epg_id
    // 由于无法直接修改主键，需要重建表
    public static Migration MIGRATION_13_14 = new Migration(13, 14) {
        // SQLite cannot change a table's primary key in place, so the step builds a replacement
        // table, drops the old one and renames the replacement. In the new layout epg_id is
        // declared INTEGER PRIMARY KEY, so it becomes the rowid alias and the id column is gone.
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // 1. 创建一个新的临时表，具有正确的结构（主键是 epg_id）
            db.execSQL("CREATE TABLE IF NOT EXISTS `epg_entity_new` (" +
                    "`epg_id` INTEGER PRIMARY KEY, " +
                    "`title` TEXT, " +
                    "`description` TEXT, " +
                    "`start_time` TEXT, " +
                    "`end_time` TEXT, " +
                    "`channel_id` INTEGER, " +
                    "`date` TEXT, " +
                    "`language` TEXT" +
                    ")");

            // 2. 删除旧表
            db.execSQL("DROP TABLE IF EXISTS `epg_entity`");

            // 3. 将新表重命名为 epg_entity
            db.execSQL("ALTER TABLE `epg_entity_new` RENAME TO `epg_entity`");
        }
    };

    // 迁移逻辑：为 live_history 和 live_favorite 表添加 isPremium 字段
    public static Migration MIGRATION_14_15 = new Migration(14, 15) {
        // Both live tables receive the same column with the same default, which keeps their
        // layouts aligned; every later live-table step repeats this pairing.
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // 为 live_history 表添加 isPremium 字段
            db.execSQL("ALTER TABLE live_history ADD COLUMN is_premium INTEGER DEFAULT 0");
            // 为 live_favorite 表添加 isPremium 字段
            db.execSQL("ALTER TABLE live_favorite ADD COLUMN is_premium INTEGER DEFAULT 0");
        }
    };

    // 迁移逻辑：创建 episode_detail、resource_entity、showcase_items、movie_detail、series_detail 表，并为 play_record 表添加字段
    public static Migration MIGRATION_15_16 = new Migration(15, 16) {
        // One step creates five tables and adds two columns to play_record. Episode_detail's id is
        // a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so inserted values are used as given
        // and are not generated from an ever-increasing sequence.
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // 创建 episode_detail 表
            db.execSQL("CREATE TABLE IF NOT EXISTS episode_detail (" +
                    "id INTEGER PRIMARY KEY, " +
                    "season_id INTEGER, " +
                    "locale TEXT, " +
                    "series_id INTEGER, " +
                    "episode_number INTEGER, " +
                    "season_name TEXT, " +
                    "season_number INTEGER, " +
                    "air_date TEXT, " +
                    "name TEXT, " +
                    "overview TEXT, " +
                    "still_path TEXT, " +
                    "video_source TEXT, " +
                    "subtitle_type TEXT, " +
                    "subtitle TEXT, " +
                    "vote_average REAL, " +
                    "runtime INTEGER" +
                    ")");
            // resource_entity carries both server_id and showcase_id, the same pair added to
            // play_record at the end of this step.
            db.execSQL("CREATE TABLE IF NOT EXISTS resource_entity (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "name TEXT, " +
                    "extension TEXT, " +
                    "update_at INTEGER, " +
                    "season_number INTEGER, " +
                    "episode_number INTEGER, " +
                    "tmdb_id INTEGER, " +
                    "resource_type TEXT, " +
                    "path TEXT, " +
                    "url TEXT, " +
                    "server_id INTEGER, " +
                    "showcase_id INTEGER, " +
                    "size INTEGER" +
                    ")");
            // showcase_items is created here with an autoincrement id and its own server_id
            // column.
            db.execSQL("CREATE TABLE IF NOT EXISTS showcase_items (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "title TEXT, " +
                    "poster_path TEXT, " +
                    "backdrop_path TEXT, " +
                    "update_at INTEGER, " +
                    "cms_updated_at INTEGER, " +
                    "source_type INTEGER, " +
                    "seasons TEXT, " +
                    "season_count INTEGER, " +
                    "play_count INTEGER, " +
                    "tmdb_id INTEGER, " +
                    "release_date TEXT, " +
                    "scratch_name TEXT, " +
                    "path TEXT, " +
                    "server_id INTEGER" +
                    ")");
            // cast is wrapped in backticks because CAST is an SQL keyword, and the bare word would
            // make the CREATE statement fail to parse.
            db.execSQL("CREATE TABLE IF NOT EXISTS movie_detail (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "tmdb_id INTEGER, " +
                        "locale TEXT, " +
                        "backdrop_path TEXT, " +
                        "genres TEXT, " +
                        "imdb_id TEXT, " +
                        "original_language TEXT, " +
                        "original_country TEXT, " +
                        "original_title TEXT, " +
                        "overview TEXT, " +
                        "poster_path TEXT, " +
                        "release_date TEXT, " +
                        "video_source TEXT, " +
                        "audios_type TEXT, " +
                        "subtitle_type TEXT, " +
                        "subtitle TEXT, " +
                        "cms_updated_at INTEGER, " +
                        "title TEXT, " +
                        "runtime INTEGER, " +
                        "vote_average REAL, " +
                        "certification TEXT, " +
                        "`cast` TEXT, " +
                        "crew TEXT, " +
                        "logo TEXT, " +
                        "logo_aspect_ratio REAL, " +
                        "play_count INTEGER, "+
                        "tags TEXT"+
                        ")");
            // series_detail repeats most of movie_detail's columns but has no video_source,
            // audios_type or subtitle columns; that difference has to match the SeriesDetail
            // entity.
            db.execSQL("CREATE TABLE IF NOT EXISTS series_detail (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "tmdb_id INTEGER, " +
                    "locale TEXT, " +
                    "backdrop_path TEXT, " +
                    "genres TEXT, " +
                    "imdb_id TEXT, " +
                    "original_language TEXT, " +
                    "original_country TEXT, " +
                    "original_title TEXT, " +
                    "overview TEXT, " +
                    "poster_path TEXT, " +
                    "release_date TEXT, " +
                    "title TEXT, " +
                    "runtime INTEGER, " +
                    "vote_average REAL, " +
                    "certification TEXT, " +
                    "`cast` TEXT, " +
                    "crew TEXT, " +
                    "logo TEXT, " +
                    "logo_aspect_ratio REAL, " +
                    "cms_updated_at INTEGER, " +
                    "play_count INTEGER, "+
                    "tags TEXT"+
                    ")");


            // 为 playrecord 表添加相关字段
            db.execSQL("ALTER TABLE play_record ADD COLUMN server_id INTEGER");
            // These two ALTERs run after the CREATE statements within the same migrate call.
            // Existing play records get NULL for both new columns.
            db.execSQL("ALTER TABLE play_record ADD COLUMN showcase_id INTEGER");
        }

    };

    // 迁移逻辑：为 epg_entity 表修改主键为 uni_key (String)
    // 由于无法直接修改主键，需要重建表
    public static Migration MIGRATION_16_17 = new Migration(16, 17) {
        // The second rebuild moves the key from epg_id to a NOT NULL text column, uni_key, and
        // keeps epg_id as an ordinary column. Unlike step 13→14, it copies rows across before
        // dropping the old table. printf('%d', epg_id) turns each integer id into text, so an
        // epg_id of 42 becomes the key '42'. Because epg_id was the primary key in the version-16
        // table, these keys are distinct. INSERT OR IGNORE skips any row whose key already exists
        // instead of aborting the migration.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 1. 创建一个新的临时表，具有正确的结构（主键是 uni_key String）
            database.execSQL("CREATE TABLE IF NOT EXISTS epg_entity_new (" +
                    "uni_key TEXT NOT NULL PRIMARY KEY, " +
                    "epg_id INTEGER, " +
                    "title TEXT, " +
                    "description TEXT, " +
                    "start_time TEXT, " +
                    "end_time TEXT, " +
                    "channel_id INTEGER, " +
                    "date TEXT, " +
                    "language TEXT" +
                    ")");

            // 2. 把旧表里数据搬到新表，uni_key 用 epgId 转成 String 占位（避免主键冲突）
            database.execSQL("INSERT OR IGNORE INTO epg_entity_new (" +
                    "uni_key, epg_id, title, description, start_time, end_time, channel_id, date, language" +
                    ") SELECT printf('%d', epg_id) AS uni_key, epg_id, title, description, start_time, end_time, channel_id, date, language FROM epg_entity");

            // 3. 删除旧表
            database.execSQL("DROP TABLE IF EXISTS epg_entity");

            // 4. 将新表重命名为 epg_entity
            database.execSQL("ALTER TABLE epg_entity_new RENAME TO epg_entity");
        }

    };

    // Adds the same flag to both live tables; rows already present read 0 because of the default.
    public static Migration MIGRATION_17_18 = new Migration(17, 18) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 为 live_history 表添加 is_iptv 字段
            database.execSQL("ALTER TABLE live_history ADD COLUMN is_iptv INTEGER DEFAULT 0");

            // 为 live_favorite 表添加 is_iptv 字段
            database.execSQL("ALTER TABLE live_favorite ADD COLUMN is_iptv INTEGER DEFAULT 0");
        }

    };

    // Each ALTER adds one column to one table, so three new columns on two tables need six
    // statements.
    public static Migration MIGRATION_18_19 = new Migration(18, 19) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // live_history 和 live_favorite 新增字段
            database.execSQL("ALTER TABLE live_history ADD COLUMN content_rating TEXT DEFAULT ''");
            // DEFAULT '' gives existing rows an empty string instead of NULL, so code that reads
            // these columns does not need a null check for old rows.
            database.execSQL("ALTER TABLE live_favorite ADD COLUMN content_rating TEXT DEFAULT ''");
            database.execSQL("ALTER TABLE live_history ADD COLUMN backup_turbo_url TEXT DEFAULT ''");
            database.execSQL("ALTER TABLE live_favorite ADD COLUMN backup_turbo_url TEXT DEFAULT ''");
            database.execSQL("ALTER TABLE live_history ADD COLUMN epg_url TEXT DEFAULT ''");
            database.execSQL("ALTER TABLE live_favorite ADD COLUMN epg_url TEXT DEFAULT ''");
        }
    };
    // protocol defaults to 0 for existing history and favorite rows alike, keeping the two tables
    // consistent.
    public static Migration MIGRATION_19_20 = new Migration(19, 20) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE live_history ADD COLUMN protocol INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE live_favorite ADD COLUMN protocol INTEGER DEFAULT 0");
        }
    };

    // This is the last step, and its end version (21) matches the version declared on the database
    // annotation. A further schema change would need a new Migration from 21, registration in
    // buildDatabase, and a higher annotation version.
    public static Migration MIGRATION_20_21 = new Migration(20, 21) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE live_history ADD COLUMN category_property TEXT DEFAULT ''");
            database.execSQL("ALTER TABLE live_favorite ADD COLUMN category_property TEXT DEFAULT ''");
        }
    };
}
