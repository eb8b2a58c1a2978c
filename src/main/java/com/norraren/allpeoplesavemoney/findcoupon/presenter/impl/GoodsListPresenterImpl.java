/*
 * Drives the goods-list screen. It requests the goods page, the search header, share info, jump
 * details and goods details, each as a MultipartRequest whose RequestCode tag routes the reply in
 * onRequestSuccess to a Gson model and a view method. Three fields carry state from a request to
 * its reply: position for the jump result, fromDetail for share info and goodsDetails from a
 * detail load. A detail load is a two-step chain: its success stores the parsed details and at
 * once requests share info for the first item with fromDetail set, and the share reply then passes
 * both the price info and the stored details to the view. Every failure, whichever request it came
 * from, hides the loader and reports a failed, empty goods list.
 */
package com.norraren.allpeoplesavemoney.findcoupon.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.CouponGroup;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.findcoupon.presenter.GoodsListPresenter;
import com.norraren.allpeoplesavemoney.findcoupon.view.GoodsListView;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.HashMap;
import java.util.Map;

public class GoodsListPresenterImpl implements GoodsListPresenter {

    private GoodsListView view;
    private Context context;
    /**
     * Row index from the latest loadJumpDetail call, passed back with the jump result.
     */
    private int position;
    private ApsmGoodsDetailsMobel goodsDetails;
    /**
     * True when the pending share request was started by a detail reply; it decides whether
     * showCouponDetails receives goodsDetails or null.
     */
    private boolean fromDetail ;

    public GoodsListPresenterImpl(GoodsListView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadGoodsList(Map<String, String> params) {
        // No loader is shown for list pages, although a successful list reply still hides it.
        MultipartRequest request = new MultipartRequest("https://api.coupon.example/group/Goods/get_goods_list",this,
                RequestCode.APSM_GET_HOME_GOODS_LIST,context);
        request.setFirstPair("type",params.get("type"));
        request.setSecondPair("sort_id",params.get("sort_id"));
        request.setThirdPair("page",params.get("page"));
        request.setFourthPair("key_word",params.get("key_word"));
        request.setFifthPair("order_type",params.get("order_type"));
        request.execute();
    }

    @Override
    public void loadSearchHeader() {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.coupon.example/group/Goods/get_search_header",this,
                RequestCode.APSM_GET_COOPERATION_LIST,context);
        request.execute();
    }

    @Override
    public void loadShareInfo(Map<String,String> params,boolean IsDetailGoToShareInfo) {
        // When chained from a detail reply the loader is already visible, so it is not shown a
        // second time.
        this.fromDetail = IsDetailGoToShareInfo;
        if (!fromDetail){
            view.showLoading();
        }
        MultipartRequest request = new MultipartRequest("https://api.coupon.example/group/Goods/get_activity_share_info",this
                ,RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO,context);
        request.setFirstPair("goods_id",params.get("goods_id"));
        request.execute();
    }

    @Override
    public void loadJumpDetail(Map<String, String> params) {
        view.showLoading();
        // Parsed before any request is sent, so a missing or non-numeric position throws
        // NumberFormatException and nothing is requested; for example, "3" gives 3.
        position = Integer.parseInt(params.get("position"));
        MultipartRequest request = new MultipartRequest("https://api.coupon.example/group/Goods/goods_jump_detail", this,
                RequestCode.GET_GOODSJUMPDETAIL, context);
        request.setFirstPair("goods_id", params.get("goods_id"));
        request.setSecondPair("goods_type",params.get("goods_type"));
        request.execute();
    }

    @Override
    public void loadGoodsDetail(Map<String, String> params) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.coupon.example/group/Goods/get_goods_detail",this,
                RequestCode.APSM_GOODS_DETAILS,context);
        request.setFirstPair("goods_type",params.get("goods_type"));
        request.setSecondPair("goods_id",params.get("goods_id"));
        request.setThirdPair("inv_user_id",params.get("inv_user_id"));
        request.execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
        // A failure of any request, not only the list request, ends here and shows a null list
        // flagged as failed.
        view.showHomeGoodsList(null,true);
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        Gson gson = new Gson();
        if (RequestCode.APSM_GET_HOME_GOODS_LIST.equals(requestCode)){
            view.hideLoading();
            SaveMoneyHomeGoodsListBean bean = gson.fromJson(result, SaveMoneyHomeGoodsListBean.class);
            view.showHomeGoodsList(bean,false);
        }else if (RequestCode.APSM_GET_COOPERATION_LIST.equals(requestCode)){
            view.hideLoading();
            CouponGroup group = gson.fromJson(result, CouponGroup.class);
            view.showCouponList(group);
        }else if (RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO.equals(requestCode)){
            view.hideLoading();
            PriceInfo info = gson.fromJson(result, PriceInfo.class);
            if (fromDetail){
                view.showCouponDetails(info,goodsDetails);
            }else {
                view.showCouponDetails(info,null);
            }
        }else if (RequestCode.GET_GOODSJUMPDETAIL.equals(requestCode)){
            view.hideLoading();
            ApsmGoodsListJumpMoble jumpMoble = gson.fromJson(result, ApsmGoodsListJumpMoble.class);
            view.showGoodsListJump(jumpMoble,position);
        }else if (RequestCode.APSM_GOODS_DETAILS.equals(requestCode)){
            // 商品详情加载完成后，再用其类型和id请求分享信息
            goodsDetails = gson.fromJson(result, ApsmGoodsDetailsMobel.class);
            // The loader stays visible after detail success; the chained share reply hides
            // it, and with no data it is hidden here.
            if (goodsDetails.getData()!=null&&goodsDetails.getData().size()>0){
                Map<String,String> params= new HashMap<>();
                // The share request's goods_id joins the first item's type and id with a colon;
                // for example, type 2 and id 1001 give "2:1001".
                params.put("goods_id",
                        goodsDetails.getData().get(0).getGoods_type()+":"+goodsDetails.getData().get(0).getGoods_id());
                loadShareInfo(params,true);
            }else {
                view.hideLoading();
            }
        }
    }
}
