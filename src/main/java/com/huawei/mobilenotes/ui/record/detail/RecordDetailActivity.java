/*
 * Hosts the record detail screen: initViews places a RecordDetailFragment in the frame container
 * and binds ConvertService. ConvertServiceConnection sets the service reference asynchronously.
 * pauseRecording and stopRecording act on that reference and rebind while it is null, and
 * isRecording reports whether it is set. onDestroy unbinds the connection.
 */
package com.huawei.mobilenotes.ui.record.detail;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.service.convert.ConvertService;
import com.huawei.mobilenotes.ui.base.BaseActivity;
import com.huawei.mobilenotes.ui.meeting.MeetingContract;
import com.huawei.mobilenotes.util.LogUtil;

import dagger.Lazy;

public class RecordDetailActivity extends BaseActivity implements MeetingContract.RecordingControl {
    /**
     * Set by RecordDetailActivityInjector; it must be assigned before initViews calls get on it.
     */
    Lazy<RecordDetailFragment> fragmentInjector10;
    private ConvertService convertService;
    private ConvertServiceConnection serviceConnection;

    @Override
    protected int getLayoutId() {
        return R.layout.record_detail_act;
    }

    public void showToast(int stringResID) {
        Toast.makeText(this, stringResID, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void initViews() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        // 查找已添加的Fragment
        RecordDetailFragment recordDetailFragment = (RecordDetailFragment)supportFragmentManager
                .findFragmentById(R.id.framelayout);

        // 添加Fragment
        if (recordDetailFragment == null) {
            // After a configuration change the FragmentManager restores the earlier fragment, so
            // this branch runs only on first creation and never stacks a second fragment in the
            // container.
            recordDetailFragment = fragmentInjector10.get();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.framelayout, recordDetailFragment);
            transaction.commit();
        }
        bindConvertService();
    }

    private void bindConvertService() {
        // Kept in a field so later rebinds and onDestroy use this same object; unbindService needs
        // the connection that was actually bound.
        serviceConnection = new ConvertServiceConnection();
        bindService(new Intent(this, ConvertService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public boolean isRecording() {
        // True whenever the service is bound, whether or not a conversion is running.
        return convertService != null;
    }

    @Override
    public void pauseRecording() {
        // When unbound it only logs and rebinds; the action is not retried, so callers must call
        // again after onServiceConnected has set convertService.
        if (convertService != null) {
            convertService.startConvert();
        } else {
            LogUtil.debug("BaseActivity", getActivityTag() + "=>服务未绑定，无法显示转录通知");
            bindService(new Intent(this, ConvertService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void stopRecording() {
        if (convertService != null) {
            convertService.stopConvert();
        } else {
            LogUtil.debug("BaseActivity", getActivityTag() + "=>服务未绑定，无法关闭转录通知");
            bindService(new Intent(this, ConvertService.class),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each of request codes 100, 200 and 300 needs RESULT_OK to show the share toast, and the
        // -1 in the third test is that same value; cancelled results and other codes show nothing.
        if ((requestCode == 100 && resultCode == Activity.RESULT_OK)
                || (requestCode == 200 && resultCode == Activity.RESULT_OK)
                || (requestCode == 300 && resultCode == -1)) {
            showToast(R.string.record_share_success);
        }
    }

    @Override
    protected void onDestroy() {
        // Null only if initViews never ran; unbinding a connection that was never registered
        // throws.
        if(serviceConnection != null){
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    private class ConvertServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Assumes a same-process LocalBinder; any other binder type throws ClassCastException
            // here.
            ConvertService.LocalBinder binder = (ConvertService.LocalBinder) service;
            convertService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the service's process stops unexpectedly, not on unbindService; clearing
            // the field sends later pause and stop calls to the rebind path.
            LogUtil.debug("BaseActivity", "onServiceDisconnected-->>" + convertService);
            convertService = null;
        }
    }
}
