/*
 * Shows one discount gas station and lets the user pick an oil and a gun before requesting
 * payment. initViews builds the presenter and two four-column grids, and initData reads the gas_id
 * and oilno extras and asks the presenter for the station details. showStationDetails fills the
 * header and grids, preselecting an oil when oilno matches one. Picking an oil swaps the gun grid
 * and disables the confirm button, and picking a gun stores gunNo and enables it. Confirm sends
 * location, gun and station to requestPayInfo, and showPayInfo either shows a hint dialog or opens
 * the pay URL in BaseWebviewActivity.
 */
package com.norraren.sousoudaojia.fragment.gasstation.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewActivity;
import com.norraren.sousoudaojia.fragment.gasstation.modle.GasStaionDetailsModle;
import com.norraren.sousoudaojia.fragment.gasstation.modle.GasStationPayInfoModle;
import com.norraren.sousoudaojia.fragment.gasstation.presenter.impl.GasStationDetailsPresenter;
import com.norraren.sousoudaojia.fragment.gasstation.ui.adapter.GasDetailsOilNumberAdapter;
import com.norraren.sousoudaojia.fragment.gasstation.ui.adapter.GasDetailsOilRobAdapter;
import com.norraren.sousoudaojia.fragment.gasstation.view.GasStationDetailsView;
import com.norraren.baseutils.b.GridSpacingItemDecoration;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:全国加油优惠站点详情页面
 */
public class GasStationDetailsActivity extends BaseNewActivity implements GasStationDetailsView {

    @BindView(R.id.apsmTitleLinear)
    LinearLayout apsmTitleLinear;
    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.actvity_apsm_gasstation_details_info_image)
    ImageView actvityApsmGasstationDetailsInfoImage;
    @BindView(R.id.actvity_apsm_gasstation_details_info_loactionimage)
    ImageView actvityApsmGasstationDetailsInfoLoactionimage;
    @BindView(R.id.actvity_apsm_gasstation_details_info_address)
    TextView actvityApsmGasstationDetailsInfoAddress;
    @BindView(R.id.actvity_apsm_gasstation_details_info_name)
    TextView actvityApsmGasstationDetailsInfoName;
    @BindView(R.id.actvity_apsm_gasstation_details_oilnumber_flowlayout)
    RecyclerView actvityApsmGasstationDetailsOilnumberFlowlayout;
    @BindView(R.id.actvity_apsm_gasstation_details_view_two)
    TextView actvityApsmGasstationDetailsViewTwo;
    @BindView(R.id.actvity_apsm_gasstation_details_oilrob_flowlayout)
    RecyclerView actvityApsmGasstationDetailsOilrobFlowlayout;
    @BindView(R.id.actvity_apsm_gasstation_details_importantnote_tv)
    TextView actvityApsmGasstationDetailsImportantnoteTv;
    @BindView(R.id.actvity_apsm_gasstation_details_view_three)
    TextView actvityApsmGasstationDetailsViewThree;
    @BindView(R.id.actvity_apsm_gasstation_details_ok)
    TextView actvityApsmGasstationDetailsOk;

    /**
     * Created in initViews with this activity as its view. initData and the confirm click both
     * call it, so it must exist before either runs.
     */
    private GasStationDetailsPresenter presenter;
    /**
     * Taken from the gas_id extra. It is used for the details request and again as the gasnumber
     * pay parameter, and the pay request is skipped when it is empty.
     */
    private String gasId;
    /**
     * Target oil number from the oilno extra. When it is empty or null, the first oil's guns are
     * shown without an oil highlight.
     */
    private String oilNo;
    private GasStaionDetailsModle stationModel;
    private GasDetailsOilNumberAdapter oilNumberAdapter;
    private GasDetailsOilRobAdapter oilRobAdapter;
    /**
     * Set only by a gun click, and it must be non-empty before confirm sends the pay request.
     */
    private String gunNo;
    /**
     * Position in the oil list of the current oil. It stays -1 when oilno matched nothing, so any
     * oil tap then counts as a change.
     */
    private int selectedOilIndex;
    /**
     * Created once and reused; each showPayHintDialog call swaps in a freshly inflated content
     * view.
     */
    private Dialog payDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_gasstation_details;
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new GasStationDetailsPresenter(this, context);
        // Both grids use the same four columns and the same spacing arguments, so oil and gun
        // items share one layout.
        actvityApsmGasstationDetailsOilnumberFlowlayout.setLayoutManager(new GridLayoutManager(context, 4));
        actvityApsmGasstationDetailsOilnumberFlowlayout.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        actvityApsmGasstationDetailsOilrobFlowlayout.setLayoutManager(new GridLayoutManager(context, 4));
        actvityApsmGasstationDetailsOilrobFlowlayout.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));
        // The adapters must exist here because initListeners attaches click listeners to them and
        // showStationDetails fills them.
        oilNumberAdapter = new GasDetailsOilNumberAdapter();
        oilRobAdapter = new GasDetailsOilRobAdapter();
        actvityApsmGasstationDetailsOilnumberFlowlayout.setAdapter(oilNumberAdapter);
        actvityApsmGasstationDetailsOilrobFlowlayout.setAdapter(oilRobAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        apsTitleTv.setText("全国加油优惠");
        // Html.fromHtml turns the strong tags into a bold span inside the note text.
        actvityApsmGasstationDetailsImportantnoteTv.setText(Html.fromHtml("重要提示：请务必 <strong>先到达加油站</strong> 与工作人员确认后再付款，切勿先买单后加油，避免异常订单的产生！"));
        Intent intent = getIntent();
        gasId = intent.getStringExtra("gas_id");
        oilNo = intent.getStringExtra("oilno");
        Map<String, String> map = new HashMap<>();
        map.put("gas_id", gasId);
        // Only gas_id is sent; oilNo stays local and is matched against the response in
        // showStationDetails.
        presenter.requestStationDetails(map);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        oilNumberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-tapping the current oil does nothing, so the chosen gun stays selected. A
                // different oil resets the gun highlight to -1 and disables confirm until a gun is
                // picked again.
                if (selectedOilIndex != position) {
                    selectedOilIndex = position;
                    oilNumberAdapter.setSelectedIndex(position);
                    actvityApsmGasstationDetailsOk.setEnabled(false);
                    actvityApsmGasstationDetailsOk.setBackgroundResource(R.drawable.apsm_address_btn_no_shape);
                    // The cast relies on the oil adapter holding OilItem data, which
                    // showStationDetails sets from getOilList().
                    oilRobAdapter.setNewData(((GasStaionDetailsModle.StationDetailsData.OilItem) adapter.getData().get(position)).getGunNumbers());
                    oilRobAdapter.setSelectedIndex(-1);
                }
            }
        });
        oilRobAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                oilRobAdapter.setSelectedIndex(position);
                // The gun adapter holds the current oil's gunNumbers strings, so this cast yields
                // the value later sent as gunno.
                gunNo = (String) adapter.getData().get(position);
                actvityApsmGasstationDetailsOk.setEnabled(true);
                actvityApsmGasstationDetailsOk.setBackgroundResource(R.drawable.apsm_address_btn_yes_shape);
            }
        });
    }

    @OnClick({R.id.apsTitleBackLl, R.id.actvity_apsm_gasstation_details_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsTitleBackLl:
                finish();
                break;
            case R.id.actvity_apsm_gasstation_details_ok:
                // Both values must be non-empty, otherwise the tap is ignored. For example, a
                // chosen gun with a missing gas_id extra sends nothing.
                if (!TextUtils.isEmpty(gunNo) && !TextUtils.isEmpty(gasId)) {
                    Map<String, String> map = new HashMap<>();
                    // Latitude and longitude come from configSp in the base activity and are sent
                    // as user_lat and user_lng.
                    map.put("user_lat", configSp.getLatitude());
                    map.put("user_lng", configSp.getLongitude());
                    map.put("gunno", gunNo);
                    map.put("gasnumber", gasId);
                    presenter.requestPayInfo(map);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from the base activity and may be null, so both show and cancel are
        // guarded.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showStationDetails(GasStaionDetailsModle detailsModle) {
        this.stationModel = detailsModle;
        Glide.with(context).load(detailsModle.getData().getStation().getImageUrl()).into(actvityApsmGasstationDetailsInfoImage);
        actvityApsmGasstationDetailsInfoName.setText(detailsModle.getData().getStation().getName());
        actvityApsmGasstationDetailsInfoAddress.setText(detailsModle.getData().getStation().getAddress());
        oilNumberAdapter.setNewData(detailsModle.getData().getOilList());
        // With no oilno, index 0 becomes current and its guns are shown, though no oil is
        // highlighted. This branch needs a non-empty oil list, because get(0) on an empty list
        // throws.
        if (TextUtils.isEmpty(oilNo)) {
            selectedOilIndex = 0;
            oilRobAdapter.setNewData(detailsModle.getData().getOilList().get(0).getGunNumbers());
        } else {
            selectedOilIndex = -1;
            // The loop has no break, so if several items share the oilNo the last match wins. With
            // no match the index stays -1 and the gun grid is not filled.
            for (int i = 0; i < detailsModle.getData().getOilList().size(); i++) {
                if (TextUtils.equals(detailsModle.getData().getOilList().get(i).getOilNo(), oilNo)) {
                    selectedOilIndex = i;
                    oilNumberAdapter.setSelectedIndex(i);
                    oilRobAdapter.setNewData(detailsModle.getData().getOilList().get(i).getGunNumbers());
                }
            }
        }

    }

    @Override
    public void showPayInfo(GasStationPayInfoModle modle) {
        // Flag "1" routes through the hint dialog, whose pay button then opens the same URL. Any
        // other flag opens the URL directly when it is non-empty.
        if (TextUtils.equals(modle.getData().getHint().getFlag(), "1")) {
            showPayHintDialog(modle);
        } else {
            if (!TextUtils.isEmpty(modle.getData().getPayUrl())) {
                Intent intent = new Intent();
                intent.setClass(this, BaseWebviewActivity.class);
                intent.putExtra("url", modle.getData().getPayUrl());
                // The title extra is the empty string on both the direct path and the dialog path.
                intent.putExtra("title", "");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRequestSuccess(String error_code, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String error_code, RequestCode requestCode) {

    }

    private void showPayHintDialog(final GasStationPayInfoModle payInfo) {
        if (payDialog == null) {
            payDialog = new Dialog(context, R.style.Loooading_dialog);
        }
        // Inflated anew on each call, so the listeners below capture this payInfo rather than one
        // from an earlier response.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apsm_gasstation_pay_hint, null);
        payDialog.setContentView(view);
        payDialog.setCanceledOnTouchOutside(true);
        payDialog.setCancelable(true);
        // Shown before its text is filled. The views belong to the layout just set as content, so
        // setting them afterwards still updates the visible dialog.
        payDialog.show();
        TextView textOne = view.findViewById(R.id.dialog_apsm_gasstation_pay_hint_textone);
        TextView textTwo = view.findViewById(R.id.dialog_apsm_gasstation_pay_hint_texttwo);
        TextView addressView = view.findViewById(R.id.dialog_apsm_gasstation_pay_hint_address);
        TextView payGoView = view.findViewById(R.id.dialog_apsm_gasstation_pay_hint_paygo);
        TextView againGoView = view.findViewById(R.id.dialog_apsm_gasstation_pay_hint_againgo);
        textOne.setText(payInfo.getData().getHint().getTitle());
        textTwo.setText(payInfo.getData().getHint().getSubtitle());
        addressView.setText(payInfo.getData().getHint().getAddress());
        payGoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(payInfo.getData().getPayUrl())) {
                    Intent intent = new Intent();
                    intent.setClass(context, BaseWebviewActivity.class);
                    intent.putExtra("url", payInfo.getData().getPayUrl());
                    intent.putExtra("title", "");
                    startActivity(intent);
                }
                // Cancels the dialog whether or not a URL was opened.
                payDialog.cancel();
            }
        });
        againGoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second button closes the dialog and also finishes this activity, returning
                // the user to the previous screen.
                payDialog.cancel();
                finish();
            }
        });
    }
}
