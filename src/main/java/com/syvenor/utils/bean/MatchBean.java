/*
 * Holds one match as Gson parses it from the sports API, and carries it between screens in a
 * Parcel. writeToParcel writes the match fields, the live channel list and the replay list, and
 * the Parcel constructor reads them back in the same sequence. The nested ChannelListDTO and
 * PlaybackListDTO do the same for their own fields, and each CREATOR is how Android rebuilds that
 * type. Adding or moving a field means changing both methods of that class together, or later
 * values are read into the wrong fields.
 */
package com.syvenor.utils.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A football match from the sports API, also passed to the playback screens as a Parcelable.
 * state: 1 not started, 2 live, 3 finished (replays in playbackList), 4 pending. time is
 * "yyyy-MM-dd HH:mm:ss". A negative leagueId marks a date header row made by the app.
 * The Parcel constructor reads the fields in the order writeToParcel writes them.
 */
public class MatchBean implements Parcelable {
    /**
     * Android looks up this static CREATOR when unparcelling. newArray sizes arrays of the type.
     */
    public static final Creator<MatchBean> CREATOR = new Creator<MatchBean>() {
        @Override
        public MatchBean createFromParcel(Parcel in) {
            return new MatchBean(in);
        }

        @Override
        public MatchBean[] newArray(int size) {
            return new MatchBean[size];
        }
    };

    /**
     * id is Integer and written with writeValue, so a null id survives parcelling. The int fields
     * cannot be null and are 0 when the JSON leaves them out.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("state")
    private Integer state;
    @SerializedName("time")
    private String time;
    /**
     * Header rows built by the app get a negative value through setLeagueId. A JSON match without
     * league_id gets 0.
     */
    @SerializedName("league_id")
    private int leagueId;
    @SerializedName("league_name")
    private String leagueName;
    @SerializedName("team1_name")
    private String team1Name;
    @SerializedName("team1_logo")
    private String team1Logo;
    /**
     * Scores are plain ints, so a match without scores holds 0 rather than null.
     */
    @SerializedName("team1_score")
    private int team1Score;
    @SerializedName("team2_name")
    private String team2Name;
    @SerializedName("team2_logo")
    private String team2Logo;
    @SerializedName("team2_score")
    private int team2Score;
    @SerializedName("channel_list")
    private List<ChannelListDTO> channelList;
    @SerializedName("playback_list")
    private List<PlaybackListDTO> playbackList;

    /**
     * The no-argument constructor lets Gson create the object before filling fields, and lets the
     * app build a row by hand and set it up with the setters.
     */
    public MatchBean() {
    }

    public MatchBean(Parcel in) {
        // readValue with the Integer class loader returns an Integer or null, matching writeValue.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        state = (Integer) in.readValue(Integer.class.getClassLoader());
        time = in.readString();
        leagueId = in.readInt();
        leagueName = in.readString();
        team1Name = in.readString();
        team1Logo = in.readString();
        team1Score = in.readInt();
        team2Name = in.readString();
        team2Logo = in.readString();
        team2Score = in.readInt();
        // createTypedArrayList returns null when a null list was written, so a missing channel or
        // replay list is still null after the trip.
        channelList = in.createTypedArrayList(ChannelListDTO.CREATOR);
        playbackList = in.createTypedArrayList(PlaybackListDTO.CREATOR);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order must stay identical to the reads in MatchBean(Parcel): id, state, time,
        // leagueId, league name, team 1 name, logo and score, team 2 name, logo and score,
        // channels, replays.
        dest.writeValue(id);
        dest.writeValue(state);
        dest.writeString(time);
        dest.writeInt(leagueId);
        dest.writeString(leagueName);
        dest.writeString(team1Name);
        dest.writeString(team1Logo);
        dest.writeInt(team1Score);
        dest.writeString(team2Name);
        dest.writeString(team2Logo);
        dest.writeInt(team2Score);
        // writeTypedList writes each element through that element's own writeToParcel. A null list
        // is marked so it reads back as null.
        dest.writeTypedList(channelList);
        dest.writeTypedList(playbackList);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public Integer getId() {
        return id;
    }

    public Integer getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    /**
     * Only time and leagueId can be changed after construction. Every other field comes from JSON
     * or a Parcel.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam1Logo() {
        return team1Logo;
    }

    public int getTeam1Score() {
        return team1Score;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getTeam2Logo() {
        return team2Logo;
    }

    public int getTeam2Score() {
        return team2Score;
    }

    /**
     * Null when the JSON has no channel_list.
     */
    public List<ChannelListDTO> getChannelList() {
        return channelList;
    }

    /**
     * Null when the JSON has no playback_list.
     */
    public List<PlaybackListDTO> getPlaybackList() {
        return playbackList;
    }

    /**
     * A live channel that shows the match.
     */
    public static class ChannelListDTO implements Parcelable {
        /**
         * Used by the outer constructor's createTypedArrayList to rebuild the channels.
         */
        public static final Creator<ChannelListDTO> CREATOR = new Creator<ChannelListDTO>() {
            @Override
            public ChannelListDTO createFromParcel(Parcel in) {
                return new ChannelListDTO(in);
            }

            @Override
            public ChannelListDTO[] newArray(int size) {
                return new ChannelListDTO[size];
            }
        };

        /**
         * Stored as an int, so a missing key gives 0.
         */
        @SerializedName("channel_id")
        private int channelId;
        @SerializedName("channel_name")
        private String channelName;
        @SerializedName("picture_url")
        private String pictureUrl;

        /**
         * Reads id, name and picture URL in the order writeToParcel below writes them.
         */
        public ChannelListDTO(Parcel in) {
            channelId = in.readInt();
            channelName = in.readString();
            pictureUrl = in.readString();
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Must keep the constructor's read order.
            dest.writeInt(channelId);
            dest.writeString(channelName);
            dest.writeString(pictureUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }
    }

    /**
     * A replay of the finished match.
     */
    public static class PlaybackListDTO implements Parcelable {
        /**
         * Used by the outer constructor's createTypedArrayList to rebuild the replays.
         */
        public static final Creator<PlaybackListDTO> CREATOR = new Creator<PlaybackListDTO>() {
            @Override
            public PlaybackListDTO createFromParcel(Parcel in) {
                return new PlaybackListDTO(in);
            }

            @Override
            public PlaybackListDTO[] newArray(int size) {
                return new PlaybackListDTO[size];
            }
        };

        @SerializedName("id")
        private int id;
        @SerializedName("channel_name")
        private String channelName;
        @SerializedName("playback_url")
        private String playbackUrl;

        /**
         * Reads id, channel name and URL in the order writeToParcel below writes them.
         */
        public PlaybackListDTO(Parcel in) {
            id = in.readInt();
            channelName = in.readString();
            playbackUrl = in.readString();
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Any change to this order needs the same change in the Parcel constructor.
            dest.writeInt(id);
            dest.writeString(channelName);
            dest.writeString(playbackUrl);
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        public int getId() {
            return id;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getPlaybackUrl() {
            // The replay's address, as read from playback_url.
            return playbackUrl;
        }
    }
}
