/*
 * Credit entry that is both Gson-mapped (person_id, character, job, name, profile_path) and
 * Android Parcelable. writeToParcel writes an int and then four strings, the Parcel constructor
 * reads them back in the same order, and CREATOR connects the two so instances can be passed
 * between Android components.
 */
package com.syvenor.utils.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CmsCredits implements Parcelable {
    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel. It
     * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<CmsCredits> CREATOR = new Creator<CmsCredits>() {
        @Override
        public CmsCredits createFromParcel(Parcel in) {
            return new CmsCredits(in);
        }

        @Override
        public CmsCredits[] newArray(int size) {
            return new CmsCredits[size];
        }
    };

    @SerializedName("person_id")
    private int personId;

    //角色名称
    @SerializedName("character")
    private String character;

    @SerializedName("job")
    private String job;

    @SerializedName("name")
    private String name;

    //演员图片
    @SerializedName("profile_path")
    private String profilePath;

    public CmsCredits(int personId, String character, String job, String name, String profilePath) {
        this.personId = personId;
        this.character = character;
        this.job = job;
        this.name = name;
        this.profilePath = profilePath;
    }

    /**
     * Must read in exactly the order writeToParcel writes: personId, character, job, name,
     * profilePath. Changing the order on one side alone puts each later string into the wrong
     * field.
     */
    public CmsCredits(Parcel in){
        this.personId = in.readInt();
        this.character = in.readString();
        this.job = in.readString();
        this.name = in.readString();
        this.profilePath = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public String getCharacter() {
        return character;
    }

    public String getJob() {
        return job;
    }

    public String getName() {
        return name;
    }

    public int getPersonId() {
        return personId;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Parcel.writeString accepts null, so a null character, job, name or profilePath comes
        // back as null after the round trip.
        dest.writeInt(personId);
        dest.writeString(character);
        dest.writeString(job);
        dest.writeString(name);
        dest.writeString(profilePath);
    }
}
