/*
 * Handles the order review screen. requestCommentInfo loads the review form for an order,
 * uploadCommentImage uploads one image by path, and submitComment sends the whole review. Each
 * request is kept in its own field, and a new call replaces the previous one. Replies are routed
 * by request code: the form reply goes raw to showContent, the upload reply goes raw to showHint,
 * and a successful submit calls onRetry.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.app.Activity;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.MessageContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.OrderEvaluateView;
import com.norraren.sousoudaojia.request.CommentImageUploadRequest;
import com.norraren.sousoudaojia.request.OrderCommentSubmitRequest;
import com.norraren.sousoudaojia.request.OrderIdOnlyRequest;

import java.util.HashMap;

public class OrderEvaluatePresenter implements MessageContract {
    private Activity activity;
    private OrderEvaluateView view;
    /**
     * Each of these three fields holds only the latest request of its kind. Calling the same
     * method again replaces the earlier reference.
     */
    private OrderIdOnlyRequest infoRequest;
    private CommentImageUploadRequest uploadRequest;
    private OrderCommentSubmitRequest submitRequest;

    public OrderEvaluatePresenter(Activity activity, OrderEvaluateView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void requestCommentInfo(HashMap<String, String> params) {
        view.hideLoading();
        infoRequest = new OrderIdOnlyRequest("https://www.shop-service.example/Soustore/UserComment/comment_submit_index",
                this, RequestCode.ORDER_EVALUATE_INFO_CODE, activity);
        infoRequest.setOrderId(params.get("order_id"));
        infoRequest.send();
    }

    @Override
    public void uploadCommentImage(HashMap<String, String> params) {
        view.hideLoading();
        uploadRequest = new CommentImageUploadRequest("https://www.shop-service.example/Soustore/UserComment/upload_comment_img",
                this, RequestCode.UPLOAD_EVALUATE_IMAGE_CODE, activity);
        uploadRequest.setImagePath(params.get("comment_img"));
        uploadRequest.send();
    }

    @Override
    public void submitComment(HashMap<String, String> params) {
        view.hideLoading();
        submitRequest = new OrderCommentSubmitRequest("https://www.shop-service.example/Soustore/UserComment/comment_submit",
                this, RequestCode.SUBMIT_EVALUATE_COMMENT_CODE, activity);
        // All eight review fields are copied from the map by key, so any missing key passes null
        // to its setter. img_list_json is forwarded as the given string.
        submitRequest.setOrderId(params.get("order_id"));
        submitRequest.setStoreId(params.get("store_id"));
        submitRequest.setCommentType(params.get("comment_type"));
        submitRequest.setCommentTagStr(params.get("comment_tag_str"));
        submitRequest.setIsAnonymous(params.get("is_anonymous"));
        submitRequest.setLevel(params.get("level"));
        submitRequest.setMessage(params.get("message"));
        submitRequest.setImgListJson(params.get("img_list_json"));
        submitRequest.send();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

        view.hideLoading();

        // The code is compared by reference against the three constants. Any other code only hides
        // the loading state.
        if (requestCode == RequestCode.ORDER_EVALUATE_INFO_CODE) {
            view.showContent(response);
        } else if (requestCode == RequestCode.UPLOAD_EVALUATE_IMAGE_CODE) {
            view.showHint(response);
        } else if (requestCode == RequestCode.SUBMIT_EVALUATE_COMMENT_CODE) {
            // The body of the submit reply is not passed on; the view only gets onRetry.
            view.onRetry();
        }
    }
}
