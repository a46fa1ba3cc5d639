/*
 * Pairs the view and presenter roles of the record detail screen. The presenter, a Callback over
 * View, handles playback, edit-item replacement and saving of edited text. It reports results back
 * through the View's show methods and setPlaying.
 */
package com.huawei.mobilenotes.ui.record.detail;

import com.huawei.mobilenotes.model.record.RecordEditItemBean;
import com.huawei.mobilenotes.model.record.RecordMeeting;
import com.huawei.mobilenotes.model.record.SummaryMeeting;
import com.huawei.mobilenotes.ui.base.Callback;

import java.io.File;
import java.util.ArrayList;

/**
 * Mvp 模板中的接口基础
 * 1. V
 * 2. P
 */

public interface RecordDetailContract {
    /** Mvp 中的 V, 用接口规定出需要实现的函数即可 */
    interface View {

        void showExportSuccess();

        /**
         * Receives the record together with the current playback flag, so a single call sets both
         * the data and the play state.
         */
        void showRecord(RecordMeeting record, boolean playing);

        void showTitle(String sign);
        /** 会议概要 */
        void showSummary(SummaryMeeting summary);
        /** 音频文件 */
        void showAudioFile(File audioFile);
        /**
         * Receives the sentence items awaiting correction, the same element type that the
         * presenter's getEditItems returns.
         */
        void showEditItems(ArrayList<RecordEditItemBean> items);

        /** 会议播放的状态 */
        void setPlaying(boolean playing);
    }

    /** Mvp 中的 P, 用接口规定出需要实现的函数即可 */
    interface Presenter extends Callback<View> {

        /** 检查文件是否存在 */
        boolean checkFileExists(String specFilePath);

        /** 文字替换 */
        void updateEditItem(RecordEditItemBean bean, String replaceTxt);

        /** 更新会议进度 */
        void updateRecordProgress(RecordMeeting record, boolean isPlaying, int secondsCount);

        /**
         * 控制播放或者暂停录音
         */
        void togglePlay();

        /**
         * 获取是否已经在播放录音
         *
         * @return true, 代表已经在播放录音了。
         */
        boolean isPlaying();

        /**
         * 保存编辑过的文件
         */
        void saveEditedText(String audioFilePath, String signName);

        /**
         * 提供待修改项的列表
         *
         * @return 待修改的一句话集合。
         */
        ArrayList<RecordEditItemBean> getEditItems();
    }
}
