/*
 * Pairs the ring view, which only displays note text, with its presenter.
 */
package com.huawei.mobilenotes.ui.note.remind.ring;

import com.huawei.mobilenotes.ui.base.Callback;

public interface RemindRingContract {
    interface View2 {

        void showContent(String content);
    }

    interface Presenter extends Callback<View2> {
    }
}
