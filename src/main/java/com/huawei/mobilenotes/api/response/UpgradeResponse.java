/*
 * Response to an upgrade check: the data holds a version, a version name, a platform, a
 * description, a download URL and an upgrade flag, all as strings with matching getters and
 * setters.
 */
package com.huawei.mobilenotes.api.response;

/**
 * 检查是否升级
 */
public class UpgradeResponse extends BaseResponse<UpgradeResponse.Data> {
    public static class Data {
        private String description;
        /**
         * The field and its accessors use the spelling dowloadurl, so keep them the same when
         * changing either.
         */
        private String dowloadurl;
        /**
         * The upgrade flag is a string, not a boolean, so callers must compare its text; this
         * class does not interpret it.
         */
        private String isupgrade;
        private String platform;
        private String version;
        private String versionname;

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
