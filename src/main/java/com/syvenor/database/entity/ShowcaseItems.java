/*
 * Holds one row of the "showcase_items" table and carries it between Android components as a
 * Parcelable. Room maps the fields to columns, and fromCursor builds an instance from a raw Cursor
 * row using the same column names. writeToParcel and the Parcel constructor must handle the fields
 * in the same order. A nullable Integer is written as a presence byte followed by its value, while
 * a String is written directly. The main constructor leaves id null; fromCursor and setId fill it
 * in.
 */
package com.syvenor.database.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "showcase_items")
public class ShowcaseItems implements Parcelable {
    /**
     * Because the field is a boxed Integer, Room treats a null id as unset and generates one on
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    Integer id;
    /**
     * Fields without ColumnInfo, such as title and path, use their field names as column names,
     * which is why fromCursor reads "title" and "path".
     */
    String title;

    @ColumnInfo(name = "poster_path")
    String posterPath;

    @ColumnInfo(name = "backdrop_path")
    String backdropPath;

    @ColumnInfo(name = "update_at")
    Integer updateAt;

    @ColumnInfo(name = "cms_updated_at")
    Integer cmsUpdatedAt;

    @ColumnInfo(name = "source_type")
    Integer sourceType; // 2: MOVIES, 3: SERIES

    @ColumnInfo(name = "seasons")
    String seasons;

    @ColumnInfo(name = "season_count")
    Integer seasonCount;

    @ColumnInfo(name = "play_count")
    Integer playCount;

    @ColumnInfo(name = "tmdb_id")
    Integer tmdbId;

    @ColumnInfo(name = "release_date")
    String releaseDate;

    @ColumnInfo(name = "scratch_name")
    String scratchName;
    String path;
    @ColumnInfo(name = "server_id")
    Integer serverId;

    /**
     * Sets every persisted field except id, which stays null so an insert lets Room generate it.
     * The argument order matches the order of fromCursor's column reads.
     */
    public ShowcaseItems(String title, String posterPath, String backdropPath, Integer updateAt, Integer cmsUpdatedAt, Integer sourceType, String seasons, Integer seasonCount, Integer playCount, Integer tmdbId, String releaseDate, String scratchName, String path, Integer serverId) {
        this.title = title;
        this.posterPath = posterPath;
        this.backdropPath = backdropPath;
        this.updateAt = updateAt;
        this.cmsUpdatedAt = cmsUpdatedAt;
        this.sourceType = sourceType;
        this.seasons = seasons;
        this.seasonCount = seasonCount;
        this.playCount = playCount;
        this.tmdbId = tmdbId;
        this.releaseDate = releaseDate;
        this.scratchName = scratchName;
        this.path = path;
        this.serverId = serverId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later read. For each Integer, a presence byte of 0 means null; any other byte
     * means an int follows.
     */
    public ShowcaseItems(Parcel in) {
        // For example, an id of 42 arrives as byte 1 followed by int 42, while a null id arrives
        // as a single byte 0 with no int.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        title = in.readString();
        posterPath = in.readString();
        backdropPath = in.readString();
        if (in.readByte() == 0) {
            updateAt = null;
        } else {
            updateAt = in.readInt();
        }
        if (in.readByte() == 0) {
            cmsUpdatedAt = null;
        } else {
            cmsUpdatedAt = in.readInt();
        }
        if (in.readByte() == 0) {
            sourceType = null;
        } else {
            sourceType = in.readInt();
        }
        // seasons is a plain string read between the flagged integers, so it has no presence byte
        // of its own.
        seasons = in.readString();
        if (in.readByte() == 0) {
            seasonCount = null;
        } else {
            seasonCount = in.readInt();
        }
        if (in.readByte() == 0) {
            playCount = null;
        } else {
            playCount = in.readInt();
        }
        if (in.readByte() == 0) {
            tmdbId = null;
        } else {
            tmdbId = in.readInt();
        }
        releaseDate = in.readString();
        scratchName = in.readString();
        path = in.readString();
        if (in.readByte() == 0) {
            serverId = null;
        } else {
            serverId = in.readInt();
        }
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays when unparceling lists.
     */
    public static final Creator<ShowcaseItems> CREATOR = new Creator<ShowcaseItems>() {
        @Override
        public ShowcaseItems createFromParcel(Parcel in) {
            return new ShowcaseItems(in);
        }

        @Override
        public ShowcaseItems[] newArray(int size) {
            return new ShowcaseItems[size];
        }
    };

    /**
     * Reads the cursor's current row by column name, so the cursor must already be positioned on a
     * row. Any exception is caught and returned as null, including the IllegalArgumentException
     * that getColumnIndexOrThrow raises for a missing column. Callers must therefore null-check
     * the result.
     */
    public static ShowcaseItems fromCursor(Cursor cursor) {
        try {
            ShowcaseItems movieDetail = new ShowcaseItems(
                    cursor.getString(cursor.getColumnIndexOrThrow("title")),
                    cursor.getString(cursor.getColumnIndexOrThrow("poster_path")),
                    cursor.getString(cursor.getColumnIndexOrThrow("backdrop_path")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("update_at")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("cms_updated_at")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("source_type")),
                    cursor.getString(cursor.getColumnIndexOrThrow("seasons")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("season_count")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("play_count")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("tmdb_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("release_date")),
                    cursor.getString(cursor.getColumnIndexOrThrow("scratch_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("path")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("server_id"))
            );
            // id is set after construction because the constructor has no id parameter.
            movieDetail.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            return movieDetail;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public Integer getCmsUpdatedAt() {
        return cmsUpdatedAt;
    }

    public Integer getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public Integer getPlayCount() {
        return playCount;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getScratchName() {
        return scratchName;
    }

    public Integer getSeasonCount() {
        return seasonCount;
    }

    public String getSeasons() {
        return seasons;
    }

    public Integer getServerId() {
        return serverId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTmdbId() {
        return tmdbId;
    }

    public Integer getUpdateAt() {
        return updateAt;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public void setCmsUpdatedAt(Integer cmsUpdatedAt) {
        this.cmsUpdatedAt = cmsUpdatedAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlayCount(Integer playCount) {
        this.playCount = playCount;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setScratchName(String scratchName) {
        this.scratchName = scratchName;
    }

    public void setSeasonCount(Integer seasonCount) {
        this.seasonCount = seasonCount;
    }

    public void setSeasons(String seasons) {
        this.seasons = seasons;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmdbId(Integer tmdbId) {
        this.tmdbId = tmdbId;
    }

    public void setUpdateAt(Integer updateAt) {
        this.updateAt = updateAt;
    }

    /**
     * Writes each field in the order the Parcel constructor reads them back. Adding a field means
     * adding it at the same position on both sides.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes presence byte 0 alone for null, or byte 1 then the value, since writeInt cannot
        // carry a null.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(title);
        dest.writeString(posterPath);
        dest.writeString(backdropPath);
        if (updateAt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(updateAt);
        }
        if (cmsUpdatedAt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cmsUpdatedAt);
        }
        if (sourceType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sourceType);
        }
        // Written between the flagged integers to match the read order in the Parcel constructor.
        dest.writeString(seasons);
        if (seasonCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(seasonCount);
        }
        if (playCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(playCount);
        }
        if (tmdbId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tmdbId);
        }
        dest.writeString(releaseDate);
        dest.writeString(scratchName);
        dest.writeString(path);
        // serverId is written last, matching the last read in the Parcel constructor.
        if (serverId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(serverId);
        }
    }
}
