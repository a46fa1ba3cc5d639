/*
 * Response for a disk space query; total, free and used space are kept as strings and are not
 * parsed or checked against each other here.
 */
package com.huawei.mobilenotes.api.note.response;

/**
 * 查询磁盘空间返回的数据模型
 * 
 */
public class GetDiskInfoResponse extends BaseResponse<GetDiskInfoResponse.Data> {

    public static class Data {
        // 磁盘总空间
        private String diskSize;

        // 磁盘可用空间
        private String freeDiskSize;

        // 磁盘已用空间
        private String useDiskSize;

        /**
         * Returned as received, with no units or numeric conversion.
         */
        public String getDiskSize() {
            return diskSize;
        }

        public String getFreeDiskSize() {
            return freeDiskSize;
        }

        public String getUseDiskSize() {
            return useDiskSize;
        }

        public void setDiskSize(String diskSize) {
            this.diskSize = diskSize;
        }

        public void setFreeDiskSize(String freeDiskSize) {
            this.freeDiskSize = freeDiskSize;
        }

        public void setUseDiskSize(String useDiskSize) {
            this.useDiskSize = useDiskSize;
        }

    }
}
