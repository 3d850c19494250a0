package com.bravabex.fragments;

import java.util.HashMap;

/**
 * Paging state for one source. It starts at offset 0 with a limit of 20, no URL, and no request
 * pending.
 */
public class PagedRequestParams {
    private int offset;
    private int limit;
    private int pageCount;
    private int total;
    private boolean complete;
    private boolean requestPending;
    private final String sourceId;
    private HashMap<String, String> extraParams;

    private String url;

    public PagedRequestParams(String sourceId) {
        this.complete = false;
        this.pageCount = 0;
        this.offset = 0;
        this.total = 0;
        this.url = null;
        this.requestPending = false;
        this.limit = 20;
        this.sourceId = sourceId;
    }

    public HashMap<String, String> toQueryMap() {
        HashMap<String, String> params = new HashMap<>();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        // limit and offset are put last, so they replace any same-named keys from the extra
        // params in the result, not in the caller's map. Both are sent as decimal strings.
        params.put("limit",String.valueOf(this.limit));
        params.put("offset",String.valueOf(this.offset));

        return params;
    }

    /**
     * @param limit the limit to set
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * @param addOffset add to the offset
     */
    public void addOffset(Integer addOffset) {
        // The argument is unboxed, so null throws. Two pages of 20 move the offset from 0 to 40.
        this.offset += addOffset;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * @param extraParams the extraParams to set
     */
    public void setExtraParams(HashMap<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * @param complete whether all rows are loaded
     */
    public void setComplete(boolean complete) {
        this.complete = complete;
    }


    /**
     * Only counts pages. The offset moves separately, through addOffset or setOffset.
     */
    public void nextPage() {
        this.pageCount++;
    }

    /**
     * @return the offset
     */
    public int getOffset() {
        return offset;
    }

    /**
     * @param offset the offset to set
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * @param requestPending whether a request is in flight
     */
    public void setRequestPending(boolean requestPending) {
        this.requestPending = requestPending;
    }

    public int getTotal() {
        return this.total;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public boolean isComplete() {
        return complete;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRequestPending() {
        return this.requestPending;
    }
}
