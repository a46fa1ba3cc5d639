/*
 * Maps numeric error codes to user-facing Chinese messages through one switch. Many codes share a
 * message, so the switch groups them as fall-through cases. The one-argument form returns an empty
 * string for an unlisted code, while the two-argument form can return a generic unknown-error
 * message instead.
 */
package com.huawei.mobilenotes.service.record;

/**
 * @Note 提示信息
 */

public class ErrorMessages {

    /**
     * Same as passing false, so callers get an empty string rather than the unknown-error text for
     * unlisted codes; check for an empty result before showing it.
     */
    public static String getErrorMessage(int errorCode) {
        return getErrorMessage(errorCode, false);
    }

    /**
     * Each group of case labels falls through to the single return below it, and a code that
     * matches no label leaves the switch and reaches the showUnknown check. For example, 10105
     * returns the recording-permission message, while 99999 returns the unknown-error text when
     * showUnknown is true and an empty string otherwise.
     */
    public static String getErrorMessage(int errorCode, boolean showUnknown) {
        switch (errorCode) {
            case -1:
            case -2:
            case 10106:
            case 10107:
            case 10108:
            case 10109:
            case 10110:
            case 10111:
            case 10112:
            case 10113:
            case 10115:
            case 10116:
            case 10117:
            case 10118:
            case 10119:
            case 10122:
            case 10123:
            case 10127:
            case 10130:
            case 10303:
            case 10304:
            case 10305:
            case 10306:
            case 10307:
            case 10308:
            case 10309:
            case 10310:
            case 10311:
            case 10312:
            case 10313:
            case 10314:
            case 10315:
            case 10316:
            case 10317:
            case 10318:
            case 10319:
            case 10320:
            case 10322:
            case 10323:
            case 10324:
            case 10400:
            case 10401:
            case 10406:
            case 10500:
            case 10501:
            case 10505:
            case 10506:
            case 10509:
            case 10510:
            case 10600:
            case 10700:
            case 10706:
            case 10707:
            case 10709:
            case 10800:
            case 11403:
            case 11404:
            case 11405:
            case 11406:
            case 11407:
            case 20004:
            case 20005:
            case 20006:
            case 20009:
            case 20010:
            case 20012:
            case 20013:
            case 20014:
            case 20017:
            case 20999:
            case 21003:
            case 21004:
            case 21005:
            case 22001:
            case 22002:
            case 22003:
            case 22004:
                // This is the largest group and includes the negative codes -1 and -2; all of them
                // ask the user to retry the transcription.
                return "转录失败，请重试";
            case 10103:
            case 10104:
            case 10125:
            case 11099:
            case 20015:
            case 20016:
            case 20018:
            case 21001:
            case 21002:
            case 10212:
                return "此功能升级中，敬请期待更好的服务";
            case 10105:
                return "未开启录音权限";
            case 10114:
            case 10206:
            case 10207:
            case 10209:
            case 10210:
            case 10211:
            case 10213:
            case 10214:
            case 10405:
            case 10708:
            case 20001:
            case 20002:
            case 20008:
            case 10200:
            case 10300:
                // Network-settings message; this group mixes codes from several ranges, such as
                // 10200, 10300 and 20001.
                return "操作失败，请检测网络设置";
            case 10102:
                return "文件没有发现";
            case 10321:
                return "消息为空";
            case 10402:
                return "没有结果";
            // Returns the same feature-upgrading text as the group above, so a code in either
            // group gets identical output.
            case 10403:
            case 10404:
            case 11001:
            case 11002:
            case 11003:
            case 11004:
            case 11005:
            case 11006:
            case 11200:
            case 11201:
            case 11202:
            case 11203:
            case 11204:
            case 11205:
            case 11206:
                return "此功能升级中，敬请期待更好的服务";
            case 11401:
            case 11402:
                return "操无语音或音量太小";
            case 20011:
                return "音频播放失败";
            case 10602:
                return "文本为空";
        }
        // Reached only when no case matched, since every case returns.
        if (showUnknown) return "未知错误，请稍后重试";
        return "";
    }
}
