/*
 * One episode of a series, usable both as a Gson-mapped record and as an Android Parcelable. It
 * holds the video id, name, description and cover image, runtime, current playback position,
 * season and episode numbers, a progress value and a status. The regular constructor sets progress
 * and status to 0. writeToParcel and the Parcel constructor must write and read the ten fields in
 * the same order, or values land in the wrong fields.
 */
package com.syvenor.utils.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class SeriesBean implements Parcelable {
    int currentDuration;
    String description;
    /**
     * Read from episode_number in JSON; the season number is mapped the same way from
     * season_number.
     */
    @SerializedName("episode_number")
    int episodeNumber;
    String name;
    String pic;
    int progress;
    int runtime;
    @SerializedName("season_number")
    int seasonNumber;
    int status;
    /**
     * No SerializedName, so Gson reads it from the key video_id, exactly its field name.
     */
    int video_id;

    /**
     * Android looks up this static field to rebuild a SeriesBean from a Parcel, passing the parcel
     * to the Parcel constructor.
     */
    public static final Creator<SeriesBean> CREATOR = new Creator<SeriesBean>() {
        @Override
        public SeriesBean createFromParcel(Parcel parcel) {
            return new SeriesBean(parcel);
        }

        @Override
        public SeriesBean[] newArray(int i) {
            return new SeriesBean[i];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Arguments take seasonNumber before episodeNumber, while the parcel order puts episodeNumber
     * first.
     */
    public SeriesBean(int video_id, String name, String description, String pic, int runtime, int currentDuration, int seasonNumber, int episodeNumber) {
        this.video_id = video_id;
        this.name = name;
        this.description = description;
        this.pic = pic;
        this.runtime = runtime;
        this.currentDuration = currentDuration;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.progress = 0;
        this.status = 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: video_id, name, description,
     * pic, runtime, currentDuration, episodeNumber, seasonNumber, progress, status.
     */
    public SeriesBean(Parcel parcel) {
        this.video_id = parcel.readInt();
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.pic = parcel.readString();
        this.runtime = parcel.readInt();
        this.currentDuration = parcel.readInt();
        this.episodeNumber = parcel.readInt();
        this.seasonNumber = parcel.readInt();
        this.progress = parcel.readInt();
        this.status = parcel.readInt();
    }

    /**
     * Cover accessors read and write the pic field; there is no separate cover field.
     */
    public String getCover() {
        return this.pic;
    }

    public int getCurrentDuration() {
        return this.currentDuration;
    }

    public String getDescription() {
        return this.description;
    }

    public int getEpisodeNumber() {
        return this.episodeNumber;
    }

    public String getName() {
        return this.name;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getRuntime() {
        return this.runtime;
    }

    public int getSeasonNumber() {
        return this.seasonNumber;
    }

    public int getStatus() {
        return this.status;
    }

    public int getVideoId() {
        return this.video_id;
    }

    public void setCover(String str) {
        this.pic = str;
    }

    public void setCurrentDuration(int i) {
        this.currentDuration = i;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setEpisodeNumber(int i) {
        this.episodeNumber = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setProgress(int i) {
        this.progress = i;
    }

    public void setRuntime(int i) {
        this.runtime = i;
    }

    public void setSeasonNumber(int i) {
        this.seasonNumber = i;
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public void setVideoId(int i) {
        this.video_id = i;
    }

    /**
     * Write order here is the contract with the Parcel constructor; adding or moving a field means
     * changing both in the same way.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeInt(this.video_id);
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeString(this.pic);
        parcel.writeInt(this.runtime);
        parcel.writeInt(this.currentDuration);
        parcel.writeInt(this.episodeNumber);
        parcel.writeInt(this.seasonNumber);
        parcel.writeInt(this.progress);
        parcel.writeInt(this.status);
    }
}
