/*
 * Shows one group-buy good and leads on to buying it. initViews reads goods_id and binds the
 * views, and initData has GoodsDetailPresenterImpl fetch the good, handing it this activity as the
 * SpellDetailView. showDetails stores the answer's data in details, which the buy click later
 * copies into the confirm screen's extras. Until showDetails has run, details is null and the buy
 * click does nothing.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.presenter.impl.GoodsDetailPresenterImpl;
import com.norraren.sousoudaojia.fragment.lump.mvp.view.SpellDetailView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.SmSpellItSnappedUpDetialsModel;

/**
 * A group-buy good (goods_id): its picture, name, prices and sales; "buy" opens the confirm screen
 * (SmSpellItSnappedUpAffirmActivity) with the good, its spec and the buyer's red packet.
 */
public class SmSpellItSnappedUpDetialsActivity extends BaseNewSuperActivity implements SpellDetailView {

    private TextView titleTv, nameTv, priceTv, marketPriceTv, sellNumTv;
    private ImageView goodsImage;
    private GoodsDetailPresenterImpl presenter;
    /**
     * Set only by showDetails; it stays null until then, which keeps the buy click inert.
     */
    private SmSpellItSnappedUpDetialsModel.DataBean details;
    /**
     * Taken from the starting Intent and sent to the presenter as is; null if the caller put no
     * goods_id.
     */
    private String goodsId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sm_spell_it_snapped_up_detials;
    }

    @Override
    protected void initViews() {
        // initData reads goodsId and titleTv, so both must be set here before it runs.
        goodsId = getIntent().getStringExtra("goods_id");
        titleTv = (TextView) findViewById(R.id.title_tv);
        goodsImage = (ImageView) findViewById(R.id.spell_detials_goods_image);
        nameTv = (TextView) findViewById(R.id.spell_detials_goods_name);
        priceTv = (TextView) findViewById(R.id.spell_detials_goods_price);
        marketPriceTv = (TextView) findViewById(R.id.spell_detials_goods_market_price);
        sellNumTv = (TextView) findViewById(R.id.spell_detials_goods_sell_num);
    }

    @Override
    protected void initData() {
        titleTv.setText("拼团详情");
        presenter = new GoodsDetailPresenterImpl(this, this);
        presenter.getGoodsInfo(goodsId);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.back_ll).setOnClickListener(this);
        findViewById(R.id.spell_detials_buy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_ll) {
            finish();
        } else if (v.getId() == R.id.spell_detials_buy && details != null) {
            Intent intent = new Intent(this, SmSpellItSnappedUpAffirmActivity.class);
            // Only the first picture goes along; with a null or empty list the imagePath extra is
            // simply absent.
            if (details.getImg_list() != null && details.getImg_list().size() > 0) {
                intent.putExtra("imagePath", details.getImg_list().get(0));
            }
            intent.putExtra("goods_id", details.getGoods_id());
            intent.putExtra("name", details.getGoods_name());
            intent.putExtra("price", details.getDiscount_price());
            // goodsNumber carries the sold count, and redPacket carries the getSelf_buy_profit
            // value.
            intent.putExtra("goodsNumber", details.getSell_num());
            intent.putExtra("modId", details.getMod_id());
            intent.putExtra("redPacket", details.getSelf_buy_profit());
            startActivity(intent);
        }
    }

    @Override
    public void showLoading() {
        // loadingDialog, imageLoader and displayOptions come from the base activity.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showDetails(SmSpellItSnappedUpDetialsModel model) {
        // model.getData() must not be null here, since details is dereferenced on the following
        // lines.
        details = model.getData();
        if (details.getImg_list() != null && details.getImg_list().size() > 0) {
            // Only the first picture is shown; a null or empty list leaves the image view as laid
            // out.
            imageLoader.displayImage(details.getImg_list().get(0), goodsImage, displayOptions);
        }
        nameTv.setText(details.getGoods_name());
        // Prices are shown as sent, with ¥ in front and no formatting of their own.
        priceTv.setText("¥" + details.getDiscount_price());
        marketPriceTv.setText("¥" + details.getMarket_price());
        sellNumTv.setText("已售" + details.getSell_num());
    }

    /**
     * Share info has no place on this screen, so the call is accepted and ignored.
     */
    @Override
    public void showShareInfo(PriceInfo priceInfo) {
    }

    /** The goods can't be had (sold out or gone; the base request shows the answer's message): the screen closes. */
    @Override
    public void onGoodsInfoFailed(String response) {
        finish();
    }
}
