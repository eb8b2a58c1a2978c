/*
 * Shows every picture URL passed under picarray in a grid and opens LookBigImageActivity at the
 * tapped index. A tap sends the full list under list and the index under position, which are the
 * keys LookBigImageActivity reads; the back layout finishes this activity.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.PictureGridAdapter;

import java.util.ArrayList;

/**
 * 查看全部图片的页面
 */

public class LookAllPictureActivity extends BaseNewSuperActivity {
    private ArrayList<String> pictureUrls;
    private RelativeLayout backLayout;
    private GridView pictureGrid;

    @Override
    protected int getLayoutId() {
        // A missing extra leaves this null, and the grid adapter then receives null.
        pictureUrls = getIntent().getStringArrayListExtra("picarray");
        return R.layout.activity_look_all;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findView(R.id.all_pic_back);
        pictureGrid = (GridView) findView(R.id.look_all_picture_grid);
    }

    @Override
    protected void initData() {
        pictureGrid.setAdapter(new PictureGridAdapter(context, pictureUrls));
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BaseParentNewSuperActivity.context, LookBigImageActivity.class);
                // The whole list is sent, not just the tapped URL, so the viewer can page through
                // all pictures starting at position.
                intent.putStringArrayListExtra("list", pictureUrls);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_pic_back:
                finish();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {

    }

    @Override
    public void onRequestFailed(String errorInfo, RequestCode code) {

    }

    @Override
    protected void onPostInit() {

    }
}
