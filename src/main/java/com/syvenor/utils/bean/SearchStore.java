/*
 * One saved search entry: the search text, a type code, a last-update time kept as a string, and a
 * count. Values are stored as given with no checks; the constructor fills every field and the
 * setters change them one at a time.
 */
package com.syvenor.utils.bean;

public class SearchStore {
    int count;
    String searchKey;
    int searchType;
    /**
     * Stored as text, so its format and sorting by time depend on the string the caller supplies.
     */
    String updateAt;

    /**
     * Argument order is searchKey, searchType, updateAt, count, which differs from the field order
     * above.
     */
    public SearchStore(String searchKey, int searchType,String updateAt, int count) {
        this.searchKey = searchKey;
        this.searchType = searchType;
        this.updateAt=updateAt;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }
}
