/*
 * Lists the user's withdrawal records. initData creates an empty list and posts the
 * withdrawals-list request. onRequestSuccess parses the reply, maps each entry's status code to a
 * label, appends a WithdrawRecord for each entry and attaches a new adapter over the list.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.WithdrawRecord;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.WithdrawRecordAdapter;
import com.norraren.sousoudaojia.request.WithdrawalsListRequestTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *     功能:提现
 */
public class WithdrawDepositSencond extends BaseNewSuperActivity {
    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;
    private ListView listView;
    private WithdrawRecordAdapter recordAdapter;
    /**
     * Created in initData and added to on each successful reply; it is never cleared, so the
     * adapter shows every record gathered since the screen opened.
     */
    private List<WithdrawRecord> records;

    @Override
    protected int getLayoutId() {
        return R.layout.withdrawdepositsecond;
    }

    @Override
    protected void initViews() {
        backImage= (ImageView) findViewById(R.id.back_img);
        titleText=(TextView)findViewById(R.id.title_tv);
        rightText= (TextView) findViewById(R.id.tv_right);
        listView= (ListView) findViewById(R.id.withdrawdepositsecond_listview);
    }

    @Override
    protected void initData() {
        titleText.setText("提现记录");
        rightText.setVisibility(View.GONE);
        // Must exist before the reply arrives, because onRequestSuccess adds to it directly.
        records=new ArrayList<>();
        requestWithdrawalsList();
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
    }

    private void requestWithdrawalsList() {
        // The activity is passed as the callback target, and the WITHDRAWALS_LIS code is what
        // onRequestSuccess matches on.
        WithdrawalsListRequestTask withdrawalsListRequestTask = new WithdrawalsListRequestTask("https://www.service.example/Frontserver/Wallet/withdrawals_list", this, RequestCode.WITHDRAWALS_LIS, this);
        withdrawalsListRequestTask.execute();
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if(RequestCode.WITHDRAWALS_LIS.equals(requestCode)){
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Records are read only when "rt" is "1"; any other value leaves the list
                // unchanged. A missing "rt" key throws and is caught below.
                if (jsonObject.getString("rt").equals("1")) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String money = object.getString("money");//金额
                        String optime = object.getString("optime");//时间
                        String status = object.getString("status");//状态 提现状态 1审核中 2成功 3失败
                        String state = "";
                        // For example, "2" gives 成功 and "3" gives 失败. Both "1" and any
                        // unrecognised value give 审核中.
                        if(status.equals("1")){
                            state = "审核中";
                        }else if (status.equals("2")) {
                            state = "成功";
                        }else if (status.equals("3")){
                            state="失败";
                        }else {
                            state = "审核中";
                        }
                        // The type label is always 提现 and the time is shown as sent. A money value
                        // of "50" is displayed as "50元".
                        records.add(new WithdrawRecord("提现",optime,state,money+"元"));
                    }
                    // A new adapter is attached after each parse instead of updating the old one.
                    recordAdapter=new WithdrawRecordAdapter(WithdrawDepositSencond.this,records);
                    listView.setAdapter(recordAdapter);
                    recordAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }
}
