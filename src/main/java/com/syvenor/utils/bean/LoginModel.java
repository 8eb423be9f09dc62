/*
 * Holds the result of a login request as read from JSON: account, expiry, a new-user flag, a
 * success flag, a token and an identifier. It has no constructor of its own and is filled by Gson
 * or through setters.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

public class LoginModel {
    @SerializedName("account")
    private String account;
    @SerializedName("expire")
    private String expire;
    /**
     * isNew and success are Boolean wrappers, so each is null when its key is missing; testing one
     * directly in an if unboxes it and throws NullPointerException, so use Boolean.TRUE.equals or
     * a null check.
     */
    @SerializedName("is_new")
    private Boolean isNew;
    @SerializedName("success")
    private Boolean success;
    @SerializedName("token")
    private String token;
    @SerializedName("unid")
    private String unid;

    public String getAccount() {
        return account;
    }

    public String getExpire() {
        return expire;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }

    public String getUnid() {
        return unid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }
}
