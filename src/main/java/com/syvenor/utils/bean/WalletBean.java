/*
 * Holds a wallet response, mapped by field name from JSON: a result code, a message, a balance and
 * points. Because balance, code and points are primitives, a missing key reads as 0 and cannot be
 * told apart from a real zero.
 */
package com.syvenor.utils.bean;

public class WalletBean {
    private double balance;
    private int code;
    private String msg;
    private double points;

    public double getBalance() {
        return balance;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public double getPoints() {
        return points;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPoints(double points) {
        this.points = points;
    }
}
