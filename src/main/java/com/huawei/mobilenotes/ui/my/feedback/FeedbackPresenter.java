/*
 * Sends the feedback text and contact to the note API and reports progress and outcome to the
 * attached view. The view is held between attachView and onComplete, and submitFeedback uses it at
 * once, so it must run while a view is attached. The request runs on an I/O thread and delivers
 * its result on the main thread.
 */
package com.huawei.mobilenotes.ui.my.feedback;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.note.NoteApi;
import com.huawei.mobilenotes.api.note.request.FeedBackRequest;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.util.DeviceUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter implements FeedbackContract.Presenter {

    private NoteApi noteApi;
    private FeedbackContract.View2 view;

    public FeedbackPresenter(NoteApi noteApi) {
        this.noteApi = noteApi;
    }

    @Override
    public void onComplete() {
        view = null;
    }

    @Override
    public void attachView(FeedbackContract.View2 view) {
        this.view = view;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void submitFeedback(String content, String contact) {
        view.showProgressDialog(R.string.my_feedback_progress_dialog);

        // Browser and file id are left empty, and the device is manufacturer and model joined by a
        // space. The OS is "android" followed directly by the version, the title is fixed, and the
        // contact goes in the mobile field.
        FeedBackRequest request = new FeedBackRequest();
        request.setBrowser("");
        request.setContent(content);
        request.setDevice(DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel());
        request.setOs("android" + DeviceUtils.getOsVersion());
        request.setTitle("Android用户意见反馈");
        request.setFileId("");
        request.setMobile(contact);

        // The subscription is bound to the fragment's DESTROY_VIEW event, which requires the
        // attached view to be a BaseFragment or the cast fails.
        noteApi.feedback(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((BaseFragment) view).bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgress();
                        view.showToast("请检查您的网络");
                    }

                    @Override
                    public void onNext(String s) {
                        view.hideProgress();
                        view.showPromptDialog(R.string.my_feedback_dialog_msg);
                    }
                });
    }
}
