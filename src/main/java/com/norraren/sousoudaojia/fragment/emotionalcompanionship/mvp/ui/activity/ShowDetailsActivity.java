package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.adapter.ShowDetailsAdapter;

/**
 * 陪聊邦------收益明细: the income entries of the wallet, listed by ShowDetailsAdapter. No request in the
 * app names where the entries come from, so the list starts empty.
 */
public class ShowDetailsActivity extends BaseNewSuperActivity {

    private ShowDetailsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.show_details_activity;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("明细");
        adapter = new ShowDetailsAdapter(this);
        ((ListView) findViewById(R.id.show_details_lv)).setAdapter(adapter);
        findViewById(R.id.back_ll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_ll) {
            finish();
        }
    }

    @Override
    public void onRequestSuccess(String json, RequestCode requestCode) {
    }

    @Override
    public void onRequestFailed(String json, RequestCode requestCode) {
    }
}
