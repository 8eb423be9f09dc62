/*
 * Bundles the LiveEpgBean entries that share one start time and show name, so a list of them can
 * be handled as a single group.
 */
package com.syvenor.utils.bean;

import java.util.List;

public class EpgGroupBean {
    String startTime;
    String showName;
    List<LiveEpgBean> epgList;

    public EpgGroupBean(String startTime, String showName, List<LiveEpgBean> epgList) {
        this.startTime = startTime;
        this.showName = showName;
        // The list is kept by reference, not copied, so changes the caller later makes to it show
        // through getEpgList.
        this.epgList = epgList;
    }

    public List<LiveEpgBean> getEpgList() {
        return epgList;
    }

    public String getShowName() {
        return showName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEpgList(List<LiveEpgBean> epgList) {
        this.epgList = epgList;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
