/*
 * A settings row whose id, values and tip are fixed at construction. defaultValue alone has a
 * setter, so changing a setting replaces only the shown value and keeps the row's list.
 */
package com.syvenor.utils.bean;

import java.util.List;

/**
 * One row of the player's subtitle/decoder settings dialog: id 1 delay, 2 size, 3 background,
 * 4 hardware decoding. values is the list the row cycles through (null for the delay row, which
 * steps numerically); defaultValue is the value shown now and tip the row's label.
 */
public class PlayerSettingBean {
    private int id;
    /**
     * The constructor keeps the caller's list reference and getValues returns that same reference,
     * so edits made through either are seen by both.
     */
    private List<String> values;
    private String defaultValue;
    private String tip;

    public PlayerSettingBean(int id, List<String> values, String defaultValue, String tip) {
        this.id = id;
        this.values = values;
        this.defaultValue = defaultValue;
        this.tip = tip;
    }

    public int getId() {
        return id;
    }

    public List<String> getValues() {
        return values;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getTip() {
        return tip;
    }
}
