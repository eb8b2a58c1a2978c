/*
 * Shows a poster of up to three chosen goods, a code image, and the sharing user's name, and lets
 * the user save the poster as an image. initViews creates the list adapter. initListeners reads
 * the goods list and the code image URL from the intent, fills the adapter, and keeps a loading
 * dialog up for one second. A tap on the download icon captures the main layout into a bitmap,
 * guarded by the saved flag. A tap on the main layout closes the screen.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.findcoupon.ui.adapter.ApsmShareListImageAdapter;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;
import com.norraren.baseutils.b.ImageSaver;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享页面 生成图片
 */
public class ApsmShareGoodsListImageAcitivity extends BaseSaveMoneyActivity {

    /**
     * The full selection passed in the intent under "mSelectShareList"; only its first three
     * entries are shown.
     */
    private List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean> selectedGoods;

    @BindView(AppResources.Id.apsm_share_goodslistimg_codeimg)
    ImageView apsmShareGoodslistimgCodeimg;
    @BindView(AppResources.Id.apsm_share_goodslistimg_download)
    ImageView apsmShareGoodslistimgDownload;
    @BindView(AppResources.Id.apsm_share_goodslistimg_main)
    ConstraintLayout apsmShareGoodslistimgMain;
    @BindView(AppResources.Id.apsm_share_goodslistimg_recyclerview)
    RecyclerView apsm_share_goodslistimg_recyclerview;
    @BindView(AppResources.Id.apsm_share_goodslistimg_toptext)
    TextView apsm_share_goodslistimg_toptext;
    private ApsmShareListImageAdapter adapter;
    /**
     * Image URL from the "codeurl" extra, loaded into the code image view.
     */
    private String codeUrl;
    /**
     * Captured poster; it stays null until a capture returns a bitmap.
     */
    private Bitmap posterBitmap;
    /**
     * Holds the first three goods when more than three were passed. Entries are appended and never
     * cleared.
     */
    private List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean> displayedGoods = new ArrayList<>();
    /**
     * Set on a download tap and reset only if the capture fails; once a capture succeeds, every later
     * tap only shows the "already saved" toast.
     */
    private boolean saved = false;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.activity_apsm_share_goodslistimg_layout;
    }

    @Override
    protected void initViews() {
        // The adapter starts empty; initListeners supplies its data.
        adapter = new ApsmShareListImageAdapter();
        apsm_share_goodslistimg_recyclerview.setLayoutManager(new LinearLayoutManager(context));
        apsm_share_goodslistimg_recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // The dialog is closed by a fixed 1000 ms timer below, not by image loading finishing.
        loadingDialog.show();
        if (!TextUtils.isEmpty(userInfo.getUserName())) {
            // For example, a user name "Ann" gives the header "[Ann]分享的". With an empty name, the
            // header keeps its layout text.
            apsm_share_goodslistimg_toptext.setText("[" + userInfo.getUserName() + "]" + "分享的");
        }

        Intent intent = getIntent();
        selectedGoods = (List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean>) intent.getSerializableExtra("mSelectShareList");
        codeUrl = intent.getStringExtra("codeurl");
        imageLoader.displayImage(codeUrl, apsmShareGoodslistimgCodeimg, displayOptions);
        // For example, five goods: the loop adds indices 0, 1 and 2 to displayedGoods. With three
        // or fewer, the original list goes to the adapter unchanged.
        if (selectedGoods.size() > 3) {
            for (int i = 0; i < selectedGoods.size(); i++) {
                if (i < 3) {
                    displayedGoods.add(selectedGoods.get(i));
                }
            }
            adapter.setNewData(displayedGoods);
        } else {
            adapter.setNewData(selectedGoods);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.cancel();
            }
        }, 1000);
    }

    @OnClick({AppResources.Id.apsm_share_goodslistimg_download, AppResources.Id.apsm_share_goodslistimg_main})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == AppResources.Id.apsm_share_goodslistimg_download) {
            // The flag is set before the capture starts, so a second tap during this work only
            // gets the "already saved" toast.
            if (!saved) {
                saved = true;
                loadingDialog.show();
                // Captures only when no bitmap exists yet.
                if (posterBitmap == null)
                    posterBitmap = ImageSaver.captureConstraintLayout(this, apsmShareGoodslistimgMain, true);
                // When the capture returns null, the flag is reset so the next tap retries; the
                // dialog is closed and a failure toast is shown.
                if (posterBitmap == null) {
                    saved = false;
                    loadingDialog.cancel();
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On success, the dialog stays up for a fixed 3000 ms before the success toast.
                // The delay is not tied to any further work.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.cancel();
                        Toast.makeText(BaseParentNewSuperActivity.context, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                }, 3000);
            } else {
                Toast.makeText(context, "已经保存过了～", Toast.LENGTH_SHORT).show();
            }

        } else if (id == AppResources.Id.apsm_share_goodslistimg_main) {
            // Tapping the poster body closes the screen.
            finish();
        }
    }
}
