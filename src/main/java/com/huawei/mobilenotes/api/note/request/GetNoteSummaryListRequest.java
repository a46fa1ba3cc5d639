/*
 * Paging and sort options for the note-list call; an untouched request asks for page 1, 20 notes
 * per page, descending by update time.
 */
package com.huawei.mobilenotes.api.note.request;

public class GetNoteSummaryListRequest
{
    public static final int SORT_DESC = 0;

    public static final int SORT_ASC = 1;

    public static final int TYPE_UPDATE_TIME = 0;

    /**
     * 1：按新建时间查询列表
     */
    public static final int TYPE_CREATE_TIME = 1;

    /**
     * Stays null unless a caller sets it.
     */
    private String filterTime;

    /**
     * Pages count from 1, as the default shows.
     */
    private int pageIndex = 1;

    private int pageSize = 20;

    private int sort = SORT_DESC;

    private int sortType = TYPE_UPDATE_TIME;

    public void setFilterTime(String filterTime)
    {
        this.filterTime = filterTime;
    }

    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setSort(int sort)
    {
        this.sort = sort;
    }

    public void setSortType(int sortType)
    {
        this.sortType = sortType;
    }
}
