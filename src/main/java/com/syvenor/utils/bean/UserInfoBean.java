/*
 * Holds a user's profile and counters as Gson maps them from JSON, with each field bound to an
 * explicit key. The numeric fields are boxed Integers, so a key missing from the JSON leaves them
 * null rather than 0, and callers must check for null before unboxing.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean {
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("bio")
    private String bio;
    @SerializedName("following")
    private Integer following;
    @SerializedName("follows")
    private Integer follows;
    @SerializedName("shares")
    private Integer shares;
    @SerializedName("token")
    private Integer token;
    @SerializedName("uid")
    private Integer uid;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("username")
    private String username;

    public String getAvatar() {
        return this.avatar;
    }

    public String getBio() {
        return this.bio;
    }

    public Integer getFollowing() {
        return this.following;
    }

    public Integer getFollows() {
        return this.follows;
    }

    public Integer getShares() {
        return this.shares;
    }

    public Integer getToken() {
        return this.token;
    }

    public Integer getUid() {
        return this.uid;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setFollowing(Integer following) {
        this.following = following;
    }

    public void setFollows(Integer follows) {
        this.follows = follows;
    }

    public void setShares(Integer shares) {
        this.shares = shares;
    }

    public void setToken(Integer token) {
        this.token = token;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
