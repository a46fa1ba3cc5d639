/*
 * Response for a page of note summaries, with the server's time and a total count.
 */
package com.huawei.mobilenotes.api.note.response;

import com.google.gson.annotations.SerializedName;
import com.huawei.mobilenotes.model.note.NoteSummary;

import java.util.List;

/**
 * 获取笔记摘要返回的数据模型
 * 
 */
public class GetNoteSummaryListResponse extends BaseResponse<GetNoteSummaryListResponse.Data> {

    // 数据
    public static class Data {
        /**
         * The annotation applies to the field below, mapping the JSON key "noteList" to
         * noteSummaryList.
         */
        @SerializedName("noteList")
        // 笔记的摘要集合
        private List<NoteSummary> noteSummaryList;

        // 系统时间
        private String systemTime;

        // 总数
        private int totalCount;

        public List<NoteSummary> getNoteSummaryList() {
            return noteSummaryList;
        }

        public String getSystemTime() {
            return systemTime;
        }

        /**
         * An int, so it reads 0 when the key is missing.
         */
        public int getTotalCount() {
            return totalCount;
        }
    }
}
