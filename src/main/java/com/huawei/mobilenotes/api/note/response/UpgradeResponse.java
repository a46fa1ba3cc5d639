/*
 * Response for an upgrade check. Every value is a string, including the internal version and the
 * upgrade flag, and nothing here parses or compares them. FORCE_UPDATE is declared as "1", but no
 * method in this class reads it or compares it to isupgrade. The download address field keeps its
 * spelling dowloadurl, and its getter and setter match that spelling.
 */
package com.huawei.mobilenotes.api.note.response;

/**
 * 查询升级信息返回的数据模型
 * 
 */
public class UpgradeResponse extends BaseResponse<UpgradeResponse.Data> {

    // 升级信息
    public static class Data {

        public static final String FORCE_UPDATE = "1";

        /**
         * A display version only; the internal version below is kept apart from it.
         */
        private String versionname;// 版本显示号

        private String version;// 版本内部号

        private String isupgrade;// 是否需要升级

        private String description;// 版本描述

        private String dowloadurl;// 升级包下载地址

        private String platform;// 服务类型

        public String getDescription() {
            return description;
        }

        public String getDowloadurl() {
            return dowloadurl;
        }

        public String getIsupgrade() {
            return isupgrade;
        }

        public String getPlatform() {
            return platform;
        }

        public String getVersion() {
            return version;
        }

        public String getVersionname() {
            return versionname;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDowloadurl(String dowloadurl) {
            this.dowloadurl = dowloadurl;
        }

        public void setIsupgrade(String isupgrade) {
            this.isupgrade = isupgrade;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVersionname(String versionname) {
            this.versionname = versionname;
        }
    }

}
