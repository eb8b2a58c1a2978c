/*
 * Loads the user's collected goods and a general goods list for the same MyCollectGoodsView, each
 * through a multipart request that calls back into this presenter. Both loads show loading, and
 * either callback hides it. On success, the RequestCode decides whether the body is parsed as
 * SmMyCollectModel or as SaveMoneyHomeGoodsListBean, which is a model from the selected package.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmMyCollectModel;
import com.norraren.allpeoplesavemoney.mine.presenter.IMyCollectPresenter;
import com.norraren.allpeoplesavemoney.mine.view.MyCollectGoodsView;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class SmMyCollectPresenter implements IMyCollectPresenter {
    private Context context;
    private MyCollectGoodsView view;

    public SmMyCollectPresenter(Context context, MyCollectGoodsView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadCollectedGoods(Map<String, String> param) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.example/group/Goods/get_collect_goods", this, RequestCode.GOODS_GET_COLLECT_GOODS, context);
        // Only page is read from param for this request.
        request.setFirstPair("page", param.get("page"));
        request.send();
    }

    @Override
    public void loadGoodsList(Map<String, String> param) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.example/group/Goods/get_goods_list", this, RequestCode.APSM_GET_HOME_GOODS_LIST, context);
        // type, sort_id and page fill the first three pair slots in that order. Absent keys give
        // null from param.get.
        request.setFirstPair("type", param.get("type"));
        request.setSecondPair("sort_id", param.get("sort_id"));
        request.setThirdPair("page", param.get("page"));
        request.send();
    }

    @Override
    public void onRequestFailed(String errorMessage, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        view.hideLoading();
        if (RequestCode.GOODS_GET_COLLECT_GOODS.equals(requestCode)) {
            SmMyCollectModel collectModel = new Gson().fromJson(result, SmMyCollectModel.class);
            view.showCollectedItems(collectModel);
        } else if (RequestCode.APSM_GET_HOME_GOODS_LIST.equals(requestCode)) {
            SaveMoneyHomeGoodsListBean goodsListBean = new Gson().fromJson(result, SaveMoneyHomeGoodsListBean.class);
            view.showGoodsList(goodsListBean);
        }
    }
}
