package com.norlelor.video.app.epg.ui.search.data;

/**
 * One page of search data: the data, its page number and size, the total the server reports and
 * the raw answer it came from.
 */
public class DataResource<T> {
    private T data;
    private int pageNo;
    private int pageSize;
    private int totalSize;
    private Object raw;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public Object getRaw() {
        return raw;
    }

    public void setRaw(Object raw) {
        this.raw = raw;
    }
}
