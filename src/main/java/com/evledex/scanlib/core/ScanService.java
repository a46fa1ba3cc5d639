/*
 * Entry point for the scanner's network calls: online barcode analysis, security checks and three
 * kinds of token report. Every public method follows the same steps. It builds the response object
 * the task will fill and wraps it, with the application context and the caller's ScanCallback, in
 * a task. It then attaches a request body built from the arguments, adds the task to the shared
 * RequestQueue and returns it. The methods only enqueue work: outcomes reach the caller through
 * the callback handed to the task, and the returned task is the caller's handle to the call.
 */
package com.evledex.scanlib.core;

import android.content.Context;

import com.evledex.scanlib.net.http.RequestQueue;
import com.evledex.scanlib.net.http.task.OnlineScanTask;
import com.evledex.scanlib.net.http.task.ReportTokenTask;
import com.evledex.scanlib.net.http.task.SecurityCheckTask;
import com.evledex.scanlib.net.http.request.body.AnalyzeRequest;
import com.evledex.scanlib.net.http.request.body.CheckSecurityRequest;
import com.evledex.scanlib.net.http.request.body.ReportTokenRequest;
import com.evledex.scanlib.net.http.response.ReportTokenResponse;
import com.evledex.scanlib.net.http.response.ScanAnalyzeResponse;
import com.evledex.scanlib.net.http.response.SecurityCheckResponse;
import com.evledex.scanlib.net.callback.ScanCallback;
import com.evledex.scanlib.util.LogUtils;
import com.evledex.scanlib.module.gateway.model.GatewayLoginReportRequest;
import com.evledex.scanlib.module.operate.model.OperateReportRequest;
import com.evledex.scanlib.module.operate.model.OperateReportResponse;

import java.util.List;

public class ScanService {
    private final static String TAG = "b";

    private static volatile ScanService instance;
    private Context context;

    // 私有化构造函数
    private ScanService(Context context) {
        // Stores the application context, so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 获取单例
     */
    public static ScanService getInstance(Context context) {
        // 双重检查锁定
        if (instance == null) {
            // Later calls return the first instance, whatever context they pass.
            synchronized (ScanService.class) {
                if (instance == null) {
                    instance = new ScanService(context);
                }
            }
        }
        return instance;
    }

    /**
     * 在线解析二维码结果
     */
    public OnlineScanTask analyzeOnline(String barcode, ScanCallback scanCallback) {
        LogUtils.d(TAG, "onlineAnalyzeScanResult called");
        // The empty response handed to the task sets the reply type that this call expects.
        ScanAnalyzeResponse response = new ScanAnalyzeResponse();
        OnlineScanTask task = new OnlineScanTask(context, response, scanCallback);
        AnalyzeRequest request = new AnalyzeRequest(barcode);
        // The request is attached before the task is queued, so it is already in place when the
        // queue picks the task up.
        task.setRequest(request);
        RequestQueue.getInstance(context).add(task);
        return task;
    }

    /**
     * 扫描结果的安全检测
     */
    public SecurityCheckTask checkSecurity(List<String> barcodeList, ScanCallback scanCallback) {
        LogUtils.d(TAG, "checkSecurity called");
        SecurityCheckResponse response = new SecurityCheckResponse();
        SecurityCheckTask task = new SecurityCheckTask(context, response, scanCallback);
        // All barcodes in the list travel in one request handled by one task.
        CheckSecurityRequest request = new CheckSecurityRequest(barcodeList);
        task.setRequest(request);
        RequestQueue.getInstance(context).add(task);
        return task;
    }

    /**
     * 运营使用的上报方法
     */
    public ReportTokenTask reportTokenWithOperate(String barcode,
                                                  String token,
                                                  String alias,
                                                  String domainName,
                                                  String apId,
                                                  ScanCallback scanCallback) {
        LogUtils.d(TAG, "reportTokenWithOperate called");
        // Reuses ReportTokenTask with the operate response type and request body. Unlike
        // reportToken, this call takes no spIdx.
        OperateReportResponse response = new OperateReportResponse();
        ReportTokenTask task = new ReportTokenTask(context, response, scanCallback);
        OperateReportRequest request = new OperateReportRequest(barcode, token, alias, domainName, apId);
        task.setRequest(request);
        RequestQueue.getInstance(context).add(task);
        return task;
    }

    /**
     * 上报扫描结果（带token）给应用服务器
     */
    public ReportTokenTask reportToken(String barcode,
                                       String token,
                                       String alias,
                                       String domainName,
                                       String apId,
                                       String spIdx,
                                       ScanCallback scanCallback) {
        LogUtils.d(TAG, "reportToken called");
        ReportTokenResponse response = new ReportTokenResponse();
        ReportTokenTask task = new ReportTokenTask(context, response, scanCallback);
        ReportTokenRequest request = new ReportTokenRequest(barcode, token, alias, domainName, apId, spIdx);
        task.setRequest(request);
        RequestQueue.getInstance(context).add(task);
        return task;
    }


    /**
     * 上报扫描结果（带token）给应用服务器，网关登录方式
     */
    public ReportTokenTask reportTokenWithGatewayLogin(String barcode,
                                       String token,
                                       String alias,
                                       String domainName,
                                       String apId,
                                       String spIdx,
                                       ScanCallback scanCallback) {
        LogUtils.d(TAG, "reportTokenWithGatewayLogin called");
        ReportTokenResponse response = new ReportTokenResponse();
        ReportTokenTask task = new ReportTokenTask(context, response, scanCallback);
        // Identical to reportToken except that the body is a GatewayLoginReportRequest. The
        // response type stays ReportTokenResponse.
        GatewayLoginReportRequest request = new GatewayLoginReportRequest(barcode, token, alias, domainName, apId, spIdx);
        task.setRequest(request);
        RequestQueue.getInstance(context).add(task);
        return task;
    }

}
