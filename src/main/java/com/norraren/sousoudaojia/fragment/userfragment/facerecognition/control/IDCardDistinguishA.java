/*
 * Shows a screen with a fixed title and a back control. Back only finishes this activity, and both
 * request callbacks and onPostInit do nothing. getLayoutId, initViews, initData and initListeners
 * set up the layout, bind the two views, set the title and attach the click listener. initViews
 * must run before initData and initListeners, which use the bound views.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

public class IDCardDistinguishA extends BaseNewSuperActivity{

    //返回，标题
    private LinearLayout backLayout;
    private TextView titleView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_card_distinguish;
    }

    @Override
    protected void initViews() {
        // Both views are bound here before initData sets the title text and initListeners attaches
        // the click listener.
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleView = (TextView) findView(R.id.title_tv);

    }

    @Override
    protected void initData() {
        titleView.setText(R.string.face_distinguish);

    }

    @Override
    protected void initListeners() {
        // Only the back control gets a listener, so onClick handles no other view.
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_ll:
                //返回
                finish();
                break;
            default:
                break;

        }
    }
}
