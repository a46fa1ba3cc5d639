/*
 * Holds the disk space figures as three strings: total, free and used size.
 */
package com.huawei.mobilenotes.api.response;

/**
 * 获取网盘剩余空间
 */
public class GetDiskInfoResponse extends BaseResponse<GetDiskInfoResponse.Data> {
    /**
     * Sizes are kept as strings, so callers must parse them before any arithmetic; this class sets
     * no unit and does no conversion.
     */
    public static class Data {
        private String diskSize;
        private String freeDiskSize;
        private String useDiskSize;

        /**
         * 获取用户云网盘空间大小
         */
        public String getDiskSize() {
            return diskSize;
        }

        /**
         * 获取用户未使用云网盘空间大小
         */
        public String getFreeDiskSize() {
            return freeDiskSize;
        }

        /**
         * 获取用户已使用云网盘空间大小
         */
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
