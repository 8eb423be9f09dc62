/*
 * One subtitle track entry: a title, an index, a type code and an attached InnerSubtitleBean. It
 * sorts by its title through SortKeyProvider and is Java-Serializable. The three-argument
 * constructor fixes the type at 1, while the four-argument one takes the type from the caller.
 */
package com.syvenor.utils.bean;

import com.syvenor.utils.SortKeyProvider;

import java.io.Serializable;

/**
 * Java serialization of an instance also writes innerSubtitleBean, so that field must hold null or
 * a Serializable object, or writing fails with NotSerializableException.
 */
public class SubtitleBean implements SortKeyProvider, Serializable {
    private String title;
    private int index;
    private int type;
    private InnerSubtitleBean innerSubtitleBean;

    public SubtitleBean(String title, int index, int type, InnerSubtitleBean innerSubtitleBean) {
        this.title = title;
        this.index = index;
        this.type = type;
        this.innerSubtitleBean = innerSubtitleBean;
    }

    public SubtitleBean(String title, int index, InnerSubtitleBean innerSubtitleBean) {
        this.title = title;
        this.index = index;
        // Default type when none is given.
        this.type = 1;
        this.innerSubtitleBean = innerSubtitleBean;
    }

    public int getIndex() {
        return index;
    }

    public InnerSubtitleBean getInnerSubtitleBean() {
        return innerSubtitleBean;
    }

    @Override
    public String getProvideSort() {
        return getTitle();
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInnerSubtitleBean(InnerSubtitleBean innerSubtitleBean) {
        this.innerSubtitleBean = innerSubtitleBean;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
