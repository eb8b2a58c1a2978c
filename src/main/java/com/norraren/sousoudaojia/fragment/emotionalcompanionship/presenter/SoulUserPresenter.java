/*
 * Sends the profile requests for a user view (info lookup, field edit, file delete, image upload,
 * image sort and upload-token fetch) and passes each reply to the EditSouTalkView given at
 * construction. Every method builds a new request object with this presenter as its HttpCallback
 * and a distinct RequestCode, then sends it. onRequestSuccess picks the view method by that code,
 * and every failure goes to hideProgress and onError. Only requestUploadToken shows progress; it
 * is hidden again by an upload success or any failure.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.DeleteFileRequest;
import com.norraren.sousoudaojia.request.SortImageRequest;
import com.norraren.sousoudaojia.request.EditUserInfoRequest;
import com.norraren.sousoudaojia.request.GetUserInfoRequest;
import com.norraren.sousoudaojia.request.GetUploadTokenRequest;
import com.norraren.sousoudaojia.request.UploadImageRequest;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.view.EditSouTalkView;

import java.util.HashMap;

public class SoulUserPresenter implements HttpCallback {

    /**
     * Passed into every request it builds.
     */
    private Context context;

    /**
     * Receives every result and error; all callbacks go through this one view.
     */
    private EditSouTalkView view;

    //获取用户信息
    private GetUserInfoRequest getUserInfoRequest;
    //编辑用户信息
    private EditUserInfoRequest editUserInfoRequest;
    //删除头像展示文件
    private DeleteFileRequest deleteAvatarRequest;
    //上传头像展示信息
    private UploadImageRequest uploadAvatarRequest;
    //排序展示文件
    private SortImageRequest sortAvatarRequest;
    //获取文件上传token
    private GetUploadTokenRequest uploadTokenRequest;

    public SoulUserPresenter(Context context, EditSouTalkView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The member id is sent through setLiveId.
     */
    public void fetchUserInfo(String memberId) {
        getUserInfoRequest = new GetUserInfoRequest("https://www.service-app.example/Soulive/LiveUser/get_user_info", this, RequestCode.SOUTALK_USERINFO_CODE, context);
        getUserInfoRequest.setLiveId(memberId);
        getUserInfoRequest.send();
    }

    /**
     * The value under "inputValue" goes to the nickname for type "1", the price for "2" and the
     * sex for "3"; any other type sends only the type.
     */
    public void editUserInfo(HashMap<String, String> params) {
        editUserInfoRequest = new EditUserInfoRequest("https://www.service-app.example/Soulive/LiveUser/set_user_info", this, RequestCode.SUBMIT_EDIT_SOULK_USERINFO, context);
        String editType = params.get("editType");
        editUserInfoRequest.setParmType(editType);
        if (TextUtils.equals(editType, "1")) {
            editUserInfoRequest.setNickname(params.get("inputValue"));
        } else if (TextUtils.equals(editType, "2")) {
            editUserInfoRequest.setPrice(params.get("inputValue"));
        } else if (TextUtils.equals(editType, "3")) {
            editUserInfoRequest.setSex(params.get("inputValue"));
        }
        editUserInfoRequest.send();
    }

    /**
     * The first argument is sent as the file type and the second as the file id.
     */
    public void deleteAvatar(String videoId, String videoPath) {
        deleteAvatarRequest = new DeleteFileRequest("https://www.service-app.example/Soulive/LiveUser/del_user_file", this, RequestCode.DEL_SOUTALK_AVATAR_CODE, context);
        deleteAvatarRequest.setFileType(videoId);
        deleteAvatarRequest.setFileId(videoPath);
        deleteAvatarRequest.send();
    }

    /**
     * The edit type is sent as the sort id, together with the image URL.
     */
    public void uploadAvatar(String editType, String imgUrl) {
        uploadAvatarRequest = new UploadImageRequest("https://www.service-app.example/Soulive/LiveUser/upload_user_image", this, RequestCode.UPLOAD_SOUTALK_AVATAR_CODE, context);
        uploadAvatarRequest.setSortId(editType);
        uploadAvatarRequest.setFileUrl(imgUrl);
        uploadAvatarRequest.send();
    }

    /**
     * Progress is shown before sending; a token success does not hide it, so it stays until an
     * upload succeeds or a request fails.
     */
    public void requestUploadToken(String selectType) {
        view.showProgress();
        uploadTokenRequest = new GetUploadTokenRequest("https://www.service-app.example/Soulive/LiveUser/get_oss_upload_token", this, RequestCode.GET_UPLOAD_FILE_TOKEN_CODE, context);
        uploadTokenRequest.setFileType(selectType);
        uploadTokenRequest.send();
    }

    public void sortAvatars(String userImgIds) {
        sortAvatarRequest = new SortImageRequest("https://www.service-app.example/Soulive/LiveUser/set_user_image_sort", this, RequestCode.EDIT_SOUTALK_AVATAR_CODE, context);
        sortAvatarRequest.setImgList(userImgIds);
        sortAvatarRequest.send();
    }


    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {
        view.hideProgress();
        view.onError(s);
    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        // Edit, delete, upload and sort replies all go to onEditResult, so the view can't tell
        // them apart by callback alone.
        if (requestCode == RequestCode.SOUTALK_USERINFO_CODE) {
            // The user-info response goes to onUserInfoReceived as the raw JSON string.
            view.onUserInfoReceived(s);
        } else if (requestCode == RequestCode.SUBMIT_EDIT_SOULK_USERINFO) {
            view.onEditResult(s);
        } else if (requestCode == RequestCode.DEL_SOUTALK_AVATAR_CODE) {
            view.onEditResult(s);
        } else if (requestCode == RequestCode.UPLOAD_SOUTALK_AVATAR_CODE) {
            // An upload success also calls hideProgress before its result is passed on.
            view.hideProgress();
            view.onEditResult(s);
        } else if (requestCode == RequestCode.GET_UPLOAD_FILE_TOKEN_CODE) {
            // The token reply is passed on as the raw response string.
            view.onUploadTokenReceived(s);
        } else if (requestCode == RequestCode.EDIT_SOUTALK_AVATAR_CODE) {
            view.onEditResult(s);
        }
    }
}
