/*
 * Gson-mapped payment order result carrying a status code and message, the paid amount and fees,
 * the program bought, the order number and the activation and expiry times. Only the two date
 * fields have explicit JSON names in snake case; Gson maps every other field by its Java name, so
 * renaming one of those fields changes the JSON key it reads.
 */
package com.syvenor.utils.bean;

import com.google.gson.annotations.SerializedName;

public class PayOrderBean {
    /**
     * 开始时间
     */
    @SerializedName("activation_date")
    private String activationDate;
    /**
     * Kept as a string, so the amount arrives in exactly the form the JSON gives; any numeric
     * parsing happens in the caller.
     */
    private String amount;
    /**
     * code, msg and data hold the response status, its message and a raw string payload; fields
     * missing from the JSON keep their defaults of 0 or null.
     */
    private int code;
    private String data;
    /**
     * Stored as a long, unlike the string-based activation and expiry dates above.
     */
    private long date;

    /**
     * 到期时间
     */
    @SerializedName("expiry_date")
    private String expiryDate;
    private String msg;
    /**
     * Fee is a string like amount, not a number.
     */
    private String networkFee;
    /**
     * 订单号
     */
    private String orderNumber;
    private String programName;
    /**
     * Int status of the order; it reads 0 when the JSON has no status key.
     */
    private int status;

    public String getActivationDate() {
        return activationDate;
    }

    public String getAmount() {
        return amount;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public long getDate() {
        return date;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getMsg() {
        return msg;
    }

    public String getNetworkFee() {
        return networkFee;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getProgramName() {
        return programName;
    }

    public int getStatus() {
        return status;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNetworkFee(String networkFee) {
        this.networkFee = networkFee;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
