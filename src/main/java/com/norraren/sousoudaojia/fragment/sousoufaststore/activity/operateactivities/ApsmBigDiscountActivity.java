/*
 * Lists large-deduction activities. One request fills the header image and the list, and
 * pull-to-refresh repeats it. Tapping an item's click view stores that item's id in selectedId and
 * requests popup text, which showLinkDialog shows. The dialog's copy button reports the copy to
 * the server with the same selectedId and puts the text on the clipboard. onRequestSuccess routes
 * each response by its RequestCode. Both callbacks clear the loading dialog, and onRequestFailed
 * also stops the refresh spinner.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.ApsmBigDiscountAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.ApsmBigDiscountBean;
import com.norraren.sousoudaojia.request.HttpRequest2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 大额抵扣活动列表
 */
public class ApsmBigDiscountActivity extends BaseNewActivity {
    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.apsm_big_discount_title)
    RelativeLayout apsm_big_discount_title;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.apsm_big_discount_list)
    RecyclerView apsmBigDiscountList;
    @BindView(R.id.apsm_big_discount_fresh)
    SwipeRefreshLayout apsm_big_discount_fresh;
    private ApsmBigDiscountAdapter adapter;

    /**
     * headerView must be inflated before initListeners adds it as the adapter header. headerImage
     * receives the image URL from the page response.
     */
    View headerView;
    ImageView headerImage;

    @Override
    protected int getLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, content is laid out under a transparent status bar. Below that
            // level, none of this applies.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return R.layout.activity_apsm_big_discount;
    }

    @Override
    protected void initViews() {
        saveMoneyTitleTxt.setText(getIntent().getStringExtra("title"));
        adjustTopPadding(apsm_big_discount_title, ApsmBigDiscountActivity.this);
        // 设置颜色圈为彩色
        apsm_big_discount_fresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // 设置SwipeRefreshLayout下拉距离
        apsm_big_discount_fresh.setProgressViewOffset(true, 0, 100);
        apsm_big_discount_fresh.setRefreshing(false);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);

        apsmBigDiscountList.setLayoutManager(layoutmanager);

        // Inflated without a parent. It becomes part of the list only through addHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_apsm_big_discount, null);
        headerImage = (ImageView) headerView.findViewById(R.id.big_discount_image);



    }

    @Override
    protected void initListeners() {
        // initData registers its item-child listener on this adapter, so the adapter has to exist
        // by then.
        adapter = new ApsmBigDiscountAdapter();
        apsmBigDiscountList.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        // This first fetch shows the loading dialog, which either callback dismisses.
        loadingDialog.show();
        requestPageData();

    }


    /**
     * Serves both the first load and pull-to-refresh. The response is handled under
     * LARGEDEDUCTION_INDEX.
     */
    private void requestPageData() {
        HttpRequest2 request2 = new HttpRequest2("https://api.example/Sougroup/Largededuction/index", this, RequestCode.LARGEDEDUCTION_INDEX, this);
        request2.start();
    }

    /**
     * selectedId must already be set by an item click. The response arrives as
     * LARGEDEDUCTION_LINK.
     */
    private void requestClickPopup() {
        loadingDialog.show();
        HttpRequest2 request2 = new HttpRequest2("https://api.example/Sougroup/Largededuction/click_popup", this, RequestCode.LARGEDEDUCTION_LINK, this);
        request2.setParam1("id", selectedId);
        request2.start();
    }

    /**
     * Sends the id that opened the dialog, with type "2". onRequestSuccess has no branch for this
     * code, so the response only goes through the loading-dialog check.
     */
    private void requestClickOperation() {
        HttpRequest2 request2 = new HttpRequest2("https://api.example/Sougroup/Largededuction/click_operation", this, RequestCode.LARGEDEDUCTION_CLICK_OPERATION, this);
        request2.setParam1("id", selectedId);
        request2.setParam2("type", "2");
        request2.start();
    }

    /**
     * Shared between the item click and both follow-up requests. It keeps the last tapped item's
     * id.
     */
    String selectedId;

    @Override
    protected void initData() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_apsm_big_discount_click:
                        // Reads the bean through the activity's adapter field rather than the
                        // callback parameter, and casts it to the list item type.
                        selectedId = ((ApsmBigDiscountBean.DataBean.ListBean) ApsmBigDiscountActivity.this.adapter.getData().get(position)).getId();
                        requestClickPopup();
                        break;
                }
            }
        });


        apsm_big_discount_fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh shows no loading dialog. The spinner is stopped by either callback.
                requestPageData();

            }
        });
    }

    /**
     * Created on the first showLinkDialog call and reused after that.
     */
    private Dialog dialog;

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (apsm_big_discount_fresh != null) {
            apsm_big_discount_fresh.setRefreshing(false);
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        Gson gson = new Gson();
        if (requestCode.equals(RequestCode.LARGEDEDUCTION_INDEX)) {
            ApsmBigDiscountBean bean = gson.fromJson(result, ApsmBigDiscountBean.class);

            Glide.with(this).load(bean.getData().getImg_url()).into(headerImage);

            // setNewData replaces the whole list, so a refresh doesn't append duplicates.
            adapter.setNewData(bean.getData().getList());

            apsm_big_discount_fresh.setRefreshing(false);

        } else if (requestCode.equals(RequestCode.LARGEDEDUCTION_LINK)) {
            try {
                JSONObject object = new JSONObject(result);

                // getJSONObject throws if "data" is missing, which is caught below, and then no
                // dialog appears. A missing "message" gives an empty string instead.
                showLinkDialog(object.getJSONObject("data").optString("message"));


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    @OnClick({R.id.save_money_back_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_money_back_rl:
                finish();
                break;
        }
    }

    /**
     * Inflates a new view on each call. tv_copy shows the scrollable message, tv_change is the
     * copy action, and tv_cancal just closes the dialog.
     */
    private void showLinkDialog(final String message) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_apsm_big_discount, null);
        TextView tv_copy = (TextView) view.findViewById(R.id.dialog_apsm_big_discount_link);
        TextView tv_cancal = (TextView) view.findViewById(R.id.dialog_apsm_big_discount_calcel);
        TextView tv_change = (TextView) view.findViewById(R.id.dialog_apsm_big_discount_copy);

        tv_copy.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_copy.setText(message);

        tv_cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the copy before the clipboard write, using the selectedId of the item
                // that opened this dialog.
                requestClickOperation();

                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                // 将文本内容放到系统剪贴板里。


                ClipData mClipData = ClipData.newPlainText("Label", message);

                cmb.setPrimaryClip(mClipData);

                Toast.makeText(ApsmBigDiscountActivity.this, "复制成功", Toast.LENGTH_LONG).show();


                dialog.dismiss();

            }
        });

        if (dialog == null) {
            // setContentView below replaces the reused dialog's content, so only the listeners of
            // the newest view take effect.
            dialog = new Dialog(this, R.style.Loooading_dialog);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, layoutParams);
        dialog.setCancelable(true);
        if (dialog != null) {
            // show is skipped if the dialog is already visible. Its content has still been
            // replaced with the new message.
            if (!dialog.isShowing()) {
                dialog.show();

            }
        }
    }
}
