/*
 * Shows one application, whose id comes from the "id" intent extra, and lets the user cancel it.
 * initViews finds the views and wires the clicks, and initData then reads the id and asks the
 * presenter to load. The presenter answers through showDistributionDetails, which fills the
 * status, a multi-line summary and the cancel button's visibility. After a cancel,
 * showCancelMessage shows the server's message and loads the details again, so the screen shows
 * the new state.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.DistributionDetailsModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.DistributionDetailsPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.DistributionDetailsView;

/**
 * 申请详情: one distribution application (the "id" its lists pass), which may be cancelled while the
 * server offers it (show_cancel_button "1").
 */
public class DistributionDetailsActivity extends BaseSaveMoneyActivity implements DistributionDetailsView {

    /**
     * Read once in initData and reused for both loading and cancelling; it is null when the extra
     * is missing.
     */
    private String id;
    private TextView statusTv;
    private TextView infoTv;
    private TextView cancelTv;
    private DistributionDetailsPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribution_details;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.apsTitleTv)).setText("申请详情");
        statusTv = (TextView) findViewById(R.id.distributionDetailsStatusTv);
        infoTv = (TextView) findViewById(R.id.distributionDetailsInfoTv);
        cancelTv = (TextView) findViewById(R.id.distributionDetailsCancelTv);
        // The activity itself is the click listener, and onClick tells the back row and the cancel
        // text apart by id.
        findViewById(R.id.apsTitleBackLl).setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        presenter = new DistributionDetailsPresenter(this, this);
        // Needs initViews to have run, because the result is written into statusTv, infoTv and
        // cancelTv.
        presenter.loadDetails(id);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.apsTitleBackLl) {
            finish();
        } else if (v.getId() == R.id.distributionDetailsCancelTv) {
            presenter.cancelApply(id);
        }
    }

    @Override
    public void showDistributionDetails(DistributionDetailsModel model) {
        DistributionDetailsModel.DataBean data = model.getData();
        statusTv.setText(data.getStatus_name());
        // Builds one text block with a line each for the type, the enterprise, the contact and
        // mobile, the unit price and the apply time, e.g. "…\n单价：10\n申请时间：…"; null getters appear
        // as "null".
        String info = data.getType_name() + "\n" + data.getEnterprise_name() + "\n" + data.getEnterpriseer_name()
                + "  " + data.getEnterpriseer_mobile() + "\n单价：" + data.getUnit_price() + "\n申请时间：" + data.getAdd_time();
        // The failure reason is added as a last line only when the server sends a non-empty one.
        if (!TextUtils.isEmpty(data.getFailure_reason())) {
            info = info + "\n" + data.getFailure_reason();
        }
        infoTv.setText(info);
        // TextUtils.equals also accepts null, so a missing flag hides the button just as any value
        // other than "1" does.
        cancelTv.setVisibility(TextUtils.equals("1", data.getShow_cancel_button()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCancelMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Reloads rather than editing the screen locally, so the status and the button visibility
        // come from the server.
        presenter.loadDetails(id);
    }
}
