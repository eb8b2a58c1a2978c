/*
 * Loads one page of store comments and hands the parsed result to the view. loadComments copies
 * page, store_id and comment_type from the map onto a CommentPageRequest. The reply comes back
 * through onRequestSuccess, is parsed with Gson into an EvaluateShowModel and passed to
 * showComments. A failure with the same code calls showCommentsFailed instead.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.EvaluateShowModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.EvaluateContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.EvaluateShowView;
import com.norraren.sousoudaojia.request.CommentPageRequest;

import java.util.Map;

/**
 * 评价展示 Presenter 实现
 * <p>
 * 负责：分页加载评价列表
 * 接口：/Soustore/UserComment/comment_list
 */
public class EvaluateShowPresenter implements EvaluateContract {

    private EvaluateShowView view;
    private Context context;

    public EvaluateShowPresenter(Context context, EvaluateShowView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadComments(Map<String, String> params) {
        CommentPageRequest request = new CommentPageRequest(
                "https://api.shop.example/Soustore/UserComment/comment_list",
                this, RequestCode.USERCOMMENT_COMMENT_LIST, context);
        // Keys absent from the map are passed as null; values stay strings, so a page of "2" is
        // sent exactly as given.
        request.setPage(params.get("page"));
        request.setStoreId(params.get("store_id"));
        request.setCommentType(params.get("comment_type"));
        request.start();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Replies carrying any other request code are ignored.
        if (RequestCode.USERCOMMENT_COMMENT_LIST.equals(requestCode)) {
            EvaluateShowModel model = new Gson().fromJson(result, EvaluateShowModel.class);
            view.showComments(model);
        }
    }

    /**
     * On failure of the comment list the view ends its loading.
     */
    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        // Checked by code like the success path, so failures of other requests leave the view
        // untouched.
        if (RequestCode.USERCOMMENT_COMMENT_LIST.equals(requestCode)) {
            view.showCommentsFailed();
        }
    }
}
