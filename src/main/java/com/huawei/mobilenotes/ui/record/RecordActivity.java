/*
 * Hosts the recording screen's fragment and binds to RecordService, serving as the model that the
 * fragment's presenter calls. initViews adds the fragment if needed, keeps the screen on, creates
 * the single RecordConnection and starts the first bind. onServiceConnected fills the shared
 * service field, and each model method forwards to it. When service is null, most methods log,
 * call bindService again and return a default instead of doing the work, so the caller has to
 * retry later. onDestroy unbinds the same connection.
 */
package com.huawei.mobilenotes.ui.record;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import dagger.Lazy;

import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.base.BaseActivity;
import com.huawei.mobilenotes.service.record.AudioFormat;
import com.huawei.mobilenotes.service.record.RecordService;
import com.huawei.mobilenotes.util.ColorUtils;
import com.huawei.mobilenotes.util.LogUtil;
import com.huawei.mobilenotes.util.StatusBarUtils;

/**
 * 录音界面
 *
 */
public class RecordActivity extends BaseActivity implements RecordContract.RecordModel {

    /**
     * 录音服务绑定连接
     * 用于实现录音服务的绑定
     */
    private class RecordConnection implements ServiceConnection {
        /**
         * 服务绑定成功回调函数
         *
         * @param name 组件名称
         * @param binder 服务的通信通道
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast assumes RecordService's onBind returns a RecordService.RecordBinder; any
            // other binder type throws ClassCastException here. Once service is set, the model
            // methods below forward to it instead of re-binding.
            RecordService.RecordBinder recordBinder = (RecordService.RecordBinder) binder;
            RecordActivity.this.service = recordBinder.getService();
        }

        /**
         * 服务断开连接回调
         * 服务销毁或异常后执行
         *
         * @param name 组件名称
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing service makes isReady report false and sends the next model call down its
            // re-bind branch.
            service = null;
        }
    }

    /**
     * 录音界面Fragment的提供者,由容器注入。
     */
    Lazy<RecordFragment> fragmentInjector9;
    /**
     * 录音服务实体
     * 用于实现录音服务
     */
    private RecordService service;
    /**
     * 录音服务绑定连接
     * 用于实现录音服务绑定连接
     */
    private RecordConnection connection;

    /**
     * 返回布局文件id
     *
     * @return 布局id, R.layout.record_act
     */
    @Override
    protected int getLayoutId() {
        return R.layout.record_act;
    }

    /**
     * 设置录音回调
     *
     * @param callback 回调对象
     */
    @Override
    public void addListener(RecordService.RecordCallback callback) {
        // Unlike the other model methods, an unbound service here drops the callback without
        // logging or re-binding, so callers should register only after isReady reports true.
        if (service != null) {
            service.setCallback(callback);
        }
    }

    /**
     * 保存录音文件
     * 服务未绑定时重新绑定服务
     */
    @Override
    public void saveFile(String path, boolean silenceChecked) {
        // Pattern shared by the methods below: with no service the request is not queued. The
        // method only logs and binds again with the same connection, so nothing is saved until a
        // later call finds service set.
        if (service != null) {
            service.saveRecording(path, silenceChecked);
        } else {
            LogUtil.debug("BaseActivity", getActivityTag() + "=>服务未绑定，无法保存录音文件");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 开始录音
     * 服务未绑定时重新绑定服务
     */
    @Override
    public void startRecording(String fileName, boolean silenceChecked, AudioFormat format, boolean recordSilence) {
        if (service != null) {
            service.startRecording(fileName, silenceChecked, format, recordSilence);
        } else {
            LogUtil.debug("BaseActivity", getActivityTag() + "=>服务未绑定，无法开始录音");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 实现初始化界面的方法
     */
    @Override
    protected void initViews() {
        FragmentManager manager = getSupportFragmentManager();
        RecordFragment fragment = (RecordFragment) manager
                .findFragmentById(R.id.framelayout);
        // findFragmentById returns any fragment the FragmentManager already restored into the
        // container, so a new one is injected and added only when it is empty; fragmentInjector9
        // must be set before this runs.
        if(fragment == null) {
            fragment = fragmentInjector9.get();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.framelayout, fragment);
            transaction.commit();
        }
        StatusBarUtils.setStatusBarColor(this, false, ColorUtils.getColor(this, android.R.color.white));
        StatusBarUtils.setStatusBarTranslucent(this, true);
        // 防止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This one connection object is reused by every later bindService and by onDestroy's
        // unbindService; BIND_AUTO_CREATE creates the service if it does not exist.
        connection = new RecordConnection();
        Intent intent = new Intent(this, RecordService.class);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 通过判断service是否为空判断录音服务是否已绑定
     *
     * @return 服务已绑定时为true
     */
    @Override
    public boolean isReady() {
        return service != null;
    }

    /**
     * 获取录音开始时间
     *
     * @return 开始时间，服务未绑定时为0L
     */
    @Override
    public long getDuration() {
        // The value is the service's start time, not an elapsed span; RecordFragment formats it as
        // a date for the default file name, so an unbound service yields a name built from 0L.
        long duration = 0L;
        if (service != null) {
            duration = service.getStartTime();
        } else {
            LogUtil.debug("BaseActivity", getActivityTag() + "=>服务未绑定，无法获取开始时间");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
        return duration;
    }

    /**
     * 判断是否正在录音的Boolean值
     *
     * @return 是否正在录音，服务未绑定时为false
     */
    public boolean isRecording2() {
        // Returns the service's recording flag; unlike isRecording below, this is not part of the
        // overridden model contract.
        if (service != null) {
            return service.isRecording();
        }
        LogUtil.debug("BaseActivity", getActivityTag() + "=>服务未绑定，无法判断是否正在录音");
        Intent intent = new Intent(this, RecordService.class);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
        return false;
    }

    /**
     * 判断是否暂停录音的Boolean值
     * 调用service提供的方法进一步判断
     * @return 是否已暂停，服务未绑定时为false
     */
    @Override
    public boolean isRecording() {
        if (service != null) {
            // This returns the service's paused flag, and RecordFragment's done handler calls
            // pause only when it is false.
            return service.isPaused();
        }
        LogUtil.debug("BaseActivity", getActivityTag() + "=>服务未绑定，无法判断是否暂停录音");
        Intent intent = new Intent(this, RecordService.class);
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
        return false;
    }

    /**
     * 暂停录音
     */
    @Override
    public void pause() {
        if (service != null) {
            service.pauseRecording();
        } else {
            LogUtil.debug("BaseActivity", getActivityTag() + "=>服务未绑定，无法暂停录音");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 继续录音
     */
    @Override
    public void resume() {
        if (service != null) {
            service.resumeRecording();
        } else {
            LogUtil.debug("BaseActivity", getActivityTag() + "=>服务未绑定，无法继续录音");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        if (service != null) {
            service.stopRecording();
        } else {
            LogUtil.debug("BaseActivity", getActivityTag() + "=>服务未绑定，无法停止录音");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 删除录音文件
     */
    public void deleteRecording() {
        if (service != null) {
            service.deleteRecording();
        } else {
            LogUtil.debug("BaseActivity", getActivityTag() + "=>服务未绑定，无法删除录音文件");
            Intent intent = new Intent(this, RecordService.class);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 界面销毁
     */
    @Override
    protected void onDestroy() {
        // connection is null only when initViews never ran, in which case nothing was bound and
        // unbinding is skipped.
        if (connection != null) {
            unbindService(connection);
        }
        super.onDestroy();
    }
}
