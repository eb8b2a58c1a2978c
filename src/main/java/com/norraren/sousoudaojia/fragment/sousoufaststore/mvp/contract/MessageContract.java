package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.HashMap;

/**
 * 消息中心 Contract
 */
public interface MessageContract extends HttpCallback {

    /** 获取评价页信息 */
    void requestCommentInfo(HashMap<String, String> params);

    /** 上传评价图片 */
    void uploadCommentImage(HashMap<String, String> params);

    /** 提交评价 */
    void submitComment(HashMap<String, String> params);
}
