/*
 * Builds the JSON response envelope of code, data and msg. Each static factory makes an instance,
 * sets code to SUCCESS_CODE or ERROR_CODE, fills data and msg, and serialises it through
 * JsonUtils. List results wrap data in a map under "list", and the paged form adds paging keys.
 * parseJson goes the other way and turns a JSON string back into a BaseResult.
 */
package com.syvenor.utils.bean;

import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 对返回结果的统一管理
 * code code=0000 [成功]
 * msg
 *  success
 *  [失败的提示]
 * data 数据/即为Json
 */
public class BaseResult {

    private String code;
    private Object data;
    private String msg;


    /**
     * The codes are Strings. A code read back through parseJson must be compared with equals,
     * because == would compare references.
     */
    public static final String SUCCESS_CODE = "0000";
    public static final String ERROR_CODE = "1001";



    public BaseResult(String code, Object data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    /**
     * Every list response carries its payload as data.list. A null object is still stored, since
     * HashMap accepts null values.
     */
    private static Map<String,Object> getListData(Object object){
        Map<String,Object> map = new HashMap<>();
        map.put("list", object);
        return map;
    }

    /**
     * Unpaged list result: data becomes {"list": object} and msg is "success".
     */
    public static String successList(Object object){
        BaseResult baseResult = new BaseResult();
        baseResult.setCode(SUCCESS_CODE);
        baseResult.setData(getListData(object));
        baseResult.setMsg("success");
        return JsonUtils.getInstance().toJson(baseResult);
    }



    /**
     * last_page rounds up so a final partial page is counted: total 25 with pageSize 10 gives 3, and
     * total 30 gives 3. A pageSize of 0 throws ArithmeticException.
     */
    private static Map<String,Object> getListData(Object object,int curPage,int pageSize,int total){
        Map<String,Object> map = new HashMap<>();
        map.put("list", object);
        map.put("cur_page", curPage);
        map.put("last_page", total/pageSize + (total%pageSize != 0 ? 1 : 0));
        map.put("page_size", pageSize);
        map.put("total", total);
        return map;
    }
    /**
     * For example, successList(items, 2, 10, 25) gives data with list, cur_page 2, last_page 3,
     * page_size 10 and total 25. curPage is stored as passed and is not checked against last_page.
     */
    public static String successList(Object object,int curPage,int pageSize,int total){
        BaseResult baseResult = new BaseResult();
        baseResult.setCode(SUCCESS_CODE);
        baseResult.setData(getListData(object, curPage, pageSize, total));
        baseResult.setMsg("success");
        return JsonUtils.getInstance().toJson(baseResult);
    }
    /**
     * No-arg constructor used by every static factory here. All fields start null until the
     * setters run.
     */
    public BaseResult() {
    }

    /**
     *
     * @param desc 用于客户端显示
     * @return 错误结果的 JSON
     */
    public static String errorResult(String desc){
        // Error results never set data, so data stays null and only code and msg carry
        // information.
        BaseResult baseResult = new BaseResult();
        baseResult.setCode(ERROR_CODE);
        baseResult.setMsg(desc);
        return JsonUtils.getInstance().toJson(baseResult);
    }

    /**
     * Sets SUCCESS_CODE like successResult. It differs only in that msg is the caller's descData
     * instead of "success".
     */
    public static String successError(Object o, String descData){
        BaseResult baseResult = new BaseResult();
        baseResult.setCode(SUCCESS_CODE);
        baseResult.setData(o);
        baseResult.setMsg(descData);
        return JsonUtils.getInstance().toJson(baseResult);
    }


    /**
     * Any exception during parsing is caught and only its message is logged. The method then
     * returns null, so every caller must check for null before use.
     */
    public static BaseResult parseJson(String jsonStr) {
        BaseResult baseResult = null;
        try {
            baseResult = JsonUtils.getInstance().fromJson(jsonStr,BaseResult.class);
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
        return baseResult;
    }
    public static String successResult(Object o){
        BaseResult baseResult = new BaseResult();
        baseResult.setCode(SUCCESS_CODE);
        baseResult.setData(o);
        baseResult.setMsg("success");
        return JsonUtils.getInstance().toJson(baseResult);
    }

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
