/*
 * Shows a short transfer screen that reads a link, a store name and icon, a goods type and a saved
 * amount from the launching Intent, fills the views, then hands the link to a ShareActions
 * presenter and closes itself in the same pass. initViews creates the presenter and starts the
 * animated image, and initListeners reads the extras and calls shareLinkAndFinish, so initViews
 * must have run first or the presenter is null. The loading dialog, when present, is shown at the
 * start of initListeners and cancelled just before finish.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;

public class ApsmBuyShopDialogActivity extends BaseSaveMoneyActivity {

    @BindView(R.id.author_transfer_path_tv)
    TextView authorTransferPathTv;
    @BindView(R.id.author_transfer_path_iv)
    ImageView authorTransferPathIv;
    @BindView(R.id.author_transfer_gif)
    ImageView author_transfer_gif;
    @BindView(R.id.author_transfer_save_tv)
    TextView author_transfer_save_tv;


    /**
     * Each holds one Intent extra and stays null when the launcher did not supply it.
     */
    private String url,typeName,goodsType,savePrice,typeImageUrl,typeTmallTaobao;
    private ShareActions presenter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_buy_goods_dialog_layout;
    }

    @Override
    protected void initViews() {
        presenter = SharePresenterFactory.create(this);
        Glide.with(context).load(R.mipmap.author_transfer_gif).into(author_transfer_gif);
    }


    @Override
    protected void initListeners() {
        if(loadingDialog!=null){
            loadingDialog.show();
        }

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        typeName = intent.getStringExtra("type_name");
        goodsType = intent.getStringExtra("goods_type");
        savePrice = intent.getStringExtra("save_price");
        typeImageUrl = intent.getStringExtra("type_image_url");
        typeTmallTaobao = intent.getStringExtra("isTypeTmallTaobao");

        // A null or empty amount, or exactly "0", hides the line with INVISIBLE, which keeps its
        // layout space; a value such as "0.00" is not equal to "0" and is still shown.
        if (!TextUtils.isEmpty(savePrice) && !TextUtils.equals(savePrice, "0")) {
            author_transfer_save_tv.setText(Html.fromHtml("悦选购物卡已帮您节省" + "<font color= '#FF4466'>" + savePrice + "元</font>"));
            author_transfer_save_tv.setVisibility(View.VISIBLE);
        } else {
            author_transfer_save_tv.setVisibility(View.INVISIBLE);
        }

        authorTransferPathTv.setText("正在跳转至"+typeName);
        imageLoader.displayImage(typeImageUrl, authorTransferPathIv, displayOptions);
        shareLinkAndFinish();
    }

    /**
     *  根据商品类型把链接交给presenter处理，然后关闭页面
     * */
    private void shareLinkAndFinish(){
        // TextUtils.equals accepts null, so a missing goods type reaches the final else. Types
        // "1", "7" and any unknown value share an image; "2" opens the share popup and then copies
        // the link; "3" and "4" also pass the store flag.
        if (TextUtils.equals(goodsType, "1")){
            presenter.shareImage(url);
        }else if(TextUtils.equals(goodsType,"2")){
            presenter.showSharePopup();
            presenter.copyText(url);
        }else if (TextUtils.equals(goodsType,"3") || TextUtils.equals(goodsType,"4")){
            presenter.shareWechatLink(url,typeTmallTaobao);
        }else if(TextUtils.equals(goodsType,"7")){
            presenter.shareImage(url);
        }else{
            presenter.shareImage(url);
        }
        // The dialog is cancelled and the screen finished as soon as the presenter call returns,
        // without waiting for any result.
        if(loadingDialog!=null){
            loadingDialog.cancel();
        }
        finish();
    }
}
