/*
 * Gson target for the API's envelope reply, with a getter and setter for each of the three fields.
 */
package com.syvenor.utils.bean;

/**
 * Reply wrapper of the backend API: {"code": 200, "msg": "...", "data": ...}. Only code 200 means
 * success. data is left untyped (Gson gives maps, lists, strings or numbers), so callers turn it
 * into their own bean by writing it back to JSON and parsing that.
 */
public class BaseModel {
    /**
     * Stays 0 when the reply has no code, which callers treat as a failure because they test for
     * 200.
     */
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
