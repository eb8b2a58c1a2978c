/*
 * Loads a page of the user's collected goods and toggles one item's collected state, sending each
 * as a multipart request whose replies come back to this presenter. The page number, goods id,
 * goods type and operate type are read from the caller's map by key, so a missing key sends null
 * for that field. On success the RequestCode picks the branch. The list reply is parsed into
 * SmMyCollectModel, while a toggle reply leads to showEmptyCollects without reading the result
 * text.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmMyCollectModel;
import com.norraren.allpeoplesavemoney.mine.presenter.MyCollectPresenter;
import com.norraren.allpeoplesavemoney.mine.view.CollectView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class CollectPresenter implements MyCollectPresenter {

    private CollectView view;
    private Context context;

    public CollectPresenter(Context context,CollectView view) {
        this.view = view;
        this.context= context;
    }

    @Override
    public void loadCollectedGoods(Map<String, String> map) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/Goods/get_collect_goods", this, RequestCode.GOODS_GET_COLLECT_GOODS, context);
        request.setFirstPair("page", map.get("page"));
        request.execute();
    }

    @Override
    public void toggleGoodsCollect(Map<String, String> map) {
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/Goods/goods_collect", this, RequestCode.APSM_GOODSDETAILS_COLLECT, context);
        request.setFirstPair("goods_id", map.get("goods_id"));
        request.setSecondPair("goods_type", map.get("goods_type"));
        request.setThirdPair("operate_type", map.get("operate_type"));
        request.execute();
    }


    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        view.hideLoading();
        // Calling equals on the constant rather than on the received code means a null code
        // matches no branch instead of throwing.
        if (RequestCode.GOODS_GET_COLLECT_GOODS.equals(requestCode)) {
            Gson gson = new Gson();
            SmMyCollectModel model = gson.fromJson(result, SmMyCollectModel.class);
            view.showCollects(model);
        } else if (RequestCode.APSM_GOODSDETAILS_COLLECT.equals(requestCode)) {
                    view.showEmptyCollects();
        }
    }
}
