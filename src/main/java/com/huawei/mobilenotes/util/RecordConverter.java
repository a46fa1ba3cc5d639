/*
 * Converts a recorded audio file to text through a remote transcription service and reports upload
 * progress, upload retries, conversion progress and a final status to a ConvertListener.
 * convertRecord2 starts a run: an Observable on the io scheduler calls convertWithRetry, which
 * checks cancellation and network, uploads the file in up to three attempts, then polls for the
 * order result. An observer on the main thread turns each emission into a listener callback by
 * reading shared fields such as status, uploadDone and convertElapsed rather than the emitted
 * item. cancel() aborts a run, and reset2 clears the per-run fields once a run ends. Separately,
 * convertLatticeAsync turns a lattice JSON result into a timed sentence file on a background
 * thread and reports the outcome through a Handler.
 */
package com.huawei.mobilenotes.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.api.convert.ConvertApi;
import com.huawei.mobilenotes.api.convert.request.UploadFileRequestV2;
import com.huawei.mobilenotes.api.convert.response.CreateOrderResponse;
import com.huawei.mobilenotes.api.convert.response.GetOrderResponse;
import com.huawei.mobilenotes.api.convert.response.GetOrderResultResponse;
import com.huawei.mobilenotes.api.convert.response.GetOrderResultResponseV2;
import com.huawei.mobilenotes.api.convert.response.SubmitOrderResponse;
import com.huawei.mobilenotes.api.convert.response.UploadFileResponse;
import com.huawei.mobilenotes.api.convert.response.UploadFileResponseV2;
import com.huawei.mobilenotes.model.record.TransSentenceBean;

import retrofit2.Call;
import retrofit2.Response;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordConverter {

    private Context context;
    private ConvertApi convertApi;
    private Gson gson;

    /**
     * Written on the main thread by cancel() and reset2 and read by the io thread in the upload
     * and poll loops, so it is volatile to make a cancel visible to those loops.
     */
    private volatile boolean cancelled;
    /**
     * Set when cancel() aborts a run; the observer callbacks then return early, because
     * cancelConvert2 has already told the listener.
     */
    private boolean interrupted;
    /**
     * Guards against reporting onComplete to the listener more than once per run, whichever path
     * ends the run first.
     */
    private boolean finished;

    private ConvertListener listener;

    private Observable<Object> observable;
    private DisposableObserver<Object> observer;

    private Call<CreateOrderResponse> createOrderCall;
    private Call<UploadFileResponse> uploadFileCall;
    private Call<SubmitOrderResponse> submitOrderCall;
    private Call<GetOrderResponse> getOrderCall;
    private Call<GetOrderResultResponse> getOrderResultCall;

    /**
     * Kept so that cancel() can abort a blocking execute() in progress on the io thread.
     */
    private Call<UploadFileResponseV2> uploadFileV2Call;
    private Call<GetOrderResultResponseV2> getOrderResultV2Call;

    private File file;
    private long duration;

    /**
     * Last status code, set by the upload, poll and network checks and passed to the listener's
     * onComplete when the run ends.
     */
    private String status;
    private String orderId;

    /**
     * Total and sent byte counts from the latest upload progress callback; onNext reads these
     * fields, not the emitted value.
     */
    private long uploadTotal;
    private long uploadDone;

    private int attempt;

    /**
     * Expected conversion time, set to duration / 12 after a successful upload; it is the
     * denominator of the conversion progress percentage.
     */
    private long expectedConvertTime;

    /**
     * Time the upload succeeded, so convertElapsed measures only the time spent polling.
     */
    private long uploadStartTime;
    private long convertElapsed;

    private String convertResult;

    /**
     * These three flags choose what onNext reports: polling wins over uploadStarted, and retrying
     * turns the next upload emission into one onUploadRetry call.
     */
    private boolean uploadStarted;
    private boolean retrying;
    private boolean polling;

    /**
     * Counts skipped progress callbacks; reset per upload attempt so each attempt drops its own
     * first two callbacks.
     */
    private int warmupCount;

    public RecordConverter(Context context, ConvertApi convertApi, Gson gson) {
        this.context = context;
        this.convertApi = convertApi;
        this.gson = gson;
        // Starting as cancelled makes cancel() a no-op until convertRecord2 begins a run.
        cancelled = true;
    }

    /**
     * Reads the "lattice" array, joins the words of each item's json_1best segment into sentences,
     * and writes one line per sentence as "~start-end#sentence" to a file whose path has ".hbj"
     * replaced by ".tra". The result goes to the handler as one message: what 0 with arg1 1, the
     * success string in arg2 and the output path in obj, or what 1 with the failure string in arg1
     * after the output file is deleted.
     */
    private static void convertLattice(String mFilePath, Handler handler, String latticeResult) {
        Gson gson = new Gson();
        String tmpFilePath = mFilePath.replace(".hbj", ".tra");
        Message msg = handler.obtainMessage(); // 拿取消息池的消息
        BufferedWriter writer = null;
        try {
            String start = "";
            String end = "";
            String sentence = "";
            int countd = 0;
            File file = new File(tmpFilePath);
            if (!file.exists())
                file.createNewFile();
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            JSONObject jsonObject = new JSONObject(latticeResult);
            String lattice = jsonObject.getString("lattice");
            JSONArray jsonarray = new JSONArray(lattice);
            if (jsonarray.length() > 0) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject index1 = (JSONObject) jsonarray.opt(i);
                    String jsons = index1.getString("json_1best");
                    TransSentenceBean transSentenceBean = gson.fromJson(jsons, TransSentenceBean.class);
                    TransSentenceBean.StBean st_bean = transSentenceBean.getSt();
                    // countd is reset after each written line, so start keeps the begin time of
                    // the first segment in the current sentence while end moves to the latest
                    // segment.
                    if (countd == 0) {
                        start = st_bean.getBg();
                        countd++;
                    }
                    end = st_bean.getEd();
                    List<TransSentenceBean.StBean.RtBean> rt_list = st_bean.getRt();

                    if (rt_list != null && rt_list.size() > 0) {
                        for (int j = 0; j < rt_list.size(); j++) {
                            List<TransSentenceBean.StBean.RtBean.WsBean> ws_list = rt_list.get(j).getWs();
                            if (ws_list != null && ws_list.size() > 0) {
                                for (int k = 0; k < ws_list.size(); k++) {
                                    List<TransSentenceBean.StBean.RtBean.WsBean.CwBean> web = ws_list.get(k).getCw();
                                    for (int a = 0; a < web.size(); a++) {
                                        sentence = sentence + web.get(a).getW();
                                    }
                                }
                            }
                        }
                    }

                    // Keep collecting words until the sentence is long enough and ends with punctuation
                    if (!sentence.endsWith("？") &&  i < jsonarray.length() - 1 && sentence.length() < 42) {
                        // A sentence is written when it ends with "？", when this is the last item,
                        // when it has 42 or more characters, or when it has 32 or more and ends
                        // with "，" or "。"; a 35-character sentence ending with "，" is written,
                        // while a 20-character one ending with "。" keeps growing unless it is the
                        // last item.
                        if (sentence.length() < 32) {
                            continue;
                        }
                        if (!sentence.endsWith("，") && !sentence.endsWith("。")) {
                            continue;
                        }
                    }
                    writer.write("~" + start + "-" + end + "#" + sentence);
                    writer.newLine();
                    sentence = "";
                    countd = 0;
                }
                writer.close();
                msg.what = 0;
                msg.arg1 = 1;
                msg.arg2 = R.string.record_convert_success;
                msg.obj = tmpFilePath;
            } else {
                writer.close();
                FileUtils2.deleteFile(tmpFilePath);
                msg.what = 1;
                msg.arg1 = R.string.record_convert_failed;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
            FileUtils2.deleteFile(tmpFilePath);
            msg.what = 1;
            msg.arg1 = R.string.record_convert_failed;
        } finally {
            msg.sendToTarget();
        }
    }

    /**
     * Called from the upload request's progress listener on the io thread; once the first two
     * callbacks of an attempt are dropped, it marks the upload as started, stores the counts and
     * emits to trigger onUploadFile.
     */
    private void updateUploadProgress(ObservableEmitter<Object> emitter, long totalSize, long size) {
        // The first two progress callbacks are skipped
        if (warmupCount <= 1) {
            warmupCount++;
            return;
        }
        if (!uploadStarted) {
            uploadStarted = true;
        }
        uploadTotal = totalSize;
        uploadDone = size;
        if (!cancelled) {
            emitter.onNext(size);
        }
    }

    /**
     * Acts only on a running conversion, because cancelled is true before convertRecord2 and after
     * reset2. With interrupted true it disposes the observer, cancels every stored call, reports
     * status "999993" once and resets the state. With false it only sets cancelled, so the loops
     * stop at their next check and the observer reports the run as usual.
     */
    private void cancelConvert2(boolean interrupted) {
        LogUtil.debug("RecordConverter", "cancelConvert()=>interrupt=" + interrupted + "，IsCancel=" + cancelled);

        if (cancelled) {
            return;
        }

        cancelled = true;
        this.interrupted = interrupted;
        if (this.interrupted) {
            if (observer != null) {
                observer.dispose();
            }

            if (createOrderCall != null) {
                createOrderCall.cancel();
            }

            if (uploadFileCall != null) {
                uploadFileCall.cancel();
            }

            if (submitOrderCall != null) {
                submitOrderCall.cancel();
            }

            if (getOrderCall != null) {
                getOrderCall.cancel();
            }

            if (getOrderResultCall != null) {
                getOrderResultCall.cancel();
            }

            if (uploadFileV2Call != null) {
                uploadFileV2Call.cancel();
            }

            if (getOrderResultV2Call != null) {
                getOrderResultV2Call.cancel();
            }

            if (!finished) {
                finished = true;
                if (listener != null) {
                    listener.onComplete("999993", null);
                }
            }
            reset2();
        }
    }

    /**
     * Emits onComplete when both upload and polling succeed, onError when the upload or the poll
     * fails, and nothing when a cancel is seen; either terminal event leads the observer to call
     * listener.onComplete with the current status.
     */
    private void convertWithRetry(boolean allowMobile, final ObservableEmitter<Object> emitter) throws Exception {
        if (checkCancelOrNetwork2(emitter)) {
            return;
        }
        // The "|| cancelled" branches let a cancel during upload or polling fall through to the
        // checks that return quietly instead of raising onError.
        if (uploadFile2(emitter, allowMobile) || cancelled) {
            if (checkCancelOrNetwork2(emitter)) {
                return;
            }
            if (pollOrderResult(emitter) || cancelled) {
                if (!cancelled) {
                    emitter.onComplete();
                }
                return;
            }
        }
        emitter.onError(new Throwable());
    }

    /**
     * Returns true when the run must stop. A cancel sets status "999993" and emits nothing; a lost
     * network sets "999998" and completes the emitter, so the listener receives that code.
     */
    private boolean checkCancelOrNetwork2(final ObservableEmitter<Object> emitter) {
        if (cancelled) {
            status = "999993";
            LogUtil.debug("RecordConverter", "checkCancelOrNetwork()=>Status=" + status);

            if (cancelled) {
                return true;
            }
            emitter.onComplete();
            return true;
        }
        // 判断网络是否断开
        if (!DeviceUtils.isNetworkAvailable(context)) {
            status = "999998";
            LogUtil.debug("RecordConverter", "checkCancelOrNetwork()=>Status=" + status);

            if (cancelled) {
                return true;
            }
            emitter.onComplete();
            return true;
        }
        LogUtil.debug("RecordConverter", "checkCancelOrNetwork()=>Status=" + status);
        return false;
    }

    /**
     * Tries the upload up to three times. Returns the server's success flag on the first response
     * that passes isSuccessful(). Returns false after three failed attempts, on cancel, or when a
     * retry finds no network or, with enableMobile false, a mobile network.
     */
    private boolean uploadFile2(final ObservableEmitter<Object> emitter, boolean enableMobile) {
        // Each call starts a fresh attempt count and reuses one request object whose progress
        // listener forwards to updateUploadProgress.
        attempt = 0;
        warmupCount = 0;

        UploadFileRequestV2 uploadFileRequestV2 = new UploadFileRequestV2(gson);
        uploadFileRequestV2.setUploadFile(file);
        uploadFileRequestV2.setUploadListener((totalSize, size) -> updateUploadProgress(emitter, totalSize, size));

        while (attempt < 3) {
            attempt++;
            // Progress is counted from zero again for each attempt.
            uploadDone = 0;

            if (cancelled) {
                return false;
            }
            if (attempt > 1) {
                warmupCount = 0;
                // retrying makes the onNext(attempt) emission below reach the listener as
                // onUploadRetry instead of a progress update; it is shown only if an earlier
                // attempt already got past the skipped progress callbacks.
                retrying = true;
                try {
                    Thread.sleep(2000L);
                    LogUtil.debug("RecordConverter", "isEnableMobile===" + enableMobile);
                    if (!enableMobile) {
                        // When mobile data is not allowed, a retry stops with "999997" for no
                        // active network (-1) or "999992" for a mobile network.
                        int netWorkType = NetworkUtils.getActiveNetworkType(context);
                        LogUtil.debug("RecordConverter", "netWorkType===" + netWorkType);
                        if (netWorkType == -1) {
                            status = "999997";
                            return false;
                        } else if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
                            status = "999992";
                            LogUtil.debug("RecordConverter", "STATUS_NETWORK_MOBILESTATUS_NETWORK_MOBILESTATUS_NETWORK_MOBILE");
                            return false;
                        }
                    }

                    emitter.onNext(attempt);
                } catch (Exception e) {
                    e.printStackTrace();
                    status = "999997";
                }
            }
            byte[] fileBytes = FileUtils.readFileBytes(file);
            // TreeMap keeps the query and signature parameters in sorted key order when iterated;
            // each attempt builds them anew with a fresh time and random value.
            Map<String, Object> params = new TreeMap<>();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            params.put("dateTime", dateFormat.format(new Date()));
            params.put("accessKeyId", "YOUR_ACCESS_KEY_ID");

            String random1 = UUID.randomUUID().toString();
            params.put("signatureRandom", random1);
            params.put("fileName", file.getName());
            params.put("fileSize", fileBytes.length + 6);
            params.put("duration", duration);
            params.put("language", "cn");

            String formUrlString = null;
            try {
                formUrlString = "https://api.elsavia.com/v2/upload?" + SignUtil.buildQuery(params);
            } catch (UnsupportedEncodingException e1) {
                status = "999997";
                LogUtil.debug("RecordConverter", "formUrlString==UnsupportedEncodingException");
                e1.printStackTrace();
            }

            String strSign = null;
            try {
                strSign = SignUtil.sign(params, "YOUR_ACCESS_KEY_SECRET");
            } catch (Exception e) {
                status = "999997";
                e.printStackTrace();

            }
            uploadFileV2Call = convertApi.uploadFile(strSign, formUrlString, uploadFileRequestV2);

            try {
                Response<UploadFileResponseV2> response = uploadFileV2Call.execute();
                LogUtil.debug("RecordConverter", "uploadFile()=>UploadNumber=" + attempt + "，response=" + response + "，body=" + response.body());

                // A 2xx response ends the loop with the server's success flag; the order id and
                // the timing fields are set only when descInfo is "success". Non-2xx responses and
                // IOExceptions set "999997" and move on to the next attempt.
                if (response.isSuccessful()) {
                    UploadFileResponseV2 body = response.body();
                    status = body.getCode();
                    if (body.getDescInfo().equals("success")) {
                        this.orderId = body.getContent().getOrderId();
                        // For example a duration of 60000 gives an expected conversion time of
                        // 5000.
                        expectedConvertTime = (long) (duration / 12.0F);
                        uploadStartTime = System.currentTimeMillis();
                        convertElapsed = 0;
                    }
                    LogUtil.debug("RecordConverter", "uploadFile()=>UploadNumber=" + attempt + "，Status=" + status);
                    return body.isSuccess();
                } else {
                    status = "999997";
                    LogUtil.debug("RecordConverter", "uploadFile()=>UploadNumber=" + attempt + "，Status=" + status);
                }
            } catch (IOException e) {
                e.printStackTrace();
                status = "999997";
                LogUtil.debug("RecordConverter", "uploadFile()=>UploadNumber=" + attempt + "，Status=" + status);
            }
        }
        return false;
    }

    /**
     * Polls every 2 s until the order status is 4 (returns true with the result text) or -1
     * (returns false with a mapped fail code). It also stops when isSuccessful() fails, a call
     * throws, or the run is cancelled. There is no attempt limit.
     */
    private boolean pollOrderResult(final ObservableEmitter<Object> emitter) {

        // The signed query is built once, so every poll in the loop below sends the same time,
        // random value and signature.
        Map<String, Object> params = new TreeMap<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        params.put("dateTime", dateFormat.format(new Date()));
        String random2 = UUID.randomUUID().toString();
        params.put("signatureRandom", random2);
        params.put("accessKeyId", "YOUR_ACCESS_KEY_ID");
        params.put("orderId", orderId);
        String formUrlString = null;
        try {
            formUrlString = "https://api.elsavia.com/v2/getResult?" + SignUtil.buildQuery(params);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String strSign = null;
        try {
            strSign = SignUtil.sign(params, "YOUR_ACCESS_KEY_SECRET");
        } catch (Exception e) {
            e.printStackTrace();
        }
        while (true) {
            if (cancelled) {
                return false;
            }

            getOrderResultV2Call = convertApi.getOrderResult(strSign, formUrlString);
            try {
                Response<GetOrderResultResponseV2> response = getOrderResultV2Call.execute();
                if (response.isSuccessful()) {
                    GetOrderResultResponseV2 body = response.body();
                    status = body.getCode();
                    // A response whose success flag is false ends polling with the server's code
                    // as the status.
                    if (!body.isSuccess()) {
                        return false;
                    }
                    if (body.getContent().getOrderInfo().getStatus() == 4) {
                        convertResult = body.getContent().getOrderResult();
                        LogUtil.debug("RecordConverter", "getOrder()=>Thread.sleep(2000)");
                        return true;
                    } else if (body.getContent().getOrderInfo().getStatus() == -1) {
                        int taskType = body.getContent().getOrderInfo().getFailType();
                        // Map the server's fail type to a status code
                        switch (taskType) {
                            case 1:
                                status = "100011";
                                break;
                            case 2:
                                status = "100012";
                                break;
                            case 3:
                                status = "100013";
                                break;
                            case 4:
                                status = "100014";
                                break;
                            case 5:
                                status = "100015";
                                break;
                            case 6:
                                status = "100016";
                                break;
                            default:
                                status = "999997";
                        }
                        break;
                    } else {
                        // Any other order status counts as still converting: polling makes onNext
                        // report conversion progress, and the emitted elapsed time drives it
                        // before the next poll two seconds later.
                        if (!polling) {
                            polling = true;
                        }
                        status = "999997";
                        convertElapsed = System.currentTimeMillis() - uploadStartTime;
                        if (!cancelled) {
                            emitter.onNext(convertElapsed);
                        }
                        try {
                            Thread.sleep(2000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                } else {
                    status = "999997";
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                status = "999997";
                break;
            }
        }
        return false;
    }


    /**
     * Clears the per-run state and marks the converter as cancelled; listener, interrupted and
     * finished are kept, and convertRecord2 sets the two flags again for the next run.
     */
    private void reset2() {
        LogUtil.debug("RecordConverter", "reset()");

        cancelled = true;
        observable = null;
        observer = null;

        createOrderCall = null;
        uploadFileCall = null;
        submitOrderCall = null;
        getOrderCall = null;
        getOrderResultCall = null;

        uploadStarted = false;
        retrying = false;
        polling = false;

        file = null;
        duration = 0;

        status = null;
        orderId = null;

        uploadTotal = 0;
        uploadDone = 0;
        attempt = 0;

        expectedConvertTime = 0;
        uploadStartTime = 0;
        convertElapsed = 0;

        convertResult = null;
        warmupCount = 0;
    }

    public void cancel() {
        cancelConvert2(true);
    }

    public void setListener(ConvertListener convertListener) {
        this.listener = convertListener;
    }

    /**
     * Starts one conversion run. The work runs on the io scheduler and listener callbacks arrive
     * on the Android main thread; a missing or non-regular file reports "999994" at once without
     * starting a run.
     */
    public void convertRecord2(String filePath, long durtime, final boolean enableMobile) {
        LogUtil.debug("RecordConverter", "convertRecord()=>filePath=" + filePath + "，duration=" + durtime);

        file = new File(filePath);
        duration = durtime;
        cancelled = false;
        interrupted = false;
        finished = false;
        if (file.exists() && file.isFile()) {
            observable = Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                try {
                    convertWithRetry(enableMobile, emitter);
                } catch (Exception e) {
                    // After a cancel the run's state is cleared, so a failure then is dropped.
                    if (!cancelled) {
                        throw e;
                    }
                }
            });

            observer = new DisposableObserver<Object>() {
                @Override
                public void onComplete() {
                    // Completion and error are handled the same way: unless the run was
                    // interrupted, the listener gets one onComplete with the last status, using ""
                    // when none was set, and the state is reset.
                    warmupCount = 0;
                    if (interrupted) {
                        return;
                    }
                    LogUtil.debug("RecordConverter", "onComplete()=>Status=" + status + "，ConvertResult=" + convertResult);

                    if (!finished) {
                        finished = true;
                        if (listener != null) {
                            if (status == null) {
                                status = "";
                            }
                            listener.onComplete(status, convertResult);
                        }
                    }
                    reset2();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    warmupCount = 0;

                    if (interrupted) {
                        return;
                    }
                    LogUtil.debug("RecordConverter", "onError()=>Status=" + status + "，ConvertResult=" + convertResult);

                    if (!finished) {
                        finished = true;
                        if (listener != null) {
                            if (status == null) {
                                status = "";
                            }
                            listener.onComplete(status, convertResult);
                        }
                    }
                    reset2();
                }

                @Override
                public void onNext(Object o) {
                    if (interrupted) {
                        return;
                    }

                    if (polling) {
                        // Progress is elapsed polling time over expected time, capped at 99.9:
                        // with expectedConvertTime 5000, an elapsed time of 2500 gives 50, and
                        // 7000 gives 140, which is capped to 99.9.
                        float convertProgress = convertElapsed * 100f / expectedConvertTime;
                        if (convertProgress > 99.9F) {
                            convertProgress = 99.9F;
                        }
                        LogUtil.debug("RecordConverter", "onNext()=>onConvertProgress()，convertProgress=" + convertProgress);

                        if (listener != null) {
                            listener.onConvertProgress(convertProgress, false);
                        }
                    } else if (uploadStarted) {
                        if (retrying) {
                            retrying = false;
                            LogUtil.debug("RecordConverter", "onNext()=>onUploadRetry()，UploadNumber=" + attempt);

                            if (listener != null) {
                                listener.onUploadRetry();
                            }
                        } else {
                            LogUtil.debug("RecordConverter", "onNext()=>onUploadFile()，UploadNumber=" + attempt + "，TotalSize=" + uploadTotal + "，UploadSize=" + uploadDone);
                            if (listener != null) {
                                listener.onUploadFile(uploadTotal, uploadDone);
                            }
                        }
                    }
                }
            };

            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);

            return;
        }

        LogUtil.debug("RecordConverter", "convertRecord()=>FileRecord.exists()=" + file.exists() + "，FileRecord.isFile()=" + file.isFile());

        if (!finished) {
            finished = true;
            if (listener != null) {
                listener.onComplete("999994", null);
            }
        }
        reset2();
    }

    /**
     * Runs convertLattice on a new thread; note that its argument order differs from
     * convertLattice's, where the path comes first and the lattice text last.
     */
    public void convertLatticeAsync(String latticeResult, String mFilePath, final Handler handler) {
        new Thread(() -> convertLattice(mFilePath, handler, latticeResult)).start();

    }

    /**
     * Returns 0 once reset2 has run after a conversion.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Callbacks from a conversion run, all delivered on the Android main thread by the observer or
     * by cancel().
     */
    public interface ConvertListener {
        /**
         * 上传失败，进行重试时回调
         */
        void onUploadRetry();

        /**
         * 正在转写时回调
         *
         * @param convertProgress 转写进度
         */
        void onConvertProgress(float convertProgress, boolean isFinished);

        /**
         * Receives the latest total and sent byte counts from the upload request's progress
         * callbacks.
         */
        void onUploadFile(long uploadTotal, long uploadDone);

        /**
         * 转写完成时回调
         *
         * @param status        返回码
         * @param convertResult 结果信息
         */
        void onComplete(String status, String convertResult);
    }

}
