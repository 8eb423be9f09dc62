/*
 * Gson-mapped result of an account check: identity fields (email, username, unid, channel, code),
 * the product name, integer flags such as is_vip and active, and numeric and text expiry values.
 * Every field is boxed or a String, so any key missing from the JSON leaves that field null.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

public class CheckResultBean {

    @SerializedName("active")
    private Integer active;

    @SerializedName("channel")
    private String channel;

    @SerializedName("code")
    private String code;

    @SerializedName("email")
    private String email;

    /**
     * expired_at and now_ts are both Integer. Comparing them unboxes both, so each must be checked
     * for null first.
     */
    @SerializedName("expired_at")
    private Integer expiredAt;

    /**
     * is_free_trial, is_vip and active are Integer, not Boolean. Gson therefore expects JSON
     * numbers for these keys and fails to parse a JSON true or false there.
     */
    @SerializedName("is_free_trial")
    private Integer isFreeTrial;

    @SerializedName("is_vip")
    private Integer isVip;

    @SerializedName("now_ts")
    private Integer nowTs;

    @SerializedName("product_name")
    private String productName;

    @SerializedName("unid")
    private String unid;

    @SerializedName("username")
    private String username;

    /**
     * vip_expired is a String kept beside the numeric expired_at. This class does no conversion or
     * consistency check between the two.
     */
    @SerializedName("vip_expired")
    private String vipExpired;

    public Integer getActive() {
        return active;
    }

    public String getChannel() {
        return channel;
    }

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public Integer getExpiredAt() {
        return expiredAt;
    }

    public Integer getIsFreeTrial() {
        return isFreeTrial;
    }

    public Integer getIsVip() {
        return isVip;
    }

    public Integer getNowTs() {
        return nowTs;
    }

    public String getProductName() {
        return productName;
    }

    public String getUnid() {
        return unid;
    }

    public String getUsername() {
        return username;
    }

    public String getVipExpired() {
        return vipExpired;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiredAt(Integer expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setIsFreeTrial(Integer isFreeTrial) {
        this.isFreeTrial = isFreeTrial;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public void setNowTs(Integer nowTs) {
        this.nowTs = nowTs;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipExpired(String vipExpired) {
        this.vipExpired = vipExpired;
    }
}
