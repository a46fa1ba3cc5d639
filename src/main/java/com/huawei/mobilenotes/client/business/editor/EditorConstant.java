/*
 * Holds shared constants for the note editor: tag, state, request and download-status codes,
 * file-type lists, size and time limits, and lookup maps from small option indexes to day counts
 * or string resources. The maps are filled by static initialiser blocks when the class first
 * loads, and those blocks read private arrays declared above them. One piece of mutable state, the
 * window width, is written by setWidth and read back by getImageWidth.
 */
package com.huawei.mobilenotes.client.business.editor;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.client.Global;

import java.util.HashMap;
import java.util.Map;

public final class EditorConstant {

    private EditorConstant() {
    };

    /** 地图的key **/
    public static final String MAPKEY = "YOUR_MAP_KEY";

    // 获取位置参数
    public static final String PARAMS_LATLNG = "params_latlng";

    /**
     * Counting TAG_ADD_ATTACHMENT at 0, the seven tags below take each value from 0 to 6 once, so
     * a new tag needs a value not yet used.
     */
    public static final int TAG_HIDE_FILE = 1;
    public static final int TAG_NO_FORM_FILE = 2;
    public static final int TAG_OVER_SIZE_FILE = 3;
    public static final int TAG_EMPTY_FILE = 4;
    public static final int TAG_OUTSIZE_ATTACHMENT = 6;
    public static final int TAG_ADD_ATTACHMENT = 0;
    public static final int TAG_ILLEGAL_FILE_NAME = 5;
    public static final int TAG_LIST_WIDTH_MAX = 450;
    public static final int STATE_DISPLAY = 0x0001;
    public static final int STATE_SELECTED = 2;

    public static final int STATE_LOAD_IMAGE_FINISH = 0x0018;
    public static final int STATE_LOC_LOAD_SUCCEED = 0x0010;

    public static final String APK_DOWNLOADER_TAG = "和笔记";

    /** ----------------缩略图下载------------------ */
    public static final String THUMBNAIL_DOWNLOAD = "缩略图";
    public static final String MIDDLE_URL = "middleurl";
    public static final String IMAGE_ACTION = "com.huawei.mobilenotes.client.business.editor.activity.ImageBrowseActivity";
    public static final String IMAGES_DIRECTORY_FINISH_ACTION = "com.huawei.mobilenotes.client.business.editor.activity.ImageDirectoryActivity";
    public static final String IMAGES_PATH_KEY = "localPath";
    public static final int THUMBNAIL_FINISH = 0;

    /** ----------------缩略图下载------------------ */

    public static int HTML_NOTE_EDIT_TYPE = 0;
    /**
     * Like HTML_NOTE_EDIT_TYPE above, this starts at 0 and is not final, so any code can reassign
     * it at run time; the two script strings below are not final either.
     */
    public static int HTML_NOTE_BROWNSE_TYPE = 0;
    // 通过根据此url加载本地图片
    public static String HTML_NOTE_BROWNSE_URL = "<script src='file:///android_asset/js/attach-android.js'></script>";

    public static String HTML_NOTE_ANDROID_URL = "<head><meta charset=\"UTF-8\"><script src='file:///android_asset/js/android.js'></script></head>";
    public static final String ATTMENT_KEY = "YOUR_ATTACHMENT_KEY";

    /**
     * 1024 * 1024 * 1024 is evaluated in int arithmetic as 1,073,741,824, which still fits in an
     * int, and is then widened to long; one more factor of 1024 would overflow unless an operand
     * were long.
     */
    public static final long ATTACHMENT_MAX_SIZE = 1024 * 1024 * 1024;

    /*** 图片路径 */
    public static final String THUMBNAIL_IMAGE_PATH = Global.FULL_NOTE_DIR + "/tempImage1" + "/";

    /** -------------TOKEN----------- */
    public static final long TOKEN_LIFE_TIME = 23 * 60 * 60 * 1000L;

    /**
     * Stays 0 until setWidth is first called, so getImageWidth returns 0 before then; the value is
     * shared by every caller.
     */
    private static int windowWidth = 0;

    public static void setWidth(int width) {
        windowWidth = width;
    };

    /** ------------- 附件下载状态------------ */
    public static final int ATTACH_DOWN_ERROR = 1;
    public static final int ATTACH_DOWN_FAIL = 2;
    public static final int ATTACH_DOWN_END = 3;
    public static final int ATTACH_DOWN_RUNNING = 4;
    public static final int ATTACH_DOWN_SUCCESS = 5;
    public static final int ATTACH_DOWN_PAUSE = 6;
    public static final int ATTACH_ADDCSS = 7;
    /** -------------录音重置提醒------------ */
    public static final String STOP_RECORD_ACTION = "stop_record";

    /** --------------缩略图创建时间------------------- */
    public static final long THUMBNAIL_IMAGE_PATH_CREATETIME = 1332830749096L;

    /** -------------FILECHOOSER REQUESTCODE------------- */
    public static final int REQUEST_CODE_TAKE_AUDIO = 0x1;
    /**
     * With REQUEST_CODE_TAKE_AUDIO above, the eleven request codes in this group take each value
     * from 0 to 10 exactly once, so results can be told apart by code; a new one needs a value
     * outside that range.
     */
    public static final int REQUEST_CODE_TAKE_VEDIO = 0x2;
    public static final int REQUEST_CODE_FILE_IMAGE = 0x3;
    public static final int REQUEST_CODE_FILE_AUDIO = 0x4;
    public static final int REQUEST_CODE_FILE_VIDEO = 0x5;
    public static final int REQUEST_CODE_FILE_OTHER = 0x6;
    public static final int REQUEST_CODE_CAPTURE_IMAGE = 0;
    public static final int REQUEST_CODE_ALBUM = 10;
    public static final int REQUEST_CODE_GET_CATEGORYS = 0x7;
    public static final int REQUEST_CODE_RECORD = 8;
    public static final int REQUEST_CODE_REMIND_CYCLE = 9;

    /** ---------------文件类型----------------- */
    static final String[] IMAGE_TYPES = new String[] { ".Bmp", ".iff", ".ilbm", ".tiff", ".tif", ".png",
            ".gif", ".jpeg", ".jpg", ".mng", ".xpm", ".psp", ".xcf", ".PCx", ".ppm", ".dxf", ".cdr" };

    /**
     * Video entries have no leading dot while IMAGE_TYPES entries do, and both lists mix letter
     * case, so a matching caller must use the same form and compare without regard to case to hit
     * entries such as .Bmp or Avi.
     */
    static final String[] VIDEO_TYPES = new String[] { "Avi", "mpeg", "mpg", "dat", "divx", "xvid",
            "rm", "rmvb", "mov", "qt", "asf", "wmv", "navi", "vob", "3gp", "mp4", "flv", "avs", "mkv",
            "ogm", "ts", "tp", "nsv" };

    public static final Map<Integer, Integer> IMAGE_QUALITY = new HashMap<Integer, Integer>();
    /**
     * Keys 0 to 5 map to the day counts in DAYS, so key 3 gives 30 and key 0 gives 0.
     */
    public static final Map<Integer, Integer> ARCHIVED_TIMES = new HashMap<Integer, Integer>();
    public static final Map<Integer, Integer> SYNC_MAP = new HashMap<Integer, Integer>();
    private static final int[] DAYS = new int[] { 0, 7, 15, 30, 60, 90 };

    static {
        // Static initialisers run in textual order, so this block must stay below DAYS; placed
        // above it, the array would still be null and class loading would fail.
        EditorConstant.ARCHIVED_TIMES.put(0, EditorConstant.DAYS[0]);
        EditorConstant.ARCHIVED_TIMES.put(1, EditorConstant.DAYS[1]);
        EditorConstant.ARCHIVED_TIMES.put(2, EditorConstant.DAYS[2]);
        EditorConstant.ARCHIVED_TIMES.put(3, EditorConstant.DAYS[3]);
        EditorConstant.ARCHIVED_TIMES.put(4, EditorConstant.DAYS[4]);
        EditorConstant.ARCHIVED_TIMES.put(5, EditorConstant.DAYS[5]);
    }

    public static final int SYNC_OPEN_ALWAYS = 1;
    public static final int SYNC_CLOSE = 0;
    public static final int SYNC_OPEN_WITH_WIFI = 2;

    private static final int[] QUALITY = new int[] {
            R.string.activity_image_compress_quality_high,
            R.string.activity_image_compress_quality_middle,
            R.string.activity_image_compress_quality_low };

    private static final int[] SYNC_CONFIG = new int[] {R.string.auto_sync, R.string.wifi_sync, R.string.sync_close};

    static {
        // This block reads QUALITY and SYNC_CONFIG, so it must stay after both declarations; keys
        // 0 to 2 map to the resource at the same array index, and a lookup for any other key
        // returns null.
        EditorConstant.IMAGE_QUALITY.put(0, EditorConstant.QUALITY[0]);
        EditorConstant.IMAGE_QUALITY.put(1, EditorConstant.QUALITY[1]);
        EditorConstant.IMAGE_QUALITY.put(2, EditorConstant.QUALITY[2]);

        EditorConstant.SYNC_MAP.put(0, EditorConstant.SYNC_CONFIG[0]);
        EditorConstant.SYNC_MAP.put(1, EditorConstant.SYNC_CONFIG[1]);
        EditorConstant.SYNC_MAP.put(2, EditorConstant.SYNC_CONFIG[2]);
    }

	public static int getImageWidth() {
		return windowWidth;
	}

}
