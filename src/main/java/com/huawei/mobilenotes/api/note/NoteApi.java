/*
 * Retrofit interface listing the note server's endpoints. Most methods post their request object
 * as the body to a relative path ending in .do, resolved against the base URL of the Retrofit
 * instance that builds this interface, with the body written by that instance's converter. The
 * first group returns Call, which does nothing until the caller runs it; the later group returns
 * RxJava Observables that send the request when subscribed. uploadFile and queryBoxInfo break the
 * relative-path pattern: the first takes its full address as an argument and sends a multipart
 * form, the second posts to a fixed absolute URL.
 */
package com.huawei.mobilenotes.api.note;

import io.reactivex.Observable;

import com.huawei.mobilenotes.api.note.request.ApplyResetLockFastPwdRequest;
import com.huawei.mobilenotes.api.note.request.CreateNoteRequest;
import com.huawei.mobilenotes.api.note.request.FeedBackRequest;
import com.huawei.mobilenotes.api.note.request.GetDownloadFileUrlRequest;
import com.huawei.mobilenotes.api.note.request.GetNoteDetailRequest;
import com.huawei.mobilenotes.api.note.request.GetNoteSummaryListRequest;
import com.huawei.mobilenotes.api.note.request.GetUploadFileUrlRequest;
import com.huawei.mobilenotes.api.note.request.LoginRequest;
import com.huawei.mobilenotes.api.note.request.ModifyUserParamValueRequest;
import com.huawei.mobilenotes.api.note.request.MoveToRecycleBinRequest;
import com.huawei.mobilenotes.api.note.request.QueryBoxInfoRequest;
import com.huawei.mobilenotes.api.note.request.SetEncryptionPwdRequest;
import com.huawei.mobilenotes.api.note.request.SetSafetyMailboxRequest;
import com.huawei.mobilenotes.api.note.request.SyncNoteBookRequest;
import com.huawei.mobilenotes.api.note.request.SyncNotesRequest;
import com.huawei.mobilenotes.api.note.request.SyncTodoRequest;
import com.huawei.mobilenotes.api.note.request.UpdateNoteRequest;
import com.huawei.mobilenotes.api.note.request.UpdateSafetyMailboxRequest;
import com.huawei.mobilenotes.api.note.request.UpgradeRequest;
import com.huawei.mobilenotes.api.note.request.UploadFileRequest;
import com.huawei.mobilenotes.api.note.response.ApplyResetLockFastPwdResponse;
import com.huawei.mobilenotes.api.note.response.CreateNoteResponse;
import com.huawei.mobilenotes.api.note.response.GetDiskInfoResponse;
import com.huawei.mobilenotes.api.note.response.GetDownloadFileUrlResponse;
import com.huawei.mobilenotes.api.note.response.GetNoteDetailResponse;
import com.huawei.mobilenotes.api.note.response.GetNoteSummaryListResponse;
import com.huawei.mobilenotes.api.note.response.GetUploadFileUrlResponse;
import com.huawei.mobilenotes.api.note.response.LoginResponse;
import com.huawei.mobilenotes.api.note.response.ModifyUserParamValueResponse;
import com.huawei.mobilenotes.api.note.response.MoveToRecycleBinResponse;
import com.huawei.mobilenotes.api.note.response.QueryBoxInfoResponse;
import com.huawei.mobilenotes.api.note.response.SetEncryptionPwdResponse;
import com.huawei.mobilenotes.api.note.response.SetSafetyMailboxResponse;
import com.huawei.mobilenotes.api.note.response.SyncNoteBookResponse;
import com.huawei.mobilenotes.api.note.response.SyncNotesResponse;
import com.huawei.mobilenotes.api.note.response.SyncTodoResponse;
import com.huawei.mobilenotes.api.note.response.SyncUserParamValuesResponse;
import com.huawei.mobilenotes.api.note.response.UpdateNoteResponse;
import com.huawei.mobilenotes.api.note.response.UpdateNoteTokenResponse;
import com.huawei.mobilenotes.api.note.response.UpdateSafetyMailboxResponse;
import com.huawei.mobilenotes.api.note.response.UpgradeResponse;
import com.huawei.mobilenotes.api.note.response.UploadFileResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface NoteApi
{
    /**
     * Nothing is sent until the caller runs execute or enqueue on the returned Call, and each Call
     * can be run only once.
     */
    @POST(value = "createNote.do")
    Call<CreateNoteResponse> createNote(@Body CreateNoteRequest request);

    /**
     * Takes no body and returns an Observable, although it sits among the Call-returning methods.
     */
    @POST(value = "getDiskInfo.do")
    Observable<GetDiskInfoResponse> getDiskInfo();

    /**
     * The request carries the contentId of the file and an appname that defaults to mobile.
     */
    @POST(value = "getDownFileURL.do")
    Call<GetDownloadFileUrlResponse> getDownloadFileUrl(@Body GetDownloadFileUrlRequest request);

    @POST(value = "getNote.do")
    Call<GetNoteDetailResponse> getNoteDetail(@Body GetNoteDetailRequest request);

    /**
     * Paged listing; an untouched request asks for page 1 of 20, sorted descending by update time.
     */
    @POST(value = "getNoteList.do")
    Call<GetNoteSummaryListResponse> getNoteSummaryList(@Body GetNoteSummaryListRequest request);

    /**
     * The request names the file and its note, with client preset to android.
     */
    @POST(value = "getUploadFileURL.do")
    Call<GetUploadFileUrlResponse> getUploadFileUrl(@Body GetUploadFileUrlRequest request);

    @POST(value = "moveToRecycleBin.do")
    Call<MoveToRecycleBinResponse> moveToRecycleBin(@Body MoveToRecycleBinRequest request);

    @POST(value = "syncNotebook.do")
    Call<SyncNoteBookResponse> syncNoteBook(@Body SyncNoteBookRequest request);

    /**
     * SyncNotesRequest is itself a list, so the body is the notes with no wrapping object.
     */
    @POST(value = "syncNotes.do")
    Call<SyncNotesResponse> syncNotes(@Body SyncNotesRequest request);

    @POST(value = "syncTodoAndTask.do")
    Call<SyncTodoResponse> syncTodoAndTask(@Body SyncTodoRequest request);

    @POST(value = "updateNote.do")
    Call<UpdateNoteResponse> updateNote(@Body UpdateNoteRequest request);

    @Multipart
    @POST
    Call<UploadFileResponse> uploadFile(@Url String url, @PartMap UploadFileRequest request);

    /**
     * From here on the methods return Observable rather than Call.
     */
    @POST(value = "applyResetLockFastPwd.do")
    Observable<ApplyResetLockFastPwdResponse> applyResetLockFastPwd(@Body ApplyResetLockFastPwdRequest request);

    /**
     * The reply is read as a plain String rather than a response object, so the Retrofit instance
     * needs a converter that can produce String.
     */
    @POST(value = "feedback.do")
    Observable<String> feedback(@Body FeedBackRequest request);

    /**
     * Posts to the thirdlogin path.
     */
    @POST(value = "thirdlogin.do")
    Observable<LoginResponse> login(@Body LoginRequest request);

    @POST(value = "modifyUserParamValue.do")
    Observable<ModifyUserParamValueResponse> modifyUserParamValue(@Body ModifyUserParamValueRequest request);

    /**
     * An absolute URL here makes Retrofit ignore the base URL that the other endpoints use.
     */
    @POST(value = "https://api.cloud.example/csbo/api/common/queryBoxInfo")
    Observable<QueryBoxInfoResponse> queryBoxInfo(@Body QueryBoxInfoRequest request);

    @POST(value = "setEncryptionPwd.do")
    Observable<SetEncryptionPwdResponse> setEncryptionPwd(@Body SetEncryptionPwdRequest request);

    @POST(value = "safetyMailbox.do")
    Observable<SetSafetyMailboxResponse> setSafetyMailbox(@Body SetSafetyMailboxRequest request);

    /**
     * Posts with no body at all.
     */
    @POST(value = "syncUserParamValues.do")
    Observable<SyncUserParamValuesResponse> syncUserParamValues();

    /**
     * Posts with no body at all.
     */
    @POST(value = "updateNoteToken.do")
    Observable<UpdateNoteTokenResponse> updateNoteToken();

    @POST(value = "updateSafetyMailbox.do")
    Observable<UpdateSafetyMailboxResponse> updateSafetyMailbox(@Body UpdateSafetyMailboxRequest request);

    @POST(value = "upgrade.do")
    Observable<UpgradeResponse> upgrade(@Body UpgradeRequest request);
}
