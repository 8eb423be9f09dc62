/*
 * Represents one live channel, parsed from JSON through @SerializedName and handed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor form a pair: the
 * constructor must read exactly the values writeToParcel wrote, in the same order and with the
 * same types, and CREATOR is what the platform calls to rebuild instances. Each channel also holds
 * a list of PlayUrlListBean entries, which are parceled through their own CREATOR.
 */
package com.syvenor.utils.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveChannelBean implements Parcelable {

    @SerializedName("id")
    private Integer id;
    @SerializedName("category_id")
    private Integer categoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;
    @SerializedName("category_property")
    private String categoryProperty;
    @SerializedName("turbo_url")
    private String turboUrl;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("backup_turbo_url")
    private String backupTurboUrl;
    @SerializedName("epg_url")
    private String epgUrl;
    @SerializedName("extra")
    private String extra;
    /**
     * protocol and the three is* flags are ints, so a missing JSON key leaves them at 0.
     */
    @SerializedName("protocol")
    private int protocol;
    @SerializedName("is_premium")
    private int isPremium;
    @SerializedName("is_iptv")
    private int isIptv;
    @SerializedName("is_adult")
    private int isAdult;

    @SerializedName("play_url_list")
    private List<PlayUrlListBean> playUrlList;  //播放地址列表

    /**
     * Called by Parcel-reading code to rebuild channels; newArray only allocates an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<LiveChannelBean> CREATOR = new Creator<LiveChannelBean>() {
        @Override
        public LiveChannelBean createFromParcel(Parcel in) {
            return new LiveChannelBean(in);
        }

        @Override
        public LiveChannelBean[] newArray(int size) {
            return new LiveChannelBean[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel wrote them; adding or moving a field in one method
     * without the other shifts every later read and corrupts the object.
     */
    public LiveChannelBean(Parcel in) {
        // A leading byte flags whether the nullable Integer follows: 0 means null with no int
        // after it, and any other value means an int comes next. For example, id 42 is stored as
        // byte 1 then int 42, while a null id is only byte 0.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            categoryId = null;
        } else {
            categoryId = in.readInt();
        }
        name = in.readString();
        logo = in.readString();
        categoryProperty = in.readString();
        turboUrl = in.readString();
        coverUrl = in.readString();
        backupTurboUrl = in.readString();
        epgUrl = in.readString();
        extra = in.readString();
        protocol = in.readInt();
        isPremium = in.readInt();
        isIptv = in.readInt();
        isAdult = in.readInt();
        // Rebuilds the list with PlayUrlListBean.CREATOR, matching the writeTypedList call that
        // stored it.
        playUrlList = in.createTypedArrayList(PlayUrlListBean.CREATOR);
    }

    /**
     * No-argument constructor for creating an empty channel and filling it through setters.
     */
    public LiveChannelBean() {

    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBackupTurboUrl() {
        return backupTurboUrl;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryProperty() {
        return categoryProperty;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getEpgUrl() {
        return epgUrl;
    }

    public String getExtra() {
        return extra;
    }

    public Integer getId() {
        return id;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public int getIsIptv() {
        return isIptv;
    }

    public int getIsPremium() {
        return isPremium;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public List<PlayUrlListBean> getPlayUrlList() {
        return playUrlList;
    }

    public int getProtocol() {
        return protocol;
    }

    public String getTurboUrl() {
        return turboUrl;
    }

    public void setBackupTurboUrl(String backupTurboUrl) {
        this.backupTurboUrl = backupTurboUrl;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryProperty(String categoryProperty) {
        this.categoryProperty = categoryProperty;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEpgUrl(String epgUrl) {
        this.epgUrl = epgUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public void setIsIptv(int isIptv) {
        this.isIptv = isIptv;
    }

    public void setIsPremium(int isPremium) {
        this.isPremium = isPremium;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayUrlList(List<PlayUrlListBean> playUrlList) {
        this.playUrlList = playUrlList;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setTurboUrl(String turboUrl) {
        this.turboUrl = turboUrl;
    }

    /**
     * Writes a presence byte before each nullable Integer because writeInt cannot carry null; the
     * remaining strings and ints go in a fixed order that the Parcel constructor mirrors.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (categoryId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(categoryId);
        }
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(categoryProperty);
        dest.writeString(turboUrl);
        dest.writeString(coverUrl);
        dest.writeString(backupTurboUrl);
        dest.writeString(epgUrl);
        dest.writeString(extra);
        dest.writeInt(protocol);
        dest.writeInt(isPremium);
        dest.writeInt(isIptv);
        dest.writeInt(isAdult);
        // Each list element is written through its own writeToParcel, keeping the list order.
        dest.writeTypedList(playUrlList);
    }

    /**
     * One playback address with its type code, parceled as an int followed by a string.
     */
    public static class PlayUrlListBean implements Parcelable {
        /**
         * type and playUrl have package access, so code in this package can set them without the
         * setters.
         */
        @SerializedName("type")
        int type;
        @SerializedName("play_url")
        String playUrl;

        /**
         * Must read type before playUrl, the same order writeToParcel uses below.
         */
        public PlayUrlListBean(Parcel in) {
            type = in.readInt();
            playUrl = in.readString();
        }

        public static final Creator<PlayUrlListBean> CREATOR = new Creator<PlayUrlListBean>() {
            @Override
            public PlayUrlListBean createFromParcel(Parcel in) {
                return new PlayUrlListBean(in);
            }

            @Override
            public PlayUrlListBean[] newArray(int size) {
                return new PlayUrlListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public int getType() {
            return type;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Writes only these two values, so adding a field here needs a matching read in the Parcel
         * constructor above.
         */
        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(playUrl);
        }
    }
}
