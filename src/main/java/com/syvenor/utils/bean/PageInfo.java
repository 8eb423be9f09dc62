/*
 * Holds paging state for incremental loading: the page number to request next, items per page,
 * whether more pages remain and whether a load is running. The static factories start at page 1
 * with hasMore true and isLoading false. Callers then advance page and flip the two flags through
 * the setters; nothing here checks that page stays at 1 or more.
 */
package com.syvenor.utils.bean;

/**
 * 分页加载工具
 */
public class PageInfo {
    public static PageInfo init(int pageSize){
        return  new PageInfo(true,1,pageSize,false);
    }
    /**
     * Same start state as init(int) with a page size of 10.
     */
    public static PageInfo init(){
        return  new PageInfo(true,1, 10,false);
    }
    boolean hasMore;
    int page;
    int pageSize;
    boolean isLoading;
    public PageInfo(boolean hasMore, int page, int pageSize,boolean isLoading) {
        this.hasMore = hasMore;
        this.page = page;
        this.pageSize = pageSize;
        this.isLoading=isLoading;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return isLoading;
    }
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
    public void setLoading(boolean loading) {
        isLoading = loading;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
